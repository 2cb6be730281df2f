/*
 * Lets a click aspect run the loopback toggle by proceeding on its linked join point.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoopbackClickClosure extends AroundClosure {
    public LoopbackClickClosure(Object[] state) {
        super(state);
    }

    // Runs the original click body when the click aspect proceeds
    @Override
    public Object run(Object[] state) {
        // Uses the constructor's array, not the argument passed to run.
        LoopbackSwitchClickListener.toggleLoopback((LoopbackSwitchClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
