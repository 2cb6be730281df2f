/*
 * A holder class that cannot be instantiated because its constructor is private.
 */
package com.ximalaya.ting.android.common;

public final class Constants2 {

    private Constants2() {
    }
}
