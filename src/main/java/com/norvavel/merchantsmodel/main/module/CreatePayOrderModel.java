package com.norvavel.merchantsmodel.main.module;

import java.io.Serializable;

/**
 * 收款单
 */

public class CreatePayOrderModel extends AccountModel implements Serializable {
}
