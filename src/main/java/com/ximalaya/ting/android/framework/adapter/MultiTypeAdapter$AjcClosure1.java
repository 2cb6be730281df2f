package com.ximalaya.ting.android.framework.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import j.b.b.a.a_2;
import j.b.b.a.e_2;

import org.aspectj.lang.JoinPoint;

public class MultiTypeAdapter$AjcClosure1 extends a_2 {
    public MultiTypeAdapter$AjcClosure1(Object[] inAnnotationChain) {
        super(inAnnotationChain);
    }

    @Override
    public Object run(Object[] carriedAnnotationChain) {
        Object[] state = (Object[]) this.state;
        // State order is adapter, inflater, resource, root, attachToRoot, join point, as built in
        // MultiTypeAdapter.getView.
        return MultiTypeAdapter.performInflate((MultiTypeAdapter) state[0], (LayoutInflater) state[1], e_2.f(state[2]), (ViewGroup) state[3], e_2.a(state[4]), (JoinPoint) state[5]);
    }
}
