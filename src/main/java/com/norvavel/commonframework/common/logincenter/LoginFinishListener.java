package com.norvavel.commonframework.common.logincenter;

import java.io.Serializable;

/**
 * 登录监听
 */
public interface LoginFinishListener extends Serializable {
    /**
     * 登录成功
     *
     * @param user
     */
    void onLoginFinished(TokenModel user);
}
