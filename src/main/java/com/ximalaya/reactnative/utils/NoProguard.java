package com.ximalaya.reactnative.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose names must survive shrinking (JS or reflection reaches it by name).
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NoProguard {
}
