/*
 * Panel that shows lucky-gift progress. It inflates its layout through the layout-inflation
 * aspect, wires clicks on itself and on two inner targets, and hosts a LuckyGiftProgressView.
 * updateState shows or hides the panel and passes that state to the progress view through
 * setAttached, so the progress view skips redraws and stops its pulse while hidden. loadGiftInfo
 * guards its progress request with the requested flag. maxProgress is static, so every instance
 * and the progress view's ratio and duration math share one value.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.RelativeLayoutEx;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LuckyGiftInfoView extends RelativeLayoutEx {
    private static JoinPoint.StaticPart inflateJoinPoint;
    public final String tag = "LuckyGiftInfoView";
    private FragmentManager fragmentManager;
    LuckyGiftProgressView progressView;
    /**
     * Set before the request goes out, so further loadGiftInfo calls return at once whether or not
     * the reply has arrived; nothing in this class clears it.
     */
    boolean requested;
    Runnable hideRunnable = new ProgressUpdateRunnable(this);
    boolean hidden;
    IOnClickCallback clickCallback;

    public void setIOnClickCallback(IOnClickCallback callback) {
        this.clickCallback = callback;
    }

    private static final long autoHideDelay = 5000L;
    /**
     * Denominator that turns raw progress into a ratio in LuckyGiftProgressView. At its default of
     * 1, a progress value is read as the ratio itself, so it must not be zero.
     */
    public static int maxProgress = 1;

    static {
        initJoinPoints();
    }

    public interface IOnClickCallback {
        void onClickNameList(View v);

        void onClickRule(View v);
    }

    public LuckyGiftInfoView(Context context) {
        super(context);
        initView(context);
    }

    public LuckyGiftInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LuckyGiftInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LuckyGiftInfoView.java", LuckyGiftInfoView.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 69);
    }

    /**
     * Static route to the instance log method.
     */
    static void access$7800(LuckyGiftInfoView view, String s1) {
        view.log(s1);
    }

    /**
     * Performs the actual inflate into root, which is this view itself in initView; the join point
     * argument goes unused here.
     */
    static final View inflateLayout(LuckyGiftInfoView view, LayoutInflater inflater, int layoutId, ViewGroup root,
                                    JoinPoint point) {
        return inflater.inflate(layoutId, root);
    }

    private void initView(Context context) {
        // Any failure here, checked or not, is passed to rethrow and leaves as the original
        // throwable.
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.live_layout_lucky_gift_info;
            // inflate 经由切面执行
            JoinPoint point = Factory.makeJP(inflateJoinPoint, this, inflater, Conversions.intObject(layoutId), this);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // Packs the view, inflater, boxed layout id, root and join point for the closure
            // handed to the aspect. The findViewById calls below only find children once that
            // inflation has added the layout to this view.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), this, point};
            aspect.inflate(new LuckyGiftInfoInflateClosure(state).linkClosureAndJoinPoint(4112));
            setOnClickListener(new GiftInfoClickListener(this));
            progressView = findViewById(R.id.live_lucky_gift_progress);
            findViewById(R.id.live_tv_user_list).setOnClickListener(new NameListClickListener(this));
            findViewById(R.id.live_tv_rule).setOnClickListener(new RuleClickListener(this));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void updateState(boolean isShow) {
        log("---updateState: " + isShow);
        UIStateUtil.setVisibleOrGone(isShow, this);
        if (progressView != null) {
            // The progress view is told it is detached while the panel is hidden, so it stores
            // progress without redrawing.
            progressView.setAttached(isShow);
        }
        if (isShow) {
            // Removing the pending runnable first keeps at most one copy queued when
            // updateState(true) is called several times in a row.
            removeCallbacks(hideRunnable);
            hidden = false;
            post(hideRunnable);
            return;
        } else {
            hidden = true;
            removeCallbacks(hideRunnable);
        }
    }

    /**
     * Returns this for chaining. The manager reaches the progress view only if that child was
     * found during inflation.
     */
    public LuckyGiftInfoView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        if (progressView != null) {
            progressView.setFragmentManager(fragmentManager);
        }
        return this;
    }

    void log(String s) {
        LiveHelper.Logger2.log(tag + ", " + s);
    }

    final void loadGiftInfo() {
        if (requested) {
            return;
        }
        requested = true;
        LiveCommonRequest.getLuckyGiftProgress(new LuckyGiftProgressCallback(this));
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, escape without a throws
     * clause. The RuntimeException return type only lets callers write throw rethrow(t); that
     * outer throw is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
