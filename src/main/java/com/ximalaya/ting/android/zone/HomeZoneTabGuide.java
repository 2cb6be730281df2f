/*
 * Full-screen guide overlay placed over the activity's content view to point out one view.
 * showAtView resolves the content parent and inflates the guide into it, or re-adds the earlier
 * one. It then copies a bitmap of the target into an image at the same window position, places the
 * hint image above it and cuts a hole around it. Clicks on the overlay, hole or button go through
 * PluginAgent and LambdaViewClickAspectJ to handleGuideClick. Only the button and the hole dismiss
 * the guide, which fades it out over 200 ms and leaves the end of the fade to
 * GuideDismissListener. Inflation is routed through LayoutInflaterAspect by GuideInflateClosure.
 */
package com.ximalaya.ting.android.zone;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.common.customview.layout.FrameLayoutWithHole;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;

import org.aspectj.lang.JoinPoint;

public class HomeZoneTabGuide implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private Activity activity;
    private FrameLayoutWithHole holeView;
    private ImageView knowButton;
    /**
     * The overlay root. It is kept between showings and is non-null only after the first
     * inflation.
     */
    ViewGroup guideLayout;
    /**
     * The window's android.R.id.content view. It is looked up lazily and kept afterwards.
     */
    private ViewGroup parentView;
    private ImageView textView;
    private ImageView lineView;
    /**
     * Shows a bitmap copy of the target view, drawn at the target's window position inside the
     * hole.
     */
    private ImageView anchorCopyView;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static parts for the inflate call and the onClick execution once, when the class
     * loads. Every join point below shares them.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("HomeZoneTabGuide.java", HomeZoneTabGuide.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 76);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.zone.HomeZoneTabGuide", "android.view.View", "v", "", "void"), 90);
    }

    public HomeZoneTabGuide(Activity activity) {
        this.activity = activity;
    }

    /**
     * If the activity or its window is null, parentView stays null, yet inflateGuideLayout and
     * showAtView need it non-null.
     */
    private void ensureContentParent() {
        if (this.parentView == null && this.activity != null && this.activity.getWindow() != null) {
            this.parentView = (ViewGroup) this.activity.getWindow().findViewById(android.R.id.content);
        }
    }

    private void inflateGuideLayout() {
        try {
            // An existing guide is detached and added back, so its child views are not looked up again.
            if (this.guideLayout != null) {
                ViewStatusUtil.removeFromParent(this.guideLayout);
                this.guideLayout.setAlpha(1.0f);
                this.parentView.addView(this.guideLayout);
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            int resourceId = R.layout.main_layout_zone_tab_guide;
            ViewGroup parent = this.parentView;
            // Inflating with parent as root attaches the layout to the content view and returns
            // the root. The guide root is therefore looked up by id under parentView instead of
            // being taken from the result.
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, inflater, org.aspectj.runtime.internal.Conversions.intObject(resourceId), parent);
            View aroundInflate = (View) LayoutInflaterAspect.getInstance().aroundInflate(new GuideInflateClosure(new Object[]{this, inflater, org.aspectj.runtime.internal.Conversions.intObject(resourceId), parent, makeJP}).linkClosureAndJoinPoint(4112));
            this.guideLayout = (ViewGroup) this.parentView.findViewById(R.id.main_guide_move_layout);
            this.knowButton = (ImageView) this.guideLayout.findViewById(R.id.main_zone_tab_guide_know);
            this.textView = (ImageView) this.guideLayout.findViewById(R.id.main_zone_tab_guide_text);
            this.lineView = (ImageView) this.guideLayout.findViewById(R.id.main_zone_tab_guide_line);
            // The overlay, the button and the hole all share this listener, and handleGuideClick
            // decides which of them dismisses.
            this.guideLayout.setOnClickListener(this);
            this.knowButton.setOnClickListener(this);
            this.holeView = (FrameLayoutWithHole) this.guideLayout.findViewById(R.id.main_zone_tab_guide_hole);
            this.anchorCopyView = (ImageView) this.guideLayout.findViewById(R.id.main_zone_tab_guide_anchor_copy);
            this.holeView.setOnClickListener(this);
        } catch (Throwable thrown) {
            // Checked throwables from the advice are rethrown unchanged, without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Target of GuideInflateClosure, which does the real inflate when the aspect runs it.
     */
    static final View inflateLayout(HomeZoneTabGuide outer, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * A click on the overlay background does nothing here. Because the overlay has a listener it
     * is clickable, so those touches stay on the overlay.
     */
    static final void handleGuideClick(HomeZoneTabGuide outer, View v, JoinPoint joinPoint) {
        if (v == outer.knowButton || v == outer.holeView) {
            outer.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            // PluginAgent sees the click first. LambdaViewClickAspectJ then gets the closure,
            // whose run calls handleGuideClick.
            LambdaViewClickAspectJ.aspectOf().onClick(new GuideClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns false when there is no overlay or it is already detached. The fade leaves alpha at
     * 0, which is why inflateGuideLayout resets it to 1 when it re-adds the overlay.
     */
    public boolean dismiss() {
        if (this.guideLayout == null || this.guideLayout.getParent() == null) {
            return false;
        }
        ObjectAnimator animator = AnimationUtil.animateAlpha((View) this.guideLayout, 1.0f, 0.0f);
        animator.setDuration(200);
        animator.addListener(new GuideDismissListener(this));
        animator.start();
        return true;
    }

    public void showAtView(View v) {
        // At a density where 10 dp is 30 px and 64 dp is 192 px, a target at window position (100,
        // 500) gets hint margins of (70, 278).
        int offset = BaseUtil.dp2px(this.activity, 10.0f);
        ensureContentParent();
        inflateGuideLayout();
        Bitmap vCopy = BaseUtil.getViewBitmap(v);
        this.anchorCopyView.setImageBitmap(vCopy);
        int[] location = new int[2];
        // Window coordinates serve directly as margins, because the overlay fills the content
        // view.
        v.getLocationInWindow(location);
        ((ViewGroup.MarginLayoutParams) this.textView.getLayoutParams()).setMargins(location[0] - offset, (location[1] - offset) - BaseUtil.dp2px(this.activity, 64.0f), 0, 0);
        ((ViewGroup.MarginLayoutParams) this.anchorCopyView.getLayoutParams()).width = vCopy.getWidth();
        ((ViewGroup.MarginLayoutParams) this.anchorCopyView.getLayoutParams()).height = v.getHeight();
        ((ViewGroup.MarginLayoutParams) this.anchorCopyView.getLayoutParams()).setMargins(location[0], location[1], 0, 0);
        // The hole matches the copied bitmap's bounds at the target's position, so the copy shows
        // through it.
        this.holeView.setHoleTop(location[0], location[1], location[0] + vCopy.getWidth(), location[1] + vCopy.getHeight());
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
