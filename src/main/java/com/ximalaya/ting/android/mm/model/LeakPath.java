/*
 * Holds one leak result (a class name, a path string and a retained size) and moves it through
 * Android's Parcel mechanism. writeToParcel and the Parcel constructor must handle the fields in
 * the same order: string, string, then long.
 */
package com.ximalaya.ting.android.mm.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LeakPath implements Parcelable {
    public String className;
    public String path;
    public long leakRetainedSize;

    public LeakPath() {

    }

    @Override
    public String toString() {
        return "LeakPath{" +
                "className='" + className + '\'' +
                ", path='" + path + '\'' +
                ", leakRetainedSize=" + leakRetainedSize +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(className);
        dest.writeString(path);
        dest.writeLong(leakRetainedSize);
    }

    public LeakPath(String className, String path, long leakRetainedSize) {
        this.className = className;
        this.path = path;
        this.leakRetainedSize = leakRetainedSize;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must be added at
     * the same position in both methods, or later values are read as the wrong fields.
     */
    protected LeakPath(Parcel in) {

        this.className = in.readString();
        this.path = in.readString();
        this.leakRetainedSize = in.readLong();
    }

    public static final Creator<LeakPath> CREATOR = new Creator<LeakPath>() {

        @Override
        public LeakPath createFromParcel(Parcel in) {
            return new LeakPath(in);
        }

        @Override
        public LeakPath[] newArray(int size) {
            return new LeakPath[size];
        }
    };
}
