/*
 * Member found for a scanned receive code: its id and display name. It is Serializable, so it can
 * go into an Intent extra.
 */
package com.norvavel.merchantsmodel.refund.module;

import java.io.Serializable;

/**
 * 收款码对应的会员
 */
public class MemberByReceiveCodeModel implements Serializable {
    private long memberId;
    private String userName;

    public long getMemberId() {
        return memberId;
    }

    public String getUserName() {
        return userName;
    }
}
