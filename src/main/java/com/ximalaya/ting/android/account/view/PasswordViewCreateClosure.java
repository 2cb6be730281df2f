/*
 * Closure that lets an around aspect resume a view-creation call made for the password view. run
 * ignores its argument and reads the captured state by fixed index: view, inflater, layout id,
 * parent and join point. It passes them on to MainNewPassWordView.createView.
 */
package com.ximalaya.ting.android.account.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PasswordViewCreateClosure extends AroundClosure {

    public PasswordViewCreateClosure(Object[] contexts) {
        super(contexts);
    }

    @Override
    public Object run(Object[] objs) {
        Object[] state = this.state;

        MainNewPassWordView passwordView = (MainNewPassWordView)state[0];
        LayoutInflater inflater = (LayoutInflater)state[1];
        // The layout id is kept boxed in the Object array and is unboxed here.
        int layoutResId = Conversions.intValue(state[2]);
        ViewGroup root = (ViewGroup)state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return MainNewPassWordView.createView(passwordView, inflater, layoutResId, root, joinPoint);
    }

}
