package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ConchShareBitmapDialog's click inside the click aspect. State: the dialog, the view and the join point, in
 * that order.
 */
public class BitmapDialogClickClosure extends AroundClosure {
    public BitmapDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ConchShareBitmapDialog.onClickBody((ConchShareBitmapDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
