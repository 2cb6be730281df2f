package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FinishOnClickClosure extends AroundClosure {
    public FinishOnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        // Runs the click body with the listener, view and join point packed by
        // BackgroundColorCloseClickListener.onClick, in that order; always returns null.
        Object[] jamaicaTemps = (Object[]) this.state;
        BackgroundColorCloseClickListener.handleClick((BackgroundColorCloseClickListener) jamaicaTemps[0], (View) jamaicaTemps[1], (JoinPoint) jamaicaTemps[2]);
        return null;
    }
}
