/*
 * Empty final class; its private constructor prevents any instantiation.
 */
package com.ximalaya.ting.android.configure;

public final class ConfigureUtil {

    private ConfigureUtil() {

    }

}
