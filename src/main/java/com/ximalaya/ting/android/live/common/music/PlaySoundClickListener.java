/*
 * Handles a tap on a music row's play control. onClick wraps the click in an AspectJ join point,
 * reports it to the PluginAgent tracer, and gives LambdaViewClickAspectJ an ItemPlayClickClosure
 * over this listener, the view and the join point. That closure calls onPlayClick, which asks the
 * fragment to play the sound bound to this row.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlaySoundClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance as the static part of its
     * click join points.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final LiveBgMusicListFragment.MusicListAdapter adapter;
    final BgSound sound;

    static {
        initStaticParts();
    }

    PlaySoundClickListener(LiveBgMusicListFragment.MusicListAdapter adapter, BgSound sound) {
        this.adapter = adapter;
        this.sound = sound;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("LiveBgMusicListFragment.java", PlaySoundClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment$InnerListAdapter$2",
                "android.view.View", "v", "", "void"), 498);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point names this listener as both this and target, with the clicked view as
            // its only argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new ItemPlayClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown by the advice chain, checked or not, reaches the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void onPlayClick(PlaySoundClickListener binding, View v, JoinPoint proxy) {
        // Repeated taps rejected by OneClickHelper do nothing.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        binding.adapter.fragment.play(binding.sound);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
