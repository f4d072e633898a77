/*
 * Data Binding holder for the activity_base_toolbar layout: it exposes each toolbar view as a
 * final field and keeps the bound ToolBarModel in mToolbar. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload in the library's bind, always with
 * R.layout.activity_base_toolbar, and the result is cast to this type. A new model is set through
 * the abstract setToolbar, which the concrete subclass implements to register the model and
 * refresh the views.
 */
package com.norvavel.commonframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavel.commonframework.R;
import com.norvavel.commonframework.common.base.ToolBarModel;

public abstract class ActivityBaseToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlCenterToolBar;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlLeftToolBar;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final RelativeLayout rlRightToolBar;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tbCenterTv;

  @NonNull
  public final TextView tbLeftTv;

  @NonNull
  public final TextView tbRightTv;

  @NonNull
  public final View toolbarViewLine;

  /**
   * The model last passed to setToolbar; null until then, and read back by getToolbar.
   */
  @Bindable
  protected ToolBarModel mToolbar;

  /**
   * Receives the views already located by the subclass and stores them in the final fields; the
   * local field count is passed on to the base class unchanged.
   */
  protected ActivityBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCenter, ImageView ivLeft, ImageView ivRight, RelativeLayout rlCenterToolBar,
      RelativeLayout rlLeft, RelativeLayout rlLeftToolBar, RelativeLayout rlRight,
      RelativeLayout rlRightToolBar, RelativeLayout rlTitle, TextView tbCenterTv, TextView tbLeftTv,
      TextView tbRightTv, View toolbarViewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCenter = ivCenter;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rlCenterToolBar = rlCenterToolBar;
    this.rlLeft = rlLeft;
    this.rlLeftToolBar = rlLeftToolBar;
    this.rlRight = rlRight;
    this.rlRightToolBar = rlRightToolBar;
    this.rlTitle = rlTitle;
    this.tbCenterTv = tbCenterTv;
    this.tbLeftTv = tbLeftTv;
    this.tbRightTv = tbRightTv;
    this.toolbarViewLine = toolbarViewLine;
  }

  /**
   * Subclasses store the model, listen to its property changes and schedule a rebind; null is
   * allowed.
   */
  public abstract void setToolbar(@Nullable ToolBarModel toolbar);

  @Nullable
  public ToolBarModel getToolbar() {
    return mToolbar;
  }

  /**
   * Uses the library's default binding component; with attachToParent false the parent only
   * supplies layout params.
   */
  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit binding component, which is passed through unchanged to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (ActivityBaseToolbarBinding)ViewDataBinding.<ActivityBaseToolbarBinding>inflateInternal(inflater, R.layout.activity_base_toolbar, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @Deprecated
  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityBaseToolbarBinding)ViewDataBinding.<ActivityBaseToolbarBinding>inflateInternal(inflater, R.layout.activity_base_toolbar, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from activity_base_toolbar instead of inflating a new one.
   */
  public static ActivityBaseToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBaseToolbarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityBaseToolbarBinding)bind(bindingComponent, view, R.layout.activity_base_toolbar);
  }
}
