/*
 * Lets LambdaViewClickAspectJ run the voice message tap body: run unpacks saved state and calls
 * VoiceMsgClickListener.handleClick.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoiceMsgClickClosure extends AroundClosure {

    public VoiceMsgClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are listener, view and join point, in the order VoiceMsgClickListener.onClick
        // packs them. The args parameter is unused, and null is returned.
        Object[] state = this.state;
        VoiceMsgClickListener.handleClick((VoiceMsgClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
