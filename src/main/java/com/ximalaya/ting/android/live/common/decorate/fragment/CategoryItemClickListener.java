/*
 * Handles taps on the category list of a DecorateCenterFragment. Each tap is reported to two
 * tracing aspects through an AspectJ join point and a CategoryItemClickClosure. The closure then
 * calls handleItemClickAction, which switches the view pager to the tapped category and reloads
 * that page when its count is positive. The static block builds the static join point that
 * onItemClick reads.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DecorateCenterFragment centerFragment;

    CategoryItemClickListener(DecorateCenterFragment fragment) {
        this.centerFragment = fragment;
    }

    // Static join point describing onItemClick for the click tracing aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("DecorateCenterFragment.java", CategoryItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "com.ximalaya.ting.android.live.common.decorate.fragment.DecorateCenterFragment$1",
                        "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:l", "",
                        "void"), 91);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed so they can travel in Object arrays together with the
            // other arguments.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            // PluginAgent sees the click first; LambdaViewClickAspectJ then receives a closure
            // holding all arguments, and running that closure reaches handleItemClickAction.
            PluginAgent.aspectOf().onItemLick(point);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new CategoryItemClickClosure(new Object[]{this, parent, view,
                    Conversions.intObject(position), Conversions.longObject(id), point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    static final void handleItemClickAction(CategoryItemClickListener listener, AdapterView<?> parent,
                                            View view, int position, long id, JoinPoint joinpoint) {
        // Acts only for a position inside the category list that differs from the current page.
        // For example, with 4 categories and page 1 shown, tapping 1 or 5 does nothing, while
        // tapping 2 switches.
        if (listener.centerFragment.categories != null
                && position < listener.centerFragment.categories.size()
                && position != listener.centerFragment.viewPager.getCurrentItem()) {
            DecorateCategory category = listener.centerFragment.categoryAdapter.getItem(position);
            if (category != null) {
                // A positive count reloads that category's page before switching; zeroing it means
                // a later visit to the same tab skips the reload.
                if (category.count > 0) {
                    // fragments is indexed by the same position as the category list, so both must
                    // keep the same length and order.
                    listener.centerFragment.fragments.get(position).loadDecorateData();
                }
                category.count = 0;
            }
            listener.centerFragment.categoryAdapter.setSelectedPosition(position);

            // false switches pages without the smooth scroll animation.
            listener.centerFragment.viewPager
                    .setCurrentItem(position, false);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
