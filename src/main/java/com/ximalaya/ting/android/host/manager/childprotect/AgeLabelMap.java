package com.ximalaya.ting.android.host.manager.childprotect;

import android.util.SparseArray;

// Maps combined age-group bit flags to their display labels.
final class AgeLabelMap extends SparseArray<String> {
    AgeLabelMap() {
        super();
        // Keys are sums of the flags 1, 16 and 256; for example, 17 = 1 + 16 gives 0-11.
        put(1, "0-5岁");
        put(16, "6-11岁");
        put(17, "0-11岁");
        put(256, "12-14岁");
        put(257, "0-5岁、12-14岁");
        put(272, "6-14岁");
        put(273, "0-14岁");
    }
}
