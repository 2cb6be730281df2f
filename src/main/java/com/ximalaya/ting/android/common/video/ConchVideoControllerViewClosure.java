/*
 * AspectJ around-closure for a ConchVideoController click. run unpacks the stored state as
 * controller, clicked View and join point, calls ConchVideoController.handleClick with them and
 * returns null.
 */
package com.ximalaya.ting.android.common.video;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class ConchVideoControllerViewClosure extends AroundClosure {
    public ConchVideoControllerViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConchVideoController.handleClick((ConchVideoController) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
