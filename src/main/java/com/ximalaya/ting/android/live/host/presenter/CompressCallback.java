/*
 * Receives the result of compressing a non-GIF chat image. When a compressed file exists for the
 * original path, it hands that file to the presenter's background send; otherwise it shows a
 * failure toast.
 */
package com.ximalaya.ting.android.live.host.presenter;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;

import java.util.Map;

class CompressCallback implements BitmapUtils.CompressCallback2 {
    final BaseRoomPresenter presenter;
    final String imgPath;
    final int width;
    final int height;

    CompressCallback(BaseRoomPresenter presenter, String imgPath, int width, int height) {
        this.presenter = presenter;
        this.imgPath = imgPath;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onFinished(Map<String, Uri> map, boolean b) {
        if (map != null) {
            // The result map is keyed by the path given to the compressor, so the lookup uses
            // imgPath rather than any new path.
            Uri uri = map.get(imgPath);
            if (uri != null) {
                presenter.postSendImage(uri.getPath(), width, height);
            } else {
                CustomToast.showFailToast("图片压缩失败，请重试");
                return;
            }
        } else {
            CustomToast.showFailToast("图片压缩失败，请重试");
        }
    }
}
