/*
 * Parcelable system or notice message with four fields (code, text, time, flag), so it can be
 * passed between Android components. Serialization runs through writeToParcel and the protected
 * Parcel constructor, and the static CREATOR delegates to ImBroadcastMessageCreator.
 */
package com.ximalaya.ting.android.host.dramero.model.message;

import android.os.Parcel;
import android.os.Parcelable;

public class ImBroadcastMessage implements Parcelable {
    /**
     * 普通系统消息
     */
    public static final int TYPE_NOTICE = 10;
    /**
     * 高优先级，弹窗
     */
    public static final int TYPE_ALERT = 11;
    /**
     * session类型消息
     */
    public static final int TYPE_SESSION = 20;

    public static final int TYPE_ALL = 0x000FFFF;

    public int code;

    public String text;

    public long time;
    /**
     * 标记
     */
    public int flag;

    public ImBroadcastMessage() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor (code, text, time,
        // flag); adding a field means changing both methods in step.
        dest.writeInt(this.code);
        dest.writeString(this.text);
        dest.writeLong(this.time);
        dest.writeInt(this.flag);
    }

    protected ImBroadcastMessage(Parcel in) {
        this.code = in.readInt();
        this.text = in.readString();
        this.time = in.readLong();
        this.flag = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ImBroadcastMessage> CREATOR = new ImBroadcastMessageCreator();

    
}
