package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The texts offered for reading aloud on the voice record page. json keeps the whole response body
 * the list was read from, so it can be cached and read again.
 */
@Keep
public class VoiceRecordTxtList extends ArrayList<VoiceRecordTxtList.VoiceTxtItem> {
    public transient String json;

    @Keep
    public static class VoiceTxtItem {
        public long id;
        public String title;
        public String content;
    }
}
