/*
 * Pairs a paged list of tracks with a paged list of micro lessons so both travel as one result.
 * Each list stays null until its setter is called, and nothing here links the two.
 */
package com.ximalaya.ting.android.host.model.album;

import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;

public class TrackAndMicLessonBean {
    ListModeBase<TrackM> mTrackList;
    ListModeBase<MicroLessonBean> mMicroLessonList;

    public ListModeBase<MicroLessonBean> getMicroLessonList() {
        return mMicroLessonList;
    }

    public void setMicroLessonList(ListModeBase<MicroLessonBean> microLessonList) {
        mMicroLessonList = microLessonList;
    }

    public ListModeBase<TrackM> getTrackList() {
        return mTrackList;
    }

    public void setTrackList(ListModeBase<TrackM> trackList) {
        mTrackList = trackList;
    }
}
