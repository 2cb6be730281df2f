/*
 * Lets AspectJ around advice resume an intercepted item-view inflation: the constructor stores the
 * captured arguments, and run unpacks them and forwards them to
 * EditPhotoGridAdapterNew.inflateItemView.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EditPhotoGridAdapterInvoker extends AroundClosure {
    public EditPhotoGridAdapterInvoker(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built where the call was intercepted; the int and
        // boolean arrive boxed, so Conversions unboxes them.
        return EditPhotoGridAdapterNew.inflateItemView((EditPhotoGridAdapterNew) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], Conversions.booleanValue(state[4]), (JoinPoint) state[5]);
    }
}
