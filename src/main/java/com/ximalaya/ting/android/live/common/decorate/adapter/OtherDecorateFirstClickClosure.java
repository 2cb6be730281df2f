/*
 * Carries one row click for LambdaViewClickAspectJ: run ignores its args and calls
 * OtherDecorateFirstClickListener.handleItemClick with state indices 0, 1 and 2 as listener, view
 * and JoinPoint, the order onClick packs them.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OtherDecorateFirstClickClosure extends AroundClosure {

    public OtherDecorateFirstClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OtherDecorateFirstClickListener.handleItemClick((OtherDecorateFirstClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
