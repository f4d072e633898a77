/*
 * Name of a payer or receiver. It is Serializable, so transaction models holding it can be
 * serialized too.
 */
package com.norvavel.merchantsmodel.main.module;

import java.io.Serializable;

/**
 * 付款方或收款方
 */
public class TransUser implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
