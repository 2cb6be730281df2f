/*
 * Describes one picture in a picture or slide flow. It holds a key that identifies the picture,
 * the final path to display, an optional base path for a vertical slide, and whether the file is
 * local or on the network. It is Parcelable, and key, finalPath, originSlidePath and type are
 * written and read in the same order; index and the bitmap reference are not carried across.
 * equals and hashCode use only key, so two holders with the same key count as duplicates in sets
 * and maps.
 */
package com.ximalaya.ting.android.live.common.lib.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

public class PicHolder implements Parcelable {

    public static final int TYPE_LOCAL = 0; // 本地文件
    public static final int TYPE_NET = 1;   // 网络文件

    public String key;

    /**
     * 图片
     */
    public String finalPath;

    /**
     * 竖版 幻灯片的 底图
     */
    public String originSlidePath;

    /**
     * 图片类型
     */
    public int type;

    public int index;

    /**
     * A weak reference lets a decoded bitmap be attached without keeping it from garbage
     * collection. It may be null or already cleared, and it is not parcelled.
     */
    public WeakReference<Bitmap> mBitmapWeakReference;


    public String getFinalPath() {
        return finalPath;
    }

    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Any type other than TYPE_LOCAL, not just TYPE_NET, prints the network label.
        return "\ntype = " + (type == TYPE_LOCAL ? "本地" : "网络") +
                "    index = " + index +
                "    key   = " + key +
                "    originSlidePath   = " + originSlidePath +
                "    final = " + finalPath;
    }


    public PicHolder(String key, String finalPath, int type) {
        this.key = key;
        this.finalPath = finalPath;
        this.type = type;
    }

    public PicHolder() {
    }

    public PicHolder(String key, String finalPath, String originSlidePath, int type) {
        this(key, finalPath, type);
        this.originSlidePath = originSlidePath;
    }

    /**
     * The two-argument form assumes a local file.
     */
    public PicHolder(String key, String finalPath) {
        this(key, finalPath, TYPE_LOCAL);
    }

    /**
     * The read order must match writeToParcel exactly. index comes back as 0 and
     * mBitmapWeakReference as null.
     */
    private PicHolder(Parcel in) {
        key = in.readString();
        finalPath = in.readString();
        originSlidePath = in.readString();
        type = in.readInt();
    }

    public static final Creator<PicHolder> CREATOR = new Creator<PicHolder>() {
        @Override
        public PicHolder createFromParcel(Parcel in) {
            return new PicHolder(in);
        }

        @Override
        public PicHolder[] newArray(int size) {
            return new PicHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(finalPath);
        dest.writeString(originSlidePath);
        dest.writeInt(type);
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        // An exact class check instead of instanceof means a subclass never equals a PicHolder,
        // which keeps equals symmetric.
        if (o == null || o.getClass() != PicHolder.class) {
            return false;
        }

        PicHolder other = (PicHolder) o;

        // Two holders with null keys count as equal, whatever their paths or types.
        return key != null ? key.equals(other.key) : other.key == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null key hashes to 0.
        return key != null ? key.hashCode() : 0;
    }

}
