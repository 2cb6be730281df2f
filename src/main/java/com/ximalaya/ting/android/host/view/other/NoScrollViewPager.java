/*
 * A ViewPager whose swiping can be turned off with setNoScroll, while setCurrentItem still changes
 * pages from code. Touch handling and removeView catch exceptions from the base pager. Each catch
 * prints the stack trace and then reports it to LogAspect with a join point built from one of
 * three static parts, which ajc$preClinit fills in when the class loads. ajc$tjp_0 serves
 * onTouchEvent, ajc$tjp_1 serves onInterceptTouchEvent and ajc$tjp_2 serves removeView.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * {@link #setNoScroll(boolean)}禁止左右滑动
 */

public class NoScrollViewPager extends ViewPager {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * When true, both touch methods return false without calling the base pager, so it neither
     * intercepts children's gestures nor handles drags.
     */
    private boolean noScroll = false;

    static {
        ajc$preClinit();
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NoScrollViewPager.java", NoScrollViewPager.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalArgumentException", "", "", "", "void"),
                40);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalArgumentException", "", "", "", "void"),
                53);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 76);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false leaves the event to child views.
            if (noScroll)
                return false;
            else
                return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the base pager while intercepting is logged and
            // treated as not intercepted instead of crashing.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            } finally {
                // The report runs in finally so LogAspect is told even if printing fails.
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (noScroll)
                return false;
            else
                return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            // Returning false tells the parent the event was not consumed.
            return false;
        }
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // setCurrentItem does not check noScroll, so page changes from code still work while
        // swiping is off.
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void removeView(View view) {
        // A null view is ignored, and any exception from the base removeView is logged rather than
        // passed to the caller.
        if (null == view) {
            return;
        }
        try {
            super.removeView(view);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }
}
