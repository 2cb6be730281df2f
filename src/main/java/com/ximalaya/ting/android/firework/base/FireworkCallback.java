package com.ximalaya.ting.android.firework.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a popup page's method whose call tells the popup flow how the page went
 * ("onLoadSuccess", "onLoadFail", ...).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FireworkCallback {
    String callbackType();
}
