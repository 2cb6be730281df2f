// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

/** The crop page's options read from the crop's Bundle, with the defaults of a plain crop. */
public class CropOptions {
    private final Bundle bundle;

    public CropOptions(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /** target aspect ratio; 1:1 when none is given */
    public AspectRatio getAspectRatio() {
        float x = bundle.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = bundle.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        return x > 0 && y > 0 ? new AspectRatio(x, y) : new AspectRatio(1, 1);
    }

    /** circle dimmed layer */
    public boolean isCircleDimmedLayer() {
        return bundle.getBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false);
    }

    /** compress format */
    public Bitmap.CompressFormat getCompressionFormat() {
        String name = bundle.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        return name != null ? Bitmap.CompressFormat.valueOf(name) : Bitmap.CompressFormat.JPEG;
    }

    /** compress quality */
    public int getCompressionQuality() {
        return bundle.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
    }

    /** crop frame colour */
    public int getCropFrameColor() {
        return Color.WHITE;
    }

    /** crop frame stroke width */
    public int getCropFrameStrokeWidth() {
        return 2;
    }

    /** crop grid colour */
    public int getCropGridColor() {
        return 0x80FFFFFF;
    }

    /** crop grid column count */
    public int getCropGridColumnCount() {
        return 2;
    }

    /** crop grid row count */
    public int getCropGridRowCount() {
        return 2;
    }

    /** crop grid stroke width */
    public int getCropGridStrokeWidth() {
        return 1;
    }

    /** dimmed layer colour */
    public int getDimmedLayerColor() {
        return 0x8C000000;
    }

    /** freestyle crop */
    public boolean isFreestyleCropEnabled() {
        return false;
    }

    /** freestyle crop kept square */
    public boolean isFreestyleCropForceSquareEnabled() {
        return false;
    }

    /** rotate enabled */
    public boolean isRotateEnabled() {
        return true;
    }

    /** scale enabled */
    public boolean isScaleEnabled() {
        return true;
    }

    /** image to crop bounds animation duration, ms */
    public long getImageToCropBoundsAnimDuration() {
        return 500;
    }

    /** max bitmap size, 0 for the screen's */
    public int getMaxBitmapSize() {
        return 0;
    }

    /** max scale multiplier */
    public float getMaxScaleMultiplier() {
        return 10f;
    }

    /** the overlay takes the gestures */
    public boolean isOverlayGestureEnabled() {
        return false;
    }

    /** max result width, 0 for none */
    public int getMaxSizeX() {
        return bundle.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
    }

    /** max result height, 0 for none */
    public int getMaxSizeY() {
        return bundle.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
    }

    /** show crop frame */
    public boolean isShowCropFrame() {
        return bundle.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true);
    }

    /** show crop grid */
    public boolean isShowCropGrid() {
        return bundle.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true);
    }
}
