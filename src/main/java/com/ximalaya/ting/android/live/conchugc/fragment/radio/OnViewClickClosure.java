/*
 * Lets an around advice resume a click on the mic wait page by calling
 * RadioUserMicWaitFragment.handleWaitClick with the fragment, the clicked view and the join point
 * held in its state array.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewClickClosure extends AroundClosure {
    public OnViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        RadioUserMicWaitFragment.handleWaitClick(
                (RadioUserMicWaitFragment) this.state[0],
                (View) this.state[1],
                (JoinPoint) this.state[2]
        );
        // The click handler returns nothing, so run gives null back to the advice.
        return null;
    }
}
