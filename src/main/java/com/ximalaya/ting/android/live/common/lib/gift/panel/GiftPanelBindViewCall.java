/*
 * Around closure whose run passes state slots 0 to 2 (dialog, clicked view, join point) to
 * PackageItemInfoDialog.handleCloseClick and returns null.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import org.aspectj.lang.JoinPoint;

public class GiftPanelBindViewCall extends org.aspectj.runtime.internal.AroundClosure {
    public GiftPanelBindViewCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PackageItemInfoDialog.handleCloseClick((PackageItemInfoDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
