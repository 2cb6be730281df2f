/*
 * Lets an AspectJ around advice run the click body later: run unpacks the listener, view and join
 * point stored in state, in that order, and invokes onClick_aroundBody0.
 */
package com.ximalaya.ting.android.host.adapter.emotion;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatEmotionAdapter$1$AjcClosure1 extends AroundClosure {
    public ChatEmotionAdapter$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ChatEmotionAdapter$1.onClick_aroundBody0((ChatEmotionAdapter$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
