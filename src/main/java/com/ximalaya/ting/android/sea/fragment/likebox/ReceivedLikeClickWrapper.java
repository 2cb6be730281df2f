/*
 * AspectJ around-closure that replays a card click on the received-likes fragment. run ignores its
 * arguments and calls the static onCardClick with the state from construction, which must hold the
 * fragment, the clicked View and the JoinPoint in that order.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class ReceivedLikeClickWrapper extends AroundClosure {
    public ReceivedLikeClickWrapper(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReceivedLikeFragment.onCardClick(((ReceivedLikeFragment)state[0]), ((View)state[1]), ((JoinPoint)state[2]));
        return null;
    }
}
