package com.norvavel.commonframework.common.permission;

// <pre>
// 功能描述: 权限申请的调用方
// </pre>
public interface PermissionInterface {

    /**
     * 权限请求码
     */
    int getPermissionsRequestCode();

    /**
     * 需要申请的权限
     */
    String[] getPermissions();

    /**
     * 权限全部已授予
     */
    void requestPermissionsSuccess();

    /**
     * 有权限被拒绝
     */
    void requestPermissionsFail();
}
