/*
 * Receives the parse result of an SVGA file decoded from a local path and passes it to the owning
 * SvgViewImpl. A ready view plays the entity right away, and any other view stores it in
 * pendingEntity. Parse errors go to the play callback if one is set, otherwise to the log.
 */
package com.ximalaya.ting.android.live.common.view;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class SvgFileCallback implements SVGAParser.ParseCallback {
    final SvgViewImpl view;

    SvgFileCallback(SvgViewImpl view) {
        this.view = view;
    }

    @Override // com.opensource.svgaplayer.SVGAParser.ParseCallback
    public void onComplete(SVGAVideoEntity videoItem) {
        // A detached or paused view cannot play now, so the entity waits in pendingEntity.
        if (!this.view.isReadyToPlay()) {
            this.view.pendingEntity = videoItem;
            return;
        }
        this.view.setSVGAVideoEntity(videoItem);
        this.view.start();
    }

    @Override // com.opensource.svgaplayer.SVGAParser.ParseCallback
    public void onError() {
        // Callers without a play callback get no error signal beyond the log entry.
        if (this.view.playCallback != null) {
            this.view.playCallback.onError("svg parse error");
        } else {
            XmLogger2.logError("svg", "svg parse error");
        }
    }
}
