/*
 * AspectJ around-closure that resumes an intercepted click on the gift page by unpacking its saved
 * state and calling CommonGiftPage.onClickImpl.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class CommonGiftPageClickAspect extends AroundClosure {

    public CommonGiftPageClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Fixed state slots: 0 is the page, 1 the clicked view, 2 the join point; the args
        // parameter is unused and the result is always null.
        Object[] state = this.state;
        Object obj = state[0];
        CommonGiftPage.onClickImpl((CommonGiftPage) obj, (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
