package com.ximalaya.ting.android.opensdk.player.advertis;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;

/**
 * What the player's ad manager asks of the app: the sound ads to play and where to report them.
 */
public interface IXmAdsDataHandle {

    String[] getAdsData(SoundAdDiffRquestParams params, IDataCallBack<AdvertisList> adCallBack);

    void cancleRequestTag(String tag);

    void upLoadAdsLog(XmAdsManager.TaskWrapper taskWrapper);

    boolean isGdtAd(Advertis ads);

    boolean isCSJAd(Advertis ads);

    int getFreeTime(Context context);

    void setFreeTime(Context context, int time);

    void release();
}
