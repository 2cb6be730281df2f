/*
 * AspectJ around-closure that holds an EffectItemClickListener, the clicked View and its join
 * point, and when run calls EffectItemClickListener.onClickBody with them and returns null.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        EffectItemClickListener.onClickBody((EffectItemClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
