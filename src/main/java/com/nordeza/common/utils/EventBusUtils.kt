/*
 * Wraps the default EventBus instance for registering subscribers and posting or reading events.
 * Register and unregister check the bus first, so a repeated register or an unregister of an
 * unknown subscriber is skipped.
 */
package com.nordeza.common.utils

import org.greenrobot.eventbus.EventBus

object EventBusUtils {

    fun register(subscriber: Any) {
        val eventBus: EventBus = EventBus.getDefault()
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber)
        }
    }

    /**
     * 取消某个类的事件绑定
     */
    fun unRegister(subscriber: Any) {
        val eventBus: EventBus = EventBus.getDefault()
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber)
        }
    }

    /**
     * 发布事件，默认是在发布线程执行
     */
    fun postEvent(event: Any) {
        EventBus.getDefault().post(event)
    }

    /**
     * 发布粘性事件
     */
    fun postStickyEvent(stickyEvent: Any) {
        EventBus.getDefault().postSticky(stickyEvent)
    }

    /**
     * 获取发布的最新的粘性事件
     * 可用于订阅前，先获取粘性事件
     */
    fun <T> getStickyEvent(stickyEventType: Class<T>): T {
        // Returns null when no sticky event of that type is stored, even though the signature says
        // T.
        return EventBus.getDefault().getStickyEvent(stickyEventType)
    }

    /**
     * 移除指定的粘性事件
     */
    fun <T> removeStickyEvent(stickyEventType: Class<T>): T {
        // Returns the removed event, or null when none was stored.
        return EventBus.getDefault().removeStickyEvent(stickyEventType)
    }
}
