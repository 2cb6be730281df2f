/*
 * One selectable complaint reason parsed from a JSON object. getTitle supplies the row text shown
 * in the dialog, while id and reason are the values that submitReport sends.
 */
package com.ximalaya.ting.android.main.complaint;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.RemoteLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintReason implements IListItem {
    private static JoinPoint.StaticPart ajc$tjp_0;
    public long id;
    public long entranceId;
    public long addTime;
    public long updateTime;
    public int bizTypeId;
    public String text;
    public String reason;

    static {
        ajc$preClinit();
    }

    /**
     * Prepares the join point that is handed to RemoteLogAspect after a parse error is printed.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ComplaintReason.java", ComplaintReason.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 45);
    }

    @Override
    public String getTitle() {
        return text;
    }

    /**
     * Returns null for null or empty input and for text that is not a JSON object. Missing keys do
     * not fail; they fall back to the opt defaults, which is 0 for the numeric fields.
     */
    public static ComplaintReason fromJson(String json){
        if(TextUtils.isEmpty(json)){
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            ComplaintReason item =  new ComplaintReason();
            item.id = object.optLong("id");
            item.entranceId = object.optLong("entranceId");
            item.addTime = object.optLong("addTime");
            item.updateTime = object.optLong("updateTime");
            item.bizTypeId = object.optInt("bizTypeId");
            item.text = object.optString("text");
            item.reason = object.optString("reason");
            return item;
        }catch (JSONException e){
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, e);
            try {
                // The error is printed and then reported to RemoteLogAspect in finally, after
                // which the method falls through to return null.
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
        return null;
    }
}
