/*
 * Replays a click held in an AspectJ around closure. State slots 0 to 2 hold the listener, the
 * clicked view and the join point, and run passes them to
 * NewAuthorSpaceClickListener.handleAuthorClick and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthorClickClosure extends AroundClosure {


    public AuthorClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        NewAuthorSpaceClickListener obj = (NewAuthorSpaceClickListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        NewAuthorSpaceClickListener.handleAuthorClick(obj, view, point);
        return null;
    }
}
