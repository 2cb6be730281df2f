/*
 * Packages a captured inflate call for the date-setting dialog: run ignores its args and unpacks
 * dialog, inflater, boxed layout id, root and join point from the state array into
 * inflateWithTrace.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SettingDialogViewClosure extends AroundClosure {
    public SettingDialogViewClosure(Object[] writeable) {
        super(writeable);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return HotViewSettingDialogFloat.inflateWithTrace((HotViewSettingDialogFloat) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3],
                (JoinPoint) state[4]);
    }
}
