/*
 * Holds stream connection settings parsed from a JSON reply and turns them into a ZegoStreamInfo2
 * for the room. The constructor reads "ret" and, only when it is 0 and "data" is an object, reads
 * the app id, sign key, mix id, stream id and room id. The current login uid is captured at that
 * moment and appended to the mix id. getSignKeyBytes Base64-decodes and byte-swaps the sign key on
 * each call. The class is Parcelable and writes and reads its seven fields in the same order
 * through ZegoRoomInfoCreator.
 */
package com.ximalaya.ting.android.live.host.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.manager.zego.ZegoStreamInfo2;
import com.ximalaya.ting.android.live.common.lib.utils.Base64Codec;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class ZegoRoomInfo implements Parcelable {
    private String appId;
    private String signKey;
    private String mixId;
    private String streamId;
    private String roomId;
    private int retCode;
    private String userId;

    /**
     * Describes the printStackTrace call made for a JSON parse error and is passed to the log
     * aspect.
     */
    private static JoinPoint.StaticPart jsonExceptionPoint = null;
    /**
     * Describes the printStackTrace call made for a number format error in parseLong.
     */
    private static JoinPoint.StaticPart numberFormatPoint = null;

    private static void initJoinPoints() {
        Factory factory = new Factory("ZegoRoomInfo.java", ZegoRoomInfo.class);
        jsonExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 45);
        numberFormatPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 119);
    }

    public ZegoRoomInfo(String ret) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(ret);
        } catch (JSONException e) {
            JoinPoint makeJP = Factory.makeJP(jsonExceptionPoint, this, e);
            try {
                e.printStackTrace();
                // Setting null makes the check below skip all field reads, leaving every string
                // null and retCode 0.
                jsonObject = null;
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        if (jsonObject != null) {
            this.retCode = jsonObject.optInt("ret");
            // Set before the ret check, so userId is filled even for a failed reply; it is empty
            // when nobody is logged in.
            this.userId = UserInfoMannage.hasLogined() ? "" + UserInfoMannage.getUid() : "";
            if (this.retCode == 0 && jsonObject.optJSONObject("data") != null) {
                JSONObject data = jsonObject.optJSONObject("data");
                this.appId = data.optString("appId");
                this.signKey = data.optString("signKey");
                // For mixId "m1" and uid 42 the result is "m1&userId=42". With no login it ends in
                // "&userId=", and a missing mixId still yields "&userId=..." because optString
                // returns an empty string.
                this.mixId = data.optString("mixId") + "&userId=" + this.userId;
                this.streamId = data.optString("streamId");
                this.roomId = data.optString("roomId");
            }
        }
    }

    /**
     * Returns -1 when appId is null, empty or not a valid long.
     */
    public long getAppIdAsLong() {
        return parseLong(this.appId);
    }

    public String getAppId() {
        return this.appId;
    }

    public int getRetCode() {
        return this.retCode;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public byte[] getSignKeyBytes() {
        return decodeSignKey(this.signKey);
    }

    public String getSignKey() {
        return signKey;
    }

    public String getStreamId() {
        return streamId;
    }

    public ZegoStreamInfo2 toRoomEntity() {
        // userId fills both the first and the second argument.
        return new ZegoStreamInfo2(this.userId, this.userId, this.roomId, true, this.streamId, this.mixId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.appId);
        parcel.writeString(this.signKey);
        parcel.writeString(this.mixId);
        parcel.writeString(this.streamId);
        parcel.writeString(this.roomId);
        parcel.writeInt(this.retCode);
        parcel.writeString(this.userId);
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Creator<ZegoRoomInfo> CREATOR = new ZegoRoomInfoCreator();
    public static byte[] decodeSignKey(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        byte[] decode = Base64Codec.decode(src);
        // At least 4 bytes are needed so that index 3 and length - 4 are valid indexes; a shorter
        // or failed decode gives null.
        if (decode != null && decode.length >= 4) {
            // Swaps index 1 with the second-last byte, then index 3 with the fourth-last, in
            // place. For 32 bytes that is 1 with 30, then 3 with 28; for exactly 4 bytes it is 1
            // with 2, then 3 with 0.
            swapBytes(decode, 1, decode.length - 2);
            swapBytes(decode, 3, decode.length - 4);
            return decode;
        }
        return null;
    }

    public static long parseLong(String src) {
        if (!TextUtils.isEmpty(src)) {
            try {
                return Long.parseLong(src);
            } catch (NumberFormatException e) {
                // Null is passed as the target because this method is static.
                JoinPoint makeJP = Factory.makeJP(numberFormatPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(makeJP);
                }
            }
        }
        return -1;
    }

    /**
     * Swaps the two positions in place and returns the same array.
     */
    private static byte[] swapBytes(byte[] bytes, int first, int second) {
        byte b = bytes[first];
        bytes[first] = bytes[second];
        bytes[second] = b;
        return bytes;
    }

    static {
        initJoinPoints();
    }
    /**
     * Must read the fields in exactly the order writeToParcel writes them.
     */
    protected ZegoRoomInfo(Parcel in) {
        this.appId = in.readString();
        this.signKey = in.readString();
        this.mixId = in.readString();
        this.streamId = in.readString();
        this.roomId = in.readString();
        this.retCode = in.readInt();
        this.userId = in.readString();
    }
}
