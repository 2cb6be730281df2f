/*
 * AspectJ around closure holding an EffectItemClickListener, the clicked view and the join point.
 * When the click aspect runs it, it forwards them to EffectItemClickListener.handleRemoveClick and
 * returns null.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectedEffectClickClosure extends AroundClosure {
    public SelectedEffectClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in EffectItemClickListener.onClick.
        EffectItemClickListener.handleRemoveClick((EffectItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
