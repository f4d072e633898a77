/*
 * Presenter for the web screen, adding nothing to the base presenter.
 */
package com.norvavel.commonframework.webview.presenter;

import com.norvavel.commonframework.common.base.BasePresenter;
import com.norvavel.commonframework.common.base.ICommonView;

public class WebPresenter extends BasePresenter<ICommonView> {

}
