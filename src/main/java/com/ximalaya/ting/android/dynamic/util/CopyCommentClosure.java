/*
 * AspectJ around-closure that runs CopyCommentClickListener.copyComment when the click advice
 * proceeds.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the body of CopyCommentClickListener.onClick for the woven click advice
public class CopyCommentClosure extends AroundClosure {
    public CopyCommentClosure(Object[] closureState) {
        super(closureState);
    }

    /**
     * State holds listener, view and join point, as packed in onClick. It returns null since the
     * copy body is void.
     */
    public Object run(Object[] object) {
        Object[] state = this.state;
        ((CopyCommentClickListener) state[0]).copyComment((CopyCommentClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
