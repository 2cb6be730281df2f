/*
 * Lets an around-advice aspect run the blacklist click later: the state array holds the listener,
 * the view and the join point, in that order, and run() passes them to
 * BlacklistClickListener.blacklistUser.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BlacklistClickClosure extends AroundClosure {
    public BlacklistClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts rely on that fixed order; the args passed to run() are ignored.
        BlacklistClickListener.blacklistUser((BlacklistClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
