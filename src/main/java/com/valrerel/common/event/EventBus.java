/*
 * Keeps one shared list of subscriber objects and hands each posted event to them by reflection,
 * scanning every subscriber's public methods on every post. The copy-on-write list lets post walk
 * a snapshot while other threads register or unregister, so a subscriber added during a post is
 * not called for that event.
 */
package com.valrerel.common.event;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 简单事件总线：post 时在当前线程同步调用每个订阅者的 public void onEvent(T)，
 * T 可由事件的类型赋值即可。
 */
public class EventBus {

    private static final EventBus defaultInstance = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void register(Object subscriber) {
        // Duplicates are found with equals, so registering the same object twice still leaves one
        // entry.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object s : subscribers) {
            // getMethods also returns inherited public methods, and every matching overload runs:
            // onEvent(Object) and onEvent(String) both get a String event.
            for (Method m : s.getClass().getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.getName().equals("onEvent") && types.length == 1
                        && types[0].isAssignableFrom(event.getClass())) {
                    try {
                        m.invoke(s, event);
                    } catch (InvocationTargetException e) {
                        // Logs the subscriber's own exception instead of the reflection wrapper,
                        // then goes on with the remaining methods and subscribers.
                        Log.e("EventBus", "Could not dispatch event " + event.getClass(), e.getCause());
                    } catch (IllegalAccessException e) {
                        Log.e("EventBus", "Could not dispatch event " + event.getClass(), e);
                    }
                }
            }
        }
    }
}
