package com.norvavel.commonframework.utils;

// <pre>
// 功能描述: 被挤下线，需重新登录（由BaseActivity.showLogOutDialog发出）
// </pre>
public class LogOutEventBus {
}
