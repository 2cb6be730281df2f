/*
 * Holds the picker's largest output size and turns it into CropOptions for ImageCropUtil; it is
 * set through Builder.
 */
package com.ximalaya.ting.android.host.util.common;

/**
 * Crop settings of the album and camera pickers: the largest output width and height. Everything
 * else keeps CropOptions' defaults (1:1, cropping on).
 */
public class ImageCropConfig {
    private int outputWidth;
    private int outputHeight;

    /**
     * Only positive sizes reach the CropOptions builder. Width 300 with height 0 gives a max width
     * of 300 and the default max height.
     */
    CropOptions toCropOptions() {
        CropOptions.CropOptionsBuilder builder = new CropOptions.CropOptionsBuilder();
        if (outputWidth > 0) {
            builder.setMaxWidth(outputWidth);
        }
        if (outputHeight > 0) {
            builder.setMaxHeight(outputHeight);
        }
        return builder.build();
    }

    /**
     * Fields start at 0, so a size that is never set leaves the CropOptions default in place.
     */
    public static class Builder {
        private int outputWidth;
        private int outputHeight;

        public Builder setOutputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        public Builder setOutputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        public ImageCropConfig build() {
            ImageCropConfig config = new ImageCropConfig();
            config.outputWidth = outputWidth;
            config.outputHeight = outputHeight;
            return config;
        }
    }
}
