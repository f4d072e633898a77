/*
 * Wraps the default EventBus with registration guards.
 */
package com.norvavel.commonframework.common.base.utils;

import org.greenrobot.eventbus.EventBus;

// <pre>
// 工具描述: EventBus封装，使用默认总线
// </pre>
public class EventBusUtils {

    public static void register(Object subscriber) {
        // The isRegistered check makes repeated register calls harmless, as EventBus itself throws
        // on a second registration.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering a subscriber that is not registered becomes a no-op.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
