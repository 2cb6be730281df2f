/*
 * Describes an image message: a local path, whether the original was sent, and a URL with width
 * and height for both the full-size and the small image. convertMsgContentToPicInfo builds an
 * instance from a JSON string, and toJsonString turns one back into JSON with Gson. The Parcel
 * constructor mirrors writeToParcel field for field, so instances can pass through Parcels.
 */
package com.ximalaya.ting.android.im.dramero.model.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PicMsgContent implements Parcelable {
    public String  localPicPath;
    public boolean isSendOrign;  //是否是发送原图
    public String  fullPicUrl;
    public int     fullWidth;
    public int     fullHeight;
    public String  smallPicUrl;
    public int     smallWidth;
    public int     smallHeight;


    /**
     * Returns null for null or empty input, for text that is not valid JSON, or when a present key
     * holds the wrong type. Absent keys leave the field defaults of null, false or 0.
     */
    public static PicMsgContent convertMsgContentToPicInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        final PicMsgContent picMsgContent = new PicMsgContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("localPicPath")) {
                picMsgContent.localPicPath = jsonObject.getString("localPicPath");
            }
            if (jsonObject.has("isSendOrign")) {
                picMsgContent.isSendOrign = jsonObject.getBoolean("isSendOrign");
            }
            if (jsonObject.has("fullPicUrl")) {
                picMsgContent.fullPicUrl = jsonObject.getString("fullPicUrl");
            }
            if (jsonObject.has("fullWidth")) {
                picMsgContent.fullWidth = jsonObject.getInt("fullWidth");
            }
            if (jsonObject.has("fullHeight")) {
                picMsgContent.fullHeight = jsonObject.getInt("fullHeight");
            }
            // The small-image keys are read only when isSendOrign is false, so this check must
            // stay after isSendOrign is parsed. For {"isSendOrign":true,"smallWidth":80},
            // smallWidth stays 0.
            if (!picMsgContent.isSendOrign) {
                if (jsonObject.has("smallPicUrl")) {
                    picMsgContent.smallPicUrl = jsonObject.getString("smallPicUrl");
                }
                if (jsonObject.has("smallWidth")) {
                    picMsgContent.smallWidth = jsonObject.getInt("smallWidth");
                }
                if (jsonObject.has("smallHeight")) {
                    picMsgContent.smallHeight = jsonObject.getInt("smallHeight");
                }
            }
            return picMsgContent;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Serializes every field, including the small-image ones, even when isSendOrign is true.
     * Returns an empty string if Gson throws JsonIOException.
     */
    public static String toJsonString(PicMsgContent picMsgContent) {
        try {
            return new Gson().toJson(picMsgContent);
        } catch (JsonIOException e) {
            return "";
        }
    }


    public PicMsgContent() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localPicPath);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSendOrign ? (byte) 1 : (byte) 0);
        dest.writeString(this.fullPicUrl);
        dest.writeInt(this.fullWidth);
        dest.writeInt(this.fullHeight);
        dest.writeString(this.smallPicUrl);
        dest.writeInt(this.smallWidth);
        dest.writeInt(this.smallHeight);
    }

    /**
     * Must read in the same order and with the same types as writeToParcel.
     */
    protected PicMsgContent(Parcel in) {
        this.localPicPath = in.readString();
        this.isSendOrign = in.readByte() != 0;
        this.fullPicUrl = in.readString();
        this.fullWidth = in.readInt();
        this.fullHeight = in.readInt();
        this.smallPicUrl = in.readString();
        this.smallWidth = in.readInt();
        this.smallHeight = in.readInt();
    }

    public static final Creator<PicMsgContent> CREATOR = new Creator<PicMsgContent>() {
        @Override
        public PicMsgContent createFromParcel(Parcel source) {
            return new PicMsgContent(source);
        }

        @Override
        public PicMsgContent[] newArray(int size) {
            return new PicMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
