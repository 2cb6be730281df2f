/*
 * Parses a response body into an AnswerShareModel holding the jumpUrl and title strings from its
 * data object. A JSONException is printed and reported to LogAspect through a prepared join point,
 * and the callback then returns null.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.model.answer.AnswerShareModel;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONException;
import org.json.JSONObject;

final class AnswerShareModelCallBack implements CommonRequestM.IRequestCallBack<AnswerShareModel> {
    /**
     * Static join point for the printStackTrace call, created once in the static initializer.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    AnswerShareModelCallBack() {
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory joinPointFactory = new Factory("CommonMainRequest.java", AnswerShareModelCallBack.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 843);
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public AnswerShareModel success(String str) {
        try {
            // Only JSONException is caught. A body without a data object makes optJSONObject
            // return null, and the following optString then throws a NullPointerException that
            // escapes this method.
            JSONObject optJSONObject = new JSONObject(str).optJSONObject("data");
            AnswerShareModel answerShareModel = new AnswerShareModel();
            // optString yields an empty string, not null, when a key is absent.
            answerShareModel.jumpUrl = optJSONObject.optString("jumpUrl");
            answerShareModel.title = optJSONObject.optString("title");
            return answerShareModel;
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
                return null;
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
}
