package com.ximalaya.ting.android.pay.wxpay;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int host_white = 2131100685;

        private color() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886099;
        public static final int WXTransparent = 2131886695;
        public static final int host_AppTheme = 2131886908;

        private style() {
        }
    }
}
