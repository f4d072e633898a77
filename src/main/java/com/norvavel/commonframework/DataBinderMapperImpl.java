/*
 * Resolves a layout id and the root view's tag to one of three binding Impl classes, maps those
 * tags back to layout ids, turns BR ids into property names from a fixed table, and names the base
 * adapters mapper as its only dependency. getDataBinder checks the layout id first and the tag
 * second, so an unknown id gives null while a known id with a wrong tag throws. For example,
 * R.layout.activity_oht_common with tag "layout/activity_oht_common_0" yields
 * ActivityOhtCommonBindingImpl, but with a null tag it throws IllegalArgumentException ending in
 * "Received: null".
 */
package com.norvavel.commonframework;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norvavel.commonframework.databinding.ActivityBaseToolbarBindingImpl;
import com.norvavel.commonframework.databinding.ActivityOhtCommonBindingImpl;
import com.norvavel.commonframework.databinding.FragmentOhtCommonBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the three binding layouts (processed form, root tag "layout/<name>_0") to their Impl
 * classes, in place of the data binding compiler's output. Other layout ids give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // BR names indexed by the ids of com.norvavel.coolbee.BR
    private static final String[] BR_NAMES = {"_all", "background", "bottomLineVisible", "centerText",
            "centerTextColor", "leftImageRes", "leftText", "leftToolBarVisible", "rightImageRes", "rightText",
            "rightToolBarVisible", "toolbar"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag may be null; each comparison calls equals on the literal, so a null tag just
        // fails to match and falls through to the throw.
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_base_toolbar) {
            if ("layout/activity_base_toolbar_0".equals(tag)) {
                return new ActivityBaseToolbarBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.activity_oht_common) {
            if ("layout/activity_oht_common_0".equals(tag)) {
                return new ActivityOhtCommonBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.fragment_oht_common) {
            if ("layout/fragment_oht_common_0".equals(tag)) {
                return new FragmentOhtCommonBindingImpl(component, view);
            }
        } else {
            return null;
        }
        // Reached only when the layout id matched a branch but the tag did not, since unknown ids
        // have already returned null.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the three layouts is handled as a multi-root layout, so this always returns
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_base_toolbar_0".equals(tag)) {
            return R.layout.activity_base_toolbar;
        } else if ("layout/activity_oht_common_0".equals(tag)) {
            return R.layout.activity_oht_common;
        } else if ("layout/fragment_oht_common_0".equals(tag)) {
            return R.layout.fragment_oht_common;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids index BR_NAMES directly: id 3 gives "centerText", while 12 (the array length) or any
        // negative id gives null.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>();
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
