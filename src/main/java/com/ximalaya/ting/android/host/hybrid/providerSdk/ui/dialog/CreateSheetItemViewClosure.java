/*
 * Around-advice closure that lets an aspect proceed into item-view inflation for the action sheet
 * adapter. run ignores its argument array and instead unpacks its captured state in a fixed order:
 * adapter, inflater, boxed int, parent group and join point.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateSheetItemViewClosure extends AroundClosure {

    public CreateSheetItemViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajc$args) {
        Object[] ajc$state = this.state;
        // Conversions.intValue unboxes slot 2. The state order must match the array the closure
        // was created with, or these casts fail.
        return ActionSheetDialog.ActionSheetAdapter.inflateView((ActionSheetDialog.ActionSheetAdapter) ajc$state[0], (LayoutInflater) ajc$state[1], Conversions.intValue(ajc$state[2]), (ViewGroup) ajc$state[3], (JoinPoint) ajc$state[4]);
    }
}
