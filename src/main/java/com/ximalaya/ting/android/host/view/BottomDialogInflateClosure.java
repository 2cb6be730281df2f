/*
 * AspectJ around closure that repeats an inflate call: run ignores its args and unpacks the
 * captured state array into BaseBottomDialog.inflateBody, in this order: dialog, LayoutInflater,
 * boxed int, parent ViewGroup and join point. It returns whatever inflateBody returns.
 */
package com.ximalaya.ting.android.host.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BottomDialogInflateClosure extends AroundClosure {
    public BottomDialogInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return BaseBottomDialog.inflateBody((BaseBottomDialog)state[0]
                            , (LayoutInflater)state[1]
                            , Conversions.intValue(state[2])
                            , (ViewGroup)state[3]
                            , (JoinPoint)state[4]);
    }
}
