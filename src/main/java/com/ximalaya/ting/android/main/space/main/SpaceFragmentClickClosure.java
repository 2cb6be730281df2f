/*
 * Packs a view click on BaseSpaceFragment so the click aspect can run the real handler. run passes
 * the fragment, the clicked view and the join point from state, in that order, to handleViewClick,
 * ignores args and returns null.
 */
package com.ximalaya.ting.android.main.space.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpaceFragmentClickClosure extends AroundClosure {

    public SpaceFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BaseSpaceFragment.handleViewClick(
                (BaseSpaceFragment) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
