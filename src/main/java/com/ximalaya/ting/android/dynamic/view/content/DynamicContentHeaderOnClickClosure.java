/*
 * AroundClosure that, when run, calls DynamicContentHeader.handleClick with the header, view and
 * join point stored at indexes 0 to 2.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DynamicContentHeaderOnClickClosure extends AroundClosure {
    public DynamicContentHeaderOnClickClosure(Object[] args) {
        super(args);
    }

    /**
     * 切面放行后执行原始点击逻辑
     */
    @Override
    public Object run(Object[] arr) {
        Object[] state = this.state;
        DynamicContentHeader.handleClick((DynamicContentHeader) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
