/*
 * Holds one crash record (the exception's class name, message and full trace, plus a type code)
 * for the statistics layer. Gson serializes it to JSON, and both upload flags return false.
 */
package com.ximalaya.ting.android.framework;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

public class CrashInfo extends AbsStatData {

    public int crashType;
    public String errorType;
    public String errorMessage;
    public String errorStack;

    @Override
    public String serialize() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean shouldUpload() {
        return false;
    }

    @Override
    public boolean needStatistic() {
        return false;
    }

}
