package com.norvavel.app;

import static com.norvavel.app.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norvavel.merchantsmodel.login.view.ui.LoginActivity;
import com.norvavel.merchantsmodel.main.view.ui.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    @Before
    public void setUp() {
        AppTestSupport.stub();
    }

    @Test
    public void splashWithoutTokenOpensLogin() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
