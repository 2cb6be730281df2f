/*
 * AspectJ around-closure that, when run, calls the fragment's static onCoinViewClick with the
 * fragment, view and join point held in its state array.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state order is fixed: index 0 is the fragment, 1 the view and 2 the join point; any
        // other order throws ClassCastException here.
        Object[] state = this.state;
        ConchPGCHostRoomFragment.onCoinViewClick((ConchPGCHostRoomFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
