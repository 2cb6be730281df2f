/*
 * AspectJ around-closure that unpacks its captured state (fragment, clicked view, join point) and
 * passes it to GuideRecordFragment.handleClick. The args passed to run are ignored.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class GuideRecordClickClosure extends org.aspectj.runtime.internal.AroundClosure {
    public GuideRecordClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GuideRecordFragment.handleClick((GuideRecordFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
