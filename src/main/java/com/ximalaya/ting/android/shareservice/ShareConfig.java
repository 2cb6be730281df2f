/*
 * Immutable set of optional title and icon overrides for the five built-in channels, assembled
 * through the nested Builder and read by ShareManager2.init. Values are copied from the builder
 * once, so later builder changes do not reach a config that is already built. A title left unset
 * stays null and an icon left unset stays 0, and init treats both as keeping the existing value.
 */
package com.ximalaya.ting.android.shareservice;

public class ShareConfig {

    /**
     * Display titles; null means no override.
     */
    private String wxCircleTitle;
    private String wxTitle;
    private String sinaTitle;
    private String qqTitle;
    private String qzoneTitle;

    /**
     * Icon resource ids; init applies only values greater than 0, so the default 0 keeps the
     * current icon.
     */
    private int wxCircleIconResId;
    private int wxIconResId;
    private int sinaIconResId;
    private int qqIconResId;
    private int qzoneIconResId;

    public String getQqTitle() {
        return qqTitle;
    }

    public String getQzoneTitle() {
        return qzoneTitle;
    }

    public String getSinaTitle() {
        return sinaTitle;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public String getWxCircleTitle() {
        return wxCircleTitle;
    }

    public int getQqIconResId() {
        return qqIconResId;
    }

    public int getQzoneIconResId() {
        return qzoneIconResId;
    }

    public int getSinaIconResId() {
        return sinaIconResId;
    }

    public int getWxIconResId() {
        return wxIconResId;
    }

    public int getWxCircleIconResId() {
        return wxCircleIconResId;
    }

    /**
     * Private so instances only come from Builder.build; each field is copied from the builder's
     * current state.
     */
    private ShareConfig(Builder builder) {
        this.wxCircleTitle = builder.wxCircleTitle;
        this.wxTitle = builder.wxTitle;
        this.sinaTitle = builder.sinaTitle;
        this.qqTitle = builder.qqTitle;
        this.qzoneTitle = builder.qzoneTitle;

        this.wxCircleIconResId = builder.wxCircleIconResId;
        this.wxIconResId = builder.wxIconResId;
        this.sinaIconResId = builder.sinaIconResId;
        this.qqIconResId = builder.qqIconResId;
        this.qzoneIconResId = builder.qzoneIconResId;
    }

    /**
     * Mutable collector for the same ten values; each setter returns this so calls can be chained
     * before build.
     */
    public static class Builder {
        private String wxCircleTitle;
        private String wxTitle;
        private String sinaTitle;
        private String qqTitle;
        private String qzoneTitle;

        private int wxCircleIconResId;
        private int wxIconResId;
        private int sinaIconResId;
        private int qqIconResId;
        private int qzoneIconResId;
        public Builder(){
        }

        /**
         * Each call creates a new ShareConfig from the values set so far, so one builder can
         * produce several configs.
         */
        public ShareConfig build(){
            return new ShareConfig(this);
        }

        /**
         * Setters overwrite without checks; passing null for a title leaves that channel's title
         * unchanged in init.
         */
        public Builder setQzoneTitle(String qzoneTitle) {
            this.qzoneTitle = qzoneTitle;
            return this;
        }

        public Builder setSinaTitle(String sinaTitle) {
            this.sinaTitle = sinaTitle;
            return this;
        }

        public Builder setWxTitle(String wxTitle) {
            this.wxTitle = wxTitle;
            return this;
        }

        public Builder setWxCircleTitle(String wxCircleTitle) {
            this.wxCircleTitle = wxCircleTitle;
            return this;
        }

        public Builder setQqTitle(String qqTitle) {
            this.qqTitle = qqTitle;
            return this;
        }

        /**
         * An id of 0 or below is accepted here but ignored by init.
         */
        public Builder setQzoneIconResId(int qzoneIconResId) {
            this.qzoneIconResId = qzoneIconResId;
            return this;
        }

        public Builder setSinaIconResId(int sinaIconResId) {
            this.sinaIconResId = sinaIconResId;
            return this;
        }

        public Builder setWxIconResId(int wxIconResId) {
            this.wxIconResId = wxIconResId;
            return this;
        }

        public Builder setWxCircleIconResId(int wxCircleIconResId) {
            this.wxCircleIconResId = wxCircleIconResId;
            return this;
        }

        public Builder setQqIconResId(int qqIconResId) {
            this.qqIconResId = qqIconResId;
            return this;
        }
    }
}
