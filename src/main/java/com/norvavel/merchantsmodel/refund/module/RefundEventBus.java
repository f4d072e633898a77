package com.norvavel.merchantsmodel.refund.module;

/**
 * @desc : 退款页面EventBus
 */
public class RefundEventBus {
}
