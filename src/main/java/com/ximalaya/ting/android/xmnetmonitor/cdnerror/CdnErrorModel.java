package com.ximalaya.ting.android.xmnetmonitor.cdnerror;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.HashMap;
import java.util.Map;

/**
 * One CDN host's counts over a reporting window (successNum/errorNum, or num of one error type),
 * with what they are counted by (host, protocol, cdnProvider, ipType, errorType).
 */
@Keep
class CdnErrorModel extends AbsStatData {

    public Map<String, String> dimensions = new HashMap<>();
    public Map<String, Double> metrics = new HashMap<>();

    public long dataTime;

    @Override
    public String serialize() {
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            //ignore
        }
        return null;
    }

    @Override
    public boolean needStatistic() {
        return false;
    }

    @Override
    public boolean fullSampling() {
        return true;
    }
}
