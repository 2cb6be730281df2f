/*
 * Carries a warning with a title, text, button text, an int type and a liveId, and implements
 * Parcelable so it can be passed in an Intent or a Bundle. writeToParcel and the Parcel
 * constructor must handle fields in the same order. CREATOR sends all unparcelling through that
 * constructor.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonChatRoomAnchorVerifyWarningMessage implements Parcelable {

    /*
    主播开播认证提示
    */

    public String title;
    public String txt;
    public String btnTxt;
    public int	  type;
    public long liveId;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.txt);
        dest.writeString(this.btnTxt);
        dest.writeInt(this.type);
        dest.writeLong(this.liveId);
    }

    public CommonChatRoomAnchorVerifyWarningMessage() { }

    /**
     * Leaves liveId at its default of 0; assign the field directly when a live id is needed.
     */
    public CommonChatRoomAnchorVerifyWarningMessage(String title, String txt, String btnTxt, int type) {
        this.title = title;
        this.txt = txt;
        this.btnTxt = btnTxt;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, an int, then a long. A new
     * field must go at the same position in both methods, or every later field is read wrong.
     */
    protected CommonChatRoomAnchorVerifyWarningMessage(Parcel in) {
        this.title = in.readString();
        this.txt = in.readString();
        this.btnTxt = in.readString();
        this.type = in.readInt();
        this.liveId = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled contents hold no file descriptors.
        return 0;
    }

    public static final Creator<CommonChatRoomAnchorVerifyWarningMessage> CREATOR = new Creator<CommonChatRoomAnchorVerifyWarningMessage>() {
        @Override
        public CommonChatRoomAnchorVerifyWarningMessage createFromParcel(Parcel source) {
            return new CommonChatRoomAnchorVerifyWarningMessage(source);
        }

        @Override
        public CommonChatRoomAnchorVerifyWarningMessage[] newArray(int size) {
            return new CommonChatRoomAnchorVerifyWarningMessage[size];
        }
    };
}
