/*
 * Around-closure that holds a greeting-avatar click so the click aspect can run
 * GreetAvatarClickListener's handler.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GreetAvatarClickClosure extends AroundClosure {
    public GreetAvatarClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots follow the array built in GreetAvatarClickListener.onClick: listener, view,
        // join point. Any change in that order breaks these casts.
        GreetAvatarClickListener.handleAvatarClick((GreetAvatarClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
