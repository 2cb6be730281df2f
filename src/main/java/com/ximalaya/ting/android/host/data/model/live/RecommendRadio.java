/*
 * Extends the radio model with a recommendation type and a picture path. The superclass parses the
 * text first; this constructor then parses it again and overrides the data id with radioId and
 * both covers with picPath.
 */
package com.ximalaya.ting.android.host.data.model.live;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：推荐电台Model
 */
public class RecommendRadio extends RadioM {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private int recommendType;

    static {
        ajc$preClinit();
    }

    public RecommendRadio(String json) {
        super(json);
        try {
            JSONObject object = new JSONObject(json);
            // getLong throws when radioId is missing, which skips the remaining steps and leaves
            // recommendType at 0 with the covers from RadioM.
            setDataId(object.getLong("radioId"));
            setRecommendType(object.optInt("recommendType"));
            // optString gives "" when picPath is absent, and that replaces any cover RadioM found.
            setCoverUrlLarge(object.optString("picPath"));
            setCoverUrlSmall(object.optString("picPath"));
        } catch (JSONException e) {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.instance().afterPrintStackTrace(point);
            }
        }
    }

    // Join point for the printStackTrace call reported to the remote log aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("RecommendRadio.java", RecommendRadio.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 21);
    }

    public int getRecommendType() {
        return this.recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
