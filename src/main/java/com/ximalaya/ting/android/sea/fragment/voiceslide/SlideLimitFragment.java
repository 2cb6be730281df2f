/*
 * Centered, full-screen dialog with a notice layout, a confirm button and a close button; either
 * button dismisses it. initUi gives the notice layout a white rounded background and the confirm
 * button a transparent, grey-outlined rounded shape. A click enters onClick, which reports it to
 * PluginAgent and gives the lambda click aspect a SlideLimitClickClosure whose run calls the
 * static handleClick, where dismissal happens. The loading, error and empty views are null and
 * loadData does nothing, so the dialog shows only its inflated layout.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.ColorUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

public class SlideLimitFragment extends BaseCustomDialogFragment implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    protected View closeView;
    protected TextView sureView;
    protected ImageView guideIcon;
    protected ViewGroup noticeLayout;

    static {
        ajc$preClinit();
    }

    /**
     * Matches the confirm button by reference and the close button by id; any other view is
     * ignored. dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved
     * its state.
     */
    static final void handleClick(SlideLimitFragment fragment, View v, JoinPoint point) {
        if (v == fragment.sureView) {
            fragment.dismissAllowingStateLoss();
        } else if (v.getId() == R.id.sea_pop_close) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Builds the onClick join-point descriptor once, from the static initializer, so it exists
     * before any click.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SlideLimitFragment.java", SlideLimitFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.voiceslide.SlideLimitFragment",
                        "android.view.View", "v", "", "void"), 93);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_voice_slide_limit_dialog;
    }

    /**
     * Starts from the base params, then overrides them: match_parent width and height, centered
     * gravity, fade-in animation, and no cancel on an outside touch.
     */
    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.CENTER;
        params.styleRes = R.style.host_bottom_action_dialog;
        params.animationsRes = R.anim.host_dialog_fade_in;
        params.canceledOnTouchOutside = false;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }

    @Override
    protected void initUi(View contentView, Bundle savedInstanceState) {
        noticeLayout = (ViewGroup) findViewById(R.id.sea_slide_notice_layout);

        int yellowTextColor = Color.rgb(0x00, 0xc6, 0xce);
        guideIcon = (ImageView) findViewById(R.id.sea_guide_icon);
        // White background with 15 dp corners; dp2px turns dp into pixels for the activity's
        // screen density.
        GradientDrawable guideDrawable = DrawableUtil.newShapeBuilder()
                .setColor(Color.WHITE)
                .setCornerRadius((float) BaseUtil.dp2px(mActivity, 15))
                .build();
        noticeLayout.setBackground(guideDrawable);

        sureView = (TextView) findViewById(R.id.sea_slide_sure);
        sureView.setOnClickListener(this);
        // Confirm button: fill color 0, which is fully transparent, a 1 dp light-grey stroke and a
        // 40 dp corner radius.
        GradientDrawable sureDrawable = DrawableUtil.newShapeBuilder()
                .setColor(0)
                .setStrokeColor(ColorUtil.LIGHT_GREY)
                .setStrokeWidth(BaseUtil.dp2px(mActivity, 1))
                .setCornerRadius((float) BaseUtil.dp2px(mActivity, 40))
                .build();
        sureView.setBackground(sureDrawable);

        // The close button shares this listener; handleClick tells it apart by its id rather than
        // by reference.
        findViewById(R.id.sea_pop_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // Join point for this onClick call that carries the clicked view; the same object goes
            // to PluginAgent and into the closure state.
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // The order must match the casts in SlideLimitClickClosure.run: fragment at 0, view at
            // 1, join point at 2.
            Object[] state = {this, v, point};
            clickAspect.onClick(new SlideLimitClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the aspect chain, checked ones included, passes out unchanged
            // through the generic rethrow helper.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so it overrides any value the base class assigns there.
        parentNeedBg = false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
