// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.b_2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

/** The crop page's options read from the crop's Bundle, with the defaults of a plain crop. */
public class a_2 {
    private final Bundle bundle;

    public a_2(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /** target aspect ratio; 1:1 when none is given */
    public AspectRatio a() {
        float x = bundle.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = bundle.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        return x > 0 && y > 0 ? new AspectRatio(x, y) : new AspectRatio(1, 1);
    }

    /** circle dimmed layer */
    public boolean b() {
        return bundle.getBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false);
    }

    /** compress format */
    public Bitmap.CompressFormat c() {
        String name = bundle.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        return name != null ? Bitmap.CompressFormat.valueOf(name) : Bitmap.CompressFormat.JPEG;
    }

    /** compress quality */
    public int d() {
        return bundle.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
    }

    /** crop frame colour */
    public int e() {
        return Color.WHITE;
    }

    /** crop frame stroke width */
    public int f() {
        return 2;
    }

    /** crop grid colour */
    public int g() {
        return 0x80FFFFFF;
    }

    /** crop grid column count */
    public int h() {
        return 2;
    }

    /** crop grid row count */
    public int i() {
        return 2;
    }

    /** crop grid stroke width */
    public int j() {
        return 1;
    }

    /** dimmed layer colour */
    public int k() {
        return 0x8C000000;
    }

    /** freestyle crop */
    public boolean l() {
        return false;
    }

    /** freestyle crop kept square */
    public boolean m() {
        return false;
    }

    /** rotate enabled */
    public boolean n() {
        return true;
    }

    /** scale enabled */
    public boolean o() {
        return true;
    }

    /** image to crop bounds animation duration, ms */
    public long p() {
        return 500;
    }

    /** max bitmap size, 0 for the screen's */
    public int q() {
        return 0;
    }

    /** max scale multiplier */
    public float r() {
        return 10f;
    }

    /** the overlay takes the gestures */
    public boolean t() {
        return false;
    }

    /** max result width, 0 for none */
    public int u() {
        return bundle.getInt(UCrop.EXTRA_MAX_SIZE_X, 0);
    }

    /** max result height, 0 for none */
    public int v() {
        return bundle.getInt(UCrop.EXTRA_MAX_SIZE_Y, 0);
    }

    /** show crop frame */
    public boolean w() {
        return bundle.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true);
    }

    /** show crop grid */
    public boolean x() {
        return bundle.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true);
    }
}
