/*
 * Callbacks the main screen exposes: receiving wallet data, starting a permission request and
 * reporting whether photo permission was granted.
 */
package com.norvavel.coolbeemodel.main.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;
import com.norvavel.coolbeemodel.main.module.WalletArrayModel;

public interface IMainFragmentView extends ICommonView {

    void callBack(WalletArrayModel data);

    void checkPermissions();

    boolean isPhotoPermission();

}
