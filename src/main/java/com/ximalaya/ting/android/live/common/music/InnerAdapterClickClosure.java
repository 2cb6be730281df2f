/*
 * Closure given to the click advice by DeleteSoundClickListener.onClick. run takes the listener,
 * the clicked view and the join point from the state array, in that order, calls
 * DeleteSoundClickListener.onDeleteClick with them and returns null.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InnerAdapterClickClosure extends AroundClosure {
    public InnerAdapterClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DeleteSoundClickListener binding =
            (DeleteSoundClickListener) state[0];
        View v =
            (View) state[1];
        JoinPoint joinPoint =
            (JoinPoint) state[2];
        DeleteSoundClickListener.onDeleteClick(binding, v, joinPoint);
        return null;
    }
}
