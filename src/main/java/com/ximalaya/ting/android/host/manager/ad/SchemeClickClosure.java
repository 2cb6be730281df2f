/*
 * Holds the listener, clicked view and join point from SchemeClickListener.onClick; when the click
 * aspect runs it, run forwards them to openScheme and returns null.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SchemeClickClosure extends AroundClosure {
    public SchemeClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        SchemeClickListener.openScheme((SchemeClickListener) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
