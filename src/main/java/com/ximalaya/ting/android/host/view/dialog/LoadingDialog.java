/*
 * A non-cancelable dialog that shows one image with a rotation started at construction. The
 * constructor inflates the loading layout through LayoutInflaterAspect with a
 * LoadingInflateClosure that calls back into inflateLayout, starts the rotation with a
 * DoubleInterpolator and sets the inflated view as content. dismiss passes the same image to
 * AnimationUtil.clearAnimation before closing.
 */
package com.ximalaya.ting.android.host.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 简单加载效果的Dialog
 */
public class LoadingDialog extends XmBaseDialog{
    private ImageView loadingImage;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.host_simple_loading_dialog);
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The join point and the closure carry the same inflater, layout id and null parent;
            // the null parent means the view comes back unattached, which is why explicit
            // WRAP_CONTENT params are given to setContentView below.
            JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, layoutInflater, Conversions.intObject(R.layout.host_simple_loading_dialog), null);
            View loadingView = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new LoadingInflateClosure(new Object[]{this, layoutInflater,
                    Conversions.intObject(R.layout.host_simple_loading_dialog), null, joinPoint}).linkClosureAndJoinPoint(4112));
            loadingImage = (ImageView) loadingView.findViewById(R.id.host_iv_loading);
            // The image found here is the one dismiss later passes to
            // AnimationUtil.clearAnimation.
            AnimationUtil.startLoadingRotate(context, loadingImage, 0, null, new DoubleInterpolator());
            // Back presses and outside touches do not close the dialog; callers must call dismiss.
            setCancelable(false);
            setContentView(loadingView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Static description of the inflate call, filled by ajc$preClinit in the static initializer
     * before any constructor can read it.
     */
    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        ajc$preClinit();
    }

    /**
     * Performs the inflate that LoadingInflateClosure wraps; root is null from the constructor, so
     * the view returns unattached.
     */
    static final View inflateLayout(LoadingDialog loadingDialog, LayoutInflater layoutInflater, int res, ViewGroup root, JoinPoint joinPoint) {
        return layoutInflater.inflate(res, root);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SimpleProgressDialog.java", LoadingDialog.class);
        inflatePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 27);
    }

    @Override
    public void dismiss() {
        // loadingImage is set in the constructor, and construction throws if inflation fails, so a
        // built dialog always reaches this line with the field assigned.
        AnimationUtil.clearAnimation(loadingImage);
        super.dismiss();
    }

    /**
     * Rethrows any Throwable unwrapped by casting to an inferred unchecked type.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
