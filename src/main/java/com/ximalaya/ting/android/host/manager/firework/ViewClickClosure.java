/*
 * AspectJ around-closure that runs PlaybackToggleListener.togglePlayback with the listener, view
 * and join point from its state array, in the order onClick packs them. It always returns null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {
    public ViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlaybackToggleListener.togglePlayback((PlaybackToggleListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
