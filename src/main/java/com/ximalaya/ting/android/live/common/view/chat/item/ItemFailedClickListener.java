/*
 * Click listener for a normal chat row's failure marker. onClick builds a join point, reports it
 * to PluginAgent, and hands LambdaViewClickAspectJ a closure that runs dispatchFailedClick. That
 * method passes the click, with the row's data position, to the adapter's failed-view listener.
 * Any throwable from this chain is rethrown unchanged.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.view.View;

import com.ximalaya.ting.android.live.common.view.chat.BaseAdapter;
import com.ximalaya.ting.android.live.common.view.chat.BaseViewHolder;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemFailedClickListener implements View.OnClickListener {
    /**
     * Join point description for onClick, built once in the static initializer.
     */
    private static JoinPoint.StaticPart onClickPart = null;
    final NormalItemView owner;

    static {
        initStaticParts();
    }

    ItemFailedClickListener(NormalItemView owner) {
        this.owner = owner;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("NormalItemView.java", ItemFailedClickListener.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.view.chat.item.NormalItemView$2", "android.view.View", "v", "", "void"), 101);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The state array order must match the casts in ItemFailedClickClosure.run: listener,
            // view, join point.
            LambdaViewClickAspectJ.aspectOf().onClick(new ItemFailedClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dispatchFailedClick(ItemFailedClickListener itemFailedClickListener, View view, JoinPoint joinPoint) {
        BaseViewHolder holder = itemFailedClickListener.owner.holder;
        // A missing holder, adapter or failed-view listener turns the click into a no-op.
        if (holder != null && holder.getAdapter() != null) {
            BaseAdapter.IOnItemFailedViewClickListener failedViewClickListener = itemFailedClickListener.owner.holder.getAdapter().getFailedViewClickListener();
            if (failedViewClickListener == null) {
                return;
            }
            failedViewClickListener.onItemFailedViewClick(itemFailedClickListener.owner.holder.getAdapter(), view, itemFailedClickListener.owner.getDataPosition());
        }
    }

    // 不经受检异常声明原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // This line always throws. The RuntimeException return type only lets the caller write
        // throw.
        throw (T) thrown;
    }
}
