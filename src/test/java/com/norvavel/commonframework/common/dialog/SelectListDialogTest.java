/*
 * Drives SelectListDialog on a plain Robolectric activity. setData with varargs leaves the dialog
 * showing, with one RecyclerView row per item. A row tap passes its position and text to the
 * setOnItemClick callback and dismisses the dialog. A second dialog, filled from a List, closes
 * from its tvCancel text.
 */
package com.norvavel.commonframework.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.norvavel.app.AppTestSupport;
import com.norvavel.commonframework.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SelectListDialogTest {

    /** The items are shown; a pick reaches the callback and closes the dialog; cancel closes it. */
    @Test
    public void pickAndCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the pick, because locals it captures must be
        // effectively final.
        String[] picked = new String[1];
        SelectListDialog dialog = new SelectListDialog(activity);
        dialog.setOnItemClick((position, str) -> picked[0] = position + ":" + str);
        dialog.setData("拍照", "相冊", "文件");
        // Idling the main looper lets the RecyclerView lay out its rows, so texts() and
        // findViewHolderForAdapterPosition can find them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(AppTestSupport.texts(list).containsAll(java.util.Arrays.asList("拍照", "相冊", "文件")));
        Thread.sleep(510); // rows take a tap after the app's fast-click guard
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the second item, so the callback must have built "1:" followed by that
        // item's text.
        assertEquals("1:相冊", picked[0]);
        assertFalse(dialog.isShowing());

        SelectListDialog other = new SelectListDialog(activity);
        // This dialog gets no looper idle before the check; setData alone must leave it showing.
        other.setData(java.util.Arrays.asList("是", "否"));
        assertTrue(other.isShowing());
        ((TextView) other.findViewById(R.id.tvCancel)).performClick();
        assertFalse(other.isShowing());
    }
}
