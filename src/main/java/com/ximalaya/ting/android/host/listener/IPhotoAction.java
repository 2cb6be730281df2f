package com.ximalaya.ting.android.host.listener;

import android.content.Intent;

/**
 * A page waiting for a picture from the camera or the gallery: AppBaseFucActivity hands it the
 * activity result (the request code says which).
 */
public interface IPhotoAction {
    void catchPhoto(int requestCode, Intent data);

    void cropPhoto();

    void canceled();
}
