/*
 * Background job that turns a cached decoration file into an animated frame drawable and passes it
 * to the main thread for display. Decoding goes through
 * ChatAvatarDecorateUtil.decodeFrameSequence, which also fills the shared frame cache. On success
 * an AvatarSetTask is posted; on failure the URL is handed to ImageManager to load directly.
 */
package com.ximalaya.ting.android.live.common.view.chat.decorate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.LiveIds;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.AvatarDecorateImageView;

import java.io.File;

final class AvatarLoadTask implements Runnable {
    final File file;
    final String url;
    final View view;
    final Context context;

    AvatarLoadTask(File file, String url, View view, Context context) {
        this.file = file;
        this.url = url;
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        ChatAvatarDecorateUtil.logAvatar("setAvatarAndPutToCache ");
        // A null or missing file ends the task without touching the view.
        if (file != null && file.exists()) {
            AvatarDecorateImageView.AvatarFrameDrawable useGifDrawable = null;
            try {
                useGifDrawable = ChatAvatarDecorateUtil.decodeFrameSequence(url, file);
            } catch (Exception e) {
                e.printStackTrace();
                ChatAvatarDecorateUtil.logAvatar("setAvatar failed! " + e.getMessage());
            }
            // Decoding returned null or threw. The view is then shown and ImageManager loads the
            // URL itself; this happens only for an ImageView target with a non-empty URL.
            if (useGifDrawable == null) {
                try {
                    if (!TextUtils.isEmpty(url) && view instanceof ImageView) {
                        UIStateUtil.showViews(view);
                        ImageManager.from(context).displayImage(((ImageView) view), url, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The bounds use LiveIds.avatarDecorateSize. setAvatarDecorate sets it to 110 when it
            // is not positive and a context is given.
            useGifDrawable.setBounds(0, 0, LiveIds.avatarDecorateSize, LiveIds.avatarDecorateSize);
            // View changes belong on the main thread, so the drawable is posted there instead of
            // being set from this worker.
            ThreadUtil.getMainHandler().post(new AvatarSetTask(this, useGifDrawable));
        }
    }
}
