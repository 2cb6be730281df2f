/*
 * Carries a row inflation for LayoutInflaterAspect: run ignores its arguments, unpacks the
 * adapter, inflater, boxed layout id, root and join point from slots 0 to 4, and passes them to
 * ActionSheetAdapter.inflate.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.actionsheet;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActionSheetInflateClosure extends AroundClosure {

    public ActionSheetInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ActionSheetDialog.ActionSheetAdapter.inflate((ActionSheetDialog.ActionSheetAdapter)state[0], (LayoutInflater)state[1], Conversions.intValue(state[2]),
                (ViewGroup)state[3],
                (JoinPoint)state[4]);
    }
}
