/*
 * Passes a click on to onClickUtils only when ClickUtils.isFastClick returns true; subclasses
 * implement onClickUtils.
 */
package com.norvavel.commonframework.common.base.utils;

import android.view.View;

// <pre>
// 工具描述: 过滤快速重复点击的点击事件
// </pre>
public abstract class OnClickUtilsListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            onClickUtils(v);
        }
    }

    public abstract void onClickUtils(View v);
}
