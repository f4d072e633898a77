/*
 * Runs a runtime permission request for one PermissionInterface caller. requestPermissions asks
 * only for the permissions not yet granted, through the fragment or the activity. The caller must
 * pass its onRequestPermissionsResult arguments to requestPermissionsResult, which turns the grant
 * results into the success or fail callback.
 */
package com.norvavel.commonframework.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

// <pre>
// 工具描述: 申请权限，结果回调给PermissionInterface
// </pre>
public class PermissionHelper {
    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    /**
     * 已全部授予时直接回调成功，否则申请未授予的权限
     */
    public void requestPermissions() {
        // Checked afresh on each call, so permissions granted since the last call are not asked
        // again.
        String[] denied = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        // An empty denied list, including the case of an empty getPermissions, counts as success
        // without showing any dialog.
        if (denied.length == 0) {
            mPermissionInterface.requestPermissionsSuccess();
        } else if (mPermissionInterface instanceof Fragment) {
            // A fragment asks through itself so the result reaches its own onRequestPermissionsResult.
            ((Fragment) mPermissionInterface).requestPermissions(denied, mPermissionInterface.getPermissionsRequestCode());
        } else {
            ActivityCompat.requestPermissions(mActivity, denied, mPermissionInterface.getPermissionsRequestCode());
        }
    }

    /**
     * @return true 表示是本次申请的结果，已处理
     */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are left alone; when this returns false, the caller
        // should pass them to its own handling.
        if (requestCode != mPermissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // An empty grantResults, which Android sends when the request was interrupted, counts as
        // failure.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial fails the whole request; for example, results of GRANTED and DENIED
            // lead to requestPermissionsFail.
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            mPermissionInterface.requestPermissionsSuccess();
        } else {
            mPermissionInterface.requestPermissionsFail();
        }
        return true;
    }
}
