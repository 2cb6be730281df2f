package com.ximalaya.ting.android.dynamic.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

/**
 * Runs AddHttpLinkDialog.inflateLinkView and returns its view. Slots are dialog, inflater, layout
 * id, root, attach flag, join point.
 */
public class InflateLinkViewClosure extends j.b.b.a.a_2 {
    public InflateLinkViewClosure(Object[] stateArray) {
        super(stateArray);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AddHttpLinkDialog.inflateLinkView((AddHttpLinkDialog) state[0], (LayoutInflater) state[1], j.b.b.a.e_2.f(state[2]), (ViewGroup) state[3], j.b.b.a.e_2.a(state[4]), (JoinPoint) state[5]);
    }
}
