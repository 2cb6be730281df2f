/*
 * run ignores its own argument, casts the three saved objects in order, hands them to
 * ChatKeyboardLayout.SendClickListener.handleSendClick and returns null, so the click ends with
 * that handler.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the send click; state is {listener, view, join point}.
 */
public class SendClickClosure extends AroundClosure {
    public SendClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatKeyboardLayout.SendClickListener.handleSendClick((ChatKeyboardLayout.SendClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
