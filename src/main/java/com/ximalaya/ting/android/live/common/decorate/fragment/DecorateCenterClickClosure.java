/*
 * Carries the arguments captured for a DecorateCenterFragment click, so that the aspect runtime
 * can invoke the fragment's real click body later.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the woven click body of DecorateCenterFragment.
public class DecorateCenterClickClosure extends AroundClosure {
    public DecorateCenterClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] objs) {
        Object[] state = this.state;
        // The state slots hold the fragment, the clicked View and the JoinPoint, in that order;
        // the cast order must match.
        DecorateCenterFragment.onClick_aroundBody0((DecorateCenterFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
