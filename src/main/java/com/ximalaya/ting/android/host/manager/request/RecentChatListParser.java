/*
 * Parses a response body into a list of RecentChatUserInfo. The body must be a JSON object whose
 * "data" member is an array, which Gson maps using the generic type captured by
 * RecentChatListTypeToken. Any failure, such as a body that is not an object, is printed, reported
 * to the remote log aspect and turned into a null result.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.host.data.model.message.RecentChatUserInfo;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.reflect.Type;
import java.util.List;

import org.aspectj.lang.JoinPoint;

final class RecentChatListParser implements CommonRequestM.IRequestCallBack<List<RecentChatUserInfo>> {
    /**
     * Set once by the static initializer. Each caught exception combines it with this parser and
     * the exception.
     */
    private static JoinPoint.StaticPart staticPart = null;

    // Join point metadata for the remote log aspect around printStackTrace().
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", RecentChatListParser.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1682);
    }

    static {
        initStaticPart();
    }

    RecentChatListParser() {
    }

    @Override
    public List<RecentChatUserInfo> success(String str) throws Exception {
        try {
            JsonArray asJsonArray = new JsonParser().parse(str).getAsJsonObject().getAsJsonArray("data");
            // A TypeToken subclass keeps the element type that List<RecentChatUserInfo> would lose
            // at runtime, so Gson builds RecentChatUserInfo objects instead of generic maps.
            Type type = new RecentChatListTypeToken(this).getType();
            return (List) new Gson().fromJson(asJsonArray, type);
        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                // This is in finally so the aspect is notified even if printing throws. The null
                // return still follows.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            return null;
        }
    }
}
