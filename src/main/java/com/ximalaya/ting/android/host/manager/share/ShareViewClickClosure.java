/*
 * Around-closure whose run casts state slots 0 to 2 to a ShareViewClickListener, View and
 * JoinPoint, calls onShareItemClick with them and returns null, ignoring the args handed to run.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareViewClickClosure extends AroundClosure {
    public ShareViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareViewClickListener.onShareItemClick((ShareViewClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
