/*
 * Around-closure for the emoji tab click in LiveKeyBoardLayout$2. It stores the listener, the
 * clicked view and the join point, and run replays the click body with them.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveKeyBoardLayout$2$AjcClosure1 extends AroundClosure {
    public LiveKeyBoardLayout$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout$2.onClick_aroundBody0((LiveKeyBoardLayout$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
