/*
 * Base dialog fragment whose content can be slid away vertically. When a subclass returns true
 * from canSwapVertical, onCreateView wraps the getLayoutId layout in a
 * VerticalSlideRelativeLayout, registers a SlideOutListener on it, and inflates through
 * LayoutInflaterAspect with a FragmentInflateClosure. Otherwise the parent class builds the view.
 * The listener hides the decor view on slide-out, and onStart shows it again.
 */
package com.ximalaya.ting.android.live.common2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public abstract class VerticalScrollDialogFragment extends LiveBaseDialogFragment {
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Defaults to false, so subclasses get the slide layout only by overriding this.
     */
    public boolean canSwapVertical() {
        return false;
    }

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("VerticalScrollDialogFragment.java", VerticalScrollDialogFragment.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 63);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        try {
            if (getDialog() != null) {
                // Window features must be requested before content is added, so this runs first,
                // and only when a dialog exists.
                getDialog().requestWindowFeature(1);
            }
            if (canSwapVertical()) {
                VerticalSlideRelativeLayout verticalSlideRelativeLayout = new VerticalSlideRelativeLayout(getActivity());
                setSlideListener(verticalSlideRelativeLayout);
                int layoutId = getLayoutId();
                // The join point records inflate(layoutId, slide layout, true), the same arguments
                // the closure later passes to inflateLayout.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, layoutInflater, new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), verticalSlideRelativeLayout, org.aspectj.runtime.internal.Conversions.booleanObject(true)});
                // With attachToRoot true, LayoutInflater.inflate returns the root it attached to,
                // so when the aspect proceeds the result is the slide layout holding the content.
                return (View) LayoutInflaterAspect.aspectOf().aroundInflate(new FragmentInflateClosure(new Object[]{this, layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), verticalSlideRelativeLayout, org.aspectj.runtime.internal.Conversions.booleanObject(true), joinPoint}).linkClosureAndJoinPoint(4112));
            }
            return super.onCreateView(layoutInflater, viewGroup, bundle);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void setSlideListener(VerticalSlideRelativeLayout verticalSlideRelativeLayout) {
        verticalSlideRelativeLayout.setSlideListen(new SlideOutListener(this, verticalSlideRelativeLayout));
    }

    protected void onSlideOut() {
        dismissAllowingStateLoss();
    }

    final View getDecorView2() {
        View view;
        if (getWindow() != null) {
            view = getWindow().getDecorView();
        } else {
            view = null;
        }
        return view;
    }

    @Override
    public void onStart() {
        // Shown before super.onStart so a decor view hidden by an earlier slide-out is visible
        // again when the dialog starts.
        UIStateUtil.showViews(getDecorView2());
        super.onStart();
    }

    /**
     * Only the inflater, resource, root and attach flag take part; the fragment and join point
     * arrive because they fill the closure's slots.
     */
    static final View inflateLayout(VerticalScrollDialogFragment verticalScrollDialogFragment, LayoutInflater layoutInflater, int i, ViewGroup viewGroup, boolean z, JoinPoint joinPoint) {
        return layoutInflater.inflate(i, viewGroup, z);
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so a checked throwable leaves onCreateView
        // unwrapped.
        throw (T) thrown;
    }
}
