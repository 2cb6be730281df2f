/*
 * Counts image-loading events (file and memory cache hits, deferred and network loads, failures,
 * requests, images without size) and logs them as totals and as percentages of requests. Each
 * reporting method only posts a message code to a background HandlerThread, and StatsHandler bumps
 * the matching counter there, so the counters are only touched on that thread. Nothing is recorded
 * until openDebug has created the thread and handler. Before that, and after closeDebug, every
 * reporting call returns at once.
 */
package com.ximalaya.ting.android.framework.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ImageManagerState {
    /**
     * Five minutes in milliseconds (300000).
     */
    private final static int AUTO_DUMP_INTERVAL = 5 * 60 * 1000;
    private static final String TAG = "ImageManagerState";
    private static final int FILE_CACHE_HIT = 0;
    private static final int MEMORY_CACHE_HIT = 1;
    private static final int DEFER_HIT = 2;
    private static final int NETWORK_HIT = 3;
    private static final int FAIL_HIT = 4;
    private static final int REQUEST_COUNT = 5;
    private static final int DUMP = 6;
    private static final int AUTO_DUMP = 7;
    private static final int IMAGE_NO_SIZE = 8;
    private int fileCacheHit;
    private int networkHint;
    private int deferHit;
    private int memoryCacheHint;
    private int requestCount;
    private int loadFailCount;
    private int imageNoSizeCount;
    /**
     * Starts false, so the constructor never reaches init; openDebug is what first creates the
     * thread.
     */
    private boolean isDebug = false;
    private boolean autoDump;
    private HandlerThread statsThread;
    private StatsHandler handler;

    /**
     * Only stores whether dumps should repeat; init reads this flag once openDebug runs it.
     */
    public ImageManagerState(boolean auto) {
        autoDump = auto;
        if (isDebug) {
            init();
        }
    }

    /**
     * The handler must exist before autoDump runs, because autoDump posts to it.
     */
    private void init() {
        statsThread = new HandlerThread("ImageManager-Stats",
                Process.THREAD_PRIORITY_BACKGROUND);
        statsThread.start();
        handler = new StatsHandler(statsThread.getLooper(), this);
        if (autoDump) {
            autoDump();
        }
    }

    /**
     * Schedules the first AUTO_DUMP one interval ahead. StatsHandler reposts it after each dump,
     * so dumps repeat every five minutes until release clears the queue.
     */
    public void autoDump() {
        if (!isDebug) {
            return;
        }
        autoDump = true;
        handler.sendEmptyMessageDelayed(AUTO_DUMP, AUTO_DUMP_INTERVAL);
    }

    /**
     * Only stops new messages. The thread, handler and counters remain, and a later openDebug
     * resumes counting without resetting them.
     */
    public void closeDebug() {
        isDebug = false;
    }

    /**
     * Like every reporting method, this returns early unless debugging is on, since handler stays
     * null until init has run.
     */
    public void deferHit() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(DEFER_HIT);
    }

    public void dump() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(DUMP);
    }

    public void fail() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(FAIL_HIT);
    }

    public void fileCacheHit() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(FILE_CACHE_HIT);
    }

    public void imageNoSize() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(IMAGE_NO_SIZE);
    }

    public void memoryCacheHint() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(MEMORY_CACHE_HIT);
    }

    public void networkHint() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(NETWORK_HIT);
    }

    public void networkRequest() {
        if (!isDebug) {
            return;
        }
        handler.sendEmptyMessage(REQUEST_COUNT);
    }

    /**
     * Creates the thread only when none exists; later calls just re-enable counting.
     */
    public void openDebug() {
        isDebug = true;
        if (statsThread == null) {
            init();
        }
    }

    /**
     * Drops pending counts and any scheduled AUTO_DUMP, then quits the looper. The fields
     * themselves are not cleared.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (statsThread != null) {
            statsThread.quit();
        }
    }

    static class StatsHandler extends Handler {
        ImageManagerState imageManagerState;

        public StatsHandler(Looper looper, ImageManagerState state) {
            super(looper);
            imageManagerState = state;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FILE_CACHE_HIT:
                    imageManagerState.fileCacheHit++;
                    break;
                case MEMORY_CACHE_HIT:
                    imageManagerState.memoryCacheHint++;
                    break;
                case DEFER_HIT:
                    imageManagerState.deferHit++;
                    break;
                case NETWORK_HIT:
                    imageManagerState.networkHint++;
                    break;
                case FAIL_HIT:
                    imageManagerState.loadFailCount++;
                    break;
                case REQUEST_COUNT:
                    imageManagerState.requestCount++;
                    break;
                case DUMP:
                    imageManagerState.dumpInfo();
                    break;
                // Reposting here keeps the automatic cycle alive; DUMP logs once without
                // rescheduling.
                case AUTO_DUMP:
                    imageManagerState.dumpInfo();
                    sendEmptyMessageDelayed(AUTO_DUMP, AUTO_DUMP_INTERVAL);
                    break;
                case IMAGE_NO_SIZE:
                    imageManagerState.imageNoSizeCount++;
                    break;
            }

        }
    }

    /**
     * Logs only when ConstantsOpenSdk.isDebug is also set. Each percentage is counter * 100 /
     * requestCount; for example, 50 file-cache hits out of 200 requests gives 25.0. With
     * requestCount at zero, float division yields NaN or Infinity rather than throwing.
     */
    private void dumpInfo() {
        if (ConstantsOpenSdk.isDebug) {
            // Not divided yet; the division by requestCount happens where deferPercent is appended
            // to the log text.
            float deferHitPercent = deferHit * 100.0f;
            float imageNoSizePercent = imageNoSizeCount * 100.0f / (requestCount * 1.0f);
            float fileCacheHitPercent = fileCacheHit * 100.0f / (requestCount * 1.0f);
            float failHitPercent = loadFailCount * 100.0f / (requestCount * 1.0f);
            float memoryCacheHitPercent = memoryCacheHint * 100.0f / (requestCount * 1.0f);
            float networkHitPercent = networkHint * 100.0f / (requestCount * 1.0f);
            XmLogger2.log(TAG,
                        "\n\n======================ImageManager dumpInfo======================\n" +
                        " loadFailCount:" + loadFailCount +
                        ",imageNoSizeCount:" + imageNoSizeCount +
                        ",deferHit:" + deferHit +
                        ",memoryCacheHint:" + memoryCacheHint +
                        ",fileCacheHit:" + fileCacheHit +
                        ",networkHint:" + networkHint +
                        ",requestCount:" + requestCount +
                        "\n deferPercent:" + deferHitPercent / (requestCount * 1.0f) +
                        "\n noSizePercent:" + imageNoSizePercent +
                        "\n cacheHintPercent:" + fileCacheHitPercent +
                        "\n memoryHintPercent:" + memoryCacheHitPercent +
                        "\n failedHintPercent:" + failHitPercent +
                        "\n networkHintPercent:" + networkHitPercent +
                        "\n ======================ImageManager dumpInfo======================\n\n"
            );
        }

    }
}
