/*
 * Handles the result of an image crop for the room-creation page. A failed crop shows its message
 * as a fail toast. A successful one stores the cropped path on the fragment and starts compressing
 * that file.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.common.ImageCropUtil;

class CoverCropCallback implements ImageCropUtil.ICropImageCallBack {

    final EntHallCreateRoomFragment fragment;

    CoverCropCallback(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail(String s) {
        CustomToast.showFailToast(s);
    }

    @Override
    public void onSuccess(String path, boolean deleteOriginFile) {
        // coverPath is set first, and compressCover then reads that same field, so the stored path
        // and the compressed file always match.
        fragment.coverPath = path;
        fragment.compressCover(fragment.coverPath);
    }
}
