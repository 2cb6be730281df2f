/*
 * Lets LambdaViewClickAspectJ run the second avatar click body: run unpacks saved state and calls
 * AvatarClickListenerTwo.handleClick.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AvatarClickClosureTwo extends AroundClosure {

    public AvatarClickClosureTwo(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are listener, view and join point, in the order AvatarClickListenerTwo.onClick
        // packs them. The args parameter is unused, and null is returned.
        Object[] state = this.state;
        AvatarClickListenerTwo.handleClick((AvatarClickListenerTwo)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
