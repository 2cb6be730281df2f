/*
 * Closure given to the click aspect by OtherSpaceClickListener. When the aspect proceeds, run
 * opens the other user's space via openOtherSpace with the listener, view and join point kept in
 * state, and returns null for the void call.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtherSpaceClickClosure extends AroundClosure {
    public OtherSpaceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Index order matches the array built in OtherSpaceClickListener.onClick.
        Object[] state = this.state;
        OtherSpaceClickListener.openOtherSpace(
                (OtherSpaceClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
