/*
 * Event object carrying one AccountBalanceModel, which the setter can replace after construction.
 */
package com.norvavel.merchantsmodel.main.module;

public class CollectionEventBus {
    private AccountBalanceModel model;

    public CollectionEventBus(AccountBalanceModel model) {
        this.model = model;
    }

    public AccountBalanceModel getModel() {
        return model;
    }

    public void setModel(AccountBalanceModel model) {
        this.model = model;
    }
}
