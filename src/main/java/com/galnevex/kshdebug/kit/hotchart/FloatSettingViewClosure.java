/*
 * Packages a captured LayoutInflater.inflate call for the floating setting view: run ignores its
 * args and unpacks page, inflater, boxed layout id, root and join point from the state array into
 * inflateFloatView.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FloatSettingViewClosure extends AroundClosure {
    public FloatSettingViewClosure(Object[] writeable) {
        super(writeable);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HotViewSettingBarFloatPage.inflateFloatView((HotViewSettingBarFloatPage) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
