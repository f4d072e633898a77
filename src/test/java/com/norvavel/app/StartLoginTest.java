/*
 * Checks the app's entry path on a Robolectric device. It asks the package manager which
 * activities of this package answer a MAIN/LAUNCHER intent and expects exactly StartActivity and
 * TestCoolActivity. It then launches StartActivity with that same intent and expects the next
 * started screen to be LoginActivity.
 */
package com.norvavel.app;

import static com.norvavel.app.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.norvavel.coolbee.TestCoolActivity;
import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Test
    public void launcherFromManifestWithoutTokenOpensLogin() {
        AppTestSupport.stub();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Set<String> launchers = new HashSet<>();
        // queryIntentActivities answers from the manifest's intent filters, so the set holds the
        // declared launcher activities; a set keeps the check independent of their order.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertEquals(Set.of(StartActivity.class.getName(), TestCoolActivity.class.getName()), launchers);

        // The launcher intent is pinned to StartActivity, so the activity starts with the same
        // action and category a home-screen tap would send.
        AppTestSupport.launch(main.setClassName(main.getPackage(), StartActivity.class.getName()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
