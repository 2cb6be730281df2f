/*
 * Closure whose run calls PerformAvatarClickListener.performAvatarClick with state entries 0 to 2
 * (listener, clicked view, join point). It returns null because that call is void;
 * PerformAvatarClickListener.onClick builds the state in that order.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PerformAvatarClickClosure extends AroundClosure {
    public PerformAvatarClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        Object[] state = this.state;
        PerformAvatarClickListener.performAvatarClick(
                (PerformAvatarClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
