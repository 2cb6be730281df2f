package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs ShareGridDialog's click inside the click aspect. State: the dialog, the view and the join point, in
 * that order.
 */
public class ShareGridDialogClickClosure extends AroundClosure {
    public ShareGridDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareGridDialog.onClickAroundBody((ShareGridDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
