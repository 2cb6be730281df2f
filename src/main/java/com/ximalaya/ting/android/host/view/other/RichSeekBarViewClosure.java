package com.ximalaya.ting.android.host.view.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RichSeekBarViewClosure extends AroundClosure {
    public RichSeekBarViewClosure(Object[] state) {
        super(state);
    }

    /**
     * Ignores args. Slot 2 goes through org.aspectj.runtime.internal.Conversions.intValue before it is passed on. The inflate result
     * is returned to the aspect.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return RichSeekBar.inflateThumb((RichSeekBar) state[0],
                (LayoutInflater) state[1],
                org.aspectj.runtime.internal.Conversions.intValue(state[2]),
                (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
