/*
 * Gson-mapped list response of followed albums, with alternate key names so one model fits several
 * reply shapes. getFeedAlbums turns each AttentionModel entry into an AlbumM, copying album,
 * pricing and status fields and keeping a link back to the source entry.
 */
package com.ximalaya.ting.android.host.data.model.feed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.ArrayList;
import java.util.List;

public class AttentionListModel {

    /**
     * Gson accepts either key. If both appear, the one read last sets the field.
     */
    @SerializedName(value = "totalSize", alternate = "totalCount")
    private int totalSize;
    /**
     * Any of the four list keys fills this field, which stays null when none is present.
     */
    @SerializedName(value = "feedAlbumResults", alternate = {"list", "albumResults", "albums"})
    private List<AttentionModel> feedAlbumResults;
    private int upgradeDataStatus;

    public List<AttentionModel> getFeedAlbumResults() {
        return feedAlbumResults;
    }

    /**
     * Builds a new list on every call and returns it empty, not null, when there are no results.
     * Each AlbumM keeps its AttentionModel via setAttentionModel, so callers can reach fields that
     * were not copied.
     */
    public List<Album> getFeedAlbums() {
        List<AttentionModel> list = getFeedAlbumResults();
        List<Album> albums = new ArrayList<>();
        if (list == null) {
            return albums;
        }
        for (AttentionModel model : list) {
            AlbumM album = new AlbumM();
            album.setId(model.getAlbumId());
            album.setCoverUrlLarge(model.getAlbumCover());
            album.setAlbumTitle(model.getAlbumTitle());
            album.setAttentionModel(model);
            album.setTimeline(model.getTimeline());
            album.setIsPaid(model.isPaid());
            album.setRecReason(model.getRecReason());
            album.setPlayCount(model.getPlaysCounts());
            album.setSerialState(model.getSerialState());
            album.setIsFinished(model.isFinished());
            album.setIncludeTrackCount(model.getTracks());
            // A null or empty price becomes 0, and "9.9" becomes 9.9. A non-numeric string throws
            // NumberFormatException and aborts the whole conversion, not just that album.
            album.setPrice(TextUtils.isEmpty(model.getPrice()) ? 0 : Double.parseDouble(model.getPrice()));
            album.setDiscountedPrice(TextUtils.isEmpty(model.getDiscountedPrice()) ? 0 : Double.parseDouble(model.getDiscountedPrice()));
            album.setDisplayPrice(model.getDisplayPrice());
            album.setDisplayDiscountedPrice(model.getDisplayDiscountedPrice());
            album.setStatus(model.getStatus());
            albums.add(album);

        }
        return albums;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getUpgradeDataStatus() {
        return upgradeDataStatus;
    }

    public void setFeedAlbumResults(List<AttentionModel> feedAlbumResults) {
        this.feedAlbumResults = feedAlbumResults;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpgradeDataStatus(int upgradeDataStatus) {
        this.upgradeDataStatus = upgradeDataStatus;
    }

}
