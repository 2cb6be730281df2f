/*
 * AspectJ around-closure that lets advice resume a NewAboutFragment click by replaying the
 * fragment, view and join point held in its state array.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AboutClickInvocation extends AroundClosure {
    public AboutClickInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // The run argument is ignored, and the captured slots are cast in order, so they must be
        // fragment, View and JoinPoint.
        NewAboutFragment.onClick_aroundBody0((NewAboutFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
