/*
 * Click handler for the collect text of a chat row. Each click builds an AspectJ join point,
 * reports it to the PluginAgent aspect, then wraps itself, the view and the join point in a
 * CollectClickClosure that the LambdaViewClickAspectJ aspect runs. The closure calls back into
 * dispatchCollectClick, which forwards the click and the row's data position to the adapter's
 * collect listener. The static join point part is built once, when the class loads.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.live.common.view.chat.BaseViewHolder;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class CollectClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CollectItemView itemView;

    static {
        initStaticPart();
    }

    CollectClickListener(CollectItemView itemView) {
        this.itemView = itemView;
    }

    // Woven join point for the onClick execution
    private static void initStaticPart() {
        Factory factory = new Factory("CollectItemView.java", CollectClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.item.CollectItemView$1", "android.view.View", "v", "", "void"), 33);
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point is built before either aspect runs, so both aspects receive the same
            // instance.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CollectClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void dispatchCollectClick(CollectClickListener collectClickListener, View view, JoinPoint joinPoint) {
        BaseViewHolder<MultiTypeChatMsg> baseViewHolder = collectClickListener.itemView.holder;
        // A row with no holder, or a holder with no adapter, drops the click quietly; a missing
        // collect listener also drops it.
        if (baseViewHolder != null && baseViewHolder.getAdapter() != null) {
            BaseAdapter.IOnItemCollectClickListener listener = collectClickListener.itemView.holder.getAdapter().getCollectClickListener();
            if (listener != null) {
                // The position is read at click time, not at bind time, so a recycled row reports
                // the item it currently shows.
                listener.onItemCollectClick(collectClickListener.itemView.holder.getAdapter(), view, collectClickListener.itemView.getDataPosition());
            }
        }
    }

    // Rethrows a checked throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
