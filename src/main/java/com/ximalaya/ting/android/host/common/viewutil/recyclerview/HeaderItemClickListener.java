/*
 * Click listener for HeaderRecycleView item views. onClick builds an AspectJ join point, hands it
 * to PluginAgent, then gives LambdaViewClickAspectJ a HeaderClickClosure wrapping this listener,
 * the view and the join point. The closure's run calls performClick, which reads the item position
 * from the view's tag and forwards it to the owning view's onItemClickListener. performClick runs
 * only if that aspect invokes the closure.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

 class HeaderItemClickListener implements View.OnClickListener {

        /**
         * Static description of the onClick method execution, built once by the static initializer
         * and shared by every instance when it makes join points.
         */
        private static JoinPoint.StaticPart clickStaticPart = null;

        final HeaderRecycleView.HeaderViewAdapterWrapper wrapper;

        static {
            // Runs before any instance exists, so clickStaticPart is set before the first onClick.
            initStaticParts();
        }

        HeaderItemClickListener(HeaderRecycleView.HeaderViewAdapterWrapper wrapper) {
            this.wrapper = wrapper;
        }

        private static void initStaticParts() {
            Factory factory;
            clickStaticPart = (factory = new Factory("HeaderRecycleView.java", HeaderItemClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick",
                    "com.ximalaya.ting.android.host.common.viewutil.recyclerview.HeaderRecycleView$HeaderViewAdapterWrapper$2",
                    "android.view.View", "v", "", "void"), 174);
        }

        // Reports the click to the tracing aspects, which then run performClick through the closure.
        @Override
        public void onClick(View v) {
            try {
                // The join point names this listener as both this and target, and the clicked view
                // as its only argument.
                JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
                PluginAgent.aspectOf().onClick(point);
                LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
                Object[] closureState = {this, v, point};
                aspect.onClick(new HeaderClickClosure(closureState).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * It is static and takes the listener explicitly so the closure can call it. The point
         * argument is unused here.
         */
        static final void performClick(HeaderItemClickListener listener, View v, JoinPoint point) {
            if (listener.wrapper.headerRecycleView.onItemClickListener != null) {

                // The item position is stored under tag key -1. A missing tag becomes -1 and the
                // click is dropped. A tag holding anything other than an Integer would fail the
                // cast.
                int position = v.getTag(-1) == null ? -1 : (int) v.getTag(-1);
                if (position < 0) {
                    return;
                }
                // Passes null as the parent and uses the position as both the position and the id.
                listener.wrapper.headerRecycleView.onItemClickListener.onItemClick(null, v, position, position);
            }
        }

        /**
         * The unchecked generic cast rethrows any Throwable unchanged, including checked ones that
         * onClick cannot declare. The RuntimeException return type only lets callers write throw
         * rethrow(...); it never returns.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
