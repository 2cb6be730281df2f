package com.ximalaya.ting.android.launcherbadge;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7F110020;

        private string() {
        }
    }

    public static final class drawable {
        public static final int badge_notification_default = 0x7F080062;

        private drawable() {
        }
    }
}
