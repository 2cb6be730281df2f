/*
 * Receives the result of the photo upload started in onFinishCallback and turns the uploaded
 * images into favorites. On success it maps each local path to its returned URL, builds an emotion
 * with a derived thumbnail URL, and adds all of them through EmotionManage. Every success and
 * failure path dismisses the fragment's progress dialog.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.data.request.UploadPhotoTask;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.model.upload.ResultWrapper;

import java.util.ArrayList;
import java.util.List;

class UploadCallback implements UploadPhotoTask.OnUploadPhoto {
    final EditCollectedEmotionFragment fragment;
    /**
     * The local paths that were uploaded, in the order they were sent; they serve as keys into the
     * result's address map.
     */
    final ArrayList paths;

    UploadCallback(EditCollectedEmotionFragment fragment, ArrayList paths) {
        this.fragment = fragment;
        this.paths = paths;
    }

    @Override
    public void uploadSuccess(ResultWrapper result) {
        // A missing result or address map counts as a failure: a toast is shown, the dialog is
        // closed, and no favorites are added.
        if (result == null || result.getAddresses() == null) {
            CustomToast.showFailToast("收藏表情失败！");
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismissNoCheckIsShow();
            }
            return;
        }
        List<EmotionM.Emotion> favorites = new ArrayList<>();

        for (String path : (ArrayList<String>) paths) {
            String url = (String) result.getAddresses().get(path);
            // Paths with no returned URL are skipped, so only the images that got a URL become
            // favorites.
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            EmotionM.Emotion favorite = new EmotionM.Emotion();
            favorite.main = url;
            // The thumbnail name gets a suffix before the last dot. For example, pic/a.png becomes
            // pic/a_mobile_small.png; a URL with no dot is used as the thumbnail unchanged.
            int last = url.lastIndexOf('.');
            if (last < 0) {
                favorite.thumb = url;
            } else {
                favorite.thumb = url.substring(0, last) + "_mobile_small" + url.substring(last);
            }
            // The check is case-sensitive, so a URL ending in .GIF is not marked animated.
            favorite.is_animated = url.endsWith(".gif");
            // The local path is kept so a later pick of the same file is filtered out in
            // onFinishCallback.
            favorite.assetPath = path;
            favorites.add(favorite);
        }

        EmotionManage.getInstance().addFavorites(favorites);
        // The grid is refreshed only while the fragment's UI can still be updated.
        if (fragment.adapter != null && fragment.canUpdateUi()) {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismissNoCheckIsShow();
        }
    }

    @Override
    public void uploadFail() {
        CustomToast.showFailToast("网络不给力，收藏表情失败~");
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismissNoCheckIsShow();
        }
    }

    @Override
    public void uploadVerifySuccess(List<String> list, String s) {

    }

    @Override
    public void uploadPause() {

    }
}
