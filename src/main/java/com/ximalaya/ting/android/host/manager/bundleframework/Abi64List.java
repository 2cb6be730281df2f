/*
 * Lists the 64-bit ABI names, in order, as a ready-made list.
 */
package com.ximalaya.ting.android.host.manager.bundleframework;

import java.util.ArrayList;

final class Abi64List extends ArrayList<String> {
    Abi64List() {
        add("arm64-v8a");
        add("x86_64");
    }
}
