package com.ximalaya.ting.android.apm.inflate;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int common_key_mark_inflate_layout_name = 0x7f090163;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f110020;
    }
}
