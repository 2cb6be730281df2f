/*
 * AspectJ around-closure that holds a LiveSoundEffectView, the clicked View and the click join
 * point, and when run passes all three to LiveSoundEffectView.onClickBody.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseClickClosure extends AroundClosure {
    public CloseClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        LiveSoundEffectView.onClickBody((LiveSoundEffectView) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
