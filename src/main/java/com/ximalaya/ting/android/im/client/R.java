package com.ximalaya.ting.android.im.client;

public final class R {
    private R() {
    }

    /**
     * 对 字符串 类的一个映射
     */
    public static final class string {
        public static final int app_name = 2131820576;
        /**
         * 语音功能取消字样
         */
        public static final int rc_voice_cancel = 2131822562;
        /**
         * 语音功能失败字样
         */
        public static final int rc_voice_failure = 2131822563;
        /**
         * 语音功能录音中字样
         */
        public static final int rc_voice_rec = 2131822564;
        /**
         * 语音功能录音时间太短字样
         */
        public static final int rc_voice_short = 2131822565;
        /**
         * 语音功能录音时间太长字样
         */
        public static final int rc_voice_too_long = 2131822566;
        /**
         * 语音通话占用提示
         */
        public static final int rc_voip_occupying = 2131822567;

        private string() {
        }
    }

    /**
     * 对 布局 类的一个映射
     */
    public static final class layout {
        public static final int rc_wi_vo_popup = 2131493954;

        private layout() {
        }
    }

    /**
     * 对 id 类的一个映射
     */
    public static final class id {
        /**
         * 图片版音量图
         */
        public static final int rc_audio_state_image = 2131299926;
        /**
         * 带文字版音量图
         */
        public static final int rc_audio_state_text = 2131299927;
        /**
         * 音量计时
         */
        public static final int rc_audio_timer = 2131299928;

        private id() {
        }
    }

    /**
     * 对 drawable 类的一个映射
     */
    public static final class drawable {
        /**
         * 录音的背景图
         */
        public static final int rc_bg_voice_popup = 2131233432;
        public static final int rc_corner_voice_style = 2131233433;
        /**
         * 音量图0
         */
        public static final int rc_ic_volume_0 = 2131233434;
        /**
         * 音量图1
         */
        public static final int rc_ic_volume_1 = 2131233435;
        /**
         * 音量图2
         */
        public static final int rc_ic_volume_2 = 2131233436;
        /**
         * 音量图3
         */
        public static final int rc_ic_volume_3 = 2131233437;
        /**
         * 音量图4
         */
        public static final int rc_ic_volume_4 = 2131233438;
        /**
         * 音量图5
         */
        public static final int rc_ic_volume_5 = 2131233439;
        /**
         * 音量图6
         */
        public static final int rc_ic_volume_6 = 2131233440;
        /**
         * 音量图7
         */
        public static final int rc_ic_volume_7 = 2131233441;
        /**
         * 音量图8
         */
        public static final int rc_ic_volume_8 = 2131233442;
        /**
         * 音量取消时的图
         */
        public static final int rc_ic_volume_cancel = 2131233443;
        /**
         * 音量警告提示图
         */
        public static final int rc_ic_volume_wraning = 2131233444;

        private drawable() {
        }
    }


}
