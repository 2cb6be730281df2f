/*
 * Describes a voice message by its local file path, remote url and duration.
 * convertMsgContentToVoiceInfo parses it from a JSON string, and toJsonString writes it back with
 * Gson. writeToParcel and the Parcel constructor move the three fields in the order localPath,
 * url, duration.
 */
package com.ximalaya.ting.android.im.dramero.model.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMsgContent implements Parcelable {
    public String  localPath;
    public String  url;
    public int     duration;


    /**
     * Returns null for null or empty text, for malformed JSON, or for a present key whose value
     * cannot be read as the expected type. Missing keys keep null or 0, so {"url":"u"} yields
     * duration 0 and a null localPath.
     */
    public static VoiceMsgContent convertMsgContentToVoiceInfo(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        final VoiceMsgContent voiceMsgContent = new VoiceMsgContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("localPath")) {
                voiceMsgContent.localPath = jsonObject.getString("localPath");
            }
            if (jsonObject.has("url")) {
                voiceMsgContent.url = jsonObject.getString("url");
            }
            if (jsonObject.has("duration")) {
                // duration is read as an int, so a value that cannot be read that way makes the
                // whole result null.
                voiceMsgContent.duration = jsonObject.getInt("duration");
            }
            return voiceMsgContent;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns an empty string only when Gson throws JsonIOException.
     */
    public static String toJsonString(VoiceMsgContent voiceMsgContent) {
        try {
            return new Gson().toJson(voiceMsgContent);
        } catch (JsonIOException e) {
            return "";
        }
    }


    public VoiceMsgContent() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.localPath);
        dest.writeString(this.url);
        dest.writeInt(this.duration);
    }

    /**
     * The field order here must match writeToParcel exactly.
     */
    protected VoiceMsgContent(Parcel in) {
        this.localPath = in.readString();
        this.url = in.readString();
        this.duration = in.readInt();
    }

    public static final Creator<VoiceMsgContent> CREATOR = new Creator<VoiceMsgContent>() {
        @Override
        public VoiceMsgContent createFromParcel(Parcel source) {
            return new VoiceMsgContent(source);
        }

        @Override
        public VoiceMsgContent[] newArray(int size) {
            return new VoiceMsgContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
