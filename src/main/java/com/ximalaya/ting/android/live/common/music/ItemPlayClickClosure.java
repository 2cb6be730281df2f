/*
 * Closure given to the click advice by PlaySoundClickListener.onClick. run reads the listener, the
 * clicked view and the join point from the state array, in that order, and calls
 * PlaySoundClickListener.onPlayClick, returning null.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemPlayClickClosure extends AroundClosure {
    public ItemPlayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlaySoundClickListener binding =
            (PlaySoundClickListener) state[0];
        View v =
            (View) state[1];
        JoinPoint joinPoint =
            (JoinPoint) state[2];
        PlaySoundClickListener.onPlayClick(binding, v, joinPoint);
        return null;
    }
}
