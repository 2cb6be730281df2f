/*
 * Holds a DynamicContentFragment click's fragment, view and join point in state slots 0 to 2 so
 * the click aspect can resume it. run passes them to DynamicContentFragment.handleViewClick and
 * returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentClickClosure extends AroundClosure {


    public FragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        DynamicContentFragment obj = (DynamicContentFragment) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        DynamicContentFragment.handleViewClick(obj, view, point);
        return null;
    }
}
