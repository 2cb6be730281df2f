/*
 * Bridges photo capture results into the web page's file-upload flow held by the parent fragment.
 * catchPhoto picks the image Uri by request code, and doCompressAndUpload compresses it through
 * BitmapUtils. Back on the UI thread, the result is handed to the parent's uploadMsg. canceled
 * answers a pending upload with null so the page is not left waiting. The parent's upload message
 * is the shared state, and catchPhoto and canceled do nothing when it is null.
 */
package com.ximalaya.ting.android.host.fragment.other.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.fragment.web.IWebFragment;
import com.ximalaya.ting.android.host.listener.IPhotoAction;
import com.ximalaya.ting.android.host.util.WebUtil;

public class WebPhotoActionImpl implements IPhotoAction {

    private final IWebFragment.IPhotoInternalAction mParentFragment;
    private final Context mContext;
    private Uri cameraUri;

    public WebPhotoActionImpl(IWebFragment.IPhotoInternalAction parentFragment) {
        this.mParentFragment = parentFragment;
        // Keeps the application context rather than the activity, so the parent must already have
        // an activity at construction because getActivity is dereferenced here.
        this.mContext = mParentFragment.getActivity().getApplicationContext();
    }

    @Override
    public void canceled() {
        if (mParentFragment.getUploadMessage() != null) {
            // Clearing the message after delivering null makes a second cancel do nothing.
            mParentFragment.getUploadMessage().onReceiveValue(null);
            mParentFragment.setUploadMessage(null);
        }
    }

    @Override
    public void cropPhoto() {
    }

    @Override
    public void catchPhoto(int requestCode, Intent data) {
        if (mParentFragment.getUploadMessage() == null)
            return;
        Uri imageUri = WebUtil.cameraUri;
        this.cameraUri = imageUri;
        // Code 10 uses the Uri recorded in WebUtil.cameraUri, and code 11 first resolves the
        // picked data Uri to an image path. Any other code uploads nothing, although cameraUri has
        // already been updated.
        if (requestCode == 10) {
            doCompressAndUpload(imageUri, true);
        } else if (requestCode == 11) {
            doCompressAndUpload(WebUtil.getImagePath(mContext, data.getData()), true);
        }
    }

    public void doCompressAndUpload(Uri data, boolean darkMode) {
        BitmapUtils.compressImage(data, darkMode, new BitmapUtils.CompressCallback() {
            @Override
            public void onFinished(final Uri result, final boolean needDelete) {
                // The compress callback can arrive after the fragment is detached, and in that
                // case the result is dropped.
                if (!mParentFragment.isAdded())
                    return;
                // 回调到主线程中
                mParentFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The temp Uri is recorded only when the compressor reports that the file
                        // should be deleted later; otherwise it is cleared.
                        mParentFragment.setTempImgUri(needDelete ? result : null);
                        mParentFragment.uploadMsg(result);
                    }
                });
            }
        });
    }

    public Uri getCameraUri() {
        return cameraUri;
    }
}
