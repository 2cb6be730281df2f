/*
 * Holds session and message identifiers plus a key type and a content string, and carries them
 * across Android Parcel boundaries. writeToParcel and the Parcel constructor handle the five
 * fields in one fixed order: sessionId, sessionType, locationMsgId, keyType, content.
 */
package com.ximalaya.ting.android.im.dramero.model.msgcontent;

import android.os.Parcel;
import android.os.Parcelable;

public class IMSessionMsgExtension implements Parcelable {
    public long      sessionId;
    public int       sessionType;
    public long      locationMsgId;
    public String    keyType;
    public String    content;

    /**
     * The parameter order differs from the field order: keyType and content come first, and
     * sessionType comes last.
     */
    public IMSessionMsgExtension(String keyType, String content, long locationMsgId, long sessionId, int sessionType) {
        super();
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.locationMsgId = locationMsgId;
        this.keyType = keyType;
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sessionId);
        dest.writeInt(this.sessionType);
        dest.writeLong(this.locationMsgId);
        dest.writeString(this.keyType);
        dest.writeString(this.content);
    }

    public IMSessionMsgExtension() {
    }

    /**
     * Reads must follow the exact order and types used in writeToParcel, because swapping a long
     * and an int here would misalign every later field.
     */
    protected IMSessionMsgExtension(Parcel in) {
        this.sessionId = in.readLong();
        this.sessionType = in.readInt();
        this.locationMsgId = in.readLong();
        this.keyType = in.readString();
        this.content = in.readString();
    }

    public static final Creator<IMSessionMsgExtension> CREATOR = new Creator<IMSessionMsgExtension>() {
        @Override
        public IMSessionMsgExtension createFromParcel(Parcel source) {
            return new IMSessionMsgExtension(source);
        }

        @Override
        public IMSessionMsgExtension[] newArray(int size) {
            return new IMSessionMsgExtension[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
