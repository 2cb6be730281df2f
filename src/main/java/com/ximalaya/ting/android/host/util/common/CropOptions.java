/*
 * Holds image crop settings: aspect ratio, maximum output size, crop and save switches, and an
 * output format string. CropOptionsBuilder carries the defaults and chainable setters. Its build
 * method copies the builder's values into a fresh CropOptions through applyBuilder, so settings go
 * on the builder first and build is called last.
 */
package com.ximalaya.ting.android.host.util.common;

import android.graphics.Bitmap;

/**
 * Created with new, every int is 0, both flags are false and format is null. Only the builder
 * supplies the 1:1, 640 by 640, enabled defaults.
 */
public class CropOptions {

    private int aspectX;
    private int aspectY;
    private int maxWidth;
    private int maxHeight;
    private boolean saveEnabled;
    private boolean cropEnabled;
    private String format;

    public int getAspectX() {
        return aspectX;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Copies all seven values from builder, which is dereferenced and so must not be null. The
     * values are primitives or a String, so later builder changes do not touch options already
     * built.
     */
    public void applyBuilder(CropOptionsBuilder builder) {
        setAspectX(builder.getAspectX());
        setAspectY(builder.getAspectY());
        setMaxWidth(builder.getMaxWidth());
        setMaxHeight(builder.getMaxHeight());
        setCropEnabled(builder.isCropEnabled());
        setSaveEnabled(builder.isSaveEnabled());
        setFormat(builder.getFormat());
    }

    /**
     * A fluent builder whose setters each return this. For example, new
     * CropOptionsBuilder().setMaxWidth(320).setAspectX(16).setAspectY(9).build() yields 16:9, 320
     * by 640, crop and save on, and JPEG.
     */
    public static class CropOptionsBuilder {
        private static final int DEFAULT_ASPECT_X = 1;
        private static final int DEFAULT_ASPECT_Y = 1;
        /**
         * Default bounds of 640 for both width and height. The setters accept any int without a
         * range check.
         */
        private static final int DEFAULT_MAX_WIDTH = 640;
        private static final int DEFAULT_MAX_HEIGHT = 640;

        private int aspectX = DEFAULT_ASPECT_X;
        private int aspectY = DEFAULT_ASPECT_Y;
        private int maxWidth = DEFAULT_MAX_WIDTH;
        private int maxHeight = DEFAULT_MAX_HEIGHT;
        private boolean cropEnabled = true;
        private boolean saveEnabled = true;
        /**
         * This is the enum constant's string form, so the default is "JPEG"; setFormat accepts any
         * string.
         */
        private String format = Bitmap.CompressFormat.JPEG.toString();

        public CropOptionsBuilder setAspectX(int aspectX) {
            this.aspectX = aspectX;
            return this;
        }

        public int getAspectX() {
            return aspectX;
        }

        public CropOptionsBuilder setAspectY(int aspectY) {
            this.aspectY = aspectY;
            return this;
        }

        public int getAspectY() {
            return aspectY;
        }

        public CropOptionsBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public int getMaxWidth() {
            return maxWidth;
        }

        public CropOptionsBuilder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public int getMaxHeight() {
            return maxHeight;
        }

        public CropOptionsBuilder setCropEnabled(boolean cropEnabled) {
            this.cropEnabled = cropEnabled;
            return this;
        }

        public boolean isCropEnabled() {
            return cropEnabled;
        }

        public CropOptionsBuilder setSaveEnabled(boolean saveEnabled) {
            this.saveEnabled = saveEnabled;
            return this;
        }

        public boolean isSaveEnabled() {
            return this.saveEnabled;
        }

        public String getFormat() {
            return format;
        }

        public CropOptionsBuilder setFormat(String format) {
            this.format = format;
            return this;
        }

        /**
         * Each call returns a new CropOptions, so one builder can produce several independent
         * option objects.
         */
        public CropOptions build() {
            CropOptions cropOptions = new CropOptions();
            cropOptions.applyBuilder(this);
            return cropOptions;
        }
    }
}
