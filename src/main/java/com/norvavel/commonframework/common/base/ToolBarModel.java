/*
 * Holds the toolbar's display values as public @Bindable fields read by the toolbar binding, with
 * one notifying setter and a binding adapter for integer image resources.
 */
package com.norvavel.commonframework.common.base;

import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.norvavel.coolbee.BR;

/**
 * 标题栏数据，绑定到activity_base_toolbar。字段直接修改时不会通知，需在绑定执行前设置。
 */
public class ToolBarModel extends BaseObservable {
    @Bindable
    public int background;// 背景颜色值
    @Bindable
    public boolean leftToolBarVisible;
    @Bindable
    public int leftImageRes;
    @Bindable
    public String leftText;// 不为空时替代左侧图标
    @Bindable
    public int centerTextColor;// 三个文字共用的颜色值
    @Bindable
    public String centerText;
    public int centerImageRes;
    @Bindable
    public boolean rightToolBarVisible;
    @Bindable
    public int rightImageRes;
    @Bindable
    public String rightText;
    @Bindable
    public boolean bottomLineVisible;

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        // Unlike direct field writes, this refreshes bound views even after the first binding has
        // run.
        notifyPropertyChanged(BR.centerText);
    }

    /**
     * Lets layouts bind an int resource id to android:src on an ImageView; data binding needs the
     * adapter to be static.
     */
    @BindingAdapter("android:src")
    public static void setSrc(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
