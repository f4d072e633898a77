/*
 * Adds nothing to ICommonView; it only gives the start screen its own type.
 */
package com.norvavel.merchantsmodel.main.view.interfaces;

import com.norvavel.commonframework.common.base.ICommonView;

public interface IStartView extends ICommonView {

}
