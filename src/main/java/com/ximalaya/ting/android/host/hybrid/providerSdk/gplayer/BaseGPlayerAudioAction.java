/*
 * Gives the gplayer actions a shared way to describe the player's state to a hybrid page: an
 * object with id, duration, currentTime and status, plus eventType only when one is given.
 * getCurrentPlayInfo fills that object from the XmPlayerManager singleton and wraps it as a
 * success response.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseGPlayerAudioAction extends BaseMediaAction {

    private static final String ID_KEY="id";
    private static final String DURATION_KEY="duration";
    private static final String CURRENT_TIME_KEY="currentTime";
    private static final String STATUS_KEY="status";
    private static final String EVENT_TYPE_KEY="eventType";

    /**
     * Being static, it needs no action instance. A JSONException is only printed, so the caller
     * may get an object missing later keys rather than an error.
     */
    public static JSONObject getCallBackParams(String id,long duration,long currentTime,String status,String eventType){
        JSONObject object = new JSONObject();
        try {
            object.put(ID_KEY,id);
            object.put(DURATION_KEY,duration);
            object.put(CURRENT_TIME_KEY,currentTime);
            object.put(STATUS_KEY,status);
            // Null and empty both skip the key, so the page sees no eventType field rather than an
            // empty one.
            if (!TextUtils.isEmpty(eventType)){
                object.put(EVENT_TYPE_KEY,eventType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @NonNull
    protected NativeResponse getCurrentPlayInfo(Context context, String status, long dataId) {
        XmPlayerManager xmPlayerManager=XmPlayerManager.getInstance(context);
        // Duration and position are read from the player when this runs, so they reflect whatever
        // it reports right after the caller's own player call.
        JSONObject jsonObject = getCallBackParams(String.valueOf(dataId), xmPlayerManager.getDuration(), xmPlayerManager.getPlayCurrPositon(), status, "");
        return NativeResponse.success(jsonObject);
    }


    protected JSONObject getCallBackParams(String id,long duration,long currentTime,String status){
      return getCallBackParams(id,duration,currentTime,status,null);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
