/*
 * Empty event posted on the default EventBus by LoginCenter.logout, after clearing.
 */
package com.norvavel.commonframework.common.logincenter;

public class LogoutEventBus {
}
