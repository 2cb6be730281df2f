/*
 * Counterpart of OtherSpaceClickClosure for OtherSpaceClickListenerAlt. When the click aspect
 * proceeds, run calls that listener's openOtherSpace with the stored listener, view and join
 * point, and returns null because the wrapped call is void.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtherSpaceClickClosureAlt extends AroundClosure {
    public OtherSpaceClickClosureAlt(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state layout is the listener, the view, then the join point, as built in
        // OtherSpaceClickListenerAlt.onClick.
        Object[] state = this.state;
        OtherSpaceClickListenerAlt.openOtherSpace(
                (OtherSpaceClickListenerAlt) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
