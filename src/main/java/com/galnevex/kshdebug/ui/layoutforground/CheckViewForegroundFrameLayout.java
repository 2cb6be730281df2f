/*
 * Runs trace-point checks of the current page from onLayout, steered by the static checkState and
 * checking values that all instances share. State 1 checks once; state 2 checks, waits three
 * seconds, injects an upward swipe, and checks again on the next layout; state 0 turns overlays
 * transparent across the subtree. disposable holds the pending swipe timer so it can be cancelled.
 * It also offers a report upload and a helper that finds a ViewPager's visible page.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResultWrapper;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ScrollViewCrawler;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.TraceCheckerUtil;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.galnevex.kshdebug.kit.hotchart.ForegroundManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CheckViewForegroundFrameLayout extends FrameLayout {

    /**
     * 0 resets overlays, 1 checks once, 2 repeats check and swipe.
     */
    static int checkState = 0;

    /**
     * Set while a check or its follow-up swipe is pending; checkCurrentPage returns at once while
     * it is true.
     */
    static boolean checking = false;

    Disposable disposable;

    private DisposableObserver resultObserver;

    public CheckViewForegroundFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CheckViewForegroundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckViewForegroundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void checkCurrentPage() {
        // onLayout may fire many times while a check runs in the background; this keeps one check
        // in flight.
        if(checking) return;
        checking = true;

        ScrollViewCrawler.getInstance().setCheckSwitch(false);
        // The task holds the layout weakly; if it is gone, null is emitted and the subscriber
        // skips storing it.
        WeakReference<CheckViewForegroundFrameLayout> reference = new WeakReference<>(this);

        Observable<CheckResult> observable = Observable.create((e) -> {
            CheckViewForegroundFrameLayout layout = reference.get();
            if(null != layout) {
                CheckResult results = ScrollViewCrawler.getInstance().checkCurrPage();
                e.onNext(results);
            } else {
                e.onNext(null);
            }
            e.onComplete();
        });

        resultObserver = new CheckResultSubscriber(this);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    void rescheduleSwipe() {
        // Cancels an earlier timer so only one swipe is pending.
        if (null != disposable) {
            disposable.dispose();
        }

        // observeOn moves the timer's completion to an io thread because
        // Instrumentation.sendPointerSync may not be called from the main thread.
        Observable.timer(3000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new DelayedSwipeObserver(this));
    }

    static void swipeScreen() {
        injectSwipeEvents();
    }

    // 模拟一次向上滑动手势
    private static void injectSwipeEvents() {
        // Gesture at x 100: down at y 1400, moves to 1300 and 1200, up at 1100 over 60 ms, a
        // 300-pixel drag toward the top, all sharing one downTime.
        Instrumentation instrumentation = new Instrumentation();
        long downTime = SystemClock.uptimeMillis();
        long eventTime = downTime;
        int x = 100;
        int y1 = 1400;
        int y2 = 1300;
        int y3 = 1200;
        int y4 = 1100;
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y1, 0);
        instrumentation.sendPointerSync(motionEvent);
        motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, x, y1, 0);
        instrumentation.sendPointerSync(motionEvent);
        motionEvent = MotionEvent.obtain(downTime, eventTime+20, MotionEvent.ACTION_MOVE, x, y2, 0);
        instrumentation.sendPointerSync(motionEvent);
        motionEvent = MotionEvent.obtain(downTime, eventTime+40, MotionEvent.ACTION_MOVE, x, y3, 0);
        instrumentation.sendPointerSync(motionEvent);
        motionEvent = MotionEvent.obtain(downTime, eventTime+60, MotionEvent.ACTION_UP, x, y4, 0);
        instrumentation.sendPointerSync(motionEvent);
    }


    /**
     * Returns to state 0 and cancels a pending swipe; requestLayout makes onLayout clear the
     * overlays.
     */
    public void resetCheck() {
        checkState = 0;

        if (null != disposable) {
            disposable.dispose();
        }

        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // States 1 and 2 start the same check; CheckResultSubscriber decides what follows.
        if (checkState == 1) {
            checkCurrentPage();
        } else if (checkState == 2) {
            checkCurrentPage();
        } else {
            resetForegroundTree(CheckViewForegroundFrameLayout.this);
        }
    }

    /**
     * Clearing checking lets the next layout start a check at once even if an earlier one left it
     * set.
     */
    public void setCheck(int c) {
        checking = false;
        checkState = c;
    }


    /**
     * Only TextOverlayDrawable foregrounds change: they stay attached but turn transparent, unless
     * hasPositionTag matches, in which case the color is kept.
     */
    private void resetViewForeground(View v) {
        if (v.getForeground() == null) return;
        Drawable drawable = v.getForeground();
        if (!(drawable instanceof TextOverlayDrawable)) {
            return;
        }

        if (hasPositionTag(v)) return;

        TextOverlayDrawable d = (TextOverlayDrawable) drawable;
        d.setColor(Color.TRANSPARENT);

    }

    /**
     * True when the point tag equals the view's screen position as "x*y", e.g. a view at (0, 240)
     * needs tag "0*240"; a missing tag never matches.
     */
    private boolean hasPositionTag(View view) {

        String position = (String) view.getTag(R.id.id_view_for_point);

        int[] array = new int[2];
        view.getLocationOnScreen(array);
        String x = array[0] + "";
        String y = array[1] + "";

        return TextUtils.equals(position, x + "*" + y);
    }

    /**
     * Posts a report of checkResult's pages with the trace configuration on an io thread, named by
     * the page tag, or by a timestamped label when the tag is empty.
     */
    private void uploadResult(CheckResult checkResult) {
        String pageTag = ForegroundManager.getInstance().getPageTag();

        Observable.<CheckResult>create(e -> {
            CheckResultWrapper report = new CheckResultWrapper(XMTraceApi.getInstance().getTraceConfig().getCid(), Integer.valueOf(XMTraceApi.getInstance().getTraceConfig().getAppId()), XMTraceApi.getInstance().getTraceConfig().getAppVersion(), XMTraceApi.getInstance().getTraceConfig().getBaseUrl());

            if (TextUtils.isEmpty(pageTag)) {
                report.checkName = "校验报告:" + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(System.currentTimeMillis());
            } else {
                report.checkName = pageTag;
            }
            report.data = checkResult.pages;

            String url = TraceCheckerUtil.getCheckUrl(true);
            TraceCheckerUtil.postCheckResult(report, url);
            e.onNext(null);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CheckReportSubscriber(this));
    }

    /**
     * Depth-first over the whole subtree, resetting groups as well as leaves.
     */
    private void resetForegroundTree(View v) {
        if(v instanceof ViewGroup) {
            resetViewForeground(v);
            ViewGroup parent = (ViewGroup) v;
            int cn = parent.getChildCount();
            if (cn == 0) return;
            for (int i = 0; i < cn; i++) {
                resetForegroundTree(parent.getChildAt(i));
            }
        } else {
            resetViewForeground(v);
        }
    }

    /**
     * 找到currentItem的位置
     */
    public static View getCurrentPageView(ViewPager viewPager) {

        int childCount = viewPager.getChildCount();
        int totalCount = viewPager.getAdapter().getCount();
        int offscreenPageLimit = viewPager.getOffscreenPageLimit();
        int pageIndex;
        int currentItem = viewPager.getCurrentItem();

        // With limit 1: three or more children put the current page at index 1; two of five
        // children give index 0 for currentItem 0 and 1 for currentItem 4; when every page is
        // attached the index is currentItem.
        if (childCount < offscreenPageLimit * 2 + 1) {//viewpager包含的itemview数量小于(offscreenPageLimit*2+1)的情况下
            if (childCount != totalCount) { //总数量没在viewpager中添加完全
                if (currentItem - offscreenPageLimit >= 0) { //currentItem前面有缓存位
                    pageIndex = offscreenPageLimit;
                } else {   //currentItem前面没有缓存位
                    pageIndex = currentItem;
                }
            } else {//总数量在viewpager中添加完全
                pageIndex = currentItem;
            }
        } else {//viewpager包含的itemview数量大于等于(offscreenPageLimit*2+1)
            pageIndex = offscreenPageLimit;
        }

        List<View> viewChildren = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            viewChildren.add(viewPager.getChildAt(i));
        }
        // Child index order need not match page order, so sorting by left edge restores on-screen
        // order before indexing.
        Collections.sort(viewChildren, new ViewLeftComparator());
        return viewChildren.get(pageIndex);
    }
}
