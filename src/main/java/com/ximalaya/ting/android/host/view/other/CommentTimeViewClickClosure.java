/*
 * Closure that calls CommentTimeView.handleClick with the state stored at construction, read as
 * view object, clicked View, join point. run's own argument is ignored and null is returned.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentTimeViewClickClosure extends AroundClosure {
    public CommentTimeViewClickClosure(Object[] thisObject) {
        super(thisObject);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state2 = this.state;
        CommentTimeView.handleClick((CommentTimeView) state2[0], (View) state2[1], (JoinPoint) state2[2]);
        return null;
    }
}
