/*
 * Handles a tap on a row's delete control in the background music list. onClick builds an AspectJ
 * join point, reports it to the PluginAgent tracer, then gives LambdaViewClickAspectJ a closure
 * over this listener, the view and the join point. That closure leads to onDeleteClick through
 * InnerAdapterClickClosure. onDeleteClick removes the sound from the adapter and, if it is the
 * playing sound, stops the player and clears the fragment's current-sound state.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DeleteSoundClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer, this static part is shared by every instance when it
     * makes its click join points.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final LiveBgMusicListFragment.MusicListAdapter adapter;
    final BgSound sound;
    /**
     * Row index taken when the listener was made; the removal uses it, so it has to still match
     * the sound's place in the list when the tap arrives.
     */
    final int position;

    static {
        initStaticParts();
    }

    DeleteSoundClickListener(LiveBgMusicListFragment.MusicListAdapter adapter, BgSound sound, int position) {
        this.adapter = adapter;
        this.sound = sound;
        this.position = position;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("LiveBgMusicListFragment.java", DeleteSoundClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment$InnerListAdapter$1",
                "android.view.View", "v", "", "void"), 478);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new InnerAdapterClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onDeleteClick(DeleteSoundClickListener binding, View v, JoinPoint proxy) {
        // OneClickHelper filters out repeated taps, and when it rejects this one the delete is
        // skipped.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        binding.adapter.fragment.stopIfRemoved(binding.sound);
        binding.adapter.sounds.remove(binding.position);
        binding.adapter.soundIds.remove(binding.sound.id);
        // Playback is stopped and the current sound reset only when the deleted sound is the
        // playing one, matched by id, so the fragment no longer points at a sound that is gone
        // from the list.
        if (binding.adapter.playingSound != null  && binding.adapter.playingSound.id == binding.sound.id) {
            binding.adapter.fragment.bgmPlayer.stop();
            binding.adapter.playingSound = null;
            binding.adapter.fragment.currentSound = null;
            binding.adapter.fragment.currentSoundId = 0;
        }
        binding.adapter.notifyDataSetChanged();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
