/*
 * Lets LambdaViewClickAspectJ run the second send-failure tap body: run unpacks saved state and
 * calls SendFailClickListenerTwo.handleClick.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SendFailClickClosureTwo extends AroundClosure {

    public SendFailClickClosureTwo(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are listener, view and join point, in the order
        // SendFailClickListenerTwo.onClick packs them. The args parameter is unused, and null is
        // returned.
        Object[] state = this.state;
        SendFailClickListenerTwo.handleClick((SendFailClickListenerTwo)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
