/*
 * Adapts an AspectJ around-advice closure: run calls ShareGridDialog.onCancelClick with the
 * dialog, view and join point held in state, in that order, and returns null.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure
{
    public ViewClickClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        ShareGridDialog.onCancelClick(((ShareGridDialog)this.state[0]), ((View)this.state[1]), ((JoinPoint)this.state[2]));
        return null;
    }
}
