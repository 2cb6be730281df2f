/*
 * Carries the content-view inflate call through LayoutInflaterAspect's around advice: run()
 * unpacks the six-slot state array built in getContentView, unboxes the layout id and attachToRoot
 * flag through Conversions, and returns the View from GuardianOpenByGiftDialog.doInflate.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GuardianOpenByGiftDialog$InflateClosure extends AroundClosure {
    public GuardianOpenByGiftDialog$InflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return GuardianOpenByGiftDialog.doInflate(
                (GuardianOpenByGiftDialog)state[0],
                (LayoutInflater)state[1],
                Conversions.intValue(state[2]),
                (ViewGroup)state[3],
                Conversions.booleanValue(state[4]),
                (JoinPoint)state[5]);
    }
}
