/*
 * Wraps a MyDetailFragment click as an AspectJ around-closure: the state array holds the fragment,
 * the clicked View and the JoinPoint, and run passes them, in that order, to
 * MyDetailFragment.onClickBody.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MyDetailFragmentClickClosure extends AroundClosure {
    public MyDetailFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] state) {
        // run ignores its argument and reads the array given to the constructor, so the casts must
        // match the order the caller packed.
        MyDetailFragment.onClickBody((MyDetailFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
