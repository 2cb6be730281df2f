/*
 * Closure whose run passes its state, expected as ReloadClickListener, View and JoinPoint in that
 * order, to ReloadClickListener.handleReloadClick and returns null; other state types fail the
 * casts.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogClickClosure extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] astate = state;
        ReloadClickListener.handleReloadClick((ReloadClickListener) astate[0], (View) astate[1], (JoinPoint) astate[2]);
        return null;
    }

    public DialogClickClosure(Object[] parameters) {
        super(parameters);
    }
}
