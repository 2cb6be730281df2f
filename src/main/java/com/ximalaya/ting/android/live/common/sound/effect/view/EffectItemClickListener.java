/*
 * Click listener for one sound effect tile, bound to a tile index. On a click it builds a join
 * point, lets PluginAgent observe it, and hands an ItemClickClosure to LambdaViewClickAspectJ, so
 * the play logic in onClickBody runs through that closure. onClickBody maps the index to an entry
 * of LiveSoundEffectView.sounds and asks the owning view to play it.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EffectItemClickListener implements View.OnClickListener {
    final LiveSoundEffectView owner;
    final int index;
    EffectItemClickListener(LiveSoundEffectView view, int index) {
        this.owner = view;
        this.index = index;
    }

    /**
     * Static description of onClick. The static block below fills it in, and every instance shares
     * it.
     */
    private static JoinPoint.StaticPart clickPoint = null;

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            clickAspect.onClick(new ItemClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClickBody(EffectItemClickListener listener, View v, JoinPoint joinPoint) {
        // An index past the end of sounds yields null, and playSound returns at once on null.
        LiveSoundEffectView.performPlay(listener.owner, listener.index < LiveSoundEffectView.sounds.length ? LiveSoundEffectView.sounds[listener.index] : null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("LiveSoundEffectView.java", EffectItemClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.sound.effect.view.LiveSoundEffectView$1", "android.view.View", "v", "", "void"), 127);
    }
}
