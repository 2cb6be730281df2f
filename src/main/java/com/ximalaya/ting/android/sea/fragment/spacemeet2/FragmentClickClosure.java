/*
 * AspectJ around-closure for the click aspect. When the aspect proceeds, it unpacks the saved
 * fragment, view and join point from its state array and calls SpaceMeetHomeFragment2.handleClick
 * with them. The args passed to run are ignored.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentClickClosure extends AroundClosure {
    public FragmentClickClosure(Object[] enclosingValues) {
        super(enclosingValues);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SpaceMeetHomeFragment2.handleClick((SpaceMeetHomeFragment2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
