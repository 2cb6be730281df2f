package com.ximalaya.ting.android.hybridview;

/**
 * A response for pages of the older bridge (YA.callH5), which read the code as "errno" and the message as
 * "errmsg".
 */
public class OldNativeResponse extends NativeResponse {
    public OldNativeResponse(long errno, String errmsg, Object data) {
        super(errno, errmsg, data);
    }

    public String toOldString() {
        JsonStrBuilder.ObjBuilder builder = JsonStrBuilder.object();
        builder.put("errno", getErrno());
        builder.put("errmsg", getErrmsg() == null ? "" : org.json.JSONObject.quote(getErrmsg()).replaceAll("^\"|\"$", ""));
        if (getData() != null) {
            builder.put("data", getData());
        }
        insertExt(builder);
        return builder.end();
    }
}
