/*
 * Serves as an AspectJ around-advice closure: run unpacks the state array captured at construction
 * and forwards it to SoundEffectAdapter.inflateItem, returning that call's result.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewInvoker extends AroundClosure
{
    public CreateViewInvoker(Object[] state) {
        super(state);
    }

    public Object run(Object[] sth) {
        Object[] args = (Object[])this.state;
        // Slots are positional, and Conversions unboxes slots 2 and 4 to int and boolean.
        return SoundEffectAdapter.inflateItem((SoundEffectAdapter)args[0], (LayoutInflater)args[1], Conversions.intValue(args[2]), (ViewGroup)args[3], Conversions.booleanValue(args[4]), (JoinPoint)args[5]);
    }
}
