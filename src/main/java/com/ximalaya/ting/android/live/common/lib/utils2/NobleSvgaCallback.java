/*
 * Parse callback for a noble user's template SVGA. On success it sets the parsed animation as the
 * view's drawable and starts it. On error it logs and hands the same view and context to
 * NobleEnterBgUtil.showDefaultSvga, which is why the context is held.
 */
package com.ximalaya.ting.android.live.common.lib.utils2;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.jetbrains.annotations.NotNull;

final class NobleSvgaCallback implements SVGAParser.ParseCallback {

    // holds target view
    final SVGAView view;

    // holds context
    final Context context;

    NobleSvgaCallback(SVGAView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {

        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
        view.setImageDrawable(drawable);

        view.start();
    }

    @Override
    public void onError() {
        // The fallback reuses this view, so the loop count, clear setting and log callback that
        // showTemplateSvga applied still hold for the default animation.
        XmLogger2.log(NobleEnterBgUtil.getTag(), "set noble svga failed! Parse error");
        // 用户私藏svga加载失败，直接加载默认svga
        NobleEnterBgUtil.showDefaultSvga(view, context);
    }
}
