package com.norvavel.commonframework.common.base;

// <pre>
// 功能描述: 退出事件
// </pre>
public class ExitEvent {
}
