/*
 * Handles taps in a GifGridFragment grid. Each tap is first described as an AspectJ join point and
 * reported to PluginAgent. The real handling is then packaged as a GifGridItemClickClosure and
 * passed to LambdaViewClickAspectJ, so handleItemClick runs only if that aspect proceeds into the
 * closure. handleItemClick forwards the tapped model to the fragment's parent.
 */
package com.ximalaya.ting.android.gif;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.gif.model.IXmGifModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class GifGridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Built once in the static initializer and shared by every click to describe the handled
     * method.
     */
    private static JoinPoint.StaticPart clickPointcut = null;

    static {
        initJoinPoint();
    }

    final GifGridFragment fragment;

    GifGridItemClickListener(GifGridFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GifGridFragment.java", GifGridItemClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.gif.GifGridFragment$2", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 81);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The array order must match the slot order that GifGridItemClickClosure.run reads.
            Object[] objects = new Object[] {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            clickAspect.onItemClick(new GifGridItemClickClosure(objects).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from tracking or handling is rethrown unchanged, whether checked or
            // not.
            throw rethrow(throwable);
        }
    }

    static final void handleItemClick(GifGridItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint point) {
        List<IXmGifModel> gifList = listener.fragment.adapter.getGifList();
        // Out-of-range positions, a null list or a missing parent make the tap a no-op, e.g.
        // position 5 in a 5-item list.
        if (gifList != null && position >= 0 && position < gifList.size() && listener.fragment.parent != null) {
            IXmGifModel selectedModel = gifList.get(position);
            listener.fragment.parent.onChildSelectGif(selectedModel);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
