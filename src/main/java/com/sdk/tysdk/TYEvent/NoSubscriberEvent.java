package com.sdk.tysdk.TYEvent;

/**
 * Wraps an event that was posted, but had no subscribers and thus could not be delivered.
 * 封装一个被发布在这的消息，当没有订阅着并因此不能被发出的时候。
 * Registering a subscriber for this event type can be useful for debugging or delivering
 * replacement events.
 * 注册一个订阅者对于这些事件可能是用于调试或发送替代消息。
 *
 */
public final class NoSubscriberEvent {
    /** The {@link TYEvent} instance to which this event belongs to. */
    /**TYEvent事件实例它有这个事件的*/
    public final TYEvent mTYEvent;

    /** The original event that could not be delivered to any subscriber.
     * 这个原生的消息不能被投递给一些订阅者*/
    public final Object originalEvent;

    /**
     * Both references are stored as given, with no copy and no null check, so a subscriber sees
     * the same object that was posted.
     */
    public NoSubscriberEvent(TYEvent tyEvent, Object originalEvent) {
        this.mTYEvent = tyEvent;
        this.originalEvent = originalEvent;
    }
}
