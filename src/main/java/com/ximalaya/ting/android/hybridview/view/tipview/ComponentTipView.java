/*
 * Shows a component's loading animation and, on demand, a progress block with percent and size
 * text plus an entry button. Construction inflates the loading layout into this view through the
 * layout-inflater aspect, then looks up the caption and the Lottie view. buildVersionLayout builds
 * the progress block and inserts it at index 0. showButton appends the button to that block, and
 * showEntrance makes the button visible and clickable. The flags versionLayoutBuilt and
 * buttonBuilt let the show methods build each part once. A single StringBuilder is reused for all
 * progress text.
 */
package com.ximalaya.ting.android.hybridview.view.tipview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.R;
import com.ximalaya.ting.android.hybridview.component.CompPage;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;
import com.ximalaya.ting.android.hybridview.utils.DensityUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 管理 Component 的 loading、更新进度与入口视图
 */
public class ComponentTipView extends LinearLayout {
    private boolean darkMode;
    private static final String TAG;
    private Button actionButton;
    private TextView progressText;
    private TextView sizeText;
    private LinearLayout progressLayout;
    private LottieAnimationView progressAnimation;

    public ComponentTipView(Context context) {
        this(context, null);
    }

    public ComponentTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComponentTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends in initViews, directly or by chaining. So the loading layout,
        // progressText and the text builder exist before any show method runs.
        initViews();
    }

    public ComponentTipView(Context context, boolean darkMode) {
        super(context);
        this.darkMode = darkMode;
        initViews();
    }

    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        initJoinPoints();
        TAG = ComponentTipView.class.getSimpleName();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ComponentTipView.java", ComponentTipView.class);
        inflatePoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 73);
    }

    /**
     * Real inflation step, called by the closure when the aspect proceeds. Because the root is
     * this view, the inflated children attach to it.
     */
    static final View inflateLayout(ComponentTipView tipView, LayoutInflater inf, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inf.inflate(resource, root);
    }

    public void initViews() {
        try {
            // The shared builder is created here, so showProgress relies on initViews having run.
            textBuilder = new StringBuilder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int resource = R.layout.component_tip_loading;
            JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater, Conversions.intObject(resource), this);
            LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] objArr = new Object[5];
            objArr[0] = this;
            objArr[1] = inflater;
            objArr[2] = Conversions.intObject(resource);
            // Passing this as the root attaches the loading layout to this view. That is why the
            // findViewById calls below can reach its children.
            objArr[3] = this;
            objArr[4] = joinPoint;
            ComponentTipInflateClosure inflateClosure = new ComponentTipInflateClosure(objArr);
            View inflate = (View) layoutInflaterAspect.aroundInflate(inflateClosure.linkClosureAndJoinPoint(4112));
            progressText = findViewById(R.id.tv_progress);
            progressAnimation = findViewById(R.id.tv_progress_lottie);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private boolean versionLayoutBuilt;
    private TextView percentText;

    /**
     * 构建 progress 的更新提示视图
     */
    public void buildVersionLayout() {
        // Setting the flag first lets showProgress and showButton each skip rebuilding once this
        // has run.
        versionLayoutBuilt = true;
        if (progressLayout == null)
            progressLayout = new LinearLayout(getContext());
        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLayout.setLayoutParams(linearParams);
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        percentText = new TextView(getContext());
        percentText.setText("版本更新中,已更新0%,");
        percentText.setTextColor(Color.argb(0xFF, 0x88, 0x88, 0x88));
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        ViewGroup.LayoutParams percentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLayout.addView(percentText, percentParams);
        sizeText = new TextView(getContext());
        sizeText.setText("共0k");
        sizeText.setTextColor(Color.argb(0xFF, 0x88, 0x88, 0x88));
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LayoutParams sizeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Six dp of top margin separates the size line from the percent line.
        sizeParams.setMargins(0, DensityUtils.dpToPx(getContext(), 6), 0, 0);
        progressLayout.addView(sizeText, sizeParams);
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(0, DensityUtils.dpToPx(getContext(), 6), 0, 0);
        // Inserted at index 0, so the progress block comes before the inflated loading children.
        addView(progressLayout, 0);
    }

    private StringBuilder textBuilder;

    public void showProgress(int percent, long totalSize) {
        // Stopping the loading first pauses the animation and hides the loading caption, so only
        // the progress block shows.
        stopLoading();
        if (!versionLayoutBuilt) {
            buildVersionLayout();
        }
        // Percent is clamped to 0..100; for example, 130 shows 100 and -5 shows 0.
        percent = Math.min(Math.max(percent, 0), 100);
        String text = textBuilder.append("版本更新中,已更新").append(percent).append("%,").toString();
        if (percentText != null) {
            percentText.setText(text);
        }
        // The builder was empty before the append, so deleting the text's length empties it again
        // for the next string.
        textBuilder.delete(0, text.length());
        // Size is shown in whole kilobytes by integer division: 5000 bytes gives 4k, and 1000
        // bytes gives 0k.
        String txt = textBuilder.append("共").append(totalSize / 1024).append("k").toString();
        if (sizeText != null) {
            sizeText.setText(txt);
        }
        textBuilder.delete(0, txt.length());
    }

    /**
     * 暂停动画并关闭View
     */
    public void dismiss() {
        stopLoading();
        setVisibility(View.GONE);
    }

    /**
     * 暂停动画
     */
    public void stopLoading() {
        if (progressAnimation != null) {
            progressAnimation.pauseAnimation();
        }
        progressText.setVisibility(GONE);
    }

    /**
     * 隐藏更新版本时的progress
     */
    public void hideVersionLayout() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 在 progress 布局中添加入口按钮
     */
    public void showButton() {
        // The progress block is built first because the button is added to progressLayout.
        if (!versionLayoutBuilt)
            buildVersionLayout();
        buttonBuilt = true;
        if (actionButton == null) {
            actionButton = new Button(getContext());
        }
        // The background is resolved by name through HybridEnv. A non-positive id leaves the
        // default button background and logs an error.
        int drawableId = HybridEnv.getResourceId("component_tip_btn_selector", "drawable");
        if (drawableId > 0) {
            actionButton.setBackgroundResource(drawableId);
        } else {
            HybridViewLogger.error(TAG, "component_tip_btn_selector not find");
        }
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setText(R.string.host_direct_in);
        actionButton.setTextColor(Color.argb(0xFF, 0xFF, 0x49, 0x78));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Button is 144×36 dp, with 13 dp of margin above and 3 dp below, all converted to pixels
        // for the current density.
        ViewGroup.LayoutParams btnParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 144), DensityUtils.dpToPx(getContext(), 36));
        ((LayoutParams) btnParams).setMargins(0, DensityUtils.dpToPx(getContext(), 13), 0, DensityUtils.dpToPx(getContext(), 3));
        //按钮添加到progress布局末尾
        progressLayout.addView(actionButton, progressLayout.getChildCount(), btnParams);
    }

    /**
     * Set by showButton. showEntrance checks it so repeated entrance calls reuse the button
     * already in the layout.
     */
    private boolean buttonBuilt;

    /**
     * 显示 progressLayout 中的入口按钮并设置点击事件
     *
     * @param component 所属组件
     * @param page      所属页面
     * @param listener  点击事件处理
     */
    public void showEntrance(Component component, CompPage page, OnClickListener listener) {
        if (!buttonBuilt)
            showButton();
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
            // Each call replaces the click listener.
            actionButton.setOnClickListener(listener);
        }
        setVisibility(View.VISIBLE);
    }

    public void showDefaultLoading() {
        showLoading(getResources().getString(R.string.host_loading));
    }

    public void showLoading(String txt) {
        // A null or empty caption hides the text line, but the animation below still starts.
        if (!TextUtils.isEmpty(txt)) {
            progressText.setText(txt);
            progressText.setVisibility(VISIBLE);
        } else {
            progressText.setVisibility(GONE);
        }
        if (progressAnimation != null) {
            progressAnimation.enableMergePathsForKitKatAndAbove(true);
            progressAnimation.setRepeatCount(LottieDrawable.INFINITE);
            // Loads the animation from the asset path lottie/wave_loading.json and loops it with
            // an infinite repeat count.
            progressAnimation.setAnimation("lottie/wave_loading.json");
            progressAnimation.playAnimation();
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing on detach stops the infinite loop from running while the view is off the window.
        if(progressAnimation != null){
            progressAnimation.pauseAnimation();
        }
    }

    // 原样抛出任意异常，包括受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
