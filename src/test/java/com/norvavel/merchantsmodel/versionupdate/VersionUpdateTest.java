/*
 * Drives the app's update offer through the backend stub by changing the version, force flag and
 * APK URL it answers, then reads the dialogs Robolectric recorded as shown. updateOffer waits
 * until the last shown VersionUpdateDialog is on screen, and lastOffer finds it. runDownload taps
 * Update, expects the UpdateDialog progress dialog, and runs the DownloadService that was asked to
 * start. The finally block puts back the stub's documented defaults: version 8, no forced update
 * and its own APK.
 */
package com.norvavel.merchantsmodel.versionupdate;

import static com.norvavel.app.AppTestSupport.*;
import static com.norvavel.merchantsmodel.main.MainActivityTest.logIn;
import static com.norvavel.merchantsmodel.main.MainActivityTest.openLogin;
import static com.norvavel.merchantsmodel.main.MainActivityTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvavel.commonframework.common.net.downloads.server.DownloadService;
import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.ui.MainActivity;
import com.norvavel.merchantsmodel.main.view.ui.StartActivity;
import com.norvavel.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The version check on the login and home screens, the APK download and the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
    @Test
    public void newerVersionOffersTheUpdateOncePerStartAndInstallsTheDownload() {
        BackendStub stub = stub();
        // 9 is above the stub's default of 8, so the version check offers an update.
        stub.setLatestVersion(9);
        try {
            // forced update: no close button; a download that fails toasts and exits
            stub.setForceUpdate(true);
            // The stub serves no such path, so route answers 404 with a JSON envelope instead of
            // an APK, and the download fails.
            stub.setApkUrl(stub.url() + "download/missing.apk");
            LoginActivity login = openLogin();
            Dialog dialog = updateOffer();
            assertEquals(View.GONE, dialog.findViewById(R.id.rlClose).getVisibility());
            assertEquals("1. 修復已知問題\n2. 優化使用體驗", text(dialog, R.id.tvContent));
            runDownload(dialog);
            // Waits for the failure toast before checking that the login screen is closing.
            idleUntil(() -> "更新失敗".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(login.isFinishing());

            // optional: closed on the login screen, not offered again on the home of the same start
            stub.setForceUpdate(false);
            // With null, the stub advertises url() + "download/merchants.apk", which it serves as
            // a 200 KB body.
            stub.setApkUrl(null);
            login = openLogin();
            dialog = updateOffer();
            dialog.findViewById(R.id.rlClose).performClick();
            assertFalse(dialog.isShowing());
            MainActivity main = logIn(login, "shop01");
            // Waits until home has loaded its list before checking that no new offer was shown.
            idleUntil(() -> rows(main).getAdapter().getItemCount() > 1);
            // The last VersionUpdateDialog shown is still the one closed on login, so home did not
            // offer the update again in the same start.
            assertEquals(dialog, lastOffer());

            // the next start (auto-login) offers it on the home: download with progress, installer, exit
            Robolectric.buildActivity(StartActivity.class).setup();
            MainActivity home = launch(nextStarted());
            Dialog progress = runDownload(updateOffer());
            Intent[] installer = new Intent[1];
            // The one-slot array lets the lambda keep the intent it polled; other started
            // activities are taken off the queue until a VIEW intent appears.
            idleUntil(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && Intent.ACTION_VIEW.equals(installer[0].getAction()));
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            // The downloaded file is named after the offered version 9.
            assertTrue(installer[0].getData().getPath().endsWith("merchants_9.apk"));
            assertEquals("100%", text(progress, R.id.tvProgress));
            assertFalse(progress.isShowing());
            assertTrue(home.isFinishing());
        } finally {
            stub.setLatestVersion(8);
            stub.setForceUpdate(false);
            stub.setApkUrl(null);
        }
    }

    private static Dialog updateOffer() {
        idleUntil(() -> lastOffer() != null && lastOffer().isShowing());
        return lastOffer();
    }

    private static Dialog lastOffer() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Shown dialogs come in the order they were shown, so this keeps the latest update
            // offer, or null if none was shown.
            last = d instanceof VersionUpdateDialog ? d : last;
        }
        return last;
    }

    /** Taps Update, runs the download service it starts and returns the progress dialog. */
    private Dialog runDownload(Dialog offer) {
        offer.findViewById(R.id.tvUpdate).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof UpdateDialog && progress.isShowing());
        // Robolectric only records started services, so this builds the service from the recorded
        // intent and calls onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(DownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        return progress;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
