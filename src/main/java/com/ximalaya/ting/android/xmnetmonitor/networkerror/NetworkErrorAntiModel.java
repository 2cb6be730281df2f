package com.ximalaya.ting.android.xmnetmonitor.networkerror;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored network error batch read back (the JSON of NetDataModel), to be uploaded as it is.
 */
public class NetworkErrorAntiModel extends AbsStatData {
    long timeEnd;
    long timeStart;
    List<NetworkErrorModel> net_error_data = new ArrayList<>();

    @Override
    public boolean needStatistic() {
        return false;
    }

    @Override
    public boolean fullSampling() {
        return true;
    }

    @Override
    public String serialize() {
        return new Gson().toJson(this);
    }
}
