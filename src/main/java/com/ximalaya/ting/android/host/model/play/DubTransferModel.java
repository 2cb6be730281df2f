/*
 * Packs the ids, names and settings for a dubbing hand-off (track, material, topic, audition and
 * current video ids, a source string, a dialect JSON string and two origin type codes) into a
 * Parcelable so Android can pass it between components. A model is either assembled through the
 * nested builder, whose setUp copies every builder field into a fresh instance, or filled one
 * field at a time through the plain setters. Android flattens it with writeToParcel and rebuilds
 * it through CREATOR, which hands the Parcel to the Parcel constructor. Those two methods must
 * write and read the eleven fields in exactly the same order.
 */
package com.ximalaya.ting.android.host.model.play;

import android.os.Parcel;
import android.os.Parcelable;

public class DubTransferModel implements Parcelable {

    private long materialId;

    private long trackId;

    private long topicId;

    private String topicName;

    private int topicUploadType;

    private long auditionId;

    private String source;

    /**
     * Kept as an opaque string. This class never parses it; it only copies it through the builder
     * and the Parcel.
     */
    private String dialectJsonStr;

    /**
     * Both origin codes are plain ints with no range check, so any value set here comes back
     * unchanged after parceling.
     */
    private int fromType;
    private int fromPageType;

    private long currentVideoId;

    /**
     * Leaves every id and code at 0 and every string at null; setUp starts from this and then
     * overwrites all eleven fields.
     */
    public DubTransferModel() {
    }

    /**
     * Android looks up a public static field named exactly CREATOR to unparcel this type, so the
     * field name and modifiers cannot change. createFromParcel delegates all reading to the Parcel
     * constructor.
     */
    public static final Creator<DubTransferModel> CREATOR = new Creator<DubTransferModel>() {
        @Override
        public DubTransferModel createFromParcel(Parcel in) {
            return new DubTransferModel(in);
        }

        @Override
        public DubTransferModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; Android fills them
            // while unparceling typed arrays.
            return new DubTransferModel[size];
        }
    };

    /**
     * Returns the same shared static instance rather than creating a new Creator.
     */
    public static Creator<DubTransferModel> getCREATOR() {
        return CREATOR;
    }

    /**
     * Holds one field for each model field, and every setter returns the builder so calls can be
     * chained. Fields that are never set keep Java defaults, so an unset id reaches the model as 0
     * and an unset string as null.
     */
    public static class DubTransferItemBuilder {
        private long trackId;

        private long materialId;

        private long topicId;

        private String topicName;

        private int topicUploadType;

        private long auditionId;

        private String source;

        private String dialectJsonStr;

        private int fromType;

        private int fromPageType;

        private long currentVideoId;

        /**
         * Stores the track id that setUp later copies into the model; the method name is kept as
         * declared.
         */
        public DubTransferItemBuilder seTrackId(long trackId) {
            this.trackId = trackId;
            return this;
        }

        public DubTransferItemBuilder setAuditionId(long auditionId) {
            this.auditionId = auditionId;
            return this;
        }

        public DubTransferItemBuilder setCurrentVideoId(long currentVideoId) {
            this.currentVideoId = currentVideoId;
            return this;
        }

        public DubTransferItemBuilder setDialectJsonStr(String dialectJsonStr) {
            this.dialectJsonStr = dialectJsonStr;
            return this;
        }

        public DubTransferItemBuilder setFromPageType(int fromPageType) {
            this.fromPageType = fromPageType;
            return this;
        }

        public DubTransferItemBuilder setFromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public DubTransferItemBuilder setMaterialId(long materialId) {
            this.materialId = materialId;
            return this;
        }

        public DubTransferItemBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public DubTransferItemBuilder setTopicId(long topicId) {
            this.topicId = topicId;
            return this;
        }

        public DubTransferItemBuilder setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public DubTransferItemBuilder setTopicUploadType(int topicUploadType) {
            this.topicUploadType = topicUploadType;
            return this;
        }


        /**
         * Creates a new model on each call, so a builder can be reused. Changing the builder after
         * setUp does not alter models already returned, because longs and ints are copied by value
         * and strings are immutable.
         */
        public DubTransferModel setUp() {
            DubTransferModel model = new DubTransferModel();
            model.trackId = trackId;
            model.topicId = topicId;
            model.topicName = topicName;
            model.topicUploadType = topicUploadType;
            model.auditionId = auditionId;
            model.source = source;
            model.dialectJsonStr = dialectJsonStr;
            model.fromType = fromType;
            model.fromPageType = fromPageType;
            model.materialId = materialId;
            model.currentVideoId = currentVideoId;
            return model;
        }
    }

    public long getAuditionId() {
        return auditionId;
    }

    public long getCurrentVideoId() {
        return currentVideoId;
    }

    public String getDialectJsonStr() {
        return dialectJsonStr;
    }

    public int getFromPageType() {
        return fromPageType;
    }

    public int getFromType() {
        return fromType;
    }

    public long getMaterialId() {
        return materialId;
    }

    public String getSource() {
        return source;
    }

    public long getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTopicUploadType() {
        return topicUploadType;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setAuditionId(long auditionId) {
        this.auditionId = auditionId;
    }

    public void setCurrentVideoId(long currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    public void setDialectJsonStr(String dialectJsonStr) {
        this.dialectJsonStr = dialectJsonStr;
    }

    public void setFromPageType(int fromPageType) {
        this.fromPageType = fromPageType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicUploadType(int topicUploadType) {
        this.topicUploadType = topicUploadType;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include file descriptors in the output of {@link #writeToParcel(Parcel,
     * int)}, the return value of this method must include the {@link
     * #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        // Reports no special contents, since writeToParcel writes only longs, ints and strings and
        // no file descriptors.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back strictly in sequence with no field tags, so this order must match
        // the Parcel constructor. For example, if topicId were written before materialId here but
        // read after it there, the two ids would come back swapped; if a string moved, every later
        // value would shift and be misread.
        dest.writeLong(trackId);
        dest.writeLong(materialId);
        dest.writeLong(topicId);
        // writeString accepts null, and readString returns null for it, so a missing topic name
        // survives the round trip as null.
        dest.writeString(topicName);
        dest.writeInt(topicUploadType);
        dest.writeLong(auditionId);
        dest.writeString(source);
        dest.writeString(dialectJsonStr);
        dest.writeInt(fromType);
        dest.writeInt(fromPageType);
        dest.writeLong(currentVideoId);
    }

    /**
     * Reads the values back in the same sequence writeToParcel used: long, long, long, string,
     * int, long, string, string, int, int, long. Adding a field means inserting it at the same
     * position on both sides.
     */
    public DubTransferModel(Parcel in) {
        trackId = in.readLong();
        materialId = in.readLong();
        topicId = in.readLong();
        topicName = in.readString();
        topicUploadType = in.readInt();
        auditionId = in.readLong();
        source = in.readString();
        dialectJsonStr = in.readString();
        fromType = in.readInt();
        fromPageType = in.readInt();
        currentVideoId = in.readLong();
    }


}
