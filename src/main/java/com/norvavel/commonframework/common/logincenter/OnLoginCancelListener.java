/*
 * Callback that LoginCenter.cancelLogin runs, if the weakly held listener is still referenced.
 */
package com.norvavel.commonframework.common.logincenter;

public interface OnLoginCancelListener {
    void onLoginCancel();
}
