/*
 * Does the same as CoverCropCallback. A crop failure shows a fail toast, and a success records the
 * cropped path as the fragment's cover path and hands it to compressCover.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

class CoverCropResultCallback  implements ImageCropUtil.ICropImageCallBack {

    final EntHallCreateRoomFragment fragment;

    CoverCropResultCallback(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String s) {
        CustomToast.showFailToast(s);
    }

    @Override
    public void onSuccess(String path, boolean deleteOriginFile) {
        // The fragment's cover path is overwritten on every successful crop, so the most recent
        // crop wins.
        fragment.coverPath = path;
        fragment.compressCover(fragment.coverPath);
    }
}
