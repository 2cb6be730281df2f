/*
 * Wraps the listener, view and join point, in that order, so that run can unpack them and call
 * NotifyFollowClickListener.notifyFollowClick; it returns null because a click yields no result.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotifyFollowClickClosure extends AroundClosure {
    public NotifyFollowClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NotifyFollowClickListener.notifyFollowClick((NotifyFollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
