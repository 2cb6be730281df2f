package com.ximalaya.ting.android.shareservice;

public final class R {
    private R(){}

    public static final class string {
        public static final int host_app_name = 2131821214;
        private string() {
        }
    }

    public static final class drawable {
        public static final int host_share_community = 2131232016;
        public static final int share_sv_main_share_qq_friend = 2131233744;
        public static final int share_sv_main_share_qq_friend_land = 2131233745;
        public static final int share_sv_main_share_qq_zone = 2131233746;
        public static final int share_sv_main_share_qq_zone_land = 2131233747;
        public static final int share_sv_main_share_weibo = 2131233748;
        public static final int share_sv_main_share_weibo_land = 2131233749;
        public static final int share_sv_main_share_weixin = 2131233750;
        public static final int share_sv_main_share_weixin_circle = 2131233751;
        public static final int share_sv_main_share_weixin_circle_land = 2131233752;
        public static final int share_sv_main_share_weixin_land = 2131233753;
        public static final int weibosdk_common_shadow_top = 2131233800;
        public static final int weibosdk_empty_failed = 2131233801;
        public static final int retry_btn_selector = 2131233463;
        public static final int retry_btn_default = 2131233461;
        public static final int retry_btn_press = 2131233462;

        private drawable() {
        }
    }

    public static final class color {
        public static final int color_primary = 2131099777;
        public static final int color_primary_dark = 2131099778;
        private color() {
        }
    }

    public static final class style {
        public static final int SinaWBShareStyle = 2131886449;
        public static final int Animation = 2131886090;
        private style() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2132017154;
        private xml() {
        }
    }
}
