/*
 * Login answer holding the TokenModel fields plus merchant type and status. It is Serializable, so
 * it can be put in an Intent or Bundle.
 */
package com.norvavel.merchantsmodel.login.module;

import com.norvavel.commonframework.common.logincenter.TokenModel;

import java.io.Serializable;

/**
 * 登录结果：TokenModel 的字段加商户类型和状态
 */
public class LoginModel extends TokenModel implements Serializable {
    //商户类型:1商家；2便利店
    private int merchantType;
    //状态:1启用
    private int status;

    public int getMerchantType() {
        return merchantType;
    }

    public int getStatus() {
        return status;
    }
}
