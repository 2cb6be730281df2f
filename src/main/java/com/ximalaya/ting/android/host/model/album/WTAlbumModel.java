/*
 * Maps a paged album response with Gson and converts it for code that works with Album objects.
 * The top level carries paging and subscription flags plus the albums array of AlbumsItem.
 * createAlbumItems copies each AlbumsItem into a new AlbumM, turning string prices into numbers
 * and the contract status into a flag. It also builds an attached AttentionModel and Announcer
 * from the nickname and update time. The CORNERMARK and ALBUMLABEL constants tie the JSON keys to
 * the extras keys of the converted albums.
 */
package com.ximalaya.ting.android.host.model.album;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.data.model.feed.AttentionModel;
import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;

import java.util.ArrayList;
import java.util.List;

public class WTAlbumModel extends BaseModel {
    /**
     * Serves twice: as the JSON key of AlbumsItem.cornerMark and as the extras key under which
     * createAlbumItems stores that value. Renaming it changes both the parsed key and the key that
     * readers of the extras must use.
     */
    public static final String CORNERMARK = "cornerMark";
    /**
     * Same double role as CORNERMARK, for AlbumsItem.albumLabel.
     */
    public static final String ALBUMLABEL = "albumLabel";


    /**
     * These three flags are only read through their getters; createAlbumItems copies none of them
     * into the converted albums.
     */
    @SerializedName("hasMore")
    private boolean hasMore;
    @SerializedName("totalSize")
    private int totalSize;
    @SerializedName("hasSubscribe")
    private boolean hasSubscribe;
    /**
     * Source list for createAlbumItems; Gson leaves it null when the response has no albums key.
     */
    @SerializedName("albums")
    private List<AlbumsItem> albums;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setHasSubscribe(boolean hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public boolean isHasSubscribe() {
        return hasSubscribe;
    }

    public void setAlbums(List<AlbumsItem> albums) {
        this.albums = albums;
    }

    public List<AlbumsItem> getAlbums() {
        return albums;
    }

    /**
     * One entry of the albums array. Gson fills the fields by reflection using the annotated keys,
     * so parsing does not go through the setters.
     */
    public static class AlbumsItem {
        @SerializedName("title")
        private String title;
        @SerializedName("isPaid")
        private boolean isPaid;
        @SerializedName("albumId")
        private int albumId;
        @SerializedName("recSrc")
        private String recSrc;
        @SerializedName("coverSmall")
        private String coverSmall;
        /**
         * Stored as long, though setPlaysCounts takes an int that is widened on assignment; Gson
         * writes the long directly.
         */
        @SerializedName("playsCounts")
        private long playsCounts;
        @SerializedName("isFinished")
        private int isFinished;
        /**
         * Kept as text. createAlbumItems parses price and discountedPrice with Double.parseDouble,
         * so "12.50" becomes 12.5 and an empty or null value becomes 0.
         */
        @SerializedName("price")
        private String price;
        /**
         * createAlbumItems treats only the value 1 as an official publish; every other value gives
         * false.
         */
        @SerializedName("contractStatus")
        private int contractStatus;
        @SerializedName("discountedPrice")
        private String discountedPrice;
        @SerializedName("tracks")
        private int tracks;
        @SerializedName("isDraft")
        private boolean isDraft;
        @SerializedName("lastUpdateAt")
        private long lastUpdateAt;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("recTrack")
        private String recTrack;
        @SerializedName("recReason")
        private String recReason;
        @SerializedName("refundSupportType")
        private int refundSupportType;
        /**
         * cornerMark and albumLabel have getters but no setters, so only Gson parsing fills them.
         */
        @SerializedName(CORNERMARK)
        private String cornerMark;
        @SerializedName(ALBUMLABEL)
        private String albumLabel;
        @SerializedName("coverMiddle")
        private String coverMiddle;
        @SerializedName("status")
        private int status;
        @SerializedName("displayDiscountedPrice")
        private String displayDiscountedPrice;
        @SerializedName("priceTypeEnum")
        private int priceTypeEnum;
        @SerializedName("displayPrice")
        private String displayPrice;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * setIsPaid and setPaid write the same field, and isIsPaid and isPaid both read it, so
         * either pair of names works.
         */
        public void setIsPaid(boolean isPaid) {
            this.isPaid = isPaid;
        }

        public boolean isIsPaid() {
            return this.isPaid;
        }

        public void setPaid(boolean isPaid) {
            this.isPaid = isPaid;
        }

        public boolean isPaid() {
            return this.isPaid;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public int getAlbumId() {
            return albumId;
        }

        public void setRecSrc(String recSrc) {
            this.recSrc = recSrc;
        }

        public String getRecSrc() {
            return recSrc;
        }

        public void setCoverSmall(String coverSmall) {
            this.coverSmall = coverSmall;
        }

        public String getCoverSmall() {
            return coverSmall;
        }

        public void setPlaysCounts(int playsCounts) {
            this.playsCounts = playsCounts;
        }

        public long getPlaysCounts() {
            return playsCounts;
        }

        public void setIsFinished(int isFinished) {
            this.isFinished = isFinished;
        }

        public int getIsFinished() {
            return isFinished;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setContractStatus(int contractStatus) {
            this.contractStatus = contractStatus;
        }

        public int getContractStatus() {
            return contractStatus;
        }

        public void setDiscountedPrice(String discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public void setTracks(int tracks) {
            this.tracks = tracks;
        }

        public int getTracks() {
            return tracks;
        }

        public void setDraft(boolean isDraft) {
            this.isDraft = isDraft;
        }

        public boolean isDraft() {
            return isDraft;
        }

        public void setLastUpdateAt(long lastUpdateAt) {
            this.lastUpdateAt = lastUpdateAt;
        }

        public long getLastUpdateAt() {
            return lastUpdateAt;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public void setRecTrack(String recTrack) {
            this.recTrack = recTrack;
        }

        public String getRecTrack() {
            return recTrack;
        }

        public void setRecReason(String recReason) {
            this.recReason = recReason;
        }

        public String getRecReason() {
            return recReason;
        }

        public void setRefundSupportType(int refundSupportType) {
            this.refundSupportType = refundSupportType;
        }

        public int getRefundSupportType() {
            return refundSupportType;
        }

        public void setCoverMiddle(String coverMiddle) {
            this.coverMiddle = coverMiddle;
        }

        public String getCoverMiddle() {
            return coverMiddle;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setDisplayDiscountedPrice(String displayDiscountedPrice) {
            this.displayDiscountedPrice = displayDiscountedPrice;
        }

        public String getDisplayDiscountedPrice() {
            return displayDiscountedPrice;
        }

        public void setPriceTypeEnum(int priceTypeEnum) {
            this.priceTypeEnum = priceTypeEnum;
        }

        public int getPriceTypeEnum() {
            return priceTypeEnum;
        }

        public void setDisplayPrice(String displayPrice) {
            this.displayPrice = displayPrice;
        }

        public String getDisplayPrice() {
            return displayPrice;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public String getAlbumLabel() {
            return albumLabel;
        }
    }

    /**
     * Returns null, not an empty list, when albums is null or empty, so callers must check for
     * null. Otherwise each call returns a new list with one AlbumM per entry, in the same order.
     */
    public List<Album> createAlbumItems() {
        if (null == albums || albums.size() == 0) {
            return null;
        }
        // Sized to the input because exactly one item is added per entry.
        List<Album> items = new ArrayList<>(albums.size());

        for (AlbumsItem album : albums) {
            AlbumM item = new AlbumM();
            item.setId(album.getAlbumId());
            item.setOfficialPublish(album.getContractStatus() == 1);
            item.setCoverUrlMiddle(album.getCoverMiddle());
            item.setCoverUrlSmall(album.getCoverSmall());
            item.setDraft(album.isDraft());
            item.setIsFinished(album.getIsFinished());
            item.setIsPaid(album.isIsPaid());
            item.setPlayCount(album.getPlaysCounts());
            item.setRecReason(album.getRecReason());
            item.setRecommentSrc(album.getRecSrc());
            item.setRecTrack(album.getRecTrack());
            // Reads the field directly; it holds the same value the getter would return.
            item.setRefundSupportType(album.refundSupportType);
            item.setAlbumTitle(album.getTitle());
            item.setIncludeTrackCount(album.getTracks());
            // A price that is not a number, such as "free", makes parseDouble throw
            // NumberFormatException. Nothing here catches it, so the whole conversion ends.
            item.setPrice(TextUtils.isEmpty(album.getPrice()) ? 0 : Double.parseDouble(album.getPrice()));
            item.setDiscountedPrice(TextUtils.isEmpty(album.getDiscountedPrice()) ? 0 : Double.parseDouble(album.getDiscountedPrice()));
            item.setDisplayPrice(album.getDisplayPrice());
            item.setDisplayDiscountedPrice(album.getDisplayDiscountedPrice());
            item.setStatus(album.getStatus());
            // lastUpdateAt feeds both the album's updated time and, below, the AttentionModel.
            item.setUpdatedAt(album.getLastUpdateAt());
            item.setPriceTypeEnum(album.getPriceTypeEnum());
            item.setRecReason(album.recReason);
            item.setRecommentSrc(album.recSrc);
            item.setRecTrack(album.recTrack);
            // Extras carry the two marks under the same constant names used as JSON keys; an entry
            // missing from the JSON passes null as the value.
            item.getExtras().put(CORNERMARK, album.getCornerMark());
            item.getExtras().put(ALBUMLABEL, album.getAlbumLabel());

            // A fresh AttentionModel per album carries only the update time and nickname.
            AttentionModel subscribe = new AttentionModel();
            subscribe.setLastUpdateAt(album.getLastUpdateAt());
            subscribe.setNickname(album.getNickname());
            item.setAttentionModel(subscribe);

            // The announcer likewise gets only the nickname, since AlbumsItem holds no other
            // announcer data.
            Announcer announcer = new Announcer();
            announcer.setNickname(album.getNickname());
            item.setAnnouncer(announcer);

            items.add(item);
        }

        return items;
    }
}
