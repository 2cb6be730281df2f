/*
 * Parse callback for the noble SVGA loaded from a template url. Success shows and starts the
 * parsed animation on the view, the same way NobleSvgaDefaultCallback does. A parse error logs and
 * calls NobleAvatarLoader.loadDefaultSvga with the same view and context, so the default animation
 * plays instead.
 */
package com.ximalaya.ting.android.live.common.enterroom.avatar;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

class NobleSvgaFallbackCallback implements SVGAParser.ParseCallback {
    final NobleAvatarLoader loader;
    final SVGAView view;
    final Context context;

    NobleSvgaFallbackCallback(NobleAvatarLoader loader, SVGAView view, Context context) {
        this.loader = loader;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onComplete(@NotNull final SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.start();
    }

    @Override
    public void onError() {
        XmLogger2.log(NobleAvatarLoader.getTag(), "set noble svga failed! Parse error");
        NobleAvatarLoader.loadDefaultSvga(view, context);
    }
}
