/*
 * Reports a tap on one operation item of a BottomMenuByTextDialog menu. Each listener is bound to
 * one adapter and one item when it is constructed. onClick records a join point for PluginAgent,
 * then passes this listener, the view and the join point in an OperationItemClickClosure to
 * LambdaViewClickAspectJ. Running that closure calls handleItemClick.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OperationItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticTrace = null;
    final BottomMenuByTextDialog.MenuAdapter adapter;
    final BottomMenuByTextDialog.MenuItem2 item;

    static {
        ajc$preClinit();
    }

    OperationItemClickListener(BottomMenuByTextDialog.MenuAdapter adapter, BottomMenuByTextDialog.MenuItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    private static void ajc$preClinit() {
        Factory fact = new Factory("BottomMenuByTextDialog.java", OperationItemClickListener.class);
        ajc$staticTrace = fact.makeSJP("method-execution", fact.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.widget.BottomMenuByTextDialog$OperationAdapter$1", "android.view.View", "v", "", "void"), 136);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(ajc$staticTrace, this, this, v);
            PluginAgent.aspectOf().onClick(jp);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The slot order must match what OperationItemClickClosure.run reads.
            Object[] state = {this, v, jp};
            clickAspect.onClick(new OperationItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable is passed on unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The adapter's listener is read at click time, not at construction, so a listener set later
     * is still used. If no listener is set, the tap is ignored. The value sent is the item's id.
     */
    static final void handleItemClick(OperationItemClickListener click, View v, JoinPoint jp) {
        if (click.adapter.listener != null) {
            click.adapter.listener.onSeatOperationItemClick(click.item.id);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
