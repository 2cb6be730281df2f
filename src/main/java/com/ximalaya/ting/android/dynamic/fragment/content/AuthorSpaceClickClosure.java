/*
 * Keeps the listener, clicked view and join point of an author-space click in slots 0 to 2. The
 * click aspect can then resume the click through AuthorSpaceClickListener.openAuthorSpace, and run
 * always returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthorSpaceClickClosure extends AroundClosure {


    public AuthorSpaceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        AuthorSpaceClickListener obj = (AuthorSpaceClickListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        AuthorSpaceClickListener.openAuthorSpace(obj, view, point);
        return null;
    }
}
