/*
 * Reads the fans-club join response as a success flag. The JSON is parsed, and the result is true
 * only when a "ret" field is present and equals 0. Malformed JSON is caught and its stack trace
 * printed inside a try/finally, so LogAspect.afterPrintStackTrace always receives the join point
 * built from ajc$tjp_0. In that case the method returns false.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

final class FansClubJoinCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    /**
     * Set once by the static block through initJoinPoints, before success can run; it is shared by
     * every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonRequestForCommon.java", FansClubJoinCallback.class);
        // Describes the printStackTrace call on a JSONException so that the join point built in
        // success can name it.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 291);
    }

    @Override
    public Boolean success(String t) {
        boolean result = false;
        try {
            JSONObject resultObj = new JSONObject(t);
            // A response without "ret" leaves result false, so only an explicit ret of 0 counts as
            // joined; for example {"ret":0} gives true and {"ret":1} gives false.
            if (resultObj.has("ret")) {
                result = resultObj.optInt("ret") == 0;
            }
        } catch (JSONException e) {
            // The join point is built before printing so the finally block can hand it to
            // LogAspect even if printing throws.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        return result;
    }
}
