/*
 * Integer ids that data binding uses to name bindable properties; _all, at 0, stands for every
 * property at once, and each other name has its own fixed id from 1 to 11.
 */
package com.norvavel.coolbee;

/**
 * DataBinding 生成的文件的映射
 */
public class BR {
  public static final int _all = 0;

  public static final int background = 1;

  public static final int bottomLineVisible = 2;

  public static final int centerText = 3;

  public static final int centerTextColor = 4;

  public static final int leftImageRes = 5;

  public static final int leftText = 6;

  public static final int leftToolBarVisible = 7;

  public static final int rightImageRes = 8;

  public static final int rightText = 9;

  public static final int rightToolBarVisible = 10;

  public static final int toolbar = 11;
}
