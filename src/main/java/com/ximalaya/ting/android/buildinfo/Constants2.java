/*
 * Declares no members, and the private constructor stops anyone from creating an instance.
 */
package com.ximalaya.ting.android.buildinfo;

public final class Constants2 {
    private Constants2() {
    }
}
