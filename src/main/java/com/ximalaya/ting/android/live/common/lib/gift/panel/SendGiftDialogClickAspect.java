/*
 * AspectJ around-closure that resumes an intercepted click in SendGiftDialog by passing its saved
 * dialog, view and join point (slots 0 to 2) to onClick_aroundBody2, always returning null.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class SendGiftDialogClickAspect extends AroundClosure {

    public SendGiftDialogClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object obj = state[0];
        SendGiftDialog.onClick_aroundBody2((SendGiftDialog) obj, (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
