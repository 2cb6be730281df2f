/*
 * Carries the publish listener, view and join point packed for a publish click. When run, it
 * passes them in that order to CreateDynamicFragment.PublishClickListener.doPublish and always
 * returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadClickClosure extends AroundClosure {
    public UploadClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        Object[] jamaicaTemps = (Object[]) this.state;
        CreateDynamicFragment.PublishClickListener.doPublish((CreateDynamicFragment.PublishClickListener) jamaicaTemps[0], (View) jamaicaTemps[1], (JoinPoint) jamaicaTemps[2]);
        return null;
    }
}
