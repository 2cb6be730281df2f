/*
 * An AroundClosure that SimpleDialog.onClick passes to the click aspect; running it calls
 * SimpleDialog.handleClick with the stored objects.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HandleClickClosure extends AroundClosure {
    public HandleClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] state) {
        // Uses the constructor's array rather than the state argument; slots 0 to 2 must be a
        // SimpleDialog, a View and a JoinPoint.
        Object[] yState = this.state;
        SimpleDialog.handleClick((SimpleDialog) yState[0], (View) yState[1], (JoinPoint) yState[2]);
        return null;
    }
}
