/*
 * Share dialog that renders the answer result as an image card. The base class fills its standard
 * app info first. The card then swaps in the supplied background and QR bitmaps, sets the title
 * from the fragment's shareModel and a fixed QR caption. It posts a ShareTitleLinesRunnable to the
 * title view, so the title's line count is chosen after layout.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ximalaya.ting.android.host.manager.share.ConchShareBitmapDialog;
import com.ximalaya.ting.android.host.manager.share.ShareManager;
import com.ximalaya.ting.android.host.manager.share.ShareParams;

class AnswerShareCard extends ConchShareBitmapDialog {
    final AnswerResultFragment fragment;
    final Bitmap background;
    final Bitmap qrCode;
    AnswerShareCard(AnswerResultFragment fragment, String shareImagesFilePath,
                    Activity mActivity, ShareParams params, ShareManager.OnShareDstTypeSelectListener listener, Bitmap background, Bitmap qrCode){
        super(shareImagesFilePath, mActivity, params, listener);
        this.fragment = fragment;
        this.background = background;
        this.qrCode = qrCode;
    }

    @Override
    public void fillAppInfo(ShareBitmapViews shareBitmapViews) {
        // The base fill runs first so the background, QR image and texts set below override it.
        super.fillAppInfo(shareBitmapViews);
        shareBitmapViews.bitmapView.setBackground(new BitmapDrawable(background));
        shareBitmapViews.qrImage.setImageBitmap(qrCode);
        // shareModel must be non-null here, and its title is read again by the posted runnable.
        shareBitmapViews.topTitle.setText(fragment.shareModel.title);
        // Posting defers the width check until the title view has been laid out; before that,
        // getWidth returns 0.
        shareBitmapViews.topTitle.post(new ShareTitleLinesRunnable(this, shareBitmapViews));
        shareBitmapViews.qrText.setText("扫码参与挑战");
    }
}
