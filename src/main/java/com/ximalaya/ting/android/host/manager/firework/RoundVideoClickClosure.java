/*
 * Around-closure that feeds the round-video fragment, the clicked view and the join point from its
 * state array to FireworkForRoundVideo.onViewClicked, always returning null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RoundVideoClickClosure extends AroundClosure {
    public RoundVideoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] states = this.state;
        FireworkForRoundVideo.onViewClicked(
                (FireworkForRoundVideo) states[0],
                (View) states[1],
                (JoinPoint) states[2]
        );
        return null;
    }
}
