/*
 * Horizontal lucky-gift progress bar. A raw progress value is divided by
 * LuckyGiftInfoView.maxProgress to get a ratio, and that ratio sets the width of the solid fill,
 * the percentage text, the tip images and where the FlashView sweep sits. updateProgressSmoothly
 * is the entry point: it animates upward changes and hands downward or equal ones straight to
 * applyProgress. Once progress reaches nearOpenProgress, a looping repeat animator and a scale
 * pulse on the tip text run. The detached flag, set by leaving the window or by
 * setAttached(false), makes updates only be stored. onAttachedToWindow restarts both loops when
 * the full tip is showing.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LuckyGiftProgressView extends FrameLayout {
    private static JoinPoint.StaticPart inflateJoinPoint;
    public final String tag = "LuckyGiftProgressView";
    public static final int PROGRESS_EMPTY_RES = R.drawable.live_img_lucky_gift_progress_empty;
    private static final int NONE = -1;
    public static final int TIP_BG_NORMAL_RES = R.drawable.live_bg_lucky_gift_tip_normal;
    public static final int TIP_BG_DEFAULT_RES = TIP_BG_NORMAL_RES;
    public static final int TIP_NORMAL_RES = R.drawable.live_img_lucky_gift_tip_normal;
    public static final int TIP_INCREASE_RES = R.drawable.live_img_lucky_gift_tip_increase;
    public static final int TIP_FULL_RES = R.drawable.live_img_lucky_gift_tip_full;
    /**
     * Serves both as a dp padding for the flash track and as the starting value of
     * nearOpenProgress.
     */
    private static final int DEFAULT_CURSOR_DP = 92;
    private LayoutInflater layoutInflater;
    private View bgView;
    View solidView;
    private TextView progressText;
    ImageView tipView;
    ImageView tipTextView;
    private ObjectAnimator alphaAnimator;
    private ValueAnimator progressAnimator;

    FlashView flashView;
    /**
     * Latest progress in raw units, on the same scale as LuckyGiftInfoView.maxProgress, not as a
     * ratio.
     */
    int progress;
    String progressLabel;
    /**
     * While true, applyProgress returns at once and updateProgressSmoothly only records the new
     * progress.
     */
    boolean detached;
    /**
     * Pixel width of the full track. getCursorLeft scales into it, so while it is 0 the fill width
     * stays 0.
     */
    int trackWidth;
    int trackOffset;
    private ValueAnimator repeatAnimator;
    /**
     * Up to two decimals. initView sets RoundingMode.DOWN, so 0.99999 prints "99.99%" rather than
     * "100%".
     */
    private NumberFormat percentFormat = new DecimalFormat("#.##%");
    /**
     * Milliseconds of animation per one percent of maxProgress; see updateProgressSmoothly.
     */
    private static final int durationPerStep = 30;
    /**
     * Raw progress at which the bar counts as full. It starts at 92 and is replaced on each
     * updateProgressSmoothly call.
     */
    int nearOpenProgress = DEFAULT_CURSOR_DP;
    /**
     * Remembers the applied background so applyProgress calls setBackgroundResource only when the
     * resource differs.
     */
    private int currentBgRes = PROGRESS_EMPTY_RES;
    /**
     * Current tip drawable. updateTip compares against it to skip repeated work, and
     * onAttachedToWindow checks it for TIP_FULL_RES.
     */
    int tipResId;
    int bgResId;
    int cursorLeft;
    private AnimatorSet pulseAnimator;

    static {
        initJoinPoints();
    }

    public LuckyGiftProgressView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LuckyGiftProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LuckyGiftProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LuckyGiftProgressView.java", LuckyGiftProgressView.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 135);
    }

    static final View inflateLayout(LuckyGiftProgressView view, LayoutInflater inflater, int layoutId, ViewGroup root,
                                    JoinPoint point) {
        return inflater.inflate(layoutId, root);
    }

    /**
     * These three static methods forward to updateFlash, applyProgress and log for callers holding
     * only a view reference.
     */
    static void access$8500(LuckyGiftProgressView view, int i) {
        view.updateFlash(i);
    }

    static void access$8800(LuckyGiftProgressView view, String s) {
        view.applyProgress(s);
    }

    static void access$8900(LuckyGiftProgressView view, String s) {
        view.log(s);
    }

    private void initView(Context context) {
        try {
            percentFormat.setRoundingMode(RoundingMode.DOWN);
            layoutInflater = LayoutInflater.from(context);
            LayoutInflater inflater = layoutInflater;
            int layoutId = R.layout.live_layout_view_lucky_gift_progress;
            // inflate 经由切面执行
            JoinPoint point = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), this);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), this, point};
            // The child lookups below depend on this inflation having added the layout to this
            // view.
            aspect.inflate(new LuckyGiftProgressInflateClosure(state).linkClosureAndJoinPoint(4112));
            bgView = findViewById(R.id.live_iv_lucky_gift_bg);
            solidView = findViewById(R.id.live_bg_progress_solid);
            progressText = findViewById(R.id.live_tv_progress);
            tipView = findViewById(R.id.live_iv_lucky_gift_tip);
            tipTextView = findViewById(R.id.live_iv_lucky_gift_tip_text);
            flashView = findViewById(R.id.live_iv_flash);
            // The flash track ends DEFAULT_CURSOR_DP dp, converted to pixels, before the right
            // edge.
            int trackRightPadding = BaseUtil.dp2px(context, DEFAULT_CURSOR_DP);
            flashView.setTrackRightPadding(trackRightPadding);
            flashView.setSpeedFactor(3.0f)
                    .setDuration(1500L)
                    .setRepeat(true)
                    .setAutoStart(false);
            flashView.setAnimatorListener(new LuckyGiftFlashEndListener(this));
            LiveTextUtil.applyTypeface(progressText, "DINCondensedBold.ttf");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private View getAlphaTargetView() {
        return this.bgView;
    }

    @Override
    protected void onAttachedToWindow() {
        // Cleared first so that work triggered during attach is not skipped by the detached
        // checks.
        detached = false;
        super.onAttachedToWindow();
        // Detaching cancels the repeat and pulse loops, so a bar that was full when it left the
        // window restarts both here.
        if (tipResId == TIP_FULL_RES) {
            startRepeat();
            playPulse(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        cancelRepeat();
        playPulse(false);
        super.onDetachedFromWindow();
    }

    /**
     * Maps a ratio to a pixel offset on the track. At or above the threshold ratio it returns the
     * full trackWidth; otherwise it returns trackWidth times the ratio, clamped to 0..trackWidth.
     * With trackWidth 300, ratio 0.4 and threshold 0.92 the result is 120, and ratio 0.95 gives
     * 300. Only the unclamped middle case writes the cursorLeft field.
     */
    private int getCursorLeft(double realProgress, double nearOpenProgress) {
        LiveHelper.Logger2.log("getCursorLeft: realProgress: " + realProgress + "  nearOpenProgress:" + nearOpenProgress);
        if (realProgress >= nearOpenProgress) {
            return trackWidth;
        }
        int left = (int) (trackWidth * (realProgress));
        if (left < 0) {
            return 0;
        }
        if (left > trackWidth) {
            return trackWidth;
        }
        this.cursorLeft = left;
        return left;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Acts only once both sizes are positive. The work is posted to solidView so it runs on a
        // later message rather than inside onSizeChanged.
        if (w > 0 && h > 0) {
            LiveHelper.Logger2.log( w + ", " + getMeasuredWidth());
            solidView.post(new MeasureSizeRunnable(this));
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    /**
     * progress is the target in raw units and nearOpenP the full threshold. r is kept in
     * progressLabel. setValue is the text applyProgress shows instead of the percentage, and empty
     * means the percentage is shown. The threshold and label are stored even while detached.
     */
    public void updateProgressSmoothly(int progress, int nearOpenP, String r, String setValue) {
        LiveHelper.Logger2.log("updateProgressSmoothly s1: " + progress);
        this.nearOpenProgress = nearOpenP;
        this.progressLabel = r;
        if (detached) {
            this.progress = progress;
            return;
        }
        //当前有动画
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // Cancelling first keeps two animators from writing the bar at once; the new one
            // starts from whatever this.progress holds at this point.
            progressAnimator.cancel();
        }
        // Equal or lower targets skip animation and redraw immediately.
        if (progress <= this.progress) {
            this.progress = progress;
            applyProgress(setValue);
            return;
        }
        progressAnimator = ValueAnimator.ofInt(this.progress, progress);
        progressAnimator.addUpdateListener(new ProgressAnimatorUpdateListener(this, progress, setValue));
        // Duration grows with the step measured against maxProgress, at 30 ms per percent. Going
        // from 20 to 50 with maxProgress 100 gives 30 × 100 / 100 × 30 = 900 ms.
        long duration = (long) ((progress - this.progress) * 100.0f / LuckyGiftInfoView.maxProgress * durationPerStep);
        LiveHelper.Logger2.log( "updateProgressSmoothly s2: " + duration);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    private void cancelRepeat() {
        if (repeatAnimator != null && repeatAnimator.isRunning()) {
            repeatAnimator.cancel();
        }
    }

    private void startRepeat() {
        // Returning early while a loop runs keeps repeated full updates from stacking animators.
        if (repeatAnimator != null && repeatAnimator.isRunning()) {
            return;
        }
        // Runs 0 to 1 over 1300 ms, reversing and repeating until cancelRepeat; its frames go to
        // RepeatAnimationUpdateListener.
        repeatAnimator = ValueAnimator.ofFloat(0f, 1f);
        repeatAnimator.addUpdateListener(new RepeatAnimationUpdateListener(this));
        repeatAnimator.setDuration(500 + 800);
        repeatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        repeatAnimator.setRepeatCount(-1);
        repeatAnimator.start();
    }

    /**
     * cursorVal is a pixel offset on the track, as produced by getCursorLeft.
     */
    void updateFlash(int cursorVal) {
        if (flashView != null) {
            flashView.updateCursor((float) cursorVal);
        }
    }

    private void applyProgress(String s) {
        if (detached) {
            return;
        }
        double realProgress = toRealProgress(progress);
        // Ratios above 1.1 are dropped and the bar keeps its previous look. Values up to 1.1 are
        // still drawn, and getCursorLeft clamps them to the track width.
        if (realProgress > 1.1) {
            return;
        }
        LiveHelper.Logger2.log( "progress: " + progress + ",realProgress: " + realProgress);
        int cursorLeft = getCursorLeft(realProgress, toRealProgress(nearOpenProgress));
        ViewGroup.LayoutParams params = solidView.getLayoutParams();
        // The filled part of the bar is shown by setting solidView's width to the cursor offset.
        params.width = cursorLeft;
        solidView.setLayoutParams(params);
        //是否使用默认文案
        if (TextUtils.isEmpty(s)) {
            //百分比
            progressText.setText(percentFormat.format(realProgress));
        } else {
            progressText.setText(s);
        }
        int emptyResId = PROGRESS_EMPTY_RES;
        // The text hides once the ratio reaches the threshold and for negative ratios. With
        // maxProgress 100 and threshold 92, progress 91 shows the text and 92 hides it.
        UIStateUtil.setVisibleOrGone(realProgress >= 0.0 && realProgress < toRealProgress(nearOpenProgress), progressText);
        // Three tip states by raw progress. Above 0 and below the threshold, the increase tip
        // shows and the loop stops. At or past the threshold, the full tip shows, the flash moves
        // to the cursor and the loop starts. At 0 or less, the normal tip shows.
        if (progress > 0 && progress < nearOpenProgress) {
            updateTip(TIP_BG_NORMAL_RES, TIP_INCREASE_RES);
            cancelRepeat();
        } else if (progress >= nearOpenProgress) {
            updateTip(TIP_BG_DEFAULT_RES, TIP_FULL_RES);
            updateFlash(cursorLeft);
            startRepeat();
        } else {
            updateTip(TIP_BG_NORMAL_RES, TIP_NORMAL_RES);
            cancelRepeat();
        }
        if (currentBgRes != emptyResId) {
            bgView.setBackgroundResource(emptyResId);
            currentBgRes = emptyResId;
        }
    }

    /**
     * true starts a scale pulse on tipTextView unless one is already running; false cancels it.
     */
    private void playPulse(boolean pulse) {
        if (!pulse) {
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
        } else {
            if (pulseAnimator != null && pulseAnimator.isRunning()) {
                return;
            }
            // Each axis shrinks to 80% and back, repeating until cancelled. The set's 400 ms
            // duration applies to each child, so one shrink takes 400 ms.
            final ObjectAnimator animatorX = ObjectAnimator.ofFloat(tipTextView, "scaleX", 1.0f, 0.8f);
            animatorX.setRepeatCount(-1);
            animatorX.setRepeatMode(ValueAnimator.REVERSE);
            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(tipTextView, "scaleY", 1.0f, 0.8f);
            animatorY.setRepeatCount(-1);
            animatorY.setRepeatMode(ValueAnimator.REVERSE);

            pulseAnimator = new AnimatorSet();
            pulseAnimator.play(animatorX).with(animatorY);
            pulseAnimator.setDuration(400);
            pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            pulseAnimator.start();
        }
    }

    /**
     * Divides raw progress by LuckyGiftInfoView.maxProgress with BigDecimal; for example, 45 with
     * a maximum of 100 gives 0.45.
     */
    double toRealProgress(int progress) {
        BigDecimal progressBg = new BigDecimal(progress);
        BigDecimal max = new BigDecimal(LuckyGiftInfoView.maxProgress);
        return progressBg.divide(max).doubleValue();
    }

    void updateTip(int bgResId, final int tipResId) {
        // The pulse follows every call, even when the tip is unchanged; the rest of the method is
        // skipped when both drawables already match.
        playPulse(tipResId == TIP_FULL_RES);
        log("updateTip , resId: " + tipResId + ", current:" + this.tipResId + ",\n bgResId:" + bgResId + ", current: " + this.bgResId);
        if (this.bgResId == bgResId && this.tipResId == tipResId) {
            return;
        }
        this.bgResId = bgResId;
        this.tipResId = tipResId;
        UIStateUtil.showViews(tipView);
        // A fade that is still running is left to finish instead of being restarted.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            return;
        }
        // A 300 ms dip from full opacity down to 0.2 and back.
        alphaAnimator = ObjectAnimator.ofFloat(tipView, "alpha",
                1f, 0.8f, 0.6f, 0.4f, 0.2f, 0.4f, 0.6f, 0.8f, 1f);
        alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));
        alphaAnimator.setDuration(300);
        alphaAnimator.start();
    }

    private void log(String s) {
        LiveHelper.Logger2.log(tag + ", " + s);
    }

    /**
     * Replaces the alpha byte of color. The ratio is scaled to 0..255 and clamped, then placed in
     * the top 8 bits above the color's lower 24 bits. A ratio of 0.5 with 0xFF0000 gives alpha 127
     * and 0x7FFF0000; ratios above 1 clamp to 255.
     */
    public static int withAlpha(float alphaRatio, int color) {
        int alpha = Math.min(255, Math.max(0, (int) (255 * alphaRatio)));
        return (alpha << 24) + (color & 0xffffff);
    }

    /**
     * Called by LuckyGiftInfoView.updateState. Hiding sets detached, so later updates are only
     * stored, and stops the pulse.
     */
    public void setAttached(boolean isAttached) {
        detached = !isAttached;
        if (!isAttached && pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    /**
     * Rethrows any Throwable unchanged, checked ones included, without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
