/*
 * Callback that is handed a RefreshViewStatus value for a pull event on a view of type V.
 */
package com.norvavel.commonframework.common.refreshview.listener;

import android.view.View;

import com.norvavel.commonframework.common.refreshview.enums.RefreshViewStatus;

public interface OnPullEventListener<V extends View> {

    /**
     * @param event                {@link RefreshViewStatus}
     */
    public void onPullEvent(RefreshViewStatus event);

}
