package com.sdk.tysdk.TYEvent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK内部的事件总线：register 登记对象（连同父类）里带 @Subscribe 的 public 单参数方法，
 * post 把事件交给参数类型能接收它的订阅方法。
 */
public class TYEvent {

    private static final String TAG = "TYEvent";
    private static volatile TYEvent defaultInstance;

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TYEvent getDefault() {
        if (defaultInstance == null) {
            synchronized (TYEvent.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TYEvent();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        for (Class<?> clazz = subscriber.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 1) {
                    throw new TYEventException("@Subscribe method " + clazz.getName() + "." + method.getName()
                            + " must be public and have exactly 1 parameter");
                }
                if (!isOverridden(subscriber.getClass(), clazz, method)) {
                    subscriptions.add(new Subscription(subscriber, method, subscribe.threadMode()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription subscription : subscriptions) {
            if (subscription.subscriber == subscriber) {
                subscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        boolean delivered = false;
        for (Subscription subscription : subscriptions) {
            if (subscription.method.getParameterTypes()[0].isInstance(event)) {
                delivered = true;
                deliver(subscription, event);
            }
        }
        if (!delivered && !(event instanceof NoSubscriberEvent) && !(event instanceof SubscriberExceptionEvent)) {
            Log.d(TAG, "No subscribers registered for event " + event.getClass());
            post(new NoSubscriberEvent(this, event));
        }
    }

    private void deliver(final Subscription subscription, final Object event) {
        if (subscription.threadMode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(subscription, event);
                }
            });
        } else {
            invoke(subscription, event);
        }
    }

    private void invoke(Subscription subscription, Object event) {
        if (!subscriptions.contains(subscription)) {
            return;
        }
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (event instanceof SubscriberExceptionEvent) {
                Log.e(TAG, "SubscriberExceptionEvent subscriber " + subscription.subscriber.getClass() + " threw an exception", cause);
            } else {
                Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class " + subscription.subscriber.getClass(), cause);
                post(new SubscriberExceptionEvent(this, cause, event, subscription.subscriber));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    /** 子类覆盖了父类的订阅方法时只登记子类那一个 */
    private static boolean isOverridden(Class<?> leaf, Class<?> declaring, Method method) {
        for (Class<?> clazz = leaf; clazz != declaring; clazz = clazz.getSuperclass()) {
            try {
                clazz.getDeclaredMethod(method.getName(), method.getParameterTypes());
                return true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final ThreadMode threadMode;

        Subscription(Object subscriber, Method method, ThreadMode threadMode) {
            this.subscriber = subscriber;
            this.method = method;
            this.threadMode = threadMode;
        }
    }
}
