/*
 * An AspectJ around-closure that replays a click. state holds the fragment, the clicked View and
 * the join point, in that order; run passes them to RepeatGiftFragment.handleRepeatViewClick and
 * returns null.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RepeatGiftClickInvoker extends AroundClosure {
    public RepeatGiftClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RepeatGiftFragment.handleRepeatViewClick((RepeatGiftFragment)state[0], (View)state[1],
                (JoinPoint)state[2]);
        return null;
    }
}
