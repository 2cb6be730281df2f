/*
 * Around-closure for the fixed hot-word click in LiveKeyBoardLayout$5. run casts the saved
 * listener, view and join point back to their types and runs the click body.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveKeyBoardLayout$5$AjcClosure1 extends AroundClosure {
    public LiveKeyBoardLayout$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout$5.onClick_aroundBody0((LiveKeyBoardLayout$5) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
