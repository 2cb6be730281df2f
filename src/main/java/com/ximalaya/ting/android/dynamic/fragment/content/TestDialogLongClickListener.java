/*
 * Long-click listener on DynamicVideoDetailFragment that opens the video player's test dialog. It
 * reports the long click to PluginAgent through a join point built from a static part created once
 * at class load, then shows the dialog when a player exists.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TestDialogLongClickListener implements View.OnLongClickListener {

    // Static join point of onLongClick(View), used by the click tracing aspect
    private static JoinPoint.StaticPart staticPart = null;

    final DynamicVideoDetailFragment fragment;

    static {
        initStaticPart();
    }

    TestDialogLongClickListener(DynamicVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("DynamicVideoDetailFragment.java", TestDialogLongClickListener.class);
        staticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onLongClick",
                        "com.ximalaya.ting.android.dynamic.fragment.content.DynamicVideoDetailFragment$1", "android.view.View",
                        "v", "", "boolean"), 117);
    }

    @Override
    public boolean onLongClick(View v) {
        // The join point is made and reported even when no player is present.
        JoinPoint point = Factory.makeJP(staticPart, this, this, v);
        PluginAgent.aspectOf().onLongClick(point);
        if (fragment.videoPlayer != null) {
            fragment.videoPlayer.showTestDialog();
        }
        // Returns true in every case, which consumes the long click so Android does not also
        // deliver a normal click.
        return true;
    }
}
