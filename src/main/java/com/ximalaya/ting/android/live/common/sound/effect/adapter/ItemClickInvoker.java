/*
 * Serves as an AspectJ around-advice closure for an item click: run unpacks the state array
 * captured at construction and calls SoundEffectAdapter.handleItemClick with it.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickInvoker extends AroundClosure
{
    public ItemClickInvoker(Object[] state) {
        super(state);
    }

    public Object run(Object[] sth) {
        Object[] args = (Object[])this.state;
        // Slot order is adapter, parent, view, position, id, join point; position and id are
        // unboxed to int and long, and run always returns null.
        SoundEffectAdapter.handleItemClick((SoundEffectAdapter)args[0], (AdapterView)args[1], (View)args[2], Conversions.intValue(args[3]), Conversions.longValue(args[4]), (JoinPoint)args[5]);
        return null;
    }
}
