/*
 * Runs ConchShareBitmapDialog's close click inside the click aspect. The closure unpacks its state
 * array into the dialog, the view and the join point.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class BitmapDialogCloseClickClosure extends AroundClosure {
    public BitmapDialogCloseClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        // The casts rely on the aspect filling state in exactly this order. Any other order throws
        // ClassCastException.
        ConchShareBitmapDialog.onCloseClick((ConchShareBitmapDialog) objArr2[0], (View) objArr2[1], (JoinPoint) objArr2[2]);
        return null;
    }
}
