/*
 * Around-closure that lets the click aspect run UnknownMsgAvatarClickListener's avatar handler at
 * a later point.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnknownMsgAvatarClickClosure extends AroundClosure {
    public UnknownMsgAvatarClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The indexes match the array built in UnknownMsgAvatarClickListener.onClick: listener,
        // view, join point. Reordering either side breaks these casts.
        UnknownMsgAvatarClickListener.handleAvatarClick((UnknownMsgAvatarClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
