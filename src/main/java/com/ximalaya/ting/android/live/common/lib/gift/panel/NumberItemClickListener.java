/*
 * Handles a tap on one row of the gift dialog's batch-number popup. onClick passes the click to
 * the tracing aspects, with NumberItemClickClosure as the code to run. That closure calls
 * handleNumberClick, which selects the gift count for the row. handleNumberClick also refreshes
 * the wealth progress when its view is shown, and always closes the popup.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BatchInfo;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class NumberItemClickListener implements View.OnClickListener {

    final BatchNumberAdapter batchState;
    /**
     * Displayed row position. Rows appear in reverse order of batchState.items.
     */
    final int index;

    NumberItemClickListener(BatchNumberAdapter batchState, int index) {
        this.batchState = batchState;
        this.index = index;
    }

    static final void handleNumberClick(NumberItemClickListener listener, View view, JoinPoint joinPoint) {
        // An index outside 0..count-1 skips selection, but the popup is still dismissed below.
        if (listener.index >= 0 && listener.index < listener.batchState.count) {
            // Rows map to items from the end. With count 4, index 0 selects items[3] and index 3
            // selects items[0].
            listener.batchState.dialog.onGiftNumberSelect(((BatchInfo) listener.batchState.items.get(listener.batchState.count - listener.index - 1)).number);
            if (UIStateUtil.isVisible(listener.batchState.dialog.mWealthPrivilegeView)) {
                // Runs only while the wealth privilege view is visible, and only after the new
                // number has been handed to onGiftNumberSelect.
                listener.batchState.dialog.showGiftWealthProgress(listener.batchState.dialog.mBeanSelected);
            }
        }
        listener.batchState.dialog.mGiftNumPW.dismiss();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SendGiftDialog.java", NumberItemClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog$6$1", "android.view.View", "view", "", "void"), 1194);
    }

    private static JoinPoint.StaticPart joinPointStaticPart;
    static {
        initStaticPart();
    }
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The slot order this, view, joinPoint must match the casts in
            // NumberItemClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onClick(new NumberItemClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
