/*
 * Removes a given image view from its layout when clicked, sending the click through two tracing
 * aspects. onClick builds a join point, reports it to the PluginAgent aspect, then hands the
 * LambdaViewClickAspectJ aspect a closure that wraps removeImageView. Any throwable, checked or
 * not, is rethrown unchanged.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RemoveViewClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by all instances; it describes the execution
     * of onClick(View).
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final SpaceMeetHomeFragment homeFragment;
    final RelativeLayout layout;
    final ImageView imageView;

    static {
        initStaticParts();
    }

    RemoveViewClickListener(SpaceMeetHomeFragment mSpaceMeetHomeFragment, RelativeLayout layout, ImageView imageView) {
        this.homeFragment = mSpaceMeetHomeFragment;
        this.layout = layout;
        this.imageView = imageView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SpaceMeetHomeFragment.java", RemoveViewClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet.SpaceMeetHomeFragment$5",
                        "android.view.View", "v", "", "void"), 307);
    }

    @Override
    public void onClick(View v) {
        try {
            // This listener serves as both the join point's this and its target, and the clicked
            // view is its only argument.
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order {listener, view, joinPoint} must match the indexes read in
            // RemoveViewClickClosure.run.
            Object[] state = {this, v, point};
            // the actual click body runs through the closure
            clickAspect.onClick(new RemoveViewClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Static so the closure can call it with the unpacked state; v and point are unused, and only
     * the listener's layout and imageView matter.
     */
    static final void removeImageView(RemoveViewClickListener listener, View v, JoinPoint point) {
        listener.layout.removeView(listener.imageView);
    }

    /**
     * Casting to the inferred type parameter lets a checked Throwable leave onClick, which cannot
     * declare it. The method never returns normally, so the throw before the call exists only to
     * satisfy Java's rule that onClick must end in a return or throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
