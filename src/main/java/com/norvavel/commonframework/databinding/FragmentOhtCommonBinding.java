/*
 * Data Binding holder for the fragment_oht_common layout, exposing its flBaseContainer FrameLayout
 * as a final field. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind
 * overload in the library's bind, always with R.layout.fragment_oht_common, and the result is cast
 * to this type.
 */
package com.norvavel.commonframework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvavel.commonframework.R;

public abstract class FragmentOhtCommonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBaseContainer;

  /**
   * Stores the container view located by the subclass; the local field count is handed to the base
   * class unchanged.
   */
  protected FragmentOhtCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBaseContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBaseContainer = flBaseContainer;
  }

  /**
   * Uses the library's default binding component; with attachToParent false the parent only
   * supplies layout params.
   */
  @NonNull
  public static FragmentOhtCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOhtCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
    return (FragmentOhtCommonBinding)ViewDataBinding.<FragmentOhtCommonBinding>inflateInternal(inflater, R.layout.fragment_oht_common, parent, attachToParent, bindingComponent);
  }

  @NonNull
  public static FragmentOhtCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @Deprecated
  @NonNull
  public static FragmentOhtCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentOhtCommonBinding)ViewDataBinding.<FragmentOhtCommonBinding>inflateInternal(inflater, R.layout.fragment_oht_common, null, false, bindingComponent);
  }

  public static FragmentOhtCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_oht_common, using the given component instead of
   * the default.
   */
  @Deprecated
  public static FragmentOhtCommonBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentOhtCommonBinding)bind(bindingComponent, view, R.layout.fragment_oht_common);
  }
}
