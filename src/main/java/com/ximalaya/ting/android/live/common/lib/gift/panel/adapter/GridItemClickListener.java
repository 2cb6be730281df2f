/*
 * Handles taps on one gift page's ContentGridView. onItemClick boxes its arguments into a join
 * point, reports it to PluginAgent, and then gives LambdaViewClickAspectJ a GridItemClickClosure
 * whose run method calls handleItemClick. handleItemClick ignores the tap while the owning
 * GiftGridPagerAdapter reports a page transition animation. Otherwise it selects the item holder
 * at that position, using the owner's gift type. The static initializer sets clickPoint once.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.live.common.lib.gift.panel.view.ContentGridView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ContentGridView gridView;
    final GiftGridPagerAdapter owner;

    GridItemClickListener(GiftGridPagerAdapter viewPagerAdapter, ContentGridView contentGridView) {
        this.owner = viewPagerAdapter;
        this.gridView = contentGridView;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            // The closure array order (listener, parent, view, position, id, join point) must
            // match the casts in GridItemClickClosure.run.
            LambdaViewClickAspectJ.aspectOf().onItemClick(new GridItemClickClosure(new Object[]{this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked exceptions included, leave onItemClick
            // unchanged, even though the method declares no throws clause.
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(GridItemClickListener gridItemClickListener, AdapterView adapterView, View view, int position, long id, JoinPoint joinPoint) {
        // A null mPageAnimationListener counts as no animation, so the tap is handled.
        if (gridItemClickListener.owner.mPageAnimationListener == null || !gridItemClickListener.owner.mPageAnimationListener.isPageInTransitionAnimation()) {
            // The grid's adapter must be a BaseHolderAdapter, or this cast throws. When no holder
            // exists for the position, the tap does nothing.
            BaseHolderAdapter.ItemViewHolder itemViewHolder = ((BaseHolderAdapter) gridItemClickListener.gridView.getAdapter()).getItemViewHolder(position);
            if (itemViewHolder != null) {
                itemViewHolder.setSelected(true, gridItemClickListener.owner.mGiftType);
                return;
            }
            return;
        }
        XmLogger2.log("CommonGiftPage", "resolveItemClick, onItemClick, mPageAnimationListener = true");
    }

    private static JoinPoint.StaticPart clickPoint;

    private static void initPointcut() {
        Factory joinPointFactory = new Factory("GridViewPagerAdapter2.java", GridItemClickListener.class);
        clickPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GridViewPagerAdapter2$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 137);
    }

    /**
     * At each call site T is inferred as RuntimeException, so the language accepts throwing any
     * Throwable from here. The RuntimeException return type only exists so callers can write throw
     * rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static {
        initPointcut();
    }
}
