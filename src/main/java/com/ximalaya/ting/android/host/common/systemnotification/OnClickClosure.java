/*
 * Carries the fragment, the clicked view and the click's join point into the click-tracing aspect;
 * when run, it unpacks them in that order from its state and calls handleClick.
 */
package com.ximalaya.ting.android.host.common.systemnotification;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] $state) {
        Object[] $render = this.state;
        OpenSystemNotificationFragment.handleClick((OpenSystemNotificationFragment) $render[0], (View) $render[1], (JoinPoint) $render[2]);
        return null;
    }
}
