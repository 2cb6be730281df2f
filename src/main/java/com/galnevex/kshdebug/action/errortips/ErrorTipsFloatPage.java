/*
 * Floating page that inflates the error-tips layout and places itself at the left edge, halfway
 * down the screen, sized to its content. Inflation goes through
 * LayoutInflaterAspect.aroundInflate. createView packs the page, inflater, layout id, a null root
 * and a JoinPoint into an ErrorTipsInflateClosure, and when the aspect proceeds, the closure calls
 * inflateLayout, which does the actual inflate. The static initializer builds the JoinPoint
 * metadata before any createView call can use it.
 */
package com.galnevex.kshdebug.action.errortips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.util.ScreenUtil;
import com.galnevex.kshdebug.ui.base.FloatPage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ErrorTipsFloatPage extends FloatPage {
    /**
     * Set once by the static initializer; every JoinPoint that createView builds reuses it.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * Target of ErrorTipsInflateClosure.run. The page and joinPoint arguments are not used; it
     * inflates resource into root, which createView passes as null, so the view comes back
     * unattached.
     */
    static final View inflateLayout(ErrorTipsFloatPage page, LayoutInflater inflater, int resource, ViewGroup root,
            JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    // Join point metadata for the woven LayoutInflater.inflate call
    private static void initStaticParts() {
        Factory factory = new Factory("ErrorTipsFloatPage.java", ErrorTipsFloatPage.class);
        inflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 23);
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.dk_float_check_error_tips;
            // The JoinPoint records this page as caller and the inflater as target, with the boxed
            // layout id and a null root as its two arguments.
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The order must match the indexes ErrorTipsInflateClosure.run reads: 0 page, 1
            // inflater, 2 boxed id, 3 root, 4 joinPoint.
            Object[] args = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
            return (View) aspect.aroundInflate(new ErrorTipsInflateClosure(args).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        super.applyLayoutParams(params);
        params.x = 0;
        // y is half the screen height in pixels; for example, a 1920 px tall screen gives y = 960.
        params.y = ScreenUtil.getScreenHeight(getContext()) / 2;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    // Rethrows a throwable from the around advice without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
