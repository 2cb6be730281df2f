/*
 * Gathers static helpers for the live module: debug-only logging and crash hooks, error reporting,
 * per-tag progress dialogs, screen tiering, tips, elapsed-time logging, audio focus, a child-mode
 * check and a recharge dialog. Most debug behaviour hinges on ConstantsOpenSdk.isDebug, so in
 * release builds Logger2 writes nothing and the throw helpers do nothing. ScheduledTimer runs a
 * tick task on a single-thread scheduler, and LiveCountDownTimer builds on it with one-second
 * ticks, reusing one timer across starts. Shared state lives in static fields: the weakly keyed
 * dialog cache, the begin-time map of ConsumeTimeMonitor and the cached AudioManager.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.manager.childprotect.ChildProtectManager;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectInfo;
import com.ximalaya.ting.android.host.view.CustomTipsView;
import com.ximalaya.ting.android.host.view.SmallProgressDialog;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.entity.ChargeNotice;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class LiveHelper {

    private static final String tag = LiveHelper.class.getSimpleName();
    static String getTag() {
        return tag;
    }

    public static class Logger2 {
        /**
         * Uses the class's simple name as the log tag; a null class logs nothing rather than
         * failing on getSimpleName.
         */
        public static <T> void log(Class<T> clazz, String content) {
            if (clazz == null) {
                return;
            }

            LiveHelper.Logger2.log(clazz.getSimpleName(), content);
        }

        public static void log(String tag, String content) {
            if (ConstantsOpenSdk.isDebug) {
                // Null content is swapped for an empty string, so a null message still produces a
                // log line.
                if (null == content) {
                    content = "";
                }
                Log.i(tag, content);
            }
        }

        public static void logError(String tag, String content, Throwable e) {
            if (ConstantsOpenSdk.isDebug) {
                if (null == content) {
                    content = "";
                }
                Log.e(tag, content, e);
            }
        }

        /**
         * Logs under this helper's own simple class name, the tag returned by getTag.
         */
        public static void log(String content) {
            if (ConstantsOpenSdk.isDebug) {
                if (null == content) {
                    content = "";
                }
                Log.i(getTag(), content);
            }
        }
    }

    public static void logPk(String s) {
        Logger2.log("zsx-pk: " + s);
    }

    public static void logXhr(String s) {
        Logger2.log("zsx-xhr: " + s);
    }


    /**
     * Reporting does not depend on the debug flag: with report true the entry goes to XDCS in
     * every build, while the local log line appears only in debug. An empty or null tag becomes
     * "empty-tag" for both.
     */
    public static void reportError(String tag, String content, boolean report) {
        if (TextUtils.isEmpty(tag)) {
            tag = "empty-tag";
        }

        if (ConstantsOpenSdk.isDebug) {
            Log.i(tag, content);
        }

        if (report) {
            XDCSCollectUtil.statErrorToXDCS(tag, content);
        }
    }

    /**
     * 禁用接口缓存
     */
    /** Whether the current user is off the mic, as the seat presenter last set it. */
    static boolean offMicState;

    public static void setOffMicState(boolean offMic) {
        offMicState = offMic;
    }

    /**
     * Builds a new map on every call holding the current time in milliseconds, so requests made in
     * different milliseconds carry different parameter values.
     */
    public static Map<String, String> buildNoCacheParams() {
        Map<String, String> nocache = new HashMap<>();
        nocache.put("timeToPreventCaching", "" + System.currentTimeMillis());
        return nocache;
    }


    /**
     * With no main activity the metrics stay zero and the level is 1. Example: 1920x1080 gives
     * 2,073,600 pixels, at least 1920*1080, so 3; 1280x720 gives 921,600, below that but at least
     * 1080*720 = 777,600, so 2; 960x540 gives 518,400, so 1.
     */
    public static int getScreenLevel() {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = BaseApplication.getMainActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        boolean highLevelScreen = 1920 * 1080 <= dm.widthPixels * dm.heightPixels;
        boolean midLevelScreen = 1080 * 720 <= dm.widthPixels * dm.heightPixels;

        return highLevelScreen ? 3 : (midLevelScreen ? 2 : 1);
    }

    /**
     * Crashes only when the condition holds in a debug build, appending the current track to the
     * message; in release it returns normally.
     */
    public static void throwDebugIf(boolean cond, String content) {
        if (cond && ConstantsOpenSdk.isDebug) {
            throw new RuntimeException("LIVE_DEBUG_CRASH:" + content + BaseUtil.printTrack());
        }
    }

    public static void throwIfDebug(String content) {
        if (ConstantsOpenSdk.isDebug) {
            throw new RuntimeException("LIVE_DEBUG_CRASH:" + content + BaseUtil.printTrack());
        }
    }

    /**
     * Always prints the stack trace; in debug it then rethrows the exception wrapped in an
     * IllegalStateException, so debug callers must not rely on execution continuing.
     */
    public static void printException(Exception e) {
        if (e == null) {
            return;
        }

        e.printStackTrace();

        if (ConstantsOpenSdk.isDebug) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Passes msg as the log tag and the current call stack as the content.
     */
    public static void logStackTrace(String msg) {
        if (ConstantsOpenSdk.isDebug) {
            Logger2.log(msg, Log.getStackTraceString(new Throwable()));
        }
    }

    public interface LightCallback {
        void start();
        void onError(int code, String message);
    }

    /**
     * Dialogs are cached per tag, so the context only matters the first time a tag is seen; later
     * calls reuse that dialog. Because the map is weak, an entry disappears once nothing else
     * holds the tag, and the next call creates a new dialog.
     */
    public static void showDialog(Context context, boolean show, Object tag) {
        if (null == context) {
            return;
        }

        SmallProgressDialog target = getDialogMap().get(tag);
        if (null == target) {
            target = new SmallProgressDialog(context);
            dialogMap.put(tag, target);
        }

        if (show) {
            target.show();
        }
        else {
            // Hiding goes through dismissDialog, which looks the same tag up again and is a no-op
            // when nothing is cached.
            dismissDialog(tag);
        }
    }

    public static void dismissDialog(Object tag) {
        SmallProgressDialog pd = getDialogMap().get(tag);
        if (null != pd) {
            pd.dismiss();
        }
    }

    private static WeakHashMap<Object, SmallProgressDialog> dialogMap = new WeakHashMap<>();
    /**
     * Recreates the map if it was nulled, so callers can always use dialogMap directly after
     * calling this.
     */
    private static WeakHashMap<Object, SmallProgressDialog> getDialogMap() {
        if (dialogMap == null) {
            dialogMap = new WeakHashMap<>();
        }
        return dialogMap;
    }

    /**
     * Broadcasts the flag through LiveLocalBroadcastManager in an intent with the
     * CHANGE_FOCUS_REQUEST_HANDLE_STATE action.
     */
    public static void sendFocusRequest(boolean requestFocus) {
        Intent request = new Intent("com.ximalaya.ting.android.CHANGE_FOCUS_REQUEST_HANDLE_STATE");
        request.putExtra("live_need_request_focus", requestFocus);
        LiveLocalBroadcastManager.send(request);
    }

    /**
     * Null-tolerant size: a null list counts as 0.
     */
    public static int sizeOf(List list) {
        if (list != null) {
            return list.size();
        }

        return 0;
    }

  public interface RetryCallback{
      void onOkClick();
      void onCancelClick();
  }

  public interface ILiveRequestCallback<T>{
      void onSuccess(T t);
      void onError(int code,String message);
      boolean canUpdateMyUi();
  }

    public interface ILiveDataCallback<T> {
        void onSuccess(T t);
        void onCancel();
        boolean canUpdateMyUi();
    }

    public interface DoActionCallback {
        void onSuccess();
        void onCancel();
        boolean canUpdateMyUi();
    }


  public static class ScheduledTimer {

        /**
         * Volatile because getTotal may read it from a thread other than the scheduler thread that
         * runs the tick task.
         */
        volatile long total;
        long period;
        private long initialDelay;
        Runnable callback;
        private ScheduledExecutorService executor;
        private Runnable task = new ScheduledTickRunnable(this);

        /**
         * shutdownNow cancels the scheduled task, and nulling the executor lets a later start
         * create a new one. The callback is cleared too, so a reused timer needs update before it
         * can run again.
         */
        public void stop() {
            Logger2.log("CountDownTimer mExecutors stop: ");
            if (executor != null) {
                try {
                    List<Runnable> runnables = executor.shutdownNow();
                    Logger2.log("CountDownTimer mExecutors stop success ? "
                            + (executor == null || executor.isShutdown())
                            + ", RunnableNum: " + runnables.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                executor = null;
            }

            callback = null;
        }

        private ScheduledTimer(Builder builder) {
            total = builder.total;
            period = builder.period;
            initialDelay = builder.initialDelay;
            callback = builder.callback;
        }

        public boolean isRunning() {
            return executor != null;
        }

        /**
         * Each call schedules the tick task again, on the existing executor if there is one, so
         * calling start twice without stop runs the task twice per period. A period of zero or
         * less makes scheduleAtFixedRate throw; that is printed and, in debug only, rethrown.
         */
        public void start() {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            try {
                executor.scheduleAtFixedRate(task, initialDelay, period, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                if (ConstantsOpenSdk.isDebug) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
        }

        /**
         * Only replaces the stored values; a task that is already scheduled keeps the delay and
         * period given when it was scheduled until stop and start are called again.
         */
        public void update(Builder builder) {
            total = builder.total;
            period = builder.period;
            initialDelay = builder.initialDelay;
            callback = builder.callback;
        }

        public long getTotal() {
            return total;
        }

        public static final class Builder {
            private long initialDelay;
            private long period;
            private long total;
            private Runnable callback;

            public Builder setInitialDelay(long millis) {
                initialDelay = millis;
                return this;
            }

            public Builder setPeriod(long millis) {
                period = millis;
                return this;
            }

            public Builder setTotal(long millis) {
                total = millis;
                return this;
            }

            public Builder setCallback(Runnable callback) {
                this.callback = callback;
                return this;
            }

            public ScheduledTimer build() {
                return new ScheduledTimer(this);
            }
        }
    }
  public static class TipsHelper {
      public static int count;

      public static void showTips(Activity context, String identifier, View view, int gravity, String content) {
          showTipsWithDuration(context, identifier, view, gravity, content, 5000);
      }

      /**
       * Returns without showing anything when the content is empty or the anchor view is not
       * visible. A negative duration becomes 3000 ms, and showTips passes 5000 ms. The tip is
       * offset 8 from the anchor, and 300 ms after being added the tip view is handed to a
       * runnable posted on the anchor.
       */
      public static void showTipsWithDuration(Activity context, String identifier, View view, int gravity, String content, int duration) {
          if (TextUtils.isEmpty(content)) {
              return;
          }

          if (!UIStateUtil.isVisible(view)) {
              return;
          }

          duration = duration < 0 ? 3000 : duration;
          CustomTipsView.TipInfo tip = new CustomTipsView.TipInfo.Builder(identifier, view, content)
                  .setDurationMillis(duration)
                  .setGravity(gravity)
                  .setOffset(8)
                  .build();
          CustomTipsView tipView = new CustomTipsView(context);
          List<CustomTipsView.TipInfo> list = new ArrayList<>();
          list.add(tip);
          tipView.addTips(list);
          view.postDelayed(new TipDismissRunnable(tipView), 300);
      }
  }

  public static class ConsumeTimeMonitor {
      /**
       * Holds one start time per key; calling begin again overwrites it, and end does not remove
       * it, so repeated ends all measure from the latest begin.
       */
      private static Map<String, Long> beginTimes = new HashMap<>();
      private final static String tag = "Monitor";

      public static void begin(String key) {
          if (TextUtils.isEmpty(key)) {
              return;
          }
          if (null == beginTimes) {
              beginTimes = new HashMap<>();
          }
          beginTimes.put(key, System.currentTimeMillis());
      }

      public static void end(String key) {
          logConsumeTime(key, "");
      }

      /**
       * Example: begin("load") at time 1000 followed by end at 1250 logs "Monitor, [load ]
       * consumeTime: 250". A key with no recorded begin logs the "not call begin()" line instead,
       * and nothing is logged in release builds.
       */
      public static void logConsumeTime(String key, String explain) {
          if (TextUtils.isEmpty(key)) {
              return;
          }

          if (beginTimes == null) {
              return;
          }

          String prefix = tag + ", [" + key + " " + explain + "]";
          Long beginTime = beginTimes.get(key);
          if (beginTime != null && beginTime > 0) {
              LiveHelper.Logger2.log(prefix + " consumeTime: " + (System.currentTimeMillis() - beginTime));
          }
          else {
              LiveHelper.Logger2.log(prefix + " not call begin() !");
          }
      }
  }

    public static class AudioFocusHelper {

    private static AudioManager audioManager;
    /**
     * The AudioManager is taken from the first non-null context and cached. Transient focus is
     * requested for the music stream, and the result is true only when the request is granted; a
     * null context or missing service gives false.
     */
    public static boolean requestFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
      if (context == null) {
        return false;
      }

      if (audioManager == null) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      }

      return audioManager != null && audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Clearing the cached manager after releasing focus makes the next requestFocus fetch it again
     * from its context. Without a prior successful fetch this does nothing.
     */
    public static void abandonFocus(AudioManager.OnAudioFocusChangeListener listener) {
      if (audioManager != null) {
        audioManager.abandonAudioFocus(listener);
        audioManager = null;
      }
    }
  }

    public static class LiveCountDownTimer {

        long durationSeconds;
        IStateListener<Long> listener;

        boolean timing;
        ScheduledTimer timer;

        /**
         * The same runnable instance is handed to the timer on every start.
         */
        private Runnable tickTask = new CountDownUpdateRunnable(this);

        /**
         * Only starts when not already timing and a listener is set; since stop clears the
         * listener, setListener must be called again before restarting. Example: setDuration(60)
         * gives a total of 60000 ms, with ticks every 1000 ms starting one second after start.
         */
        public void start() {
            Logger2.log("CountDownTimer start: " + hashCode() + ", mIsTiming? " + timing);
            if (!timing && listener != null) {
                timing = true;
                ScheduledTimer.Builder builder = new ScheduledTimer.Builder()
                        .setCallback(tickTask)
                        .setInitialDelay(1000)
                        .setPeriod(1000)
                        .setTotal(durationSeconds * 1000);
                // An existing timer is stopped before update because stop clears its callback and
                // drops its executor; update then restores the callback and start schedules on a
                // fresh executor.
                if (timer != null) {
                    timer.stop();
                    timer.update(builder);
                } else {
                    timer = builder.build();
                }

                timer.start();
            }
        }

        /**
         * Also drops the timer, so the next start builds a new one.
         */
        public void stop() {
            timing = false;
            listener = null;

            if (timer != null) {
                timer.stop();
                timer = null;
            }
        }

        public boolean isTiming() {
            return timing;
        }

        public LiveCountDownTimer setListener(IStateListener<Long> listener) {
            this.listener = listener;
            return this;
        }

        public LiveCountDownTimer setDuration(long durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }
    }


    /**
     * Returns true after showing the child-mode reminder when child mode is on, so callers should
     * stop their action in that case; otherwise it returns false and shows nothing.
     */
    public static boolean checkChildProtect(Context context) {
        if (ChildProtectManager.isChildModeOn(context)) {
            ChildProtectInfo childProtectInfo = new ChildProtectInfo();
            childProtectInfo.form = 3;
            ChildProtectManager.showRemindFragment(childProtectInfo);
            return true;
        }
        return false;
    }

    /**
     * The confirm text comes from the ChargeNotice config when it has a non-empty tip, otherwise
     * the default "立即充值". The confirm, cancel and close listeners each get the builder, chat id
     * and room id, and only the confirm one also gets the caller's dialog interface.
     */
    public static void showInsufficientBalanceDialog(long roomId, int chatId, Context context, SimpleDialog.IDialogInterface iDialogInterface) {
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder(context);

        ChargeNotice chargeNotice = ChargeNotice.getConfig();
        String confirmTip = "立即充值";
        if (chargeNotice != null && !TextUtils.isEmpty(chargeNotice.balanceNotEnoughTip)) {
            confirmTip = chargeNotice.balanceNotEnoughTip;
        }

        Dialog dialog = builder.setOkButton(confirmTip,
                new RechargeButtonDialogListener(iDialogInterface, builder, chatId, roomId))
                .setCancelButton("取消", new CancelButtonDialogListener(builder, chatId, roomId))
                .setCloseListener(new CloseButtonDialogListener(builder, chatId, roomId))
                .setTitle(null)
                .setMessage("余额不足，请充值")
                .setTheme(R.style.LiveCommonTransparentDialog).create();
        dialog.show();
    }

}
