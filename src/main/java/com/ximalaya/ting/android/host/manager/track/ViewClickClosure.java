/*
 * Around-closure that carries a click's arguments into the aspect and, when run, calls
 * CollectClickListener.runCollect with them.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Uses the state array given to the constructor, not the objs argument; slots 0, 1 and 2
        // must hold the listener, the view and the join point in that order.
        final Object[] objArr = this.state;
        CollectClickListener.runCollect((CollectClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
