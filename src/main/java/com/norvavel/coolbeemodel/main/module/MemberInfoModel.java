/*
 * Member info read from a response; only the nickname is kept.
 */
package com.norvavel.coolbeemodel.main.module;

/**
 * 会员信息
 */
public class MemberInfoModel {
    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
