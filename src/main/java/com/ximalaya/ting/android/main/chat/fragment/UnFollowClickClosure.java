/*
 * Lets an around-advice aspect run the unfollow click later: run() casts the stored listener, view
 * and join point and passes them to UnFollowClickListener.unFollow.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnFollowClickClosure extends AroundClosure {
    public UnFollowClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UnFollowClickListener.unFollow((UnFollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
