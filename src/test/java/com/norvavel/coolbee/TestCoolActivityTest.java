/*
 * Starts TestCoolActivity, types each token into its et field, taps bt, and checks the next
 * started intent. That intent must target MainCoolBeeActivity and carry the typed text unchanged
 * under the login_token extra, even when the text is empty.
 */
package com.norvavel.coolbee;

import static com.norvavel.app.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import com.norvavel.app.AppTestSupport;
import com.norvavel.coolbeemodel.main.view.ui.MainCoolBeeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TestCoolActivityTest {

    /** The typed token, or an empty one, goes on to the wallet under login_token. */
    @Test
    public void typedTokenOpensWallet() {
        AppTestSupport.stub();
        TestCoolActivity start = Robolectric.buildActivity(TestCoolActivity.class).setup().get();
        // The empty string checks that nothing is refused or replaced; it is passed on as it was
        // typed.
        for (String token : new String[]{"member-token-1", ""}) {
            ((EditText) start.findViewById(R.id.et)).setText(token);
            start.findViewById(R.id.bt).performClick();
            // nextStarted() hands over the intent from this round's click, so each round checks
            // its own intent.
            Intent next = nextStarted();
            assertEquals(MainCoolBeeActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(token, next.getStringExtra("login_token"));
        }
    }
}
