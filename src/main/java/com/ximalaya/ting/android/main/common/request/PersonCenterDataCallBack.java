/*
 * Builds a PersonCenterData from the data field of a response body with the shared Gson instance
 * and attaches the full original body as originJson. JSON parse failures are printed and reported
 * to LogAspect, leaving the result null.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

final class PersonCenterDataCallBack implements CommonRequestM.IRequestCallBack<PersonCenterData> {
    /**
     * Static join point for the printStackTrace call, built once by the static initializer.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    PersonCenterDataCallBack() {
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory joinPointFactory = new Factory("CommonMainRequest.java", PersonCenterDataCallBack.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 324);
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public PersonCenterData success(String str) {
        JSONObject jSONObject;
        PersonCenterData personCenterData = null;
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
            // An absent data key gives an empty string, which Gson maps to null, so the result
            // stays null.
            personCenterData = CommonRequestM.SHAREGSON.fromJson(jSONObject.optString("data"), PersonCenterData.class);
        }
        if (personCenterData != null) {
            // originJson keeps the whole body, including ret and other fields outside data.
            personCenterData.originJson = str;
        }
        return personCenterData;
    }
}
