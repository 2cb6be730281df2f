/*
 * Closure that replays a captured call to ChatListContainer.inflate using values stored when the
 * closure was built.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ChatListContainerInflateClosure extends AroundClosure {
    public ChatListContainerInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args are ignored. The six state slots must hold, in order, the container, the
        // inflater, an int, the parent group, a boolean and the join point, and Conversions
        // unboxes the int and the boolean.
        Object[] state = this.state;
        return ChatListContainer.inflate((ChatListContainer) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
