/*
 * Manages layout for the chat list as a vertical LinearLayoutManager: scrolling can be switched
 * off, exceptions from a layout pass are kept from escaping, and smooth scrolls use an adjustable
 * speed factor. setSpeedScale clamps the factor to 0.2–2 and marks the cached
 * ChatListSmoothScroller stale when the value moves by more than 0.001. smoothScrollToPosition
 * builds a new scroller when none exists or it is stale, then reuses it for each target.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatListLayoutManager extends LinearLayoutManager {

    private LinearSmoothScroller mSmoothScroller;

    /**
     * Defaults to the minimum, 0.2. It is package-visible, so direct writes skip both the clamping
     * and the stale flag.
     */
    float speedScale = 0.2f;

    private boolean scrollEnabled = true;
    /**
     * Set by setSpeedScale and cleared once a new scroller has been built.
     */
    private boolean scrollerStale = false;

    private static JoinPoint.StaticPart logJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory joinPointFactory = new Factory("ChatListLayoutManager.java", ChatListLayoutManager.class);
        String anotherString = "";
        logJoinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", anotherString, anotherString, anotherString, "void"), 83);
    }

    public ChatListLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // When disabled, vertical scrolling is refused whatever the base class would allow.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Exceptions from the base layout pass are printed and reported through LiveHelper instead
        // of propagating, so that layout pass ends without crashing.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // The join point matches the printStackTrace call, and the finally block makes sure
            // the log aspect's after hook runs even if printing throws.
            JoinPoint joinPoint = Factory.makeJP(logJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }

            LiveHelper.printException(e);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Rebuild the scroller when the speed scale has changed noticeably
        if (mSmoothScroller == null || scrollerStale) {
            mSmoothScroller = new ChatListSmoothScroller(this, recyclerView.getContext());
            scrollerStale = false;
        }

        // The same scroller instance is reused, and the new target replaces any earlier one.
        mSmoothScroller.setTargetPosition(position);
        startSmoothScroll(mSmoothScroller);
    }

    private static final float MAX_SCALE = 2f;
    private static final float MIN_SCALE = 0.2f;

    private static final float SCALE_EPSILON = 0.001f;

    public float getSpeedScale() {
        return speedScale;
    }

    public void setSpeedScale(float speedScale) {
        float old = this.speedScale;
        this.speedScale = speedScale;

        // Clamping happens before the comparison. For example, 5 becomes 2, and asking for 0.1
        // when the old value is 0.2 clamps back to 0.2, so the scroller is not marked stale.
        if (this.speedScale < MIN_SCALE) {
            this.speedScale = MIN_SCALE;
        }

        if (this.speedScale > MAX_SCALE) {
            this.speedScale = MAX_SCALE;
        }

        // Small changes keep the existing scroller: going from 0.5 to 0.5005 is within 0.001, so
        // no rebuild happens.
        if (Math.abs(this.speedScale - old) > SCALE_EPSILON) {
            scrollerStale = true;
        }
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
