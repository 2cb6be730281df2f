/*
 * Inflates the custom notification layout. It is the AspectJ around-closure passed to
 * LayoutInflaterAspect.aroundInflate, and it forwards its captured state to
 * NotificationManager2.inflateCustomView.
 */
package com.ximalaya.ting.android.host.manager.notification;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure that performs the layout inflation of the custom notification.
 */
public class CustomInflateClosure extends AroundClosure {
    /**
     * The state array is laid out as manager, inflater, boxed layout id, root view group (null
     * here) and join point, in that order.
     */
    public CustomInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args given to run are ignored. Every value comes from the state captured at
        // construction, and the layout id is unboxed back to an int.
        Object[] state = this.state;
        return NotificationManager2.inflateCustomView((NotificationManager2) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
