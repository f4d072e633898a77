/*
 * Shows BaseDialog dialogs with one or two buttons. Each short overload fills in defaults and
 * forwards to one of the two full methods: a missing title becomes an empty one, and missing
 * colours become {0, R.color.COLOR_ALL}, one entry per button position. Both full methods build
 * the dialog with setCancelable(false) and setCancelOutside(false) and show it at once. The
 * buttons, colours and listeners arrays go to the builder in matching order, so the first entries
 * of each belong together.
 */
package com.norvavel.commonframework.common.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.view.BaseDialog;

public class DialogUtils {

    public static void showOneBtnDialog(Context mContext, String title, String content, String[] buttons, BaseDialog.OnClickListener[] onClickListeners) {
        // The one-button form also gets the two-entry default colour array.
        showOneBtnDialog(mContext, title, content, new int[]{0, R.color.COLOR_ALL}, buttons, onClickListeners);
    }


    public static void showTwoBtnDialog(Context mContext, String content, String[] buttons, BaseDialog.OnClickListener[] onClickListeners) {
        // The empty title passed here makes the full method build the dialog without a title.
        showTwoBtnDialog(mContext, "", content, new int[]{0, R.color.COLOR_ALL}, buttons, onClickListeners);
    }


    public static void showTwoBtnDialog(Context mContext, String content, int[] buttonsColor, String[] buttons, BaseDialog.OnClickListener[] onClickListeners) {
        // Takes the colours from the caller but still drops the title.
        showTwoBtnDialog(mContext, "", content, buttonsColor, buttons, onClickListeners);
    }

    public static void showTwoBtnDialog(Context mContext, String title, String content, String[] buttons, BaseDialog.OnClickListener[] onClickListeners) {
        showTwoBtnDialog(mContext, title, content, new int[]{0, R.color.COLOR_ALL}, buttons, onClickListeners);
    }

    public static void showTwoBtnDialog(Context mContext, String title, String content, int[] buttonsColor, String[] buttons, BaseDialog.OnClickListener[] onClickListeners) {
        // setWithTitle is false for a null or empty title. buttons, buttonsColor and onClickListeners go
        // to the builder unchanged.
        new BaseDialog.Builder(mContext)
                .setWithTitle(!TextUtils.isEmpty(title)).setTitle(title).setCancelable(false)
                .setCancelOutside(false) .setStyle(BaseDialog.TwoButton)
                .setButtonsColor(buttonsColor)
                .setContent(content).setButtons(buttons)
                .buttonsListener(onClickListeners)
                .build().show();
    }

    /**
     * Same as the two-button form except for the OneButton style; TextUtils.isEmpty treats null as
     * empty, so a null title also gives no title.
     */
    public static void showOneBtnDialog(Context mContext, String title, String content, int[] buttonsColor, String[] buttons, BaseDialog.OnClickListener[] onClickListeners) {
        new BaseDialog.Builder(mContext)
                .setWithTitle(!TextUtils.isEmpty(title)).setTitle(title).setStyle(BaseDialog.OneButton)
                .setCancelOutside(false).setCancelable(false)
                .setContent(content)
                .setButtonsColor(buttonsColor)
                .setButtons(buttons)
                .buttonsListener(onClickListeners)
                .build().show();
    }
}
