package com.ximalaya.ting.android.hybridview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a native action answers to the page: a code (0 is success), a message and the data. toString gives the
 * JSON text handed to the page, {"ret":code,"msg":message,"data":data}. Data that is JSON text goes in as JSON,
 * unless retType is RET_TYPE_STRING, which keeps it a string.
 */
public class NativeResponse implements NoProguard {
    public static final int RET_TYPE_DEFAULT = 0;
    public static final int RET_TYPE_STRING = 1;

    private final long errno;
    private final String errmsg;
    private final Object data;
    private final int retType;

    public NativeResponse(long errno, String errmsg) {
        this(errno, errmsg, null);
    }

    public NativeResponse(long errno, String errmsg, Object data) {
        this(errno, errmsg, data, RET_TYPE_DEFAULT);
    }

    public NativeResponse(long errno, String errmsg, Object data, int retType) {
        this.errno = errno;
        this.errmsg = errmsg;
        this.data = data;
        this.retType = retType;
    }

    public static NativeResponse success() {
        return new NativeResponse(0, "success");
    }

    public static NativeResponse success(Object data) {
        return new NativeResponse(0, "success", data);
    }

    public static NativeResponse success(Object data, int retType) {
        return new NativeResponse(0, "success", data, retType);
    }

    public static NativeResponse fail() {
        return new NativeResponse(-1, "fail");
    }

    public static NativeResponse fail(long errno, String errmsg) {
        return new NativeResponse(errno, errmsg);
    }

    public static NativeResponse fail(long errno, String errmsg, Object data) {
        return new NativeResponse(errno, errmsg, data);
    }

    /**
     * The JSON text of a plain failure, for a prompt that must be answered before any action ran.
     */
    public static String getCommonFailStringResponse() {
        return fail().toString();
    }

    public long getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Object getData() {
        return data;
    }

    public int getRetType() {
        return retType;
    }

    public boolean isSuccess() {
        return errno == 0;
    }

    protected JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ret", errno);
            json.put("msg", errmsg == null ? "" : errmsg);
            if (data != null) {
                json.put("data", jsonData());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        insertExt(json);
        return json;
    }

    /**
     * Lets a subclass add its own fields to the JSON of toString.
     */
    protected void insertExt(JSONObject jsonObject) {
    }

    /**
     * Lets a subclass add its own fields to the text of an older-bridge response.
     */
    protected void insertExt(JsonStrBuilder.ObjBuilder builder) {
    }

    private Object jsonData() {
        if (retType == RET_TYPE_STRING || !(data instanceof String)) {
            return retType == RET_TYPE_STRING ? String.valueOf(data) : data;
        }
        String text = ((String) data).trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text);
            }
        } catch (JSONException e) {
            // Not JSON after all: it goes to the page as a string.
        }
        return data;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
