/*
 * Holds a reported private message's id, recipient uid, text and creation time, and writes them to
 * and reads them from a Parcel in one fixed order.
 */
package com.ximalaya.ting.android.host.model.imchat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A private message the user reports: which message, to whom, what it said and when. Parcelable,
 * as the report page gets it in its arguments.
 */
public class ImChatReportInfo implements Parcelable {
    public long mMsgId;
    public long mToUid;
    public String mMsgContent;
    public long mCreateTime;

    public ImChatReportInfo() {
    }

    public ImChatReportInfo(long msgId, long toUid, String msgContent, long createTime) {
        mMsgId = msgId;
        mToUid = toUid;
        mMsgContent = msgContent;
        mCreateTime = createTime;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: long, long, string, long.
     * Changing one order without the other would put values into the wrong fields.
     */
    protected ImChatReportInfo(Parcel in) {
        mMsgId = in.readLong();
        mToUid = in.readLong();
        // A null text written by writeString comes back as null here, not as an empty string.
        mMsgContent = in.readString();
        mCreateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mMsgId);
        dest.writeLong(mToUid);
        dest.writeString(mMsgContent);
        dest.writeLong(mCreateTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<ImChatReportInfo> CREATOR = new Creator<ImChatReportInfo>() {
        @Override
        public ImChatReportInfo createFromParcel(Parcel in) {
            return new ImChatReportInfo(in);
        }

        @Override
        public ImChatReportInfo[] newArray(int size) {
            return new ImChatReportInfo[size];
        }
    };
}
