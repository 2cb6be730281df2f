/*
 * AroundClosure that unpacks its state array (listener at index 0, view at 1, join point at 2) and
 * passes them to MineSpaceClickListener.startVoiceRecordIfEmpty, returning null.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineSpaceClickClosure extends AroundClosure {

    public MineSpaceClickClosure(Object[] clone) {
        super(clone);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MineSpaceClickListener.startVoiceRecordIfEmpty((MineSpaceClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
