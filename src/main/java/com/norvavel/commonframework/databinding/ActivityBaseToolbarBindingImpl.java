/*
 * Keeps the activity_base_toolbar views in step with a ToolBarModel through a bit set of dirty
 * flags. setToolbar and property-change callbacks from the model set bits and request a rebind;
 * executeBindings later takes and clears those bits, reads only the model fields whose own bit,
 * the model bit 0x1 or the full-refresh bit 0x800 is set, and pushes them into the views. Bits 0x2
 * to 0x400 each stand for one model property. Writes to mDirtyFlags after construction always
 * happen inside synchronized(this).
 */
package com.norvavel.commonframework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvavel.coolbee.BR;
import com.norvavel.commonframework.R;

public class ActivityBaseToolbarBindingImpl extends ActivityBaseToolbarBinding  {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of the three views with no binding expression to slots 10 to 12, so mapBindings
     * finds rlLeft, rlCenterToolBar and rlRight by id rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_left, 10);
        sViewsWithIds.put(R.id.rl_center_tool_bar, 11);
        sViewsWithIds.put(R.id.rl_right, 12);
    }

    /**
     * mapBindings walks the inflated tree into a 13-slot array: slots 0 to 9 come from the views'
     * binding tags, slots 10 to 12 from sViewsWithIds.
     */
    public ActivityBaseToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBaseToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the ToolBarModel registered in
        // setToolbar. Each index must match the tag or id of the view in the layout, or the cast
        // fails or the field points at the wrong view.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Clears the lookup tags on the ten tagged views, slots 0 to 9, once they are held in
        // fields; the three views found by id are skipped.
        this.ivCenter.setTag(null);
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        this.rlLeftToolBar.setTag(null);
        this.rlRightToolBar.setTag(null);
        this.rlTitle.setTag(null);
        this.tbCenterTv.setTag(null);
        this.tbLeftTv.setTag(null);
        this.tbRightTv.setTag(null);
        this.toolbarViewLine.setTag(null);
        // Stores this binding on the root under the library's own tag key so it can be looked up
        // from the view later.
        this.setRootTag(root);
        // Schedules the first full pass; until here mDirtyFlags holds its all-ones initial value,
        // which this call replaces with 0x800.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 alone is enough for a full pass because every mask in executeBindings
                // includes it, e.g. 0x821 & 0x800 is nonzero, so the text colours are rewritten.
                // Bits already pending are dropped, as the full pass covers them.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning executeBindings has not yet consumed the latest
        // changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the toolbar variable is known; for any other id nothing is stored and false is
        // returned.
        if (BR.toolbar == variableId) {
            setToolbar((com.norvavel.commonframework.common.base.ToolBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbar(@Nullable com.norvavel.commonframework.common.base.ToolBarModel Toolbar) {
        // Slot 0 now listens to the new model, so its property changes reach onFieldChange with
        // localFieldId 0; passing null leaves the slot with no model.
        updateRegistration(0, Toolbar);
        this.mToolbar = Toolbar;
        synchronized(this) {
            // Bit 0x1 marks the whole model as replaced and is part of every mask below, so all
            // views are rewritten from the new model, or from default values when it is null.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the toolbar variable changed, then asks the base
        // class for a rebind.
        notifyPropertyChanged(BR.toolbar);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so only ToolBarModel changes are handled; any other
        // slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norvavel.commonframework.common.base.ToolBarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norvavel.commonframework.common.base.ToolBarModel Toolbar, int fieldId) {
        // Maps a changed ToolBarModel property to its own dirty bit, and BR._all to 0x1 so every
        // view is refreshed; a true result tells the base class the change needs a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.leftToolBarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.leftImageRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.leftText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.centerTextColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.centerText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.rightToolBarVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.rightImageRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.bottomLineVisible) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Any other property, including centerImageRes which has no bit of its own, gives false
        // and causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a change arriving while
        // the views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String toolbarLeftText = null;
        int toolbarLeftToolBarVisibleViewGONEViewVISIBLE = 0;
        int toolbarCenterTextColor = 0;
        java.lang.String toolbarCenterText = null;
        int toolbarBackground = 0;
        int toolbarBottomLineVisibleViewGONEViewVISIBLE = 0;
        int toolbarLeftTextIsEmptyToolbarLeftTextVISIBLEViewGONE = 0;
        int toolbarRightToolBarVisibleViewGONEViewVISIBLE = 0;
        // The model is read once into a local; each value below keeps its default of null, 0 or
        // false when it is null.
        com.norvavel.commonframework.common.base.ToolBarModel toolbar = mToolbar;
        java.lang.String toolbarRightText = null;
        int toolbarRightImageRes = 0;
        int toolbarRightTextIsEmptyToolbarRightTextVISIBLEViewGONE = 0;
        boolean toolbarLeftTextIsEmpty = false;
        int toolbarLeftImageRes = 0;
        boolean toolbarBottomLineVisibleBoolean = false;
        boolean toolbarRightToolBarVisibleBoolean = false;
        boolean toolbarLeftToolBarVisibleBoolean = false;
        int toolbarCenterImageRes = 0;
        boolean toolbarRightTextIsEmpty = false;

        // 0xfff covers the twelve bits 0x1 to 0x800; if none is set, no model field is read and
        // every mask check below also fails.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask is one property bit plus 0x1 and 0x800, here 0x20 | 0x1 | 0x800 = 0x821,
            // so the colour is read on a colour change, a new model or a full refresh.
            if (((dirtyFlags & 0x821L) != 0)) {
                    if (toolbar != null) {
                        // read toolbar.centerTextColor
                        toolbarCenterTextColor = toolbar.centerTextColor;
                    }
            }
            // The right-hand group becomes View.VISIBLE when rightToolBarVisible is true and
            // View.GONE when it is false, including when the model is null.
            if (((dirtyFlags & 0x881L) != 0)) {

                    if(toolbar != null) {
                        // read toolbar.rightToolBarVisible
                        toolbarRightToolBarVisibleBoolean = toolbar.rightToolBarVisible;
                    }
                    if((dirtyFlags & 0x881L) != 0) {
                        if(toolbarRightToolBarVisibleBoolean) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read toolbar.rightToolBarVisible ? View.VISIBLE : View.GONE
                    toolbarRightToolBarVisibleViewGONEViewVISIBLE = ((toolbarRightToolBarVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x809L) != 0)) {
                if(toolbar != null) {
                     toolbarLeftImageRes = toolbar.leftImageRes;
                }
            }
            if (((dirtyFlags & 0x841L) != 0)) {
                if(toolbar != null) {
                     toolbarCenterText = toolbar.centerText;
                }
            }
            if (((dirtyFlags & 0x803L) != 0)) {
                if(toolbar != null) {
                     toolbarBackground = toolbar.background;
                }
            }
            // The bottom line is shown only when bottomLineVisible is true; otherwise, and with a
            // null model, it is GONE.
            if (((dirtyFlags & 0xc01L) != 0)) {

                    if(toolbar != null) {
                        // read toolbar.bottomLineVisible
                        toolbarBottomLineVisibleBoolean = toolbar.bottomLineVisible;
                    }
                    if((dirtyFlags & 0xc01L) != 0) {
                        if(toolbarBottomLineVisibleBoolean) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                    // read toolbar.bottomLineVisible ? View.VISIBLE : View.GONE
                    toolbarBottomLineVisibleViewGONEViewVISIBLE = ((toolbarBottomLineVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The left icon's visibility is the inverse of the left text: with leftText null or
            // empty TextUtils.isEmpty is true and ivLeft is VISIBLE; with "Back" ivLeft is GONE
            // and tbLeftTv shows the text.
            if (((dirtyFlags & 0x811L) != 0)) {

                    if(toolbar != null) {
                        // read toolbar.leftText
                        toolbarLeftText = toolbar.leftText;
                    }


                    // read TextUtils.isEmpty(toolbar.leftText)
                    toolbarLeftTextIsEmpty = android.text.TextUtils.isEmpty(toolbarLeftText);
                if((dirtyFlags & 0x811L) != 0) {
                    if(toolbarLeftTextIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read TextUtils.isEmpty(toolbar.leftText) ? View.VISIBLE : View.GONE
                    toolbarLeftTextIsEmptyToolbarLeftTextVISIBLEViewGONE = ((toolbarLeftTextIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // centerImageRes has no dirty bit of its own, since 0x801 is only 0x1 | 0x800, so a
            // change to it reaches ivCenter only when the model is replaced or everything is
            // invalidated.
            if (((dirtyFlags & 0x801L) != 0)) {
                if(toolbar != null) {
                     toolbarCenterImageRes = toolbar.centerImageRes;
                }
            }
            // The left-hand group follows the same rule as the right: true gives View.VISIBLE,
            // false or a null model gives View.GONE.
            if (((dirtyFlags & 0x805L) != 0)) {

                    if(toolbar != null) {
                        // read toolbar.leftToolBarVisible
                        toolbarLeftToolBarVisibleBoolean = toolbar.leftToolBarVisible;
                    }
                    if((dirtyFlags & 0x805L) != 0) {
                        if(toolbarLeftToolBarVisibleBoolean) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read toolbar.leftToolBarVisible ? View.VISIBLE : View.GONE
                    toolbarLeftToolBarVisibleViewGONEViewVISIBLE = ((toolbarLeftToolBarVisibleBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same inverse rule as the left side: ivRight shows only while rightText is null or
            // empty.
            if (((dirtyFlags & 0xa01L) != 0)) {

                    if(toolbar != null) {
                        // read toolbar.rightText
                        toolbarRightText = toolbar.rightText;
                    }


                    // read TextUtils.isEmpty(toolbar.rightText)
                    toolbarRightTextIsEmpty = android.text.TextUtils.isEmpty(toolbarRightText);
                if((dirtyFlags & 0xa01L) != 0) {
                    if(toolbarRightTextIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read TextUtils.isEmpty(toolbar.rightText) ? View.VISIBLE : View.GONE
                    toolbarRightTextIsEmptyToolbarRightTextVISIBLEViewGONE = ((toolbarRightTextIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x901L) != 0)) {
                if(toolbar != null) {
                     toolbarRightImageRes = toolbar.rightImageRes;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x801L) != 0) {
            // android:src="@{toolbar.centerImageRes}"
            com.norvavel.commonframework.common.base.ToolBarModel.setSrc(this.ivCenter, toolbarCenterImageRes);
        }
        // Passes leftImageRes, or 0 with a null model, to the static ToolBarModel.setSrc adapter.
        if ((dirtyFlags & 0x809L) != 0) {
            // android:src="@{toolbar.leftImageRes}"
            com.norvavel.commonframework.common.base.ToolBarModel.setSrc(this.ivLeft, toolbarLeftImageRes);
        }
        // Icon visibility and label text are written together because both come from the same
        // leftText read.
        if ((dirtyFlags & 0x811L) != 0) {
            // android:visibility="@{TextUtils.isEmpty(toolbar.leftText) ? View.VISIBLE : View.GONE}"
            this.ivLeft.setVisibility(toolbarLeftTextIsEmptyToolbarLeftTextVISIBLEViewGONE);
            // android:text="@{toolbar.leftText}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbLeftTv, toolbarLeftText);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            // android:src="@{toolbar.rightImageRes}"
            com.norvavel.commonframework.common.base.ToolBarModel.setSrc(this.ivRight, toolbarRightImageRes);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            // android:visibility="@{TextUtils.isEmpty(toolbar.rightText) ? View.VISIBLE : View.GONE}"
            this.ivRight.setVisibility(toolbarRightTextIsEmptyToolbarRightTextVISIBLEViewGONE);
            // android:text="@{toolbar.rightText}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbRightTv, toolbarRightText);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            // android:visibility="@{toolbar.leftToolBarVisible ? View.VISIBLE : View.GONE}"
            this.rlLeftToolBar.setVisibility(toolbarLeftToolBarVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            // android:visibility="@{toolbar.rightToolBarVisible ? View.VISIBLE : View.GONE}"
            this.rlRightToolBar.setVisibility(toolbarRightToolBarVisibleViewGONEViewVISIBLE);
        }
        // Converters turns the background int into a ColorDrawable; with a null model the value is
        // 0, which gives a fully transparent background.
        if ((dirtyFlags & 0x803L) != 0) {
            // background="@{toolbar.background}"
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rlTitle, androidx.databinding.adapters.Converters.convertColorToDrawable(toolbarBackground));
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // android:text="@{toolbar.centerText}"
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbCenterTv, toolbarCenterText);
        }
        // One centerTextColor value colours all three text views, so the left and right labels
        // follow the centre title's colour.
        if ((dirtyFlags & 0x821L) != 0) {
            // android:textColor="@{toolbar.centerTextColor}"
            this.tbCenterTv.setTextColor(toolbarCenterTextColor);
            this.tbLeftTv.setTextColor(toolbarCenterTextColor);
            this.tbRightTv.setTextColor(toolbarCenterTextColor);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // android:visibility="@{toolbar.bottomLineVisible ? View.VISIBLE : View.GONE}"
            this.toolbarViewLine.setVisibility(toolbarBottomLineVisibleViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
