/*
 * Shows a two-item bottom dialog over the top activity and reports the result to the caller's
 * IBottomShellSelect. The caller handles the gallery item directly. The online GIF item opens
 * GifRootFragment, whose finish data comes back through onFinishCallback and is turned into one
 * onGifSelect call.
 */
package com.ximalaya.ting.android.gif;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.main.common.manager.IBottomGifSelectShell;
import com.ximalaya.ting.android.main.common.manager.ImageCropParams;

public class BottomGifSelector implements IBottomGifSelectShell, IFragmentFinish {

    /**
     * Kept from the last showGalleryAndGif call so the later finish callback knows whom to notify;
     * each call replaces it.
     */
    private IBottomShellSelect shellSelect;

    @Override
    public void showGalleryAndGif(IBottomShellSelect select) {
        this.shellSelect = select;
        BottomDialogBuilder builder = new BottomDialogBuilder(BaseApplication.getTopActivity());

        builder.addItem("相册");
        builder.addItem("在线GIF图");

        builder.setOnItemClickListener(new BottomGifItemClickListener(this, select));
        builder.show();
    }

    @Override
    public void onFinishCallback(Class<?> viewClass, int requestCode, Object... params) {
        if (shellSelect == null) {
            return;
        }
        if (params != null
                && params.length > 0
                && params[0] instanceof ImageCropParams) {
            // An empty path, as in the blank ImageCropParams that GifRootFragment sets when closed
            // without a pick, is reported as null, just like a missing or foreign param.
            if (TextUtils.isEmpty(((ImageCropParams) params[0]).path)) {
                shellSelect.onGifSelect(null);
            } else {
                shellSelect.onGifSelect((ImageCropParams) params[0]);
            }
        } else {
            shellSelect.onGifSelect(null);
        }
    }
}
