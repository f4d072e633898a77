/*
 * Loading dialog whose view is built in code by netProgressBar(tip): a centered spinner over white
 * tip text on a rounded, translucent dark panel. The constructor sets nothing up, so
 * netProgressBar has to be called once before show, as BaseActivity does.
 */
package com.norvavel.commonframework.common.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// <pre>
// 工具描述: 网络请求加载框（进度圈 + 提示文字），点击外部不消失
// </pre>
public class NetProgressBar extends Dialog {

    public NetProgressBar(Context context) {
        super(context);
    }

    public NetProgressBar netProgressBar(String tip) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Has to precede setContentView, which is why the view cannot be rebuilt with a new tip on
        // the same dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 20 dp of padding, e.g. 40 px at density 2.
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Black at alpha 0xCC, about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);
        layout.addView(new ProgressBar(context));
        TextView tvTip = new TextView(context);
        tvTip.setText(tip);
        tvTip.setTextColor(Color.WHITE);
        tvTip.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(tvTip);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close it; the back key still can, since cancelable is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
        return this;
    }
}
