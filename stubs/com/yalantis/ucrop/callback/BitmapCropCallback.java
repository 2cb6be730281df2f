// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.callback;

import android.net.Uri;

public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
