/*
 * Closure that LambdaViewClickAspectJ is given to run the real click body. It ignores its
 * arguments, unpacks the state built in PrivateChatTouchListener.onClick and calls handleClick.
 */
package com.ximalaya.ting.android.live.common.lib.chat;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivateChatClickClosure extends AroundClosure {
    public PrivateChatClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paras) {
        Object[] state = this.state;
        // Indexes must match the array order used in onClick: listener, view, join point.
        PrivateChatTouchListener.handleClick((PrivateChatTouchListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
