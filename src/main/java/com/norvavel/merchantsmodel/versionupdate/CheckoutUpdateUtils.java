/*
 * Decides whether to query the server for a newer app version and starts the update prompt when
 * one exists. A stored preference value of 0, together with the static flag, lets the request go
 * out; otherwise only the caller's loading indicator is dismissed. Any non-null response writes 1
 * to the preference before the version comparison, so later calls skip the request even when no
 * update was found. A newer server version than the installed version code hands the model to
 * VersionUpdateUtils, which shows the prompt.
 */
package com.norvavel.merchantsmodel.versionupdate;

import android.content.Context;

import com.valmelia.net.transformer.LifecycleTransformer;
import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.commonframework.common.base.utils.Platform;
import com.norvavel.commonframework.common.base.utils.SharePreferenceUtils;
import com.norvavel.commonframework.common.net.rx.HideLoadingSubscriber;

public class CheckoutUpdateUtils {
    /**
     * Starts true. When false, the request is skipped as if a check had already run.
     */
    private static boolean isCloseUpadte = true;

    /**
     * 检测更新
     * @param currentActivity
     * @param iCommonView
     * @param isGoHome
     */
    public static void checkoutUpdate(Context currentActivity, ICommonView iCommonView, boolean isGoHome) {
        int isUpdate = SharePreferenceUtils.getInt(currentActivity, "key_versionUpdate");
        if (isCloseUpadte && isUpdate == 0) {

            UpdateNetWork.checkVersionUpdate().compose(new LifecycleTransformer<>(iCommonView)).subscribe(new HideLoadingSubscriber<VersionUpdateModel>() {
                @Override
                public void onNext(VersionUpdateModel model) {
                    if (model != null) {
                        // Written for every non-null response, not only when an update is offered.
                        SharePreferenceUtils.setValueByApply(currentActivity, "key_versionUpdate", 1);
                        // For example, server version 12 against installed version code 11 shows
                        // the prompt, while 11 against 11 does nothing more.
                        if (model.getVersion() > Platform.getVersionCode(currentActivity)) {
                            new VersionUpdateUtils(currentActivity, model);
                        }
                    }
                }

                @Override
                public void onError(int errCode, String errMessage) {
                    super.onError(errCode, errMessage);
                }
            });
        } else {
            //APP未检测更新前处理弹窗
            if (iCommonView != null) {
                // A null view is allowed and skips the dismiss.
                iCommonView.dismissLoading();
            }
        }
    }

}
