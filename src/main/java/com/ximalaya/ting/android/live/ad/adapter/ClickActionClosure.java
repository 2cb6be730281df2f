/*
 * Around closure that stores the listener, clicked view and join point, and whose run forwards
 * them to sendLoadUrlBroadcast; it returns null because that method is void.
 */
package com.ximalaya.ting.android.live.ad.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickActionClosure extends AroundClosure {
    public ClickActionClosure(Object[] state) {
        super(state);
    }

    // State     OperationItemClickListener, View, JoinPoint
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes must match the order of the state array built in
        // OperationItemClickListener.onClick.
        OperationItemClickListener.sendLoadUrlBroadcast((OperationItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
