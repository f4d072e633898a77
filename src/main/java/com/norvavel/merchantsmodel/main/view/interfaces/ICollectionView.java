/*
 * View contract for an amount-collection screen: callers read the entered amount through getMoney
 * and push back the account balance and created pay order results.
 */
package com.norvavel.merchantsmodel.main.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.merchantsmodel.main.module.AccountBalanceModel;
import com.norvavel.merchantsmodel.main.module.CreatePayOrderModel;

public interface ICollectionView extends ICommonView {
    void callBackData(AccountBalanceModel model);

    String getMoney();

    void updateMsg(CreatePayOrderModel model);
}
