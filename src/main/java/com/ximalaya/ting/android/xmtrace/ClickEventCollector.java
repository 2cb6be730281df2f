/*
 * A process-wide singleton that counts clicks, long presses and slips and keeps recent positions
 * or durations of each in BoundedQueues of capacity five. recordTouch stamps a down time that
 * recordSlip measures from and then zeroes. getStats formats every counter and queue into string
 * fields and then calls reset, so each snapshot covers only events since the previous one. onClick
 * can route a click through the PluginAgent and LambdaViewClickAspectJ aspects before it reaches
 * recordClick. onClick, recordTouch, recordSlip, reset and getStats are synchronized on the
 * instance; recordLongPress, the getters and the setters are not.
 */
package com.ximalaya.ting.android.xmtrace;

import android.view.View;

import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.utils.BoundedQueue;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClickEventCollector {
    /**
     * Capacity passed to every BoundedQueue below.
     */
    private final static int CAPACITY = 5;
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private long clickCount = 0;
    private long longPressCount = 0;
    private long slipCount = 0;

    private BoundedQueue clickPositions = new BoundedQueue(CAPACITY);
    private BoundedQueue longPressPositions = new BoundedQueue(CAPACITY);

    private BoundedQueue touchIndexes = new BoundedQueue(CAPACITY);
    private BoundedQueue slipPositions = new BoundedQueue(CAPACITY);
    private BoundedQueue slipDurations = new BoundedQueue(CAPACITY);

    /**
     * Set by recordTouch and read, then zeroed, by recordSlip; 0 means no touch is pending.
     */
    private long touchDownTime;

    static {
        initJoinPoints();
    }

    private ClickEventCollector() {
    }

    /**
     * Holder idiom: INSTANCE is created lazily on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static ClickEventCollector INSTANCE = new ClickEventCollector();
    }

    public static ClickEventCollector getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ClickEventCollector.java", ClickEventCollector.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("21", "onClick", "com.ximalaya.ting.android.xmtrace.ClickEventCollector", "android.view.View", "view", "", "void"), 65);
    }

    /**
     * Clears every counter, queue and the pending down time; getStats calls this after building
     * its snapshot.
     */
    public synchronized void reset() {
        clickCount = 0;
        longPressCount = 0;
        slipCount = 0;

        clickPositions.clear();
        longPressPositions.clear();

        touchIndexes.clear();
        slipPositions.clear();
        slipDurations.clear();

        touchDownTime = 0L;

    }

    public long getLongPressCount() {
        return longPressCount;
    }

    /**
     * Setters replace the queue object itself, so the queue set here is the one that reset later
     * clears and getStats reads.
     */
    public void setClickPositions(BoundedQueue clickPositions) {
        this.clickPositions = clickPositions;
    }

    public long getSlipCount() {
        return slipCount;
    }

    public BoundedQueue getSlipPositions() {
        return slipPositions;
    }

    public BoundedQueue getTouchIndexes() {
        return touchIndexes;
    }

    public BoundedQueue getSlipDurations() {
        return slipDurations;
    }

    public long getClickCount() {
        return clickCount;
    }

    public BoundedQueue getClickPositions() {
        return clickPositions;
    }

    /**
     * For the instance from getInstance, whose class does not implement View.OnClickListener, both
     * instanceof checks are false and the click goes straight to recordClick.
     */
    public synchronized void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
            if (this instanceof View.OnClickListener) {
                PluginAgent.aspectOf().onClick(point);
            }
            if (this instanceof View.OnClickListener) {
                LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
                Object[] state = {this, view, point};
                // The closure defers recordClick until the aspect proceeds, and the early return
                // keeps the same click from being counted a second time below.
                aspect.onClick(new ClickEventClosure(state).linkClosureAndJoinPoint(69648));
                return;
            }
            recordClick(this, view, point);
        } catch (Throwable thrown) {
            // rethrow lets checked Throwables escape a method that declares none.
            throw rethrow(thrown);
        }
    }

    public void setClickCount(long clickCount) {
        this.clickCount = clickCount;
    }

    public void setSlipDurations(BoundedQueue slipDurations) {
        this.slipDurations = slipDurations;
    }

    public BoundedQueue getLongPressPositions() {
        return longPressPositions;
    }

    public void setTouchIndexes(BoundedQueue touchIndexes) {
        this.touchIndexes = touchIndexes;
    }

    /**
     * Queues the touch action and restarts the slip clock that recordSlip reads.
     */
    public synchronized void recordTouch(View view, int action) {
        touchIndexes.add(action);
        touchDownTime = System.currentTimeMillis();
    }

    /**
     * Gives the view's top-left screen corner as "x,y", for example a view at (120, 480) gives
     * "120,480"; a null view gives an empty string.
     */
    private static String locationOf(View view) {
        if (view == null) {
            return "";
        }

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        return position[0] + "," + position[1];
    }

    /**
     * Static and package-visible so that ClickEventClosure can call it when the aspect proceeds.
     */
    final static void recordClick(ClickEventCollector collector, View view, JoinPoint point) {
        collector.clickCount++;
        collector.clickPositions.add(locationOf(view));
    }

    public void recordLongPress(View view) {
        longPressCount++;
        longPressPositions.add(locationOf(view));
    }

    public void setSlipCount(long slipCount) {
        this.slipCount = slipCount;
    }

    public void setSlipPositions(BoundedQueue slipPositions) {
        this.slipPositions = slipPositions;
    }

    /**
     * Measures from touchDownTime and then zeroes it, so the next slip needs a new recordTouch.
     * Without one, the duration is the whole epoch time in ms, which getStats later reduces modulo
     * 800.
     */
    public synchronized void recordSlip(View view, int touchIndex) {
        slipCount++;
        slipPositions.add(touchIndex);

        long duration = System.currentTimeMillis() - touchDownTime;
        slipDurations.add(duration);
        touchDownTime = 0L;
    }

    /**
     * Snapshot then clear: fields are built from the current state and reset runs last, inside the
     * same lock. Each list is joined with "|" after the trailing separator is trimmed.
     */
    public synchronized Map<String, String> getStats() {
        Map<String, String> result = new HashMap<>();

        // click
        result.put("click_5m", (getClickCount() + ""));
        if (!getClickPositions().isEmpty()) {
            BoundedQueue clickPositions = getClickPositions();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < clickPositions.size(); i++) {
                sb.append(clickPositions.get(i)).append("|");
            }
            // Drops the trailing "|" left by the loop, so "a|b|" becomes "a|b".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            result.put("last_5_click", sb.toString());
        } else {
            result.put("last_5_click", "");
        }

        // slip
        result.put("slip_5m", getSlipCount() + "");
        if (!getSlipDurations().isEmpty()) {
            // 位置 & 时长
            StringBuilder slipInfo = new StringBuilder();
            BoundedQueue touchIndexes = getSlipPositions();
            BoundedQueue slipDurations = getSlipDurations();
            int touchSize = touchIndexes.size();
            // Loops over durations; a slip position is prefixed only when one exists at the same
            // index, giving entries of "pos,dur" or just "dur".
            for (int i = 0; i < slipDurations.size(); i++) {
                final Object raw = slipDurations.get(i);
                // Entries that are not Long are skipped entirely, along with their position.
                if (raw instanceof Long) {
                    Long duration = (Long) raw;
                    // 时长过长时取模
                    if (duration >= 50000L) {
                        // For example, 50100 ms becomes 50100 % 800 = 500, and 60000 ms becomes 0.
                        duration = duration % 800L;
                    }
                    if (i < touchSize) {
                        slipInfo.append(touchIndexes.get(i)).append(",");
                    }
                    slipInfo.append(duration).append("|");
                }
            }
            if (slipInfo.length() > 0) {
                slipInfo.deleteCharAt(slipInfo.length() - 1);
            }
            result.put("last_5_slip", slipInfo.toString());
        } else {
            result.put("last_5_slip", "");
        }

        // longpress
        result.put("longpress_5m", getLongPressCount() + "");
        if (!getLongPressPositions().isEmpty()) {
            BoundedQueue longPress = getLongPressPositions();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < longPress.size(); i++) {
                sb.append(longPress.get(i)).append("|");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            result.put("last_5_longpress", sb.toString());
        } else {
            result.put("last_5_longpress", "");
        }

        // The lock is reentrant, so calling the synchronized reset here does not block.
        reset();
        return result;
    }

    public void setLongPressCount(long longPressCount) {
        this.longPressCount = longPressCount;
    }

    public void setLongPressPositions(BoundedQueue longPressPositions) {
        this.longPressPositions = longPressPositions;
    }

    // 以非受检方式抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T erases to Throwable, so the original exception propagates
        // unchanged; the RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
