/*
 * Keeps a comment click's listener, view and join point in state slots 0 to 2 so the click aspect
 * can resume it. run forwards them to CommentClickListener.handleCommentClick and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommentClickClosure extends AroundClosure {


    public CommentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        CommentClickListener obj = (CommentClickListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        CommentClickListener.handleCommentClick(obj, view, point);
        return null;
    }
}
