/*
 * AspectJ around closure that replays an un-preside click by calling
 * UnPresideClickListener.unPresideOnClick with its stored listener, View and JoinPoint.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnPresideClickClosure extends AroundClosure {
    public UnPresideClickClosure(Object[] sharedState) {
        super(sharedState);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        // The array order must match the one built in UnPresideClickListener.onClick: listener,
        // View, JoinPoint.
        UnPresideClickListener.unPresideOnClick((UnPresideClickListener)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
