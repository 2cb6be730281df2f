package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import j.b.b.a.a_2;
import org.aspectj.lang.JoinPoint;

public class CommonGiftPageClickAspect extends a_2 {

    public CommonGiftPageClickAspect(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object obj = state[0];
        // State slots: 0 the page, 1 the clicked view, 2 the join point. args is not read.
        CommonGiftPage.onClickImpl((CommonGiftPage) obj, (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
