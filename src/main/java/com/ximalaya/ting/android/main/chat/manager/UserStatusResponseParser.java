/*
 * Turns the raw reply of the batch status request into a list of statuses. It accepts only a JSON
 * object whose ret field is present and equal to 0. It reads that object's data field as a string
 * and parses it with Gson. An empty reply, any other ret, an empty or missing list, or any parse
 * exception gives null, which MultiUserStatusCallback treats as nothing to store.
 */
package com.ximalaya.ting.android.main.chat.manager;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

final class UserStatusResponseParser implements CommonRequestM.IRequestCallBack<List<ImUserOnlineStatusInfo>> {
    private static JoinPoint.StaticPart printStackTracePoint = null;

    UserStatusResponseParser() {
    }

    static {
        Factory factory = new Factory("UserOnlineStateManager.java", UserStatusResponseParser.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 178);
    }

    @Override
    public List<ImUserOnlineStatusInfo> success(String str) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("ret") && jSONObject.optInt("ret") == 0) {
                String optString = jSONObject.optString("data");
                List<ImUserOnlineStatusInfo> list = (List) CommonRequestM.SHAREGSON.fromJson(optString, new UserStatusListTypeToken(this).getType());
                if (list != null && !list.isEmpty()) {
                    return list;
                }
            }
        } catch (Exception e) {
            // Exceptions are printed instead of rethrown, and LogAspect is called in a finally
            // block even if printing fails.
            JoinPoint a = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(a);
            }
        }
        return null;
    }
}
