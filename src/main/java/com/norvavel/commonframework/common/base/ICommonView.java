/*
 * Declares what a screen offers to the code that drives it: its context and launch arguments,
 * colour lookup, status bar colour, toasts, a loading indicator, notice and forced-logout dialogs,
 * and finishing with a result.
 */
package com.norvavel.commonframework.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface ICommonView{
    /**
     * 获取上下文
     *
     * @return 返回上下文
     */
    Context getContext();

    /**
     * Activity跳转时所传递的参数
     *
     * @return 返回要传递的参数
     */
    Bundle getBundle();

    int color(int colorId);

    /**
     * 设置状态栏颜色
     */
    void setScreenColor(int color);

    void showToast(int tipId);

    void showToast(String tip);

    /**
     * 显示弹出式加载进度条
     */
    void showLoading();


    void showLoading(String text);

    /**
     * 隐藏加载进度条
     */
    void dismissLoading();
    /**
     * 显示对话框（带取消按钮）
     */
    void showDialog(String notice);

    /**
     * 显示对话框
     *
     * @param notice          对话框消息
     * @param isHaveCancelBtn 是否添加取消按钮
     */
    void showDialog(String notice, boolean isHaveCancelBtn);

    /**
     * finish and both setResult forms have the same signatures as the Activity methods, so an
     * Activity subclass implementing this interface already provides them.
     */
    void finish();

    void setResult(int resultCode, Intent data);

    void setResult(int resultCode);


    /**
     * 被挤下线提示框
     */
    void showLogOutDialog(String notice);
}
