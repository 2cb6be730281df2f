/*
 * Packs the arguments of a woven attach call so AspectJ around advice can proceed into
 * HitPopView.attachViewAroundBody; run always returns null.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HitPopViewAttacher extends AroundClosure {

    public HitPopViewAttacher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order is fixed: the HitPopView, then the View passed in, then the join point.
        HitPopView.attachViewAroundBody((HitPopView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
