/*
 * Around-closure that runs ItemClickListener's click handling when LambdaViewClickAspectJ
 * proceeds. It reads the listener, the clicked view and the join point from state in that order,
 * and returns null because the handler returns nothing.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure{
    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.handleItemClick
                (
                        (ItemClickListener) state[0],
                        (View) state[1],
                        (JoinPoint) state[2]
                );
        return null;
    }
}
