/*
 * Handles taps on recent decoration rows. onClick builds a join point, reports it to PluginAgent,
 * then wraps the real handling in a RecentDecorateClickClosure and passes it to
 * LambdaViewClickAspectJ, which calls handleClick when it proceeds. handleClick drops repeated
 * clicks, finds the bean at the holder's current position and forwards both to the adapter's
 * onItemClickListener.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RecentDecorateClickListener implements View.OnClickListener {

    // Static part of the join point for the woven onClick execution
    private static JoinPoint.StaticPart clickStaticPart = null;

    final RecentDecorateAdapter.RecentDecorateViewHolder holder;
    final RecentDecorateAdapter adapter;

    static {
        // clickStaticPart must be set before the first onClick builds its join point.
        ajc$preClinit();
    }

    RecentDecorateClickListener(RecentDecorateAdapter.RecentDecorateViewHolder holder, RecentDecorateAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    private static void ajc$preClinit() {
        Factory factory;
        clickStaticPart = (factory = new Factory("RecentDecorateAdapter.java", RecentDecorateClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.live.common.decorate.adapter.RecentDecorateAdapter$ViewHolder$1",
                "android.view.View", "view", "", "void"), 141);
    }


    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            // PluginAgent is notified before the aspect runs the closure, so it sees every click,
            // including ones handleClick later drops.
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new RecentDecorateClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from either aspect leaves unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void handleClick(RecentDecorateClickListener clickListener, View v, JoinPoint joinPoint) {
        // When OneClickHelper rejects the click for this view, nothing is forwarded.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // The position is read when the click happens, so it follows moves made since binding. A
        // row being removed can give RecyclerView.NO_POSITION, and the null check on bean below
        // guards that case.
        int position = clickListener.holder.getAdapterPosition();
        AllDecorateModel.DressBasesBean bean = clickListener.adapter.getItem(position);
        BaseDecorateFragment.OnItemClickListener listener = clickListener.adapter.onItemClickListener;
        // Nothing is forwarded unless a listener is set and an item exists at that position.
        if (listener != null && bean != null) {
            listener.onClick(position, bean);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
