/*
 * Parses a JSON response describing the user's own live room into a mutable holder that is read
 * through getters. A top-level "ret" code is always read, and room fields are read from a nested
 * "data" value only when that key exists. Without "data" the id stays -1, and a missing "ret" key
 * gives 0 from optInt rather than the -1 default. Parse errors are printed and reported to
 * LogAspect through a static join point prepared in the static initializer, leaving the object
 * partly filled.
 */
package com.ximalaya.ting.android.host.model.live;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的直播间
 */
public class MyRoomInfo {
    /**
     * Filled once by ajc$preClinit during class initialization, so it is set before any
     * constructor runs.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;
    private String nextUrl;
    private long uid;
    /**
     * -1 means no room was parsed: it survives an empty input or a response without "data".
     */
    private long id = -1;
    private int resultType;
    private int ret = -1;
    private String content;
    private boolean videoAuth;//是否有推视频功能
    private boolean hallAuth;//是否有大拍摄权限

    public long getId() {
        return id;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public int getResultType() {
        return resultType;
    }

    public int getRet() {
        return ret;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public MyRoomInfo setResultType(int resultType) {
        this.resultType = resultType;
        return this;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public MyRoomInfo(){
    }


    public MyRoomInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }

    /**
     * A null or empty string returns at once, so ret and id both stay -1.
     */
    public MyRoomInfo(String json){
        if (TextUtils.isEmpty(json)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            setRet(jsonObject.optInt("ret"));
            if (jsonObject.has("data")){
                // "data" is read as a string and parsed again, so a nested object is first turned
                // back into its JSON text. If that text is not a JSON object, the JSONException is
                // caught below and none of the data fields are set, though ret already is.
                jsonObject = new JSONObject(jsonObject.optString("data"));
                setId(jsonObject.optLong("id"));
                setUid(jsonObject.optLong("uid"));
                setNextUrl(jsonObject.optString("nextUrl"));
                setResultType(jsonObject.optInt("resultType"));
                setContent(jsonObject.optString("content"));
                // Missing auth flags fall back to false explicitly.
                setVideoAuth(jsonObject.optBoolean("videoAuth", false));
                setEnthallAuth(jsonObject.optBoolean("hallAuth", false));
            }
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Kept in finally so LogAspect is notified even if printing the trace throws.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    public boolean isVideoAuth() {
        return videoAuth;
    }

    public MyRoomInfo setVideoAuth(boolean videoAuth) {
        this.videoAuth = videoAuth;
        return this;
    }

    public boolean isEnthallAuth() {
        return hallAuth;
    }

    /**
     * Writes the hallAuth field that isEnthallAuth returns, matching the "hallAuth" JSON key.
     */
    public MyRoomInfo setEnthallAuth(boolean isEnthallAuth) {
        this.hallAuth = isEnthallAuth;
        return this;
    }

    /**
     * Builds the static part describing the printStackTrace call on JSONException, which the
     * constructor's catch block passes to Factory.makeJP.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MyRoomInfo.java", MyRoomInfo.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 68);
    }

    static {
        ajc$preClinit();
    }
}
