/*
 * Answer to an update check: the server's version number, whether the update is forced, the
 * release notes and the apk download address.
 */
package com.norvavel.merchantsmodel.versionupdate;

/**
 * 版本更新信息。version is compared with the app's versionCode.
 */
public class VersionUpdateModel {
    private int version;
    //强制更新时隐藏关闭按钮
    private boolean forceUpdate;
    private String desc;
    private String apkUrl;

    public int getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getDesc() {
        return desc;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
