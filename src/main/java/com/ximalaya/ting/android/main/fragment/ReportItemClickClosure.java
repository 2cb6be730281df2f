/*
 * Holds the arguments of one list-item click so that the click aspect can run the real handling.
 * run unpacks the state array in the exact order onItemClick packed it and calls performItemClick.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * ReportItemClickListener.onItemClick 的环绕闭包
 */
public class ReportItemClickClosure extends AroundClosure {
    public ReportItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ReportItemClickListener.performItemClick((ReportItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]),
                (JoinPoint) state[5]);
        return null;
    }
}
