/*
 * Around-closure whose run forwards the captured listener, clicked view and join point to
 * TabClickListener.selectTab and returns null, because that method returns nothing.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabClickClosure extends AroundClosure {
    public TabClickClosure(Object [] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TabClickListener.selectTab((TabClickListener) state[0], (View) state[1], ((JoinPoint) state[2]));
        return null;
    }
}
