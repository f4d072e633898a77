/*
 * Empty class whose instances carry no data, only their type.
 */
package com.norvavel.commonframework.common.logincenter;

public class LoginEventBus {
}
