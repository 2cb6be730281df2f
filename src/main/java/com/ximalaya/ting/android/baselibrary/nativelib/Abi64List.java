/*
 * Fixed list of 64-bit ABI directory names, filled on construction.
 */
package com.ximalaya.ting.android.baselibrary.nativelib;

import java.util.ArrayList;

final class Abi64List extends ArrayList<String> {
    Abi64List() {
        this.add("arm64-v8a");
        this.add("x86_64");
    }
}
