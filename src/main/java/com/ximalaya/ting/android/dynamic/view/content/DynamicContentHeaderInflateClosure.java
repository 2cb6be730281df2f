/*
 * AroundClosure for inflating the header layout. Unlike the click closures, it returns the value
 * produced by DynamicContentHeader.inflateLayout.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DynamicContentHeaderInflateClosure extends AroundClosure {
    public DynamicContentHeaderInflateClosure(Object[] args) {
        super(args);
    }

    /**
     * 切面放行后执行原始布局加载并返回结果
     */
    @Override
    public Object run(Object[] arr) {
        Object[] state = this.state;
        // state holds five entries: the header, the inflater, the boxed layout id, the parent and
        // the join point. Conversions.intValue unboxes index 2 back to an int.
        return DynamicContentHeader.inflateLayout((DynamicContentHeader) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }

}
