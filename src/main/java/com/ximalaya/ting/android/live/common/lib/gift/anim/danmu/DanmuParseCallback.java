/*
 * Continues after the SVGA asset is decoded. On success it asks ChatUserAvatarCache for the
 * sender's avatar by uid and passes the decoded entity on in a DanmuAvatarCallback. On a parse
 * failure or a missing sender it reports an error to the queue callback.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.danmu;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import org.jetbrains.annotations.NotNull;

class DanmuParseCallback implements SVGAParser.ParseCallback {

    final DanmuAnimView view;

    DanmuParseCallback(DanmuAnimView view) {
        this.view = view;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
        // With no sender nothing starts, so an error is reported and the queue can move on.
        if (view.gift.mSender != null) {
            ChatUserAvatarCache.self().loadImageBitmap(view.getContext(), view.gift.mSender.mUid, new DanmuAvatarCallback(this, svgaVideoEntity));
        } else if (view.animCallback != null) {
            view.animCallback.onAnimError();
        }
    }

    @Override
    public void onError() {
        // No playback starts after a parse failure, so the error callback is the only signal the
        // queue gets.
        LiveHelper.Logger2.log("DanmuAnimView", "SVGAParser error!");
        if (view.animCallback != null) {
            view.animCallback.onAnimError();
        }
    }
}
