/*
 * Closure for a hot-word list item click. run casts the saved listener, clicked view and join
 * point back to their types and calls onClick_aroundBody0, returning null.
 */
package com.ximalaya.ting.android.live.common.input;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveKeyBoardLayout$HotwordAdapter$1$AjcClosure1 extends AroundClosure {
    public LiveKeyBoardLayout$HotwordAdapter$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LiveKeyBoardLayout$HotwordAdapter$1.onClick_aroundBody0((LiveKeyBoardLayout$HotwordAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
