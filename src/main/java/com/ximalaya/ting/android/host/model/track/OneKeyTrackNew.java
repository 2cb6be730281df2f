/*
 * Carries a scene id, two rec strings, a TrackM and a Channel, and moves them across Android
 * Parcels. writeToParcel and the Parcel constructor must keep the same order: recSrc, recTrack,
 * trackResult, then sceneId. Reordering either side misreads every later value.
 */
package com.ximalaya.ting.android.host.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.host.model.channel.Channel;

public class OneKeyTrackNew implements Parcelable {
    public int sceneId;
    public String recSrc;
    public String recTrack;
    public TrackM trackResult;
    /**
     * belongChannel is never written to the Parcel, so it is null after a round trip.
     */
    public Channel belongChannel;

    public OneKeyTrackNew(){}

    public OneKeyTrackNew(Parcel source){
        recSrc = source.readString();
        recTrack = source.readString();
        // Passing TrackM's class loader lets readParcelable locate the TrackM creator.
        trackResult = source.readParcelable(TrackM.class.getClassLoader());
        sceneId = source.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recSrc);
        dest.writeString(recTrack);
        dest.writeParcelable(trackResult,flags);
        dest.writeInt(sceneId);
    }

    public static final Parcelable.Creator<OneKeyTrackNew> CREATOR = new Parcelable.Creator<OneKeyTrackNew>() {
        @Override
        public OneKeyTrackNew createFromParcel(Parcel source) {
            return new OneKeyTrackNew(source);
        }

        @Override
        public OneKeyTrackNew[] newArray(int size) {
            return new OneKeyTrackNew[size];
        }
    };

}
