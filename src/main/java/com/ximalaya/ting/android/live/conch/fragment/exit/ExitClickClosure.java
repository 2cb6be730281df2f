/*
 * Holds the listener, view and join point in its state array. When the click aspect proceeds, it
 * passes them in that order to the listener's static dismiss method and ignores the array given to
 * run.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExitClickClosure extends AroundClosure {

    public ExitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        ExitRoomClickListener.dismissFragment((ExitRoomClickListener) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
