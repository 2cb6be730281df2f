/*
 * Marks a method with the lifecycle EventType it responds to. CLASS retention keeps the annotation
 * in class files but not for runtime reflection.
 */
package com.ximalaya.ting.android.lifecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * lifecycle event annotation, valid when lifecycle changes
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface XmLifecycleEvent {

    EventType value();

    /**
     * Eight values, six of which appear in the XmLifecycleConstants mapping arrays.
     */
    enum EventType {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_MY_RESUME,//自定义常用
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }
}
