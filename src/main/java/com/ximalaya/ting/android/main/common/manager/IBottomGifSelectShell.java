/*
 * Interface for a bottom chooser that, once shown, reports either a GIF choice with its crop
 * parameters or a request to open the gallery.
 */
package com.ximalaya.ting.android.main.common.manager;

public interface IBottomGifSelectShell {
    void showGalleryAndGif(IBottomShellSelect listener);

    interface IBottomShellSelect {
        void onGifSelect(ImageCropParams params);

        void onGallerySelect();
    }
}
