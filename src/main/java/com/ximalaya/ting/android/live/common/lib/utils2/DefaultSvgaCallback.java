/*
 * Parse callback for the bundled default noble-entrance SVGA. On success it wraps the parsed
 * entity in an SVGADrawable, puts it on the held view and starts playback. On error it logs and
 * shows a debug toast, with no further fallback.
 */
package com.ximalaya.ting.android.live.common.lib.utils2;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

final class DefaultSvgaCallback implements SVGAParser.ParseCallback {

    // holds target view
    final SVGAView view;

    DefaultSvgaCallback(SVGAView view) {
        this.view = view;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {

        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        view.setImageDrawable(drawable);

        // The drawable is set before start() so playback begins on the newly parsed animation.
        view.start();
    }

    @Override
    public void onError() {
        // This is the end of the fallback chain, so a failure here leaves the view without a new
        // drawable.
        XmLogger2.log(NobleEnterBgUtil.getTag(), "set default noble svga failed! Parse error");
        CustomToast.showDebugFailToast("加载默认svga出错");
    }
}
