/*
 * Static GET helpers for a live stream's pull-play URLs and a live record's realtime status. Each
 * pairs an endpoint from LiveApi with a callback that turns the response string into the result
 * type. A further helper looks up the current active network.
 */
package com.ximalaya.ting.android.live.lib.stream.live;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.stream.live.data.LiveStatusRealTime;
import com.ximalaya.ting.android.live.lib.stream.live.data.StreamUrls2;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

public class LiveRequest extends CommonRequestM {

    public static void requestPlayUrls(Map<String, String> params, IDataCallBack<StreamUrls2> callBack) {
        // The caller's map is sent unchanged; PlayUrlCallBack turns the body into StreamUrls2, or
        // null when the body is empty.
        baseGetRequest(LiveApi.getInstance().getPersonLivePullPlayUrls(),
                params,
                callBack,
                new PlayUrlCallBack());
    }

    public static void requestRealtime(long liveLogId, IDataCallBack<LiveStatusRealTime> callBack) {
        // Starts from no-cache parameters and adds liveRecordId as the decimal id, so 42 is sent
        // as "42".
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("liveRecordId", liveLogId + "");
        baseGetRequest(LiveApi.getInstance().queryPersonalLiveRealtime(),
                params,
                callBack,
                new RealtimeCallBack());
    }

    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) BaseApplication.getMyApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // Returns null when the connectivity service or an active network is absent, so callers
        // must check.
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo;
    }
}
