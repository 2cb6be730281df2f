/*
 * Extends the native response with an HTTP status code, kept in its own field and written as
 * "_httpCode" into whichever JSON form the response is serialized to, through the two insertExt
 * hooks.
 */
package com.ximalaya.ting.android.hybridview.provider.http.datastruct;

import com.ximalaya.ting.android.hybridview.JsonStrBuilder;
import com.ximalaya.ting.android.hybridview.NativeResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpNatvieResponse extends NativeResponse{
    private int statusCode;

    public HttpNatvieResponse(long ret, int statusCode, String msg) {
        super(ret, msg);
        this.statusCode = statusCode;
    }

    public HttpNatvieResponse(long ret, int statusCode, String msg, Object data) {
        super(ret, msg, data);
        this.statusCode = statusCode;
    }

    /**
     * Two codes travel here: statusCode1 goes to the parent constructor, while statusCode is kept
     * for the _httpCode field.
     */
    public HttpNatvieResponse(long ret, int statusCode, String msg, Object data, int statusCode1) {
        super(ret, msg, data, statusCode1);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    protected void insertExt(JSONObject jsonObject) {
        if (null != jsonObject) {
            try {
                // If the put fails, the exception is dropped and the reply simply carries no
                // _httpCode.
                jsonObject.put("_httpCode", statusCode);
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    protected void insertExt(JsonStrBuilder.ObjBuilder jsonObject) {
        if (null != jsonObject) {
            jsonObject.put("_httpCode", statusCode);
        }
    }
}
