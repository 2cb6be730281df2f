/*
 * Wraps a home game entrance click in an AspectJ AroundClosure: when the aspect proceeds, run
 * takes the view, clicked View and join point from the state array and calls
 * HomeGameEntranceView.dispatchItemClick.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeGameEntranceClickClosure extends AroundClosure {
    public HomeGameEntranceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] vars = (Object[])this.state;
        HomeGameEntranceView.dispatchItemClick((HomeGameEntranceView)vars[0],(View) vars[1], (JoinPoint)vars[2]);
        return null;
    }
}
