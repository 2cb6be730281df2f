/*
 * AspectJ around-closure whose state array carries a TabClickListener, the clicked View and the
 * click JoinPoint. run unpacks them in that order and calls TabClickListener.handleClick, ignoring
 * its own argument.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TabClickClosure extends AroundClosure {
    public TabClickClosure(Object[] objArr) {
        super(objArr);
    }
    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        TabClickListener.handleClick((TabClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
