/*
 * Carries a pending close click so that an around advice can finish it by calling
 * CloseClickListener.dismissPopup with the listener, view and join point held in its state.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseClickClosure extends AroundClosure {
    public CloseClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        CloseClickListener.dismissPopup(
                (CloseClickListener) this.state[0],
                (View) this.state[1],
                (JoinPoint) this.state[2]
        );
        return null;
    }
}
