package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class VoiceRecordFragmentClosure extends org.aspectj.runtime.internal.AroundClosure {
    public VoiceRecordFragmentClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state holds the fragment, the clicked view and the join point, in the order
        // handleClick expects.
        VoiceRecordFragment.handleClick((VoiceRecordFragment)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
