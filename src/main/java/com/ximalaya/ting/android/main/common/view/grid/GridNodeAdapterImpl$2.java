/*
 * Handles a click on one grid image, remembering the adapter, the cell position and its
 * PictureNode. onClick builds an AspectJ join point, reports it to the tracing agent and passes a
 * closure to the click aspect. That closure calls onClick_aroundBody0, which notifies the
 * adapter's item-click listener if one is set and then opens the image viewer at the same
 * position.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.view.View;

import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GridNodeAdapterImpl$2 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0;



    final GridNodeAdapterImpl outer;

    final PictureNode val$node;

    final int val$position;



    static {

        // The static join-point part has to exist before any onClick builds a join point from it.
        ajc$preClinit();

    }



    GridNodeAdapterImpl$2(GridNodeAdapterImpl gridNodeAdapterImpl, int i, PictureNode pictureNode) {

        this.outer = gridNodeAdapterImpl;

        this.val$position = i;

        this.val$node = pictureNode;

    }



    private static void ajc$preClinit() {

        Factory factory = new Factory("GridNodeAdapterImpl.java", GridNodeAdapterImpl$2.class);

        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.common.view.grid.GridNodeAdapterImpl$2", "android.view.View", "v", "", "void"), 136);

    }



    static final void onClick_aroundBody0(GridNodeAdapterImpl$2 listener, View view, JoinPoint joinPoint) {

        if (listener.outer.mNineGridItemClickListener != null) {

            listener.outer.mNineGridItemClickListener.onItemClick(listener.val$position, view, listener.val$node);

        }

        // The preview opens whether or not an item-click listener is set.
        listener.outer.mImageShower.startPreview(listener.val$position);

    }



    @Override

    public void onClick(View view) {

        try {

            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);

            PluginAgent.aspectOf().onClick(joinPoint);

            // This order must match the state indices that the closure reads back in run.
            Object[] args = {this, view, joinPoint};

            LambdaViewClickAspectJ.aspectOf().onClick(new GridNodeAdapterImpl$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));

        } catch (Throwable undeclared) {

            // Throwables from the aspects pass through unwrapped, checked ones included.
            throw rethrow(undeclared);

        }

    }



    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {

        throw (T) thrown;

    }

}
