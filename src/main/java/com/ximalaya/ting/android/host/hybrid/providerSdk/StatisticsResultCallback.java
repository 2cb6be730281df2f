/*
 * Hands a string produced by AsyncGson to StatisticsPoster.onUpdate; exceptions cause no action.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;

class StatisticsResultCallback implements AsyncGson.IResult<String> {

    final StatisticsPoster owner;

    StatisticsResultCallback(StatisticsPoster owner) {
        this.owner = owner;
    }

    @Override
    public void postResult(String s) {
        owner.onUpdate(s);
    }

    @Override
    public void postException(Exception e) {
    }
}
