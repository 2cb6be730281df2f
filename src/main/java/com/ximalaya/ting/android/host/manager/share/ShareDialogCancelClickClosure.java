/*
 * Around-closure whose run unpacks the stored listener, view and join point from state, calls
 * OpenWebClickListener.openNativeWeb with them and returns null; the args passed to run are
 * ignored.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareDialogCancelClickClosure extends AroundClosure {
    public ShareDialogCancelClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OpenWebClickListener.openNativeWeb((OpenWebClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
