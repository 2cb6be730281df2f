/*
 * AspectJ around-closure whose run calls SmartRefreshItemClickListener.performClick with the
 * listener, view and join point from its state array, then returns null.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SmartRefreshClickClosure extends AroundClosure {
    public SmartRefreshClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] tempState) {
        Object[] stateTemp = this.state;
        // The slot order must match the array built in SmartRefreshItemClickListener.onClick. The
        // tempState argument is not used.
        SmartRefreshItemClickListener.performClick((SmartRefreshItemClickListener) stateTemp[0], (View) stateTemp[1], (JoinPoint) stateTemp[2]);
        return null;
    }
}
