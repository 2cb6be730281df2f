/*
 * AspectJ around-closure that carries a click on a row of the video list. run unpacks the stored
 * state as adapter, row position, dialog, clicked View and join point, and hands them to
 * VideoSelectAdapter.selectVideo.
 */
package com.ximalaya.ting.android.common.video;

import android.app.Dialog;
import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class NoControllerDialogClosure extends AroundClosure {
    public NoControllerDialogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoSelectAdapter.selectVideo((VideoSelectAdapter) state[0], Conversions.intValue(state[1]), (Dialog) state[2], (View) state[3], (JoinPoint) state[4]);
        return null;
    }
}
