/*
 * Closure that keeps the author listener, the clicked view and the join point in its state array.
 * When run, it passes them in that order to AuthorClickListener.handleClick.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure that runs the author item's click handling
public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args passed to run are ignored. All three values come from the constructor's state,
        // and the casts depend on exactly that order.
        Object[] state = this.state;
        AuthorClickListener.handleClick((AuthorClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
