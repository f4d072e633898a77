/*
 * Blocks copy, cut and paste in an EditText by turning off long-press and text selection and by
 * giving it an action-mode callback that refuses to create any menu.
 */
package com.norvavel.commonframework.widget;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

// <pre>
// 工具描述: 输入框设置
// </pre>
public class EditTextUtils {

    /**
     * 禁止复制粘贴：不弹出长按与选择菜单
     */
    public static void disableCopyAndPaste(EditText editText) {
        ActionMode.Callback callback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels the action mode, so no copy or paste toolbar appears and
                // the other callback methods are never reached.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(callback);
        // The insertion callback, which covers the paste popup over the cursor handle, exists only
        // from API 23. Older versions rely on the long-press and selection settings above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            editText.setCustomInsertionActionModeCallback(callback);
        }
    }
}
