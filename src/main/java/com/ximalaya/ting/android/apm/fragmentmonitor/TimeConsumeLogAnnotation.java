/*
 * Method annotation kept at runtime, with a required value and an optional description that has a
 * default.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TimeConsumeLogAnnotation {
    String value();
    String description() default "default description";
}
