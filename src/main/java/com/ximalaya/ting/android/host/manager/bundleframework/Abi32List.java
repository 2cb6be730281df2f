/*
 * Lists the 32-bit ABI names, in order, as a ready-made list.
 */
package com.ximalaya.ting.android.host.manager.bundleframework;

import java.util.ArrayList;

final class Abi32List extends ArrayList<String> {
    Abi32List() {
        add("armeabi");
        add("armeabi-v7a");
        add("x86");
    }
}
