/*
 * AspectJ around-closure that resumes an intercepted layout inflation in SendGiftDialog by passing
 * its saved state to inflate_aroundBody4 and returning that call's result.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.JoinPoint;

public class SendGiftDialogInflateAspect extends AroundClosure {

    public SendGiftDialogInflateAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is ignored; every value comes from the state array given at
        // construction.
        Object[] state = this.state;
        Object obj = state[0];
        // State slots: 0 dialog, 1 inflater, 2 the layout value passed through Conversions.intValue, 3 parent, 4
        // join point.
        return SendGiftDialog.inflate_aroundBody4((SendGiftDialog) obj, (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
