/*
 * Lets LambdaViewClickAspectJ run the avatar click body: run unpacks saved state and calls
 * AvatarClickListener.handleClick.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AvatarClickClosure extends AroundClosure {

    public AvatarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are listener, view and join point, in the order AvatarClickListener.onClick
        // packs them. The args parameter is unused, and null is returned.
        Object[] state = this.state;
        AvatarClickListener.handleClick((AvatarClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
