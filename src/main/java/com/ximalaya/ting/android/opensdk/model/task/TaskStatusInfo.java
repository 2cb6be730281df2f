/*
 * Carries a switch flag and a minimum range offset as a Parcelable value, and hands instances to
 * one static receiver. registerInfoReceiver replaces any earlier receiver, and notifyInfo drops
 * the info when no receiver is set. The Parcel constructor must read the fields in the order
 * writeToParcel writes them: the flag as an int, then the offset as a long.
 */
package com.ximalaya.ting.android.opensdk.model.task;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskStatusInfo implements Parcelable {
    private static TaskStatusInfoReceiver sReceiver;
    public boolean mSwitch;
    public long mOffsetRangeMin;

    public TaskStatusInfo() {

    }

    /**
     * 通知信息
     */
    public static void notifyInfo(TaskStatusInfo info) {
        if (sReceiver != null) {
            sReceiver.onReceive(info);
        }
    }

    /**
     * 设置receiver
     *
     * @param receiver 接收器
     */
    public static void registerInfoReceiver(TaskStatusInfoReceiver receiver) {
        sReceiver = receiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mSwitch ? 1 : 0);
        dest.writeLong(this.mOffsetRangeMin);
    }

    public TaskStatusInfo(Parcel in) {
        // writeToParcel writes only 0 or 1, so any other int reads back as false.
        this.mSwitch = in.readInt() == 1;
        this.mOffsetRangeMin = in.readLong();
    }

    public static final Creator<TaskStatusInfo> CREATOR = new Creator<TaskStatusInfo>() {
        @Override
        public TaskStatusInfo createFromParcel(Parcel source) {
            return new TaskStatusInfo(source);
        }

        @Override
        public TaskStatusInfo[] newArray(int size) {
            return new TaskStatusInfo[size];
        }
    };

    public interface TaskStatusInfoReceiver {
        /**
         * 接收消息
         */
        void onReceive(TaskStatusInfo info);
    }
}
