/*
 * Click handler for the mystical-noble guide dialog that sends its click through tracing aspects
 * before asking the rank fragment callback to open the noble info page. onClick first reports the
 * join point to PluginAgent, then hands a GoToNobleClosure to LambdaViewClickAspectJ's around
 * advice. Running that closure calls invokeGoToNobleInfoUrl, which uses the adapter's
 * rankFragmentCallback and the flag fixed at construction.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.adapter;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class NobleGuideClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LiveGiftRankListAdapter adapter;
    /**
     * Set by showNobleGuide from the list's myRankInfo noble field and passed unchanged to
     * goToNobleInfoUrl.
     */
    final boolean isAnchorGuide;

    static {
        ajc$preClinit();
    }

    NobleGuideClickListener(LiveGiftRankListAdapter adapter, boolean isAnchorGuide) {
        this.adapter = adapter;
        this.isAnchorGuide = isAnchorGuide;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveGiftRankListAdapter.java", NobleGuideClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.common.lib.giftrank.adapter.LiveGiftRankListAdapter$2",
                        "android.view.View", "v", "", "void"), 256);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] click = {this, v, joinPoint};
            GoToNobleClosure gotonoble = new GoToNobleClosure(click);
            clickAspectJ.onClick(gotonoble.linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Does nothing when the adapter has no rankFragmentCallback at click time; the field is read
     * at click time, not when the dialog was built.
     */
    static final void invokeGoToNobleInfoUrl(NobleGuideClickListener ajc$this, View v, JoinPoint ajc$tjp) {
        if(ajc$this.adapter.rankFragmentCallback != null) {
            ajc$this.adapter.rankFragmentCallback.goToNobleInfoUrl(ajc$this.isAnchorGuide);
        }
    }

    /**
     * Rethrows any Throwable unchecked so onClick need not declare it; the erased cast leaves the
     * original exception intact.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
