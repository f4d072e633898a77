/*
 * Builds a rounded white dialog from a Builder: optional title, content text and a row of at most
 * two equal-width buttons split by thin dividers. All setup happens in the private constructor,
 * which reads the Builder's fields once, so changing a Builder after build() does not touch an
 * existing dialog. Each button closes the dialog and then calls the listener at its index, if
 * there is one.
 */
package com.norvavel.commonframework.common.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvavel.commonframework.R;

// <pre>
// 工具描述: 通用对话框（标题、内容、一个或两个按钮），由Builder创建
// </pre>
public class BaseDialog extends Dialog {
    /**
     * Style value that caps the button row at one; any other value allows two.
     */
    public static final int OneButton = 1;
    public static final int TwoButton = 2;

    public interface OnClickListener {
        void onClick(View v);
    }

    /**
     * Reached only through Builder.build.
     */
    private BaseDialog(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        // Must come before setContentView, as the framework only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_layout);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // A 10 dp radius, e.g. 30 px at density 3.
        bg.setCornerRadius(10 * density);
        findViewById(R.id.lyDialogRoot).setBackground(bg);
        // The title is shown only when withTitle is set and the title text is non-empty.
        TextView tvTitle = findViewById(R.id.tvDialogTitle);
        // 无标题时隐藏标题区域
        if (builder.withTitle && !TextUtils.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tvDialogContent)).setText(builder.content);
        LinearLayout lyButtons = findViewById(R.id.lyDialogButtons);
        // Example: three button texts with TwoButton give 2 buttons, two texts with OneButton give
        // 1, and null texts leave the row empty.
        int count = builder.buttons == null ? 0 : Math.min(builder.buttons.length, builder.style == OneButton ? 1 : 2);
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                // The divider is 0.5 dp wide but never under 1 px: at density 1.5 that is 0.75,
                // raised to 1; at density 4 it is 2 px.
                lyButtons.addView(line, new LinearLayout.LayoutParams((int) Math.max(1, 0.5f * density), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(16);
            button.setText(builder.buttons[i]);
            // A missing or zero entry falls back to 0xFF333333; non-zero entries are treated as
            // color resource ids.
            int colorRes = builder.buttonsColor != null && i < builder.buttonsColor.length ? builder.buttonsColor[i] : 0;
            button.setTextColor(colorRes != 0 ? ContextCompat.getColor(context, colorRes) : 0xFF333333);
            // A listener array shorter than the button count leaves the extra buttons with no
            // listener.
            final OnClickListener listener = builder.listeners != null && i < builder.listeners.length ? builder.listeners[i] : null;
            // 点击任一按钮都关闭对话框，监听为null时只关闭
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first lets the listener open another dialog after this one has
                    // closed.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            // Zero width with weight 1 splits the row equally among the buttons.
            lyButtons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Both default to false in the Builder, so unless set, the back key and outside taps do
        // not close the dialog.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelOutside);
        Window window = getWindow();
        // A transparent window background lets the rounded corners of the root show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is 80% of the screen, e.g. 864 px on a 1080 px wide display.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private Context context;
        private boolean withTitle;
        private String title;
        private boolean cancelable;
        private boolean cancelOutside;
        /**
         * OneButton by default, so two button texts show only one button unless
         * setStyle(TwoButton) is called.
         */
        private int style = OneButton;
        private int[] buttonsColor;// 颜色资源id，0为默认颜色
        private String content;
        private String[] buttons;
        private OnClickListener[] listeners;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWithTitle(boolean withTitle) {
            this.withTitle = withTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setButtonsColor(int[] buttonsColor) {
            this.buttonsColor = buttonsColor;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setButtons(String[] buttons) {
            this.buttons = buttons;
            return this;
        }

        public Builder buttonsListener(OnClickListener[] listeners) {
            this.listeners = listeners;
            return this;
        }

        public BaseDialog build() {
            return new BaseDialog(this);
        }
    }
}
