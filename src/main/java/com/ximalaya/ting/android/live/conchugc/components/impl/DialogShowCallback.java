/*
 * Reshows the component's gift dialog when a gift repeat-hit sequence finishes. It reports the
 * show to PluginAgent through a join point prepared at class load.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogShowCallback implements GiftHitFinishCallback {
    final EntGiftPanelComponent component;

    DialogShowCallback(EntGiftPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onHitFinished() {
        // The dialog is read when the hit finishes, not when this callback was built, so it is
        // whatever the component holds at that moment.
        XmBaseDialog xmBaseDialog = component.giftDialog;
        JoinPoint joinPoint = Factory.makeJP(showDialogPoint, this, xmBaseDialog);
        try {
            xmBaseDialog.show();
        } finally {
            // This is in finally, so the after-show hook runs even when show throws.
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EntGiftPanelComponent.java", DialogShowCallback.class);
        showDialogPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "show", "com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftDialog", "", "", "", "void"), 219);
    }

    private static JoinPoint.StaticPart showDialogPoint;
}
