/*
 * Hands a downloaded apk to the system package installer through a content URI from the app's file
 * provider.
 */
package com.valmelia.net.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App 相关
 */
public class AppUtils {

    /**
     * 安装 apk。The URI comes from the manifest's CommonFileProvider ("<packageName>.fileprovider").
     */
    public static void installApp(Context context, String apkPath) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured to share.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is required when the
        // context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
