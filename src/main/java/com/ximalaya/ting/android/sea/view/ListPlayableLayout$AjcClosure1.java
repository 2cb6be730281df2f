/*
 * Wraps a click on ListPlayableLayout as a closure: the state array holds the layout, the clicked
 * view and the join point, and run passes them to onClickBody.
 */
package com.ximalaya.ting.android.sea.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ListPlayableLayout$AjcClosure1 extends AroundClosure {
    public ListPlayableLayout$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ListPlayableLayout.onClickBody((ListPlayableLayout) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
