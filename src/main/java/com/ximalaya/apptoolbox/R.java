package com.ximalaya.apptoolbox;

public final class R {
    private R() {
    }


    public static final class string {
        private string() {
        }

        public static final int apptoolbox_app_name = 0x7f110022;
    }

}
