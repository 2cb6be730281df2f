/*
 * Builds a PersonCenterData from the data field of a response body using the shared Gson instance.
 * A body that is not valid JSON is printed and reported to LogAspect, and null is returned.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

final class PersonCenterDataAltCallBack implements CommonRequestM.IRequestCallBack<PersonCenterData> {
    /**
     * Static join point for the printStackTrace call, set up once when the class is initialized.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    PersonCenterDataAltCallBack() {
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory joinPointFactory = new Factory("CommonMainRequest.java", PersonCenterDataAltCallBack.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 354);
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public PersonCenterData success(String str) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
                jSONObject = null;
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        if (jSONObject != null) {
            // optString returns an empty string when data is missing, which Gson turns into null.
            // Unlike PersonCenterDataCallBack, this callback does not fill in originJson.
            return CommonRequestM.SHAREGSON.fromJson(jSONObject.optString("data"), PersonCenterData.class);
        }
        return null;
    }
}
