/*
 * Keeps a mine-space click's listener, view and join point in the closure's state array. When run,
 * it passes them to HeaderMineSpaceClickListener.performClick and returns null, because the click
 * has no result.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineSpaceClickClosure extends AroundClosure {
    public MineSpaceClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        HeaderMineSpaceClickListener.performClick((HeaderMineSpaceClickListener) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
