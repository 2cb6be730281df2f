/*
 * When run, unpacks five state slots (title view, inflater, a boxed int, parent group, join point)
 * and returns what DefaultFadeTitleView.inflate returns.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 切面织入生成的 AroundClosure 类。
 */
public class TitleInflateClosure extends AroundClosure {
    public TitleInflateClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] argv = this.state;
        // Conversions.intValue turns the boxed third slot back into a primitive int.
        return DefaultFadeTitleView.inflate((DefaultFadeTitleView) argv[0], (LayoutInflater) argv[1], Conversions.intValue(argv[2]), (ViewGroup) argv[3], (JoinPoint) argv[4]);
    }
}
