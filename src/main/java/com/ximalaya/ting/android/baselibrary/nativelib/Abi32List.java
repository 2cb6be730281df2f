/*
 * Fixed list of 32-bit ABI directory names, filled in its constructor.
 */
package com.ximalaya.ting.android.baselibrary.nativelib;

import java.util.ArrayList;

final class Abi32List extends ArrayList<String> {
    Abi32List() {
        this.add("armeabi");
        this.add("armeabi-v7a");
        this.add("x86");
    }
}
