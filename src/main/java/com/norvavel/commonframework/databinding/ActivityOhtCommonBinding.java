/*
 * Data Binding holder for the activity_oht_common layout, giving typed access to lyHead, the
 * toolbarHead RelativeLayout and the flLayoutContainer FrameLayout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload in the library's bind, always with
 * R.layout.activity_oht_common, and the result is cast to this type.
 */
package com.norvavel.commonframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavel.commonframework.R;

public abstract class ActivityOhtCommonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flLayoutContainer;

  @NonNull
  public final LinearLayout lyHead;

  @NonNull
  public final RelativeLayout toolbarHead;

  /**
   * Stores the three views located by the subclass; the local field count is handed to the base
   * class unchanged.
   */
  protected ActivityOhtCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flLayoutContainer, LinearLayout lyHead, RelativeLayout toolbarHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLayoutContainer = flLayoutContainer;
    this.lyHead = lyHead;
    this.toolbarHead = toolbarHead;
  }

  /**
   * Uses the library's default binding component; with attachToParent false the parent only
   * supplies layout params.
   */
  @NonNull
  public static ActivityOhtCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit binding component, which is passed through unchanged to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityOhtCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ActivityOhtCommonBinding)ViewDataBinding.<ActivityOhtCommonBinding>inflateInternal(inflater, R.layout.activity_oht_common, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static ActivityOhtCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @Deprecated
  @NonNull
  public static ActivityOhtCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityOhtCommonBinding)ViewDataBinding.<ActivityOhtCommonBinding>inflateInternal(inflater, R.layout.activity_oht_common, null, false, bindingComponent);
  }

  public static ActivityOhtCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from activity_oht_common instead of inflating a new one.
   */
  @Deprecated
  public static ActivityOhtCommonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityOhtCommonBinding)bind(bindingComponent, view, R.layout.activity_oht_common);
  }
}
