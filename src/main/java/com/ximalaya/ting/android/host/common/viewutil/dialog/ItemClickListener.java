/*
 * Click listener for one item row of a BottomStyleDialog, built with that row's position. A click
 * is reported to the tracing agent and then routed through the click aspect as a DismissClosure.
 * When that closure runs, notifyItemClick dismisses the dialog and passes the position to the
 * dialog's item listener.
 */
package com.ximalaya.ting.android.host.common.viewutil.dialog;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final BottomStyleDialog dialog;
    /**
     * Zero-based row index fixed at construction; it is the value the dialog's listener receives.
     */
    final int position;

    static {
        initAspect();
    }

    ItemClickListener(BottomStyleDialog bottomStyleDialog, int paramInt) {
        this.dialog = bottomStyleDialog;
        this.position = paramInt;
    }

    private static void initAspect() {
        Factory localFactory = new Factory("BottomStyleDialog.java", ItemClickListener.class);
        ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog$3", "android.view.View", "v", "", "void"), 190);
    }

    public void onClick(View paramView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] arrayOfObject = {this, paramView, joinPoint};
            // The state order this, view, join point must match the indices DismissClosure reads.
            aspectJ.onClick(new DismissClosure(arrayOfObject).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void notifyItemClick(ItemClickListener paramItemClickListener, View paramView, JoinPoint paramJoinPoint) {
        // With no item listener set, the click neither dismisses the dialog nor reports anything.
        // When a listener is set, dismiss is called before onItemClick.
        if (paramItemClickListener.dialog.itemClickListener != null) {
            paramItemClickListener.dialog.dismiss();
            paramItemClickListener.dialog.itemClickListener.onItemClick(paramItemClickListener.position);
        }
    }

    /**
     * Rethrows a checked throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
