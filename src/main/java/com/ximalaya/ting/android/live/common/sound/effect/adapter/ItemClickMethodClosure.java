/*
 * An AspectJ AroundClosure whose run ignores its args and unpacks six state slots (adapter,
 * parent, view, position, id, join point) into SoundEffectAdapter2.handleItemClick, then returns
 * null because that handler is void.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickMethodClosure extends AroundClosure {
    public ItemClickMethodClosure(Object[] _args) {
        super(_args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SoundEffectAdapter2.handleItemClick((SoundEffectAdapter2)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
        return null;
    }
}
