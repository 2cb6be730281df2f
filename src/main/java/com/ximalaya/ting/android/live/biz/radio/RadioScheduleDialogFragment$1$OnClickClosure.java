/*
 * Bundles the click listener, the clicked view and the join point in one state array, so the
 * around advice can later run the listener's real click body.
 */
package com.ximalaya.ting.android.live.biz.radio;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original click body from the around advice.
public class RadioScheduleDialogFragment$1$OnClickClosure extends AroundClosure {
    public RadioScheduleDialogFragment$1$OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the array order built in onClick: listener first, then view, then
        // join point; the args parameter is ignored.
        RadioScheduleDialogFragment$1.onClick_aroundBody0((RadioScheduleDialogFragment$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
