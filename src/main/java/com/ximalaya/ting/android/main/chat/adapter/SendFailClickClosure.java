/*
 * Lets LambdaViewClickAspectJ run the send-failure tap body: run unpacks saved state and calls
 * SendFailClickListener.handleClick.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendFailClickClosure extends AroundClosure {

    public SendFailClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are listener, view and join point, in the order SendFailClickListener.onClick
        // packs them. The args parameter is unused, and null is returned.
        Object[] state = this.state;
        SendFailClickListener.handleClick((SendFailClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
