/*
 * Plain data holder for an anchor's summary, with a nested AlbumResult holder for album fields.
 * Every accessor reads or writes one private field directly, with no checks or conversions, so all
 * values are exactly what callers or a reflective mapper stored, and null or zero when unset.
 */
package com.ximalaya.ting.android.host.model.anchor;

public class AnchorAlbumInfo {

    private int anchorGrade;
    private int followStatus;
    /**
     * Stored as a long, while tracksCounts below is an int, so large follower totals do not
     * overflow here.
     */
    private long followersCounts;
    private String iting;
    private String logoPic;
    private String nickname;
    private String personDescribe;
    private int tracksCounts;
    private long uid;

    /**
     * Exposed as isVerified and setVerified, which follow bean naming for a boolean field.
     */
    private boolean verified;
    /**
     * Kept separate from the verified flag; nothing in this class keeps the two consistent.
     */
    private int verifyType;
    
    public int getAnchorGrade() {
        return anchorGrade;
    }
    public int getFollowStatus() {
        return followStatus;
    }
    public long getFollowersCounts() {
        return followersCounts;
    }
    public String getIting() {
        return iting;
    }
    public String getLogoPic() {
        return logoPic;
    }
    public String getNickname() {
        return nickname;
    }
    public String getPersonDescribe() {
        return personDescribe;
    }
    public int getTracksCounts() {
        return tracksCounts;
    }
    public long getUid() {
        return uid;
    }
    public int getVerifyType() {
        return verifyType;
    }
    public boolean isVerified() {
        return verified;
    }
    public void setAnchorGrade(int anchorGrade) {
        this.anchorGrade = anchorGrade;
    }
    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
    public void setFollowersCounts(long followersCounts) {
        this.followersCounts = followersCounts;
    }
    public void setIting(String iting) {
        this.iting = iting;
    }
    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setPersonDescribe(String personDescribe) {
        this.personDescribe = personDescribe;
    }
    public void setTracksCounts(int tracksCounts) {
        this.tracksCounts = tracksCounts;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public void setVerified(boolean verified) {
        this.verified = verified;
    }
    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }
    
    /**
     * A non-static inner class, so every instance needs an enclosing AnchorAlbumInfo, created as
     * outer.new AlbumResult(), and holds a hidden reference to it. It is package-private, and no
     * field of AnchorAlbumInfo refers to it.
     */
    class AlbumResult {
        
        private String albumCoverUrl290;
        private long albumId;
        private String albumIntro;
        private int categoryId;
        private String coverLarge;
        private String coverMiddle;
        private String coverSmall;
        private String customTitle;
        /**
         * id, albumId and trackId are three independent numbers, and no setter links them.
         */
        private long id;
        private String intro;
        /**
         * An int rather than a boolean, unlike the flags at the end of the class; getIsFinished
         * returns the raw number.
         */
        private int isFinished;
        /**
         * The three lastUptrack fields are set one at a time, so callers must update them together
         * to keep them matching.
         */
        private long lastUptrackAt;
        private long lastUptrackId;
        private String lastUptrackTitle;
        private String materialType;
        private int originalStatus;
        /**
         * Both counters are longs, while tracks below is an int.
         */
        private long playsCounts;
        private String provider;
        private int refundSupportType;
        private int serialState;
        private long subscribesCounts;
        private String tags;
        private String title;
        private long trackId;
        /**
         * An int count held per album, separate from the outer class's tracksCounts.
         */
        private int tracks;
        /**
         * The album's own uid, independent of the enclosing AnchorAlbumInfo's uid.
         */
        private long uid;
        private int vipFreeType;
        /**
         * These three booleans are read through isDraft, isPaid and isSubscribeStatus, and written
         * through setDraft, setPaid and setSubscribeStatus.
         */
        private boolean isDraft;
        private boolean isPaid;
        private boolean subscribeStatus;
        
        
        public String getAlbumCoverUrl290() {
            return albumCoverUrl290;
        }
        public long getAlbumId() {
            return albumId;
        }
        public String getAlbumIntro() {
            return albumIntro;
        }
        public int getCategoryId() {
            return categoryId;
        }
        public String getCoverLarge() {
            return coverLarge;
        }
        public String getCoverMiddle() {
            return coverMiddle;
        }
        public String getCoverSmall() {
            return coverSmall;
        }
        public String getCustomTitle() {
            return customTitle;
        }
        public long getId() {
            return id;
        }
        public String getIntro() {
            return intro;
        }
        public int getIsFinished() {
            return isFinished;
        }
        public long getLastUptrackAt() {
            return lastUptrackAt;
        }
        public long getLastUptrackId() {
            return lastUptrackId;
        }
        public String getLastUptrackTitle() {
            return lastUptrackTitle;
        }
        public String getMaterialType() {
            return materialType;
        }
        public int getOriginalStatus() {
            return originalStatus;
        }
        public long getPlaysCounts() {
            return playsCounts;
        }
        public String getProvider() {
            return provider;
        }
        public int getRefundSupportType() {
            return refundSupportType;
        }
        public int getSerialState() {
            return serialState;
        }
        public long getSubscribesCounts() {
            return subscribesCounts;
        }
        public String getTags() {
            return tags;
        }
        public String getTitle() {
            return title;
        }
        public long getTrackId() {
            return trackId;
        }
        public int getTracks() {
            return tracks;
        }
        public long getUid() {
            return uid;
        }
        public int getVipFreeType() {
            return vipFreeType;
        }
        public boolean isDraft() {
            return isDraft;
        }
        public boolean isPaid() {
            return isPaid;
        }
        public boolean isSubscribeStatus() {
            return subscribeStatus;
        }
        public void setAlbumCoverUrl290(String albumCoverUrl290) {
            this.albumCoverUrl290 = albumCoverUrl290;
        }
        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }
        public void setAlbumIntro(String albumIntro) {
            this.albumIntro = albumIntro;
        }
        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }
        public void setCoverLarge(String coverLarge) {
            this.coverLarge = coverLarge;
        }
        public void setCoverMiddle(String coverMiddle) {
            this.coverMiddle = coverMiddle;
        }
        public void setCoverSmall(String coverSmall) {
            this.coverSmall = coverSmall;
        }
        public void setCustomTitle(String customTitle) {
            this.customTitle = customTitle;
        }
        public void setDraft(boolean isDraft) {
            this.isDraft = isDraft;
        }
        public void setId(long id) {
            this.id = id;
        }
        public void setIntro(String intro) {
            this.intro = intro;
        }
        public void setIsFinished(int isFinished) {
            this.isFinished = isFinished;
        }
        public void setLastUptrackAt(long lastUptrackAt) {
            this.lastUptrackAt = lastUptrackAt;
        }
        public void setLastUptrackId(long lastUptrackId) {
            this.lastUptrackId = lastUptrackId;
        }
        public void setLastUptrackTitle(String lastUptrackTitle) {
            this.lastUptrackTitle = lastUptrackTitle;
        }
        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }
        public void setOriginalStatus(int originalStatus) {
            this.originalStatus = originalStatus;
        }
        public void setPaid(boolean isPaid) {
            this.isPaid = isPaid;
        }
        public void setPlaysCounts(long playsCounts) {
            this.playsCounts = playsCounts;
        }
        public void setProvider(String provider) {
            this.provider = provider;
        }
        public void setRefundSupportType(int refundSupportType) {
            this.refundSupportType = refundSupportType;
        }
        public void setSerialState(int serialState) {
            this.serialState = serialState;
        }
        public void setSubscribeStatus(boolean subscribeStatus) {
            this.subscribeStatus = subscribeStatus;
        }
        public void setSubscribesCounts(long subscribesCounts) {
            this.subscribesCounts = subscribesCounts;
        }
        public void setTags(String tags) {
            this.tags = tags;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setTrackId(long trackId) {
            this.trackId = trackId;
        }
        public void setTracks(int tracks) {
            this.tracks = tracks;
        }
        public void setUid(long uid) {
            this.uid = uid;
        }
        public void setVipFreeType(int vipFreeType) {
            this.vipFreeType = vipFreeType;
        }
        
    }
}
