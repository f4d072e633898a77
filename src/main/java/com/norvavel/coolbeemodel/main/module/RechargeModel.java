/*
 * Result of a stored-value top-up; callers compare transStatus with the success value.
 */
package com.norvavel.coolbeemodel.main.module;

/**
 * 储值结果
 */
public class RechargeModel {
    //1成功
    private int transStatus;

    public int getTransStatus() {
        return transStatus;
    }
}
