package com.ximalaya.ting.android.liveav.lib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820576;

        private string() {}
    }
}
