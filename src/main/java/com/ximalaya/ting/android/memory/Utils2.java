/*
 * A final class that cannot be instantiated and has no other members.
 */
package com.ximalaya.ting.android.memory;

public final class Utils2 {

    private Utils2() {
    }

}
