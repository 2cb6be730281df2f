package com.ximalaya.ting.android.live.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * An AspectJ around-closure. run unpacks its stored state as a BattleResultCloseListener, a View
 * and a JoinPoint, passes them to the listener's dialog-dismiss body, and returns null.
 */
public class InflateClosure extends AroundClosure {
    public InflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BattleResultCloseListener.dismissDialog_aroundBody5((BattleResultCloseListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
