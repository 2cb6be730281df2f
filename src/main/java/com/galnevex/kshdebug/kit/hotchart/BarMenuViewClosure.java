/*
 * Packages a captured LayoutInflater.inflate call so an around advice can proceed with it: run
 * ignores its args and reads page, inflater, boxed layout id, root and join point from the stored
 * state, in that order, into inflateBarMenuView.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BarMenuViewClosure extends AroundClosure {
    public BarMenuViewClosure(Object[] writeable) {
        super(writeable);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HotViewSettingBarFloatPage.inflateBarMenuView((HotViewSettingBarFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
