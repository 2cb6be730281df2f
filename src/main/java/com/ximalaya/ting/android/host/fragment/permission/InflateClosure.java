/*
 * Carries the arguments of the dialog's layout inflate call into LayoutInflaterAspect. When the
 * aspect proceeds, run unpacks them, calls PermissionApplyDialogFragment.inflateLayout and returns
 * the inflated View.
 */
package com.ximalaya.ting.android.host.fragment.permission;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

public class InflateClosure extends org.aspectj.runtime.internal.AroundClosure {
    public InflateClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 2 and 4 hold a boxed int and boolean that Conversions unboxes, and the slot order
        // must match the array built in onCreateView.
        return PermissionApplyDialogFragment.inflateLayout((PermissionApplyDialogFragment)state[0],(LayoutInflater)state[1],org.aspectj.runtime.internal.Conversions.intValue(state[2]),(ViewGroup)state[3],org.aspectj.runtime.internal.Conversions.booleanValue(state[4]),(JoinPoint)state[5]);
    }
}
