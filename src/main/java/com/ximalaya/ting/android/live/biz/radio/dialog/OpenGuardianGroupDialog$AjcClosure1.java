/*
 * Carries the dialog, inflater, boxed layout id, null root and join point for the layout inflater
 * aspect; running it unboxes the id with Conversions.intValue and returns the View that
 * inflate_aroundBody0 inflates, which becomes the dialog's content.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OpenGuardianGroupDialog$AjcClosure1 extends AroundClosure {
    public OpenGuardianGroupDialog$AjcClosure1(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return OpenGuardianGroupDialog.inflate_aroundBody0((OpenGuardianGroupDialog) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
