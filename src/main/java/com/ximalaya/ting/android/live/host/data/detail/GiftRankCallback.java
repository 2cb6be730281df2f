/*
 * Delivers a gift-rank result to one optional caller callback and then to the owner's queued
 * record callbacks. It clears the owner's in-flight flag before anything else runs.
 */
package com.ximalaya.ting.android.live.host.data.detail;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

 class GiftRankCallback implements IDataCallBack<GiftRankList> {
    final LiveRoomDetail owner;
    final IDataCallBack mCallback;
    GiftRankCallback(LiveRoomDetail owner,IDataCallBack callback) {
        this.owner = owner;
        mCallback=callback;
    }

    @Override
    public void onSuccess(@Nullable GiftRankList object) {
        // The flag is cleared first, so any callback that checks it finds no request running.
        owner.recordRequesting = false;
        if (mCallback != null) {
            mCallback.onSuccess(object);
        }
        owner.invokeRecordCallbacks(object);
        // liveRecord is set after the queued callbacks run, so code reading owner.liveRecord
        // inside them still sees the previous list.
        owner.liveRecord = object;
    }

    @Override
    public void onError(int code, String message) {
        owner.recordRequesting = false;
        if (mCallback != null) {
            mCallback.onError(code, message);
        }
        CustomToast.showDebugFailToast("礼物排行请求失败");
        // On failure liveRecord keeps its old value and every queued callback receives null.
        owner.invokeRecordCallbacks(null);
    }
}
