// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.a;

import android.net.Uri;

/** BitmapCropCallback under its shrunk name. */
public interface a_2 {
    void a(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void a(Throwable t);
}
