package com.sdk.tysdk.TYEvent;

/**
 * Wraps an exception that occurred while a subscriber was processing an event.
 * 封装一个抛出到订阅者处理一个事件的时候
 *
 */
public final class SubscriberExceptionEvent {

    /** The {@link TYEvent} instance to which this event belongs to.
     * 这个TYEvent的实例是它所属的类*/
    public final TYEvent mTYEvent;

    /** The Throwable that caused the subscriber to throw.
     * 这个Throwable 让订阅者抛出
     * */
    public final Throwable throwable;

    /** The event the subscriber was processing when it threw.
     * 订阅者抛出异常时正在处理的事件*/
    public final Object causingEvent;

    /** The original subscriber that threw the Throwable.
     * 原生的订阅者谁抛出Throwable*/
    public final Object causingSubscriber;

    /**
     * Stores all four values as given, with no null checks, so a handler can tell which subscriber
     * failed on which event and can log or rethrow the throwable.
     */
    public SubscriberExceptionEvent(TYEvent tyEvent,
                                    Throwable throwable, Object causingEvent, Object causingSubscriber) {
        this.mTYEvent = tyEvent;
        this.throwable = throwable;
        this.causingEvent = causingEvent;
        this.causingSubscriber = causingSubscriber;
    }
}
