/*
 * Runs the whole in-app update: constructing an instance immediately shows the update prompt for
 * the model. Choosing update starts DownloadService with a directory, URL and file name, registers
 * this object for progress, and opens the progress dialog. That dialog hands its views back
 * through updateDialogListener. Progress callbacks update the bar and percentage on the UI thread
 * and record the total size. onNext compares the downloaded file's size with that total to decide
 * between installing, closing, or deleting the file and downloading again. Errors show a toast,
 * close the progress dialog and exit the app.
 */
package com.norvavel.merchantsmodel.versionupdate;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmelia.net.utils.ActivityManager;
import com.valmelia.net.utils.AppUtils;
import com.orhanobut.logger.Logger;
import com.norvavel.commonframework.common.base.BaseActivity;
import com.norvavel.commonframework.common.base.view.MyToast;
import com.norvavel.commonframework.common.logincenter.LoginCenter;
import com.norvavel.commonframework.common.net.downloads.server.DownloadService;
import com.norvavel.commonframework.utils.FileUtils;
import com.norvavel.merchantsmodel.R;

import java.io.File;

public class VersionUpdateUtils implements VersionUpdateDialog.VersionUpdateListener, DownloadService.ProgressListeners, UpdateDialog.UpdateDialogListener {
    private Context context;
    private VersionUpdateDialog dialog = null;
    private UpdateDialog updateDialog = null;
    private VersionUpdateModel model;
    private ProgressBar progressBar;
    private TextView tvProgress, tvSpeed;
    /**
     * The latest total size reported by progressListeners, and the value onNext checks the
     * downloaded file against.
     */
    private long totalFileSizeLongs;

    public VersionUpdateUtils(Context context, VersionUpdateModel model) {
        this.context = context;
        this.model = model;
        versionUpdateDialog(this.model.isForceUpdate(), this.model.getDesc(), this.model.getApkUrl());
    }

    /**
     * 提示更新弹窗
     */
    private void versionUpdateDialog(boolean mustUpdate, String description, String apkUrl) {
        // Any prompt this instance is still showing is dismissed before the new one replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new VersionUpdateDialog(context, mustUpdate, description, apkUrl);
        dialog.setVersionUpdateListener(this);
        dialog.show();
    }

    /**
     * 更新进度
     */
    private void updateProgressDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = new UpdateDialog(context);
        updateDialog.setUpdateDialogListener(this);
        updateDialog.show();
    }

    /**
     * 关闭更新进度
     */
    private void dismissUpdateProgressDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void updateOnClick(String apkUrl) {
        updateAPK(apkUrl);
    }

    private void updateAPK(String apkUrl) {
        String fileAddress = BaseActivity.DIR + File.separator + "apk/";
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("file_address", fileAddress);
        intent.putExtra("download_url_str", apkUrl);
        // For model version 12 the file is named "merchants_12.apk" under BaseActivity.DIR/apk/.
        intent.putExtra("file_name_str", "merchants" + "_" + model.getVersion() + ".apk");
        context.startService(intent);
        DownloadService.setProgressListeners(this);
        // The progress views are only assigned once this dialog's onCreate calls
        // updateDialogListener.
        updateProgressDialog();
    }

    @Override
    public void progressListeners(final int progress, String fileNames, String DnSpeed, final long totalFileSizeLongs) {
        // The views are touched only through the current activity's runOnUiThread.
        ActivityManager.INSTANCE.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
                String schedule = progress + "%";
                // Kept so that onNext can check the final file size against it.
                VersionUpdateUtils.this.totalFileSizeLongs = totalFileSizeLongs;
                tvProgress.setText(schedule);
            }
        });
    }

    @Override
    public void onNext(Object fileName, String updatePath) {
        // With a total of 1048576 and a file of 1048576 bytes, the APK is installed and the app
        // exits. A 1000000-byte file is deleted and downloaded again from the model's URL. A file
        // size of 0 with a total of 0 only closes the progress dialog.
        if (FileUtils.getFileSizes(new File(updatePath)) == totalFileSizeLongs
                || (FileUtils.getFileSizes(new File(updatePath)) == 0 && totalFileSizeLongs == 0)) {
            //下载完成后安装新版本
            if (FileUtils.getFileSizes(new File(updatePath)) == 0 && totalFileSizeLongs == 0) {
                dismissUpdateProgressDialog();
            } else {
                AppUtils.installApp(context, updatePath);
                //关闭更新进度
                dismissUpdateProgressDialog();
                // The app exits right after the installer is started.
                LoginCenter.INSTANCE.exitApp();
            }
        } else {
            //删除更新包重新更新
            FileUtils.delete(updatePath);
            updateAPK(model.getApkUrl());
        }
    }

    @Override
    public void onError(String errMessage, Throwable e) {
        // Any download error ends in the same way: log, toast, close the dialog and exit the app.
        Logger.e("errorMsg~~" + errMessage);
        //关闭更新进度
        MyToast.show(context, context.getString(R.string.update_error));
        dismissUpdateProgressDialog();
        LoginCenter.INSTANCE.exitApp();
    }

    @Override
    public void updateDialogListener(ProgressBar progressBar, TextView tvProgress, TextView tvSpeed) {
        // The three views are stored for progressListeners to update.
        this.progressBar = progressBar;
        this.tvProgress = tvProgress;
        this.tvSpeed = tvSpeed;
    }

}
