/*
 * Holds the listener, the clicked view and the join point of a tab click so the click aspect can
 * run TabClickListener.switchTab later; run ignores args and returns null.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabClickClosure extends AroundClosure {

    public TabClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TabClickListener.switchTab((TabClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
