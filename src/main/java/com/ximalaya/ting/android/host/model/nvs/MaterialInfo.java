/*
 * Describes one material through public fields, with an identity defined by id and type and
 * Parcelable support for both the material and its nested Extra. equals and hashCode use only id
 * and type, so hash-based collections treat entries with the same pair as one item. writeToParcel
 * and the Parcel constructor must stay in step field by field. uuid and extra are not written, so
 * an instance rebuilt from a parcel has both null.
 */
package com.ximalaya.ting.android.host.model.nvs;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class MaterialInfo implements Parcelable {

    public String name;
    public String displayName;
    public boolean hasStar;
    public long videoCount;
    public String type;
    public String uuid;
    public int id;
    public long materialType;
    public long position;
    public String sourceCode;
    public long version;
    public boolean isInDownload;
    public int progress;
    public int sourceVersion;
    public long downloadSize;

    public String coverUrl;
    public String downloadUrl;
    public Extra extra;

    /**
     * Its write and read sequences are int, String, int, int, long. A mismatch in either shifts
     * every later value.
     */
    public static class Extra implements Parcelable {
        public int bgmId;
        public String bgmType;
        public int feedId;
        public int propId;
        public long videoId;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeInt(this.bgmId);
            dest.writeString(this.bgmType);
            dest.writeInt(this.feedId);
            dest.writeInt(this.propId);
            dest.writeLong(this.videoId);
        }

        public Extra() {
        }

        protected Extra(Parcel in) {
            this.bgmId = in.readInt();
            this.bgmType = in.readString();
            this.feedId = in.readInt();
            this.propId = in.readInt();
            this.videoId = in.readLong();
        }

        public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel source) {
                return new Extra(source);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };
    }

    public MaterialInfo() {
    }

    /**
     * Beyond the same class and id, both type strings must be non-empty and equal. Two infos with
     * id 3 and a null type compare unequal unless they are the same reference, while two with id 3
     * and type "a" compare equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null || MaterialInfo.class != obj.getClass()) {
            return false;
        }

        MaterialInfo model = (MaterialInfo) obj;
        return id == model.id && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(model.type) && type.equals(model.type);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal objects share id and type. Changing either public
        // field while the object is in a HashSet or is a HashMap key leaves it in the wrong
        // bucket.
        return Objects.hash(id, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverUrl);
        dest.writeString(this.displayName);
        dest.writeString(this.name);
        dest.writeString(this.downloadUrl);
        dest.writeByte(this.hasStar ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
        dest.writeLong(this.version);
        dest.writeLong(this.materialType);
        dest.writeLong(this.position);
        dest.writeString(this.type);
        dest.writeString(this.sourceCode);
        dest.writeInt(this.sourceVersion);
        dest.writeByte(this.isInDownload ? (byte) 1 : (byte) 0);
        dest.writeInt(this.progress);
        dest.writeLong(this.downloadSize);
        dest.writeLong(this.videoCount);
    }

    /**
     * Called by CREATOR. Reads must match writeToParcel's order exactly, and any nonzero byte
     * reads as true.
     */
    protected MaterialInfo(Parcel in) {
        this.coverUrl = in.readString();
        this.displayName = in.readString();
        this.name = in.readString();
        this.downloadUrl = in.readString();
        this.hasStar = in.readByte() != 0;
        this.id = in.readInt();
        this.version = in.readLong();
        this.materialType = in.readLong();
        this.position = in.readLong();
        this.type = in.readString();
        this.sourceCode = in.readString();
        this.sourceVersion = in.readInt();
        this.isInDownload = in.readByte() != 0;
        this.progress = in.readInt();
        this.downloadSize = in.readLong();
        this.videoCount = in.readLong();
    }

    public static final Parcelable.Creator<MaterialInfo> CREATOR = new Parcelable.Creator<MaterialInfo>() {
        @Override
        public MaterialInfo createFromParcel(Parcel source) {
            return new MaterialInfo(source);
        }

        @Override
        public MaterialInfo[] newArray(int size) {
            return new MaterialInfo[size];
        }
    };
}
