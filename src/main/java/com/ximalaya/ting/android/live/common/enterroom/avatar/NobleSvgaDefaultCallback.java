/*
 * Parse callback for the bundled default noble SVGA. On success it wraps the parsed entity in a
 * drawable, sets it on the view and starts playback. On failure it only logs and shows a debug
 * toast, since this is the last step of the fallback chain and nothing else is tried.
 */
package com.ximalaya.ting.android.live.common.enterroom.avatar;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

final class NobleSvgaDefaultCallback implements SVGAParser.ParseCallback {
    final SVGAView view;

    NobleSvgaDefaultCallback(SVGAView view) {
        this.view = view;
    }

    @Override
    public void onComplete(@NotNull final SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.start();
    }

    @Override
    public void onError() {
        XmLogger2.log(NobleAvatarLoader.getTag(), "set default noble svga failed! Parse error");
        CustomToast.showDebugFailToast("加载默认svga出错");
    }
}
