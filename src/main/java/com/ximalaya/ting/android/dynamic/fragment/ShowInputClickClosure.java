/*
 * Carries the listener, view and join point packed by ShowInputClickListener.onClick. When run, it
 * passes them in that order to ShowInputClickListener.showInputField and always returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowInputClickClosure extends AroundClosure {
    public ShowInputClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        Object[] jamaicaTemps = (Object[]) this.state;
        ShowInputClickListener.showInputField((ShowInputClickListener) jamaicaTemps[0], (View) jamaicaTemps[1], (JoinPoint) jamaicaTemps[2]);
        return null;
    }
}
