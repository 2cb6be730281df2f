/*
 * AspectJ around-closure whose run unpacks the saved state array, holding the fragment, the
 * clicked View and the JoinPoint in that order, and forwards them to
 * MineSpaceFragment.handleViewClick, always returning null.
 */
package com.ximalaya.ting.android.main.space.main;

import org.aspectj.runtime.internal.AroundClosure;

public class MineSpaceFragmentInvoker extends AroundClosure {
    public MineSpaceFragmentInvoker(Object[] clone) {
        super(clone);
    }

    @Override
    public Object run(Object[] objects) {
        // The objects argument is ignored; only the array given to the constructor is used, so its
        // element order must match the casts below.
        Object[] clone = (Object[]) this.state;
        MineSpaceFragment.handleViewClick((MineSpaceFragment)clone[0], (android.view.View)clone[1], (org.aspectj.lang.JoinPoint)clone[2]);
        return null;
    }
}
