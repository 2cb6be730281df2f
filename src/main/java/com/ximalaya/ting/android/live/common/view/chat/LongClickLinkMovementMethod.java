/*
 * Link movement method that tells taps from long presses on nickname spans in a text view. A
 * touch-down over a span records the time and posts a delayed check to a main-thread handler. A
 * touch-up within the timeout clicks the span and cancels that check, while a held press lets the
 * check send the span's long-click broadcast. getInstance returns one shared object, so the
 * pending check, the down time and the touched flag are shared by every caller of it.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.live.common.view.chat.tag.NicknameClickSpan;

public class LongClickLinkMovementMethod extends LinkMovementMethod {
    private static LongClickLinkMovementMethod instance;

    /**
     * Bound to the main looper, so long-press checks run on the UI thread whichever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CheckForLongPress pendingCheck;
    private long lastDownTime;

    /**
     * Timeout in milliseconds, compared against currentTimeMillis, that both delays the long-press
     * check and limits how long a tap may last.
     */
    private static final long longClickTimeout = 500;

    private boolean linkTouched;

    private void postLongPressCheck(NicknameClickSpan span, TextView widget) {
        pendingCheck = new CheckForLongPress(span, widget);
        handler.postDelayed(pendingCheck, longClickTimeout);
    }

    private void cancelLongPressCheck() {
        // Only removes the posted callback, and pendingCheck keeps its reference. Removing a check
        // that has already run has no effect.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
    }

    private static class CheckForLongPress implements Runnable {
        private static JoinPoint.StaticPart runStaticPart = null;
        private NicknameClickSpan linkSpan;
        private View targetView;

        static {
            initStaticParts();
        }

        public CheckForLongPress(NicknameClickSpan span, View v) {
            this.linkSpan = span;
            this.targetView = v;
        }

        private static void initStaticParts() {
            Factory factory = new Factory("LongClickLinkMovementMethod.java", CheckForLongPress.class);
            runStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.view.chat.LongClickLinkMovementMethod$CheckForLongPress", "", "", "", "void"), 117);
        }

        @Override
        public void run() {
            JoinPoint joinPoint = Factory.makeJP(runStaticPart, this, this);
            try {
                CpuAspect.aspectOf().beforeRun(joinPoint);
                if (linkSpan != null) {
                    linkSpan.sendLongClickBroadcast(targetView);
                }
            } finally {
                CpuAspect.aspectOf().afterRun(joinPoint);
            }
        }
    }

    /**
     * Created on the first call and reused afterward.
     */
    public static LongClickLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new LongClickLinkMovementMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Reset on every event, so isLinkTouched reports only whether the latest event landed on a
        // span.
        linkTouched = false;

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Before the line and character offset are looked up, the touch point is moved from
            // view space into text-layout space by removing padding and adding the scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            NicknameClickSpan[] link = buffer.getSpans(off, off, NicknameClickSpan.class);

            if (link != null && link.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A release 500 ms or more after the press does not click. The press is
                    // treated as long, and the delayed check is left to send the broadcast.
                    if (System.currentTimeMillis() - lastDownTime < longClickTimeout) {
                        link[0].onClick(widget);
                        cancelLongPressCheck();
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    lastDownTime = System.currentTimeMillis();
                    postLongPressCheck(link[0], widget);
                }

                linkTouched = true;

                return true;
            } else {
                // A down or up touch off any span clears the text selection and cancels a pending
                // check. The method then returns false so the caller handles the event.
                Selection.removeSelection(buffer);
                cancelLongPressCheck();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture stops the long press. Other actions, such as a move, fall
            // through and leave any pending check in place.
            cancelLongPressCheck();
        }

        return false;
    }

    public boolean isLinkTouched() {
        return linkTouched;
    }
}
