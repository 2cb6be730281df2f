/*
 * Image-load callback that tells the adapter's listener when an item's image has finished
 * displaying. It passes along the model and position captured at bind time.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;

class ImageDisplayListener2 implements ImageManager.DisplayCallback {

    final TalkViewAdapter adapter;
    final ImTalkModel model;
    final int position;

    ImageDisplayListener2(TalkViewAdapter adapter, ImTalkModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }


    @Override
    public void onCompleteDisplay(String imageUri, Bitmap bitmap) {
        // Fires on every completed display whatever imageUri or bitmap hold. A null adapter
        // listener skips the notice.
        if (adapter.listener != null) {
            adapter.listener.onImageDisplayed(model, position);
        }
    }
}
