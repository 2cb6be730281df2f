/*
 * Collects the context of one ad event and turns it into an AdCollectData record. Callers start
 * with newBuilder, chain Builder setters and call build; createAdCollectData then copies the
 * fields into a new record and leaves out unset or empty ones. adid, ignoreTarget,
 * productManagerStyle, x, y, clickTime and closeTime are not copied into the record and can only
 * be read through the getters.
 */
package com.ximalaya.ting.android.host.model.ad;

/**
 * What an ad record says besides the ad itself: what happened (logType) where (positionName),
 * and the page, position and click that go with it. Built with newBuilder(logType, positionName).
 */
public class AdReportModel {
    private String logType;
    private String positionName;
    private int adid;
    private int categoryId;
    private int subcategoryId;
    /**
     * An array is kept, but only its first entry ever reaches the record.
     */
    private int[] keywordId;
    private int position;
    private int frames;
    private int showType;
    private int sourcePage;
    private String sourceId;
    private long albumId;
    private long broadcastId;
    private String type;
    private String dropDownStage;
    private String realUrl;
    private boolean ignoreTarget;
    private boolean productManagerStyle;
    private int x;
    private int y;
    private long clickTime;
    private long closeTime;
    private String adPlayVersion;
    /**
     * These three are boxed, so they stay null until the builder sets them, and
     * createAdCollectData passes that null on.
     */
    private Integer displayedInScreen;
    private Integer adDuration;
    private Integer breakPoint;

    public static Builder newBuilder(String logType, String positionName) {
        return new Builder(logType, positionName);
    }

    /**
     * The record to send, filled from this model; the caller adds the ad's own fields.
     */
    public AdCollectData createAdCollectData() {
        // Each call builds a new record, so two calls give two independent records.
        AdCollectData data = new AdCollectData();
        data.setLogType(logType);
        data.setPositionName(positionName);
        data.setCategoryId(categoryId);
        data.setSubcategoryId(subcategoryId);
        // Only the first keyword is sent, so {12, 40} reports 12. A null or empty array leaves the
        // record's keyword id untouched.
        if (keywordId != null && keywordId.length > 0) {
            data.setKeywordId(keywordId[0]);
        }
        data.setFrames(frames);
        // The model's position goes into the record's show-place field.
        data.setShowPlace(position);
        data.setShowType(showType);
        // A source page of 0 counts as unset and is not written. Any other value is copied,
        // negative ones included.
        if (sourcePage != 0) {
            data.setSourcePage(sourcePage);
        }
        data.setSourceId(sourceId);
        // Album and broadcast ids are written only when positive, so 0 or a negative id leaves
        // that field of the record untouched by this method.
        if (albumId > 0) {
            data.setAlbumId(albumId);
        }
        if (broadcastId > 0) {
            data.setBroadcastId(broadcastId);
        }
        data.setType(type);
        data.setDropDownStage(dropDownStage);
        data.setRealLink(realUrl);
        // These four may be null and are passed through as they are.
        data.setDisplayedInScreen(displayedInScreen);
        data.setAdPlayVersion(adPlayVersion);
        // adDuration becomes the total seconds and breakPoint the finished seconds;
        // adDurationAndBreakPoint always sets the two together.
        data.setTotalSeconds(adDuration);
        data.setFinishSeconds(breakPoint);
        return data;
    }

    public String getLogType() {
        return logType;
    }

    public String getPositionName() {
        return positionName;
    }

    /**
     * logType has no setter and is fixed once built, but positionName can still be changed after
     * build.
     */
    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getAdid() {
        return adid;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    /**
     * Returns the stored array itself, so a later change to its entries shows up in records
     * created afterwards.
     */
    public int[] getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(int[] keywordId) {
        this.keywordId = keywordId;
    }

    public int getPosition() {
        return position;
    }

    public int getFrames() {
        return frames;
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }

    public int getShowType() {
        return showType;
    }

    public int getSourcePage() {
        return sourcePage;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getBroadcastId() {
        return broadcastId;
    }

    public String getType() {
        return type;
    }

    public String getDropDownStage() {
        return dropDownStage;
    }

    public String getRealUrl() {
        return realUrl;
    }

    public boolean isIgnoreTarget() {
        return ignoreTarget;
    }

    public boolean isProductManagerStyle() {
        return productManagerStyle;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public long getClickTime() {
        return clickTime;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public static class Builder {
        /**
         * The builder writes straight into this one model, which build returns. Calling build
         * twice gives the same object, and setters called after build still change it.
         */
        private final AdReportModel model = new AdReportModel();

        /**
         * logType and positionName come from the constructor; every other field starts at its Java
         * default (0, false or null).
         */
        public Builder(String logType, String positionName) {
            model.logType = logType;
            model.positionName = positionName;
        }

        public Builder adid(int adid) {
            model.adid = adid;
            return this;
        }

        public Builder categoryId(int categoryId) {
            model.categoryId = categoryId;
            return this;
        }

        public Builder subcategoryId(int subcategoryId) {
            model.subcategoryId = subcategoryId;
            return this;
        }

        public Builder keywordId(int[] keywordId) {
            model.keywordId = keywordId;
            return this;
        }

        public Builder position(int position) {
            model.position = position;
            return this;
        }

        public Builder frames(int frames) {
            model.frames = frames;
            return this;
        }

        public Builder showType(int showType) {
            model.showType = showType;
            return this;
        }

        public Builder sourcePage(int sourcePage) {
            model.sourcePage = sourcePage;
            return this;
        }

        public Builder sourceId(String sourceId) {
            model.sourceId = sourceId;
            return this;
        }

        public Builder albumId(long albumId) {
            model.albumId = albumId;
            return this;
        }

        public Builder broadcastId(long broadcastId) {
            model.broadcastId = broadcastId;
            return this;
        }

        public Builder type(String type) {
            model.type = type;
            return this;
        }

        public Builder dropDownStage(String dropDownStage) {
            model.dropDownStage = dropDownStage;
            return this;
        }

        public Builder realUrl(String realUrl) {
            model.realUrl = realUrl;
            return this;
        }

        public Builder ignoreTarget(boolean ignoreTarget) {
            model.ignoreTarget = ignoreTarget;
            return this;
        }

        public Builder isProductManagerStyle(boolean productManagerStyle) {
            model.productManagerStyle = productManagerStyle;
            return this;
        }

        /**
         * Both coordinates are cast to int, which drops the fraction toward zero: 12.9f becomes 12
         * and -3.7f becomes -3.
         */
        public Builder xy(float x, float y) {
            model.x = (int) x;
            model.y = (int) y;
            return this;
        }

        public Builder clickTime(long clickTime) {
            model.clickTime = clickTime;
            return this;
        }

        public Builder closeTime(long closeTime) {
            model.closeTime = closeTime;
            return this;
        }

        public Builder adPlayVersion(String adPlayVersion) {
            model.adPlayVersion = adPlayVersion;
            return this;
        }

        /**
         * Boxing the int makes the field non-null, so createAdCollectData will pass it on.
         */
        public Builder isDisplayedInScreen(int displayedInScreen) {
            model.displayedInScreen = displayedInScreen;
            return this;
        }

        /**
         * Both values are set in one call; there is no way to set only one of them.
         */
        public Builder adDurationAndBreakPoint(int adDuration, int breakPoint) {
            model.adDuration = adDuration;
            model.breakPoint = breakPoint;
            return this;
        }

        public AdReportModel build() {
            return model;
        }
    }
}
