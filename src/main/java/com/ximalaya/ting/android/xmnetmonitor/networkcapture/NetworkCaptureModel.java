/*
 * Carries one captured URL and message together with the local time of creation, and serializes
 * itself to JSON with Gson. Towards the APM statistics base class it reports that it is not
 * uploaded and not counted, but is pre-sampled.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkcapture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetworkCaptureModel extends AbsStatData {
    /**
     * One static formatter is shared by every instance; the pattern gives year, month and day
     * digits, an underscore, then hour, minute and second digits.
     */
    private static SimpleDateFormat sDateFormatYYMMDDHHMMSS = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
    public String url;
    public String message;
    public String time;

    NetworkCaptureModel(String url, String message) {
        this.url = url;
        this.message = message;
        this.time = sDateFormatYYMMDDHHMMSS.format(new Date());
    }

    @Override
    public boolean shouldUpload() {
        return false;
    }

    @Override
    public String serialize() {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // With escaping off, characters such as <, > and = in URLs or messages stay literal in
            // the JSON and are not written as unicode escapes.
            gsonBuilder.disableHtmlEscaping();
            Gson createGson = gsonBuilder.create();
            return createGson.toJson(this);
        } catch (Exception e) {
            // A serialization failure yields an empty string instead of an exception.
            return "";
        }
    }

    @Override
    public boolean needPreSample() {
        return true;
    }

    @Override
    public boolean needStatistic() {
        return false;
    }
}
