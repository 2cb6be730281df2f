/*
 * Carries one page of tracks of any Track subtype, together with the totals across all pages and
 * the request params as a string map. Every accessor stores or returns its reference without
 * copying or checks.
 */
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.List;
import java.util.Map;

/**
 * One page of a track list, with the totals and the request params that fetch the next page.
 */
public class CommonTrackList<T extends Track> {

    private List<T> tracks;
    private Map<String, String> params;
    private int totalCount;
    private int totalPage;
    /**
     * Which of the tracks plays.
     */
    private int playIndex;

    /**
     * The static factory lets the compiler infer T from the target, e.g. CommonTrackList<Schedule>
     * list = CommonTrackList.newInstance(); every field starts null or 0.
     */
    public static <T extends Track> CommonTrackList<T> newInstance() {
        return new CommonTrackList<T>();
    }

    public List<T> getTracks() {
        return tracks;
    }

    public void setTracks(List<T> tracks) {
        this.tracks = tracks;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * playIndex is not checked against tracks, so it may point past the end or be set while tracks
     * is still null.
     */
    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }
}
