/*
 * Shows a PromptDialog twice, each time with a new title and bitmap. It checks that tvTitle and
 * ivCode hold exactly those values, then closes the dialog through tvClose.
 */
package com.norvavel.coolbeemodel.main.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.*;
import com.norvavel.coolbeemodel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    /** The title and image given to show() are shown, again on a second show; close dismisses. */
    @Test
    public void showsTitleAndImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptDialog dialog = new PromptDialog(activity);
        for (String title : new String[]{"掃碼成功", "再次提示"}) {
            Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            // The second round calls show() on a dialog that is already showing, so both views
            // must take the new values then as well.
            dialog.show(title, image);
            assertTrue(dialog.isShowing());
            assertEquals(title, ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            // assertSame requires the very bitmap passed in, not a copy or a scaled version.
            assertSame(image, ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ivCode)).getDrawable()).getBitmap());
        }
        // Closing through tvClose must dismiss the dialog; no other path is used here.
        dialog.findViewById(R.id.tvClose).performClick();
        assertFalse(dialog.isShowing());
    }
}
