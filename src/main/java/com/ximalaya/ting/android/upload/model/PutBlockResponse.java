/*
 * Holds the outcome of uploading one block, built from a JSON reply by parse. parse returns an
 * object only on complete success, so a non-null result has ret 0 and non-empty ctx, md5 and
 * serverIp; msg is never filled in here.
 */
package com.ximalaya.ting.android.upload.model;

import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class PutBlockResponse {
    /**
     * Join point for the printStackTrace call in parse, created once when the class loads.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private String ctx;
    private String md5;
    private String msg;
    /**
     * Defaults to -1 so an instance made without parse does not look successful.
     */
    private int ret = -1;
    private String serverIp;

    private static void initJoinPoints() {
        Factory factory = new Factory("PutBlockResponse.java", PutBlockResponse.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 38);
    }

    /**
     * Returns null in four cases: null data, a ret other than 0, any empty required field, or a
     * missing or mistyped key. A bad key makes getInt or getString throw JSONException, which is
     * printed, reported to LogAspect and swallowed. Example: ret 0 with an empty serverIp fails
     * the emptiness check and yields null.
     */
    public static PutBlockResponse parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        PutBlockResponse response = new PutBlockResponse();
        try {
            if (data.getInt("ret") == 0 && !TextUtils.isEmpty(data.getString("serverIp")) && !TextUtils.isEmpty(data.getString("md5")) && !TextUtils.isEmpty(data.getString("ctx"))) {
                response.setRet(0);
                response.setCtx(data.getString("ctx"));
                response.setMd5(data.getString("md5"));
                response.setServerIp(data.getString("serverIp"));
                return response;
            }
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint,null,e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }

    public String getCtx() {
        return this.ctx;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getRet() {
        return this.ret;
    }

    public String getServerIp() {
        return this.serverIp;
    }

    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
}
