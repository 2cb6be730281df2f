package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs BattleResultCloseListener.dismissDialog. Slot order is listener, view, join point, as the
 * listener builds its args array.
 */
public class BattleResultCloseClickClosure extends AroundClosure {
    public BattleResultCloseClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = getState();
        BattleResultCloseListener.dismissDialog((BattleResultCloseListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
