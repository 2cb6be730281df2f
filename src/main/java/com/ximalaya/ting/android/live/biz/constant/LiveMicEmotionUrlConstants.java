/*
 * Lazy holder-based singleton that extends the host URL constants with the address of the full
 * mic-expression template list, built by appending a fixed path to the live server mobile host.
 */
package com.ximalaya.ting.android.live.biz.constant;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;

public class LiveMicEmotionUrlConstants extends UrlConstants {

    public static LiveMicEmotionUrlConstants getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LiveMicEmotionUrlConstants() {
    }

    private static class SingletonHolder {
        private static final LiveMicEmotionUrlConstants INSTANCE = new LiveMicEmotionUrlConstants();
    }


    public String getMicExpressionsUrl() {
        return getLiveServerMobileHttpHost() + "lamia-tags-web/v3/template/expression/all";
    }
}
