package com.ximalaya.ting.android.im.xpush;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820576;
    }
}
