/*
 * Static helpers for runtime permissions: one returns the camera permission as an array, and the
 * other filters a permission list down to those the context does not hold yet.
 */
package com.norvavel.commonframework.common.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

// <pre>
// 工具描述: 权限检查
// </pre>
public class PermissionUtil {

    public static String[] getCameraPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * 返回尚未授予的权限
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // The input order is kept, and a duplicate entry that is denied appears twice in the
            // result.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty array means everything is granted, which PermissionHelper treats as success.
        return denied.toArray(new String[0]);
    }
}
