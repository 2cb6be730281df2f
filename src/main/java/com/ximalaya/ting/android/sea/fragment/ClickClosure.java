/*
 * Around-closure whose run forwards the captured fragment, clicked view and join point to
 * VoiceTabFragment.handleCreateClick and returns null, because that handler returns nothing.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure {
    public ClickClosure(Object [] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VoiceTabFragment.handleCreateClick((VoiceTabFragment) state[0], (View) state[1], ((JoinPoint) state[2]));
        return null;
    }
}
