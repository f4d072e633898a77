/*
 * Keeps the logged-in user as one enum instance. The TokenModel is held in memory and stored as
 * JSON under its own preference key, and each save copies its token, expire time, login name and
 * member id into LocalInfoControlCenter. hasLogin and hasRefreshToken read preferences directly
 * under the same keys LocalInfoControlCenter writes, so they reflect whatever was last saved or
 * cleared. Login completion and cancellation are reported to registered listeners, and logout
 * clears state before posting a LogoutEventBus event. init must give it a Context before anything
 * touches preferences.
 */
package com.norvavel.commonframework.common.logincenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvavel.commonframework.common.base.ExitEvent;
import com.norvavel.commonframework.common.base.utils.EventBusUtils;
import com.norvavel.commonframework.common.base.utils.JsonUtils;
import com.norvavel.commonframework.common.base.utils.JumpUtil;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.norvavel.commonframework.common.http.LocalInfoControlCenter;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息中心
 */
public enum LoginCenter {
    INSTANCE;
    private static final String TOKEN = "token";
    private static final String LOGIN_NAME = "login_name";
    private static final String EXPIRE_TIME = "expire_time";
    private static final String USER = "user";
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Cache of the stored user; null means it has not been loaded yet, or it was cleared.
     */
    private TokenModel user;
    /**
     * Held weakly, so the listener is dropped once nothing else references it, and cancelLogin
     * then does nothing.
     */
    private WeakReference<OnLoginCancelListener> loginCancelListener;

    private LoginFinishListener loginFinishListener;

    /**
     * Resets the in-memory and stored user, the token and expire time; the login name and member
     * id remain in preferences.
     */
    public void clear() {
        user = null;
        // Storing an empty string makes getTokenModel return null, since it parses only non-empty
        // text.
        SharePreferenceUtils.setValueByCommit(context, USER, "");
        // An empty stored token makes hasLogin return false, and an expire time of 0 makes
        // hasRefreshToken report that a refresh is due.
        LocalInfoControlCenter.INSTANCES.setToken("");
        LocalInfoControlCenter.INSTANCES.setExpireTime(0L);
    }

    /**
     * 用户登出
     */
    public void logout() {
        clear();
        // Posted after clear, so the stored state is already logged out when subscribers run.
        EventBus.getDefault().post(new LogoutEventBus());
    }

    /**
     * 退出当前应用
     */
    public void exitApp() {
        EventBusUtils.sendEvent(new ExitEvent());
    }

    /**
     * 从SP中获取userInfo
     *
     * @return
     */
    public TokenModel getTokenModel() {
        // Preferences are parsed only when the cache is null; an empty stored value leaves user
        // null, so callers must handle a null result.
        if (user == null) {
            String usrInfo = SharePreferenceUtils.getString(context, USER);
            if (!TextUtils.isEmpty(usrInfo)) {
                user = JsonUtils.parseJson(usrInfo, TokenModel.class);
            }
        }
        return user;
    }

    /**
     * 保存用户信息
     *
     * @param user
     */
    public void setTokenModel(TokenModel user) {
        this.user = user;
        saveUser();
    }

    /**
     * 登录成功
     *
     * @param user
     */
    public void onLoginFinish(TokenModel user) {

        if (loginFinishListener != null) {
            loginFinishListener.onLoginFinished(user);
            // Cleared after the call, so a listener fires for one login only. It runs before the
            // new user is stored, so getTokenModel inside the callback still returns the previous
            // user.
            loginFinishListener = null;
        }
        this.user = user;
        saveUser();
    }

    /**
     * 用户取消登录
     */
    public void cancelLogin() {
        if (loginCancelListener != null && loginCancelListener.get() != null) {
            loginCancelListener.get().onLoginCancel();
        }
    }

    /**
     * 设置登录取消监听事件
     *
     * @param loginCancelListener
     */
    public void setLoginCancelListener(OnLoginCancelListener loginCancelListener) {
        // A null argument keeps the previously registered listener instead of removing it.
        if (loginCancelListener != null) {
            this.loginCancelListener = new WeakReference<>(loginCancelListener);
        }
    }

    /**
     * 将用户信息保存到SP，并同步到LocalInfoControlCenter
     */
    private void saveUser() {
        String json = JsonUtils.toJson(user);
        SharePreferenceUtils.setValueByCommit(context, USER, json);
        // user must be non-null here, because its getters are called directly.
        LocalInfoControlCenter.INSTANCES.setToken(user.getToken());
        LocalInfoControlCenter.INSTANCES.setExpireTime(user.getExpireTime());
        LocalInfoControlCenter.INSTANCES.setLoginName(user.getLoginName());
        LocalInfoControlCenter.INSTANCES.setMemberId(user.getMemberId());
    }

    /**
     * 使用空Bundle调用forwardWithLogin
     *
     * @param context
     * @param needLogin
     * @param loginFinishListener
     */
    public void forwardWithLogin(Context context, boolean needLogin, LoginFinishListener loginFinishListener) {
        forwardWithLogin(context, new Bundle(), needLogin, loginFinishListener);
    }

    /**
     * 使用空Bundle并需要登录调用forwardWithLogin
     *
     * @param context
     * @param loginFinishListener
     */
    public void forwardWithLogin(Context context, LoginFinishListener loginFinishListener) {
        forwardWithLogin(context, new Bundle(), true, loginFinishListener);
    }

    /**
     * 检查是否需要刷新token
     *
     * @param context
     * @param bundle
     * @param needLogin
     * @param loginFinishListener
     */
    public void forwardWithLogin(Context context, Bundle bundle, boolean needLogin, LoginFinishListener loginFinishListener) {
        hasRefreshToken();
    }

    /**
     * 登录页面
     *
     * @param context
     * @param bundle
     */
    public void forwardLogin(Context context, Bundle bundle) {
        JumpUtil.jump(context, "com.valmelia.lknmodule.login.view.ui.LoginActivity", bundle);
    }

    public void forwardCreatShop( Context context) {
        JumpUtil.jump(context, "com.valmelia.lknmodule.login.view.ui.creatshop.CreatShopActivity");
    }
    /**
     * 检查是否已经登录
     *
     * @return
     */
    public boolean hasLogin() {
        // Reads the same "token" key that LocalInfoControlCenter.setToken writes, without
        // consulting any in-memory cache.
        return !TextUtils.isEmpty(SharePreferenceUtils.getString(context, TOKEN));
    }

    /**
     * 检查时候需要刷新token
     *
     * @return
     */
    public boolean hasRefreshToken() {
        long expireTime = SharePreferenceUtils.getLong(context, EXPIRE_TIME);
        // True when the stored expiry is not later than now; a cleared or missing value of 0
        // counts as due for any positive current time.
        return expireTime <= Platform.getCurrentTimeMillis();
    }
}
