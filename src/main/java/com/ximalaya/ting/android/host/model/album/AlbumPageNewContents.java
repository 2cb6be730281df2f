/*
 * Holds the content blocks of an album page as plain fields with no parsing or logic of its own;
 * whoever builds it fills each field through its setter and readers take it back through the
 * matching getter. Every field starts as null and stays so until set, so callers must check each
 * one before use. The fields tracks, newContents, freeTrackList and trailerTracks hold separate
 * track collections, and setting one never touches another.
 */
package com.ximalaya.ting.android.host.model.album;

import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class AlbumPageNewContents {
    private String industryRecommend;
    private String suitable;
    private String achieve;
    private String other_title;
    private String other_content;
    private String staff;
    private String buyNotes;
    private String campServiceIntro;
    private AlbumComments hotComments;
    private String detailCoverPath;
    private String introRich;
    private String personalDescription;
    /**
     * Read and written only through getPageListTracks and setPageListTracks, whose names differ
     * from the field's.
     */
    private PageList<Track> tracks;
    private CommonTrackList<Track> newContents;

    /**
     * Returns the stored list as is, or null if setFreeTrackList was never called.
     */
    public CommonTrackList<Track> getFreeTrackList() {
        return freeTrackList;
    }

    public void setFreeTrackList(CommonTrackList<Track> freeTrackList) {
        this.freeTrackList = freeTrackList;
    }

    /**
     * Declared after its accessors; in Java field order does not affect them, and like the other
     * fields it defaults to null.
     */
    private CommonTrackList<Track> freeTrackList;
    private CommonTrackList<Track> trailerTracks;


    public CommonTrackList<Track> getTrailerTracks() {
        return trailerTracks;
    }

    public void setTrailerTracks(CommonTrackList<Track> trailerTracks) {
        this.trailerTracks = trailerTracks;
    }

    /**
     * Returns the same list reference that was set, so changes the caller makes through either
     * reference show up in both.
     */
    public List<String> getListenedUserLogos() {
        return listenedUserLogos;
    }

    public void setListenedUserLogos(List<String> listenedUserLogos) {
        this.listenedUserLogos = listenedUserLogos;
    }

    private List<String> listenedUserLogos;

    public String getIndustryRecommend() {
        return industryRecommend;
    }

    public void setIndustryRecommend(String industryRecommend) {
        this.industryRecommend = industryRecommend;
    }

    public String getSuitable() {
        return suitable;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public String getAchieve() {
        return achieve;
    }

    public void setAchieve(String achieve) {
        this.achieve = achieve;
    }

    public String getOther_title() {
        return other_title;
    }

    public void setOther_title(String other_title) {
        this.other_title = other_title;
    }

    public String getOther_content() {
        return other_content;
    }

    public void setOther_content(String other_content) {
        this.other_content = other_content;
    }

    public String getStaff() {
        return staff;
    }

    public void setStaff(String staff) {
        this.staff = staff;
    }

    public String getBuyNotes() {
        return buyNotes;
    }

    public void setBuyNotes(String buyNotes) {
        this.buyNotes = buyNotes;
    }

    public String getCampServiceIntro() {
        return campServiceIntro;
    }

    public void setCampServiceIntro(String campServiceIntro) {
        this.campServiceIntro = campServiceIntro;
    }

    /**
     * The comments object is stored and returned by reference, not copied.
     */
    public AlbumComments getHotComments() {
        return hotComments;
    }

    public void setHotComments(AlbumComments hotComments) {
        this.hotComments = hotComments;
    }

    public String getDetailCoverPath() {
        return detailCoverPath;
    }

    public void setDetailCoverPath(String detailCoverPath) {
        this.detailCoverPath = detailCoverPath;
    }

    public String getIntroRich() {
        return introRich;
    }

    public void setIntroRich(String introRich) {
        this.introRich = introRich;
    }

    /**
     * Exposes the field tracks under a different name; there is no getTracks or setTracks.
     */
    public PageList<Track> getPageListTracks() {
        return tracks;
    }

    public void setPageListTracks(PageList<Track> tracks) {
        this.tracks = tracks;
    }

    public CommonTrackList<Track> getNewContents() {
        return newContents;
    }

    public void setNewContents(CommonTrackList<Track> newContents) {
        this.newContents = newContents;
    }

    public String getPersonalDescription() {
        return personalDescription;
    }

    public void setPersonalDescription(String personalDescription) {
        this.personalDescription = personalDescription;
    }
}
