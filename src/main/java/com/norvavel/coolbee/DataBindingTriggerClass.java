package com.norvavel.coolbee;

/**
 * Module: DataBindingTrigger
 * <p>
 * 描述:DataBinding生成文件的触发类
 * </p>
 */
public class DataBindingTriggerClass {
}
