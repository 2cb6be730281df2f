/*
 * AspectJ around-closure that, when run, replays a click into CommentDetailFragment.handleClick
 * using its state as fragment, view and join point, in that order.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentDetailClickClosure extends AroundClosure {

    public CommentDetailClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentDetailFragment.handleClick((CommentDetailFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
