/*
 * Connects the app to a remote trace editor and runs trace checks on the current screens. A single
 * instance, kept in the static field and set through setInstance, owns a maximum-priority
 * HandlerThread. Its ViewCrawlerHandler runs all connection, snapshot, device-info, debug-data and
 * check work one message at a time, so writes to the connection stream never overlap. Connection
 * starts on a foreground launch intent with scheme xmtrace, on a reconnect request, or lazily from
 * sendDebugData; server callbacks arrive through ServiceCommandImpl and are mostly re-posted to
 * the handler. Manual checks flow from startCheckTrace through MESSAGE_START_CHECK_TRACE to
 * startCheck and doCheckAndUploadData, with results delivered to OnCheckCallback on the UI thread.
 * A separate RegressionAutoCheckManager polls every two seconds, and the activity lifecycle
 * callbacks pause and resume it.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.JsonWriter;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ximalaya.ting.android.xmpointtrace.ResourceIds;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResultWrapper;
import com.ximalaya.ting.android.xmpointtrace.view.ui.InputSimpleContentDialog;
import com.ximalaya.ting.android.xmpointtrace.view.ui.KSHOptDialogFragment;
import com.ximalaya.ting.android.xmpointtrace.view.ui.MyProgressDialog;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.util.ContextHolder;
import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmutil.app.IOnAppStatusChangedListener;
import com.ximalaya.ting.android.xmutil.app.AppHelper;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.galnevex.kshdebug.TraceDebugManager;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  编辑器的数据分发接口
 */
public class ViewCrawler {
    /**
     * Sent as the "domV" field in both the native snapshot payload and the Rn payload.
     */
    public static final int DOM_VERSION = 6;

    public static final String TAG = "ViewCrawler";
    /**
     * setInstance must be called before clearSessionId, endCheck or uploadScreenInfo, because
     * those three read this field without a null check; startCheckTrace is the only static entry
     * that tolerates null.
     */
    static ViewCrawler instance;
    /**
     * Listeners are notified only through debug action type 5, and only onFragmentShow is called.
     * The ArrayList allows duplicates, so a listener registered twice is notified twice, and one
     * unRegisterListener call removes only one copy.
     */
    private static List<FragmentLifecycleListener> sFragmentLifecycleListeners = new ArrayList<>();
    /**
     * Volatile because sendScreenSnapshot sets it on the UI thread while sendDebugData reads it on
     * the handler thread. While it is true, every debug-data message is dropped rather than
     * queued.
     */
    public static volatile boolean shotingPage = false;
    /**
     * getBaseSocketUrl picks among these three bases by service type: 2 selects socket_url, 3
     * selects socket_url_test, and any other value selects socket_uat.
     */
    public String socket_url_test = "ws://test.trace.example/mermaid-vt/connection/mobile/";
    public String socket_url = "ws://cms.trace.example/mermaid-vt/connection/mobile/";
    private String socket_uat = "ws://cms.uat.trace.example/mermaid-vt/connection/mobile/";


    /**
     * Holds the sessionId taken from the launch intent, and createUrl places it right after the
     * base URL. A connect message is posted only when it is non-empty.
     */
    private String token = "";


    /**
     * Registered with XMTraceApi in the constructor and dispatched by integer type. Type 1 enables
     * the scroll check switch and checks the views, 2 disables it and finishes, 3 prepares
     * regression data, 4 shows the ops-name dialog, and 5 forwards objects[0] to every fragment
     * listener. For type 4, objects[0] must be a CheckOpsCallback; for type 5 it must be a
     * Fragment, or the cast throws. Other types do nothing.
     */
    XMTraceApi.DebugAction debugAction = new XMTraceApi.DebugAction() {
        @Override
        public void action(int type, Object... objects) {
            if (type == 1) {
                ScrollViewCrawler.getInstance().setCheckSwitch(true);
                ScrollViewCrawler.getInstance().checkViews();
            } else if (type == 2) {
                ScrollViewCrawler.getInstance().setCheckSwitch(false);
                ScrollViewCrawler.getInstance().finishCheck();
            } else if (type == 3) {
                if (regressionAutoCheckManager != null) {
                    regressionAutoCheckManager.initData();
                }
            } else if (type == 4) {
                showInputDialog((XMTraceApi.CheckOpsCallback) objects[0]);
            } else if (type == 5) {
                for (FragmentLifecycleListener listener : sFragmentLifecycleListeners) {
                    listener.onFragmentShow((Fragment) objects[0]);
                }
            }
        }
    };

    public static void registerListener(FragmentLifecycleListener listener) {
        sFragmentLifecycleListeners.add(listener);
    }

    public static void unRegisterListener(FragmentLifecycleListener listener) {
        sFragmentLifecycleListeners.remove(listener);
    }

    /**
     * Created lazily on the first non-empty dialog input and then reused, so it stays bound to the
     * FragmentActivity that was on top at that first use.
     */
    MyProgressDialog pd;

    /**
     * Verifies an ops login name with an asynchronous GET to the URL built by TraceCheckerUtil.
     * The callback gets (true, opsName) only when both the HTTP code and the JSON body's "status"
     * field are 200. A network failure, any other HTTP code, an unparsable body or a different
     * status all yield (false, null). OkHttp runs these callbacks on its own background thread,
     * not the UI thread.
     */
    private void checkOpsName(XMTraceApi.CheckOpsCallback checkOpsCallback, String opsName) {
        String urlStr = TraceCheckerUtil.getCheckOpsUrl(opsName);
        // A new client is built on every call, with 20-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(urlStr).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                checkOpsCallback.callback(false, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        JSONObject result = new JSONObject(response.body().string());
                        // getInt throws JSONException when "status" is missing or not numeric, so
                        // that case also reaches the catch and reports failure.
                        if (result.getInt("status") != 200) {
                            checkOpsCallback.callback(false, null);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        checkOpsCallback.callback(false, null);
                        return;
                    }
                    checkOpsCallback.callback(true, opsName);
                } else {
                    checkOpsCallback.callback(false, null);
                }

            }
        });
    }


    /**
     * 清除session id
     */
    public static void clearSessionId() {
        // Clears only the manual-check wrapper's session; the regression manager keeps its own
        // wrapper and sessionId.
        if (instance.resultWrapper != null) {
            instance.resultWrapper.sessionId = null;
        }
    }

    /**
     * Stores the current top activity in the shared activity field. If that activity is not a
     * FragmentActivity, no dialog appears and the callback is never invoked. Empty input fails at
     * once; otherwise a progress dialog covers the network check. On success the ops id and the
     * regression-test flag are stored on XMTraceApi before the caller's callback is relayed.
     */
    private void showInputDialog(XMTraceApi.CheckOpsCallback checkOpsCallback) {
        activity = TraceDebugManager.getTopActivity();
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            InputSimpleContentDialog dialog = InputSimpleContentDialog.newInstance("请输入你的ops系统登录名称");
            dialog.setResultCallback(new InputSimpleContentDialog.OnResultCallback() {
                @Override
                public void onResult(String content) {

                    if (TextUtils.isEmpty(content)) {
                        checkOpsCallback.callback(false, null);
                    } else {
                        if (pd == null) {
                            pd = new MyProgressDialog(fragmentActivity);
                        }
                        pd.show();
                        checkOpsName(new XMTraceApi.CheckOpsCallback() {
                            @Override
                            public void callback(boolean isOK, String opsId) {
                                if (pd != null) {
                                    pd.dismiss();
                                }
                                if (isOK) {
                                    XMTraceApi.getInstance().setTestUserOpsId(opsId);
                                    XMTraceApi.getInstance().setRegressionTestCheck(true);
                                    checkOpsCallback.callback(true, opsId);
                                } else {
                                    checkOpsCallback.callback(false, null);
                                }
                            }
                        }, content);
                    }
                }
            });
            dialog.show(fragmentActivity.getSupportFragmentManager(), "input_dialog");
        }
    }

    private void showKSHOptDialog(FragmentActivity activity) {
        KSHOptDialogFragment dialog = new KSHOptDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "ksh-opt-dialog");
    }

    /**
     * Scans up to 32767 running services for the AutoCheckService class name and compares the full
     * class name exactly.
     */
    private boolean serviceIsRunning(Activity activity) {
        for (ActivityManager.RunningServiceInfo info : SystemServiceManager.getActivityManager(activity).getRunningServices(32767)) {
            if ("com.ximalaya.ting.android.xmpointtrace.autocheck.AutoCheckService".equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开始校验
     */
    public static void startCheckTrace(boolean isAutoCheck, String checkName, OnCheckCallback checkCallback) {
        // Does nothing when no instance is set. checkName is stored first so that startCheck,
        // which runs later on the handler thread, can read it.
        if (instance != null) {
            instance.checkName = checkName;
            instance.sendStartCheckMsg(isAutoCheck, checkCallback);
        }
    }


    /**
     * 结束校验
     */
    public static void endCheck() {
        // The flag is set first so that a pending auto-scroll pass sees it and stops. toEndCheck
        // then sends the end event and drops the wrapper, so the next startCheck builds a fresh
        // one.
        instance.endCheck = true;
        instance.toEndCheck();
    }


    /**
     * Returns without uploading when the bitmap is null, the list is empty or no connection
     * exists; viewInfoList itself must be non-null. The upload is posted to the handler thread so
     * it is serialized with every other write on the same stream. The connection field is read
     * again when the runnable runs.
     */
    public static void uploadScreenInfo(Bitmap bitmap, List<ScrollViewCrawler.ViewInfo> viewInfoList, List<ScrollViewCrawler.ViewInfo> subViewInfoList, int offsetHeight, int type) {
        if (bitmap == null) {
            return;
        }
        if (viewInfoList.isEmpty()) {
            return;
        }
        if (instance.clientConnection == null) {
            return;
        }
        final Bitmap b = bitmap;
        final List<ScrollViewCrawler.ViewInfo> t = viewInfoList;
        final List<ScrollViewCrawler.ViewInfo> s = subViewInfoList;
        final int x = offsetHeight;
        final int y = type;
        ViewCrawler v = instance;
        v.mMessageThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ScrollViewCrawlerUtils.doUploadScreenInfo(instance.clientConnection.getBufferedOutputStream(), b, t, s, x, y);
            }
        });
    }

    public static void setInstance(ViewCrawler v) {
        instance = v;
    }

    public static ViewCrawler getInstance() {
        return instance;
    }

    /**
     * isEnd is false for intermediate auto-scroll passes and true for a manual pass or the last
     * auto pass.
     */
    public static interface OnCheckCallback {
        void onComplete(CheckResult result, boolean isEnd);
    }

    public static interface FragmentLifecycleListener {
        void onFragmentShow(Fragment fragment);

        void onFragmentHide(Fragment fragment);
    }

    /**
     * 模拟触摸事件
     */
    public static class TouchEvent {
        // 从起点到终点分116步模拟手指滑动
        private static void analogUserScroll(View view, float startX, float startY, float endX, float endY) {
            // Splits the drag into 116 equal steps. For example, from (0,1000) to (0,400) each
            // step is -600/116, about -5.17 px in y, so negative and verticalMain are both true.
            // Each move event is stamped 20 ms after the previous one, so the full gesture covers
            // about 2320 ms of event time. The events are delivered straight to view.onTouchEvent
            // without real delay.
            if (view == null) {
                return;
            }
            long downTime = SystemClock.uptimeMillis();
            float stepX = (endX - startX) / 116.0F;
            float stepY = (endY - startY) / 116.0F;
            // Sets the direction used to detect overshoot: when negative, an axis has passed its
            // end once its coordinate drops below the end value; otherwise once it rises above it.
            boolean negative = stepX < 0.0F || stepY < 0.0F;
            boolean verticalMain = Math.abs(stepY) > Math.abs(stepX);
            long eventTime = downTime;
            MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, startX, startY, 0);
            view.onTouchEvent(downEvent);
            List<MotionEvent> moveEvents = new ArrayList<>();
            boolean reachedEnd = false;
            float x = startX;
            float y = startY;
            // Runs at most 116 moves. The loop stops early once the dominant axis overshoots,
            // because its coordinate is then clamped to the end and reachedEnd turns true.
            // Overshoot on the other axis only clamps that axis.
            for (int step = 0; step < 116.0F; step++) {
                float extra = 0;
                x += stepX + extra;
                y += extra + stepY;
                if (negative && x < endX || !negative && x > endX) {
                    reachedEnd = !verticalMain;
                    x = endX;
                }
                if (negative && y < endY || !negative && y > endY) {
                    y = endY;
                    reachedEnd = verticalMain;
                }
                eventTime = (long) (eventTime + 20.0F);
                MotionEvent moveEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, x, y, 0);
                moveEvents.add(moveEvent);
                view.onTouchEvent(moveEvent);
                if (reachedEnd) {
                    break;
                }
            }
            // The up event reuses the last clamped position and the last event time, so the
            // gesture ends exactly where the final move was.
            MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y, 0);
            view.onTouchEvent(upEvent);
            // Every event came from MotionEvent.obtain, so each one is returned to the pool after
            // dispatch.
            downEvent.recycle();
            for (int i = 0; i < moveEvents.size(); i++) {
                moveEvents.get(i).recycle();
            }
            upEvent.recycle();
        }

        /**
         * Dispatches through the activity, so normal hit-testing picks the target view at (x, y).
         * The down and the up land on the same point.
         */
        public static void setFingerClick(int x, int y, Activity activity) {
            long downTime = System.currentTimeMillis();
            long eventTime = System.currentTimeMillis() + 100L;
            float pointX = x;
            float pointY = y;
            MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, pointX, pointY, 0);
            activity.dispatchTouchEvent(downEvent);
            MotionEvent upEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100L, MotionEvent.ACTION_UP, pointX,
                    pointY, 0);
            activity.dispatchTouchEvent(upEvent);
            downEvent.recycle();
            upEvent.recycle();
            Log.d("ViewCrawler", "setFingerClick: ");
        }

        // 通过Instrumentation连续两次向上滑动
        public static void setMoveToBottom(int distance, Activity activity) {
            // Performs two identical upward swipes at x=100, from y=1400 to 500 in three 300 px
            // moves each, using fixed pixel positions whatever the screen size.
            // Instrumentation.sendPointerSync blocks until each event is handled and refuses to
            // run on the main thread, so this must be called from a worker thread such as the
            // handler thread.
            Instrumentation instrumentation = new Instrumentation();
            float x = 100;
            float startY = 1400;
            float y1 = 1100;
            float y2 = 800;
            float y3 = 500;
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, startY, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, startY, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 20L, MotionEvent.ACTION_MOVE, x, y1, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 40L, MotionEvent.ACTION_MOVE, x, y2, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 60L, MotionEvent.ACTION_MOVE, x, y3, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 60L, MotionEvent.ACTION_UP, x, y3, 0));
            // The second swipe repeats the first, so one call scrolls twice the distance of a
            // single swipe.
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 10L, MotionEvent.ACTION_DOWN, x, startY, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 10L, MotionEvent.ACTION_MOVE, x, startY, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 20L, MotionEvent.ACTION_MOVE, x, y1, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 40L, MotionEvent.ACTION_MOVE, x, y2, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 60L, MotionEvent.ACTION_MOVE, x, y3, 0));
            instrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 60L, MotionEvent.ACTION_UP, x, y3, 0));
        }

        /**
         * Sends a down and then an up at the same point directly to the view, with the up stamped
         * 1000 ms after the down, bypassing the activity's dispatch.
         */
        private static void simulateClick(View view, float x, float y) {
            long downTime = SystemClock.uptimeMillis();
            MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
            long upTime = downTime + 1000L;
            MotionEvent upEvent = MotionEvent.obtain(upTime, upTime, MotionEvent.ACTION_UP, x, y, 0);
            view.onTouchEvent(downEvent);
            view.onTouchEvent(upEvent);
            downEvent.recycle();
            upEvent.recycle();
        }
    }


    /**
     * Tracks resumed activities in activityState for checks and snapshots. It also counts
     * activities between resume and stop, so the regression loop pauses when the app leaves the
     * foreground and resumes when it returns.
     */
    class ActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Rises on resume and falls on stop. For example, A resumes (1), B opens so B resumes (2)
         * and A stops (1), then Home stops B (0), which pauses the check.
         */
        private int activitCount = 0;

        public ActivityLifeCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onActivityResumed(Activity activity) {
            // A count of zero means this resume brings the app back from the background or is the
            // first resume, so the regression check is resumed.
            if (activitCount <= 0) {
                if (regressionAutoCheckManager != null) {
                    regressionAutoCheckManager.resumeCheck();
                }
            }
            activitCount++;
            // Only resumed activities stay in activityState, since pause removes them; checks and
            // snapshots read this set on the handler thread.
            activityState.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            activityState.remove(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activitCount--;
            // Clamped to zero so a stop without a matching resume cannot push the count negative.
            if (activitCount <= 0) {
                activitCount = 0;
                if (regressionAutoCheckManager != null) {
                    regressionAutoCheckManager.pauseCheck();
                }
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {


        }
    }

    /**
     * Filled by the lifecycle callbacks on the UI thread and read by checks and snapshots on the
     * handler thread.
     */
    private ActivityState activityState;


    /**
     * XMTraceApi must already be initialized with a trace config, because the
     * RegressionAutoCheckManager constructor reads it. The SSL factory is set up first because
     * connectToService relies on it, and the handler is created before it is given to XMTraceApi.
     */
    public ViewCrawler(Context context) {
        initSSLFactory();
        this.context = context;
        activityState = new ActivityState();
        HandlerThread thread = new HandlerThread(ViewCrawler.class.getCanonicalName());
        // The worker thread runs at maximum priority, and every message below runs on it.
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        mMessageThreadHandler = new ViewCrawlerHandler(context, thread.getLooper());
        XMTraceApi api = XMTraceApi.getInstance();
        if (api != null) {
            api.setDebugHandler(mMessageThreadHandler);
            api.setDebugAction(debugAction);
        }
        regressionAutoCheckManager = new RegressionAutoCheckManager();
        XMTraceApi.getInstance().isRegressionTestActive();
        // Lifecycle callbacks can only be registered on an Application. With any other context,
        // activityState stays empty and the regression loop is never paused or resumed.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifeCallbacks());
        }
        // Starts a connection only when the foreground launch intent carries a data URI with
        // scheme xmtrace and a non-empty sessionId query parameter; for example sessionId=abc
        // makes the token abc.
        AppHelper.addOnAppStatusChangedListener(new IOnAppStatusChangedListener() {
            @Override
            public void onForeground(Intent launchIntent) {

                if (null == launchIntent) {
                    return;
                }

                Uri data = launchIntent.getData();
                if (null == data) {
                    return;
                }

                String scheme = data.getScheme();
                if (!"xmtrace".equals(scheme)) {
                    return;
                }

                String sessionId = data.getQueryParameter("sessionId");

                // The token is overwritten even when the parameter is absent, leaving it null; in
                // that case the connect message is skipped.
                token = sessionId;


                if (!TextUtils.isEmpty(token) && null != mMessageThreadHandler) {
                    mMessageThreadHandler.sendMessage(mMessageThreadHandler.obtainMessage(MESSAGE_CONNECT_TO_SERVICE));
                }

            }

            @Override
            public void onBackground(Intent launchIntent) {

            }
        });


    }


    /**
     * Null when TLS is unavailable, in which case connectToService never attempts a connection.
     */
    private SSLSocketFactory foundSSLFactory;

    /**
     * Passing null key managers, trust managers and random source makes SSLContext use the
     * platform defaults.
     */
    private void initSSLFactory() {
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            foundSSLFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            Logger2.warn(TAG, "System has no SSL support. Built-in events editor will not be available", e);
            foundSSLFactory = null;
        }
    }

    private Context context;


    // 发送启动校验消息
    public void sendStartCheckMsg(boolean isAutoCheck, OnCheckCallback checkCallback) {
        // Fields are set on the caller's thread before the message is posted, so startCheck on the
        // handler thread sees the new mode and callback. startCheck never reads the Boolean placed
        // in the message.
        endCheck = false;
        this.autoCheck = isAutoCheck;
        this.checkCallback = checkCallback;
        Message msg = mMessageThreadHandler.obtainMessage(MESSAGE_START_CHECK_TRACE, Boolean.valueOf(isAutoCheck));
        mMessageThreadHandler.sendMessage(msg);
    }

    private OnCheckCallback checkCallback;

    /**
     * Returns silently when no config data model is loaded. The wrapper is reused across starts
     * until toEndCheck clears it. A new TraceChecker is made on every start, and the first check
     * pass then runs at once on the handler thread.
     */
    private void startCheck() {
        if (XMTraceApi.getInstance().getConfigDataModel() == null) {
            return;
        }
        endCheck = false;
        if (resultWrapper == null) {
            resultWrapper = new CheckResultWrapper(XMTraceApi.getInstance().getTraceConfig().getCid(), Integer.valueOf(XMTraceApi.getInstance().getTraceConfig().getAppId()), XMTraceApi.getInstance().getTraceConfig().getAppVersion(), XMTraceApi.getInstance().getTraceConfig().getBaseUrl());
        }
        if (TextUtils.isEmpty(checkName)) {
            // With no name given, the report is named with the report prefix followed by the
            // current local time in yyyy-MM-dd_HH:mm:ss form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
            resultWrapper.checkName = "校验报告:" + simpleDateFormat.format(System.currentTimeMillis());
        } else {
            resultWrapper.checkName = checkName;
        }
        traceChecker = new TraceChecker(context);
        doCheckAndUploadData();
    }


    /**
     * Keeps its own endCheck, wrapper and checker, separate from the outer fields of the same
     * names. The loop works like this: startCheck posts MESSAGE_REGRESSION_CHECK after 2000 ms,
     * and the handler's doCheck posts the next tick before checking views. Pausing skips only the
     * view check, and only endCheck stops the loop.
     */
    private class RegressionAutoCheckManager {
        private boolean endCheck = false;
        private boolean pauseCheck = false;
        private long startTime;
        private CheckResultWrapper resultWrapper;
        private TraceChecker traceChecker;

        public RegressionAutoCheckManager() {
            // Reads the trace config and ops id from XMTraceApi at construction and names the
            // report with the current time.
            resultWrapper = new CheckResultWrapper(XMTraceApi.getInstance().getTraceConfig().getCid(), Integer.valueOf(XMTraceApi.getInstance().getTraceConfig().getAppId()), XMTraceApi.getInstance().getTraceConfig().getAppVersion(), XMTraceApi.getInstance().getTraceConfig().getBaseUrl());
            resultWrapper.setOpsName(XMTraceApi.getInstance().getTestUserOpsId());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
            resultWrapper.checkName = "校验报告:" + simpleDateFormat.format(System.currentTimeMillis());
        }

        /**
         * Needs a loaded config data model; without one the checker is not created.
         */
        private void initData() {
            if (XMTraceApi.getInstance().getConfigDataModel() == null) {
                return;
            }
            traceChecker = new TraceChecker(context);
            traceChecker.setrAutoCheck(true);
        }


        /**
         * Each start opens a new session whose id is the current time in milliseconds as a string.
         * It also resets startTime, which begins the one-hour window.
         */
        public void startCheck() {
            resultWrapper.setOpsName(XMTraceApi.getInstance().getTestUserOpsId());
            resultWrapper.setSessionId(System.currentTimeMillis() + "");
            endCheck = false;
            pauseCheck = false;
            startTime = System.currentTimeMillis();
            sendCheckMsg();
        }

        public void pauseCheck() {
            pauseCheck = true;
        }

        public void resumeCheck() {
            pauseCheck = false;
        }

        /**
         * A tick already queued is still delivered, but doCheck then returns before posting
         * another, so the loop ends after that tick.
         */
        public void endCheck() {
            endCheck = true;
            if (resultWrapper != null) {
                TraceCheckerUtil.sendCheckEndEvent(resultWrapper.sessionId, TraceCheckerUtil.getCheckUrl(false));
            }
        }

        /**
         * The next tick is posted before the pause test, so a paused loop keeps polling every 2 s
         * and can resume at the next tick without being restarted.
         */
        public void doCheck() {
            if (endCheck) {
                return;
            }
            sendCheckMsg();
            if (pauseCheck) {
                return;
            }
            ScrollViewCrawler.getInstance().checkViews();
        }

        /**
         * Begins a new one-hour window. The sessionId is replaced only when it is empty, so a
         * session id that is already set carries over into the new window.
         */
        private void updateData() {
            startTime = System.currentTimeMillis();
            if (resultWrapper == null) {
                return;
            }
            if (TextUtils.isEmpty(resultWrapper.sessionId)) {
                resultWrapper.sessionId = startTime + "";
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
            resultWrapper.checkName = "校验报告:" + simpleDateFormat.format(System.currentTimeMillis());
        }

        /**
         * Posts the next tick 2 s ahead, then checks the window: at 3,600,000 ms or more since
         * startTime, it sends the end event for the current session and starts a new window. For
         * example, a tick at startTime plus 3,600,500 ms rolls over, and the following tick counts
         * from the new time.
         */
        private void sendCheckMsg() {
            mMessageThreadHandler.sendMessageDelayed(mMessageThreadHandler.obtainMessage(MESSAGE_REGRESSION_CHECK), 2000);
            if (System.currentTimeMillis() - startTime >= 1000 * 60 * 60) {
                if (resultWrapper != null) {
                    TraceCheckerUtil.sendCheckEndEvent(resultWrapper.sessionId, TraceCheckerUtil.getCheckUrl(false));
                }
                updateData();
            }
        }
    }

    private String checkName;
    private boolean autoCheck = false;
    private boolean endCheck;
    private CheckResultWrapper resultWrapper;
    private TraceChecker traceChecker;

    /**
     * Runs another pass only after startCheck has created a checker; it is reached through handler
     * message 16.
     */
    private synchronized void checkTrace(String sessionId) {
        if (traceChecker == null) {
            return;
        }
        doCheckAndUploadData();
    }

    /**
     * Counts auto-scroll passes, and on the 20th the pass is reported as the end and the count
     * resets.
     */
    int scrollTime = 0;

    /**
     * Checks the resumed activities and uploads the whole wrapper on every pass. In manual mode a
     * single pass is reported with isEnd true. In auto mode passes 1 to 19 are reported as
     * intermediate, scroll the page twice and schedule another pass 300 ms later, while pass 20 is
     * reported as the end and schedules nothing. Any exception ends the chain without a report.
     */
    private void doCheckAndUploadData() {
        try {
            CheckResult result = traceChecker.checkTraceInfo(activityState);
            resultWrapper.data = result.pages;
            TraceCheckerUtil.postCheckResult(resultWrapper, TraceCheckerUtil.getCheckUrl(true));
            if (!autoCheck) {
                notifyDebugView(result, true);
            } else {
                if (endCheck) {
                    return;
                }
                scrollTime++;
                if (scrollTime >= 20) {
                    scrollTime = 0;
                    notifyDebugView(result, true);
                } else {
                    notifyDebugView(result, false);
                    // Runs on the handler thread, which meets Instrumentation's rule against the
                    // main thread. It blocks until the swipes are delivered, and only then is the
                    // next pass scheduled.
                    TouchEvent.setMoveToBottom(400, TraceDebugManager.getTopActivity());
                    mMessageThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again after the 300 ms delay so that an endCheck arriving
                            // during the wait stops the chain.
                            if (!endCheck) {
                                doCheckAndUploadData();
                            }
                        }
                    }, 300);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no callback is set; otherwise onComplete is posted to the UI thread.
     */
    private void notifyDebugView(final CheckResult checkResult, final boolean isEnd) {
        if (checkCallback != null) {
            ContextHolder.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("check_end", "校验结束：" + isEnd);
                    checkCallback.onComplete(checkResult, isEnd);
                }
            });
        }
    }

    /**
     * Does nothing when no wrapper exists. Clearing it makes the next startCheck build a new
     * wrapper, and so a new session.
     */
    private void toEndCheck() {
        if (resultWrapper != null) {
            TraceCheckerUtil.sendCheckEndEvent(resultWrapper.sessionId, TraceCheckerUtil.getCheckUrl(false));
            resultWrapper = null;
        }
    }

    /**
     * Last top activity captured by showInputDialog.
     */
    Activity activity;

    /**
     * "what" codes for ViewCrawlerHandler. The handler also handles the literal codes 3, 16 and
     * 18, which have no named constant here.
     */
    public static final int MESSAGE_CONNECT_TO_SERVICE = 1000;

    public static final int MESSAGE_SEND_SCREEN_INFO = 6;

    public static final int MESSAGE_SEND_DEVICE_INFO = 7;

    public static final int MESSAGE_START_CHECK_TRACE = 9;

    public static final int MESSAGE_SHOW_TOAST = 10001;

    public static final int MESSAGE_REGRESSION_CHECK = 10002;


    /**
     * Created by connectToService; the handler methods and uploadScreenInfo write through its
     * buffered stream.
     */
    private ClientConnection clientConnection;
    private RegressionAutoCheckManager regressionAutoCheckManager;

    /**
     * Every case runs on the worker HandlerThread, one at a time, and any exception is caught and
     * printed so the thread keeps serving messages.
     */
    public class ViewCrawlerHandler extends Handler {

        /**
         * Set by rnSnapShot; message 18 is handled only after it exists.
         */
        RnInfo rnInfo = null;

        public ViewCrawlerHandler(Context context, Looper looper) {
            super(looper);

        }

        @Override
        public void handleMessage(Message msg) {


            try {
                switch (msg.what) {
                    case MESSAGE_CONNECT_TO_SERVICE:
                        ViewCrawler.this.connectToService();
                        break;
                    case MESSAGE_SEND_SCREEN_INFO:
                        sendSnapShot((JSONObject) msg.obj);
                        break;
                    case 3:
                        sendDebugData((String) msg.obj);
                        break;
                    case MESSAGE_SEND_DEVICE_INFO:
                        sendDeviceInfo((JSONObject) msg.obj);
                        break;
                    case MESSAGE_START_CHECK_TRACE:
                        startCheck();
                        break;
                    case MESSAGE_REGRESSION_CHECK:
                        if (regressionAutoCheckManager != null) {
                            regressionAutoCheckManager.doCheck();
                        }
                        break;
                    case 16:
                        // A null obj passes through as a null sessionId instead of failing the
                        // cast.
                        String sessionId = msg.obj != null ? (String) msg.obj : null;
                        checkTrace(sessionId);
                        break;
                    case MESSAGE_SHOW_TOAST:
                        if (msg.obj instanceof String) {
                            showToast((String) msg.obj);
                        }
                        break;
                    case 18:
                        // Message 18 needs a HashMap payload and a prior Rn snapshot; anything
                        // else is ignored.
                        if (msg.obj instanceof HashMap && rnInfo != null) {
                            sendRnInfo((HashMap<String, Object>) msg.obj);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Drops data during a page capture, and tries to connect when there is no usable
         * connection. The payload becomes {"type":1006,"data":<data>} with data inserted verbatim,
         * so the caller must pass text that is already valid JSON.
         */
        public void sendDebugData(String data) {
            if (shotingPage) {
                return;
            }
            if ((clientConnection == null || !clientConnection.isValid() || !clientConnection.isConnected()) && !connectToService()) {
                return;
            }
            Logger2.info(TAG, "debug: " + data);
            if (data == null) {
                return;
            }
            BufferedOutputStream bufferedOutputStream = clientConnection.getBufferedOutputStream();
            OutputStreamWriter osw = new OutputStreamWriter(bufferedOutputStream);
            try {
                osw.write("{");
                osw.write("\"type\":");
                osw.write("1006,");
                osw.write("\"data\":");
                osw.write(data);
                osw.write("}");
                osw.flush();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * When an Rn screenshot callback is registered, nothing is written now and only rnSnapShot
         * runs. Otherwise it writes the header fields and then lets mSnapshot write the data value
         * straight into the same stream before the closing brace.
         */
        public void sendSnapShot(JSONObject config) {
            if (XMTraceApi.getInstance().getRnScreenShotCallback() != null) {
                rnSnapShot();
                return;
            }
            if (mSnapshot == null) {
                mSnapshot = new ViewSnapshot(ViewCrawler.this.context);
            }

            try {
                if (clientConnection == null) {
                    return;
                }
                BufferedOutputStream bufferedOutputStream = clientConnection.getBufferedOutputStream();
                OutputStreamWriter writer = new OutputStreamWriter(bufferedOutputStream);
                writer.write("{");
                writer.write("\"type\":");
                writer.write("1002,");
                writer.write("\"os\":");
                writer.write("\"android\",");
                writer.write("\"version\":");
                writer.write("\"" + ViewUtils.getVersionName(context) + "\",");
                writer.write("\"appId\":");
                writer.write("\"" + XMTraceApi.getInstance().getTraceConfig().getAppId() + "\",");
                writer.write("\"domV\":");
                writer.write(DOM_VERSION + ",");
                // The writer buffers its characters, so it must be flushed before snapshots writes
                // directly to the underlying stream; without that, the header would land after the
                // snapshot bytes.
                writer.flush();
                writer.write("\"data\":");
                writer.flush();
                mSnapshot.snapshots(activityState, bufferedOutputStream);
                writer.write("}");
                writer.flush();
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Unlike sendDebugData, this never attempts a connection and does nothing unless the
         * current one is valid and connected. It writes {"type":1004,"data":{...}}, with
         * deviceName as BRAND/MODEL, for example "Acme/X1".
         */
        public void sendDeviceInfo(JSONObject deviceInfo) {
            if ((clientConnection == null || !clientConnection.isValid() || !clientConnection.isConnected())) {
                return;
            }
            BufferedOutputStream bufferedOutputStream = clientConnection.getBufferedOutputStream();
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(bufferedOutputStream));
            try {
                jsonWriter.beginObject();
                jsonWriter.name("type").value(1004L);
                jsonWriter.name("data");
                jsonWriter.beginObject();
                jsonWriter.name("deviceType").value("android");
                jsonWriter.name("deviceName").value(Build.BRAND + "/" + Build.MODEL);
                jsonWriter.name("appVersion").value(ViewUtils.getVersionName(context));
                jsonWriter.name("appId").value(XMTraceApi.getInstance().getTraceConfig().getAppId());
                jsonWriter.endObject();
                jsonWriter.endObject();
            } catch (IOException e) {
                Logger2.error(TAG, "上传手机信息到服务器错误 ", e);
            } finally {
                try {
                    // Closing the JsonWriter in finally also flushes what was written, even after
                    // an error.
                    jsonWriter.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "close jsonWriter 错误", e);
                }
            }
        }

        ResourceIds idResource;
        ResourceIds layoutResource;

        /**
         * The same condition that sendDebugData and sendDeviceInfo test inline.
         */
        private boolean isInvalidConnection() {
            return clientConnection == null || !clientConnection.isValid() || !clientConnection.isConnected();
        }

        /**
         * onConfigInfoArrive limits the text to 100 characters before it reaches this toast.
         */
        private void showToast(String msg) {
            Toast toast = Toast.makeText(context, "拿到debug配置文件\n" + msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        /**
         * Created lazily and shared by sendSnapShot and rnSnapShot.
         */
        ViewSnapshot mSnapshot = null;

        /**
         * Records the native root-view info now under a timestamp id, then asks the Rn side for
         * its screenshot. sendRnInfo, reached through message 18, later combines this stored info
         * with the map it receives.
         */
        private void rnSnapShot() {
            if (mSnapshot == null) {
                mSnapshot = new ViewSnapshot(ViewCrawler.this.context);
            }
            long id = System.currentTimeMillis();
            rnInfo = new RnInfo(id);
            rnInfo.infos = mSnapshot.getInfo(activityState);
            XMTraceApi.getInstance().getRnScreenShotCallback().onSnapshotScreen();

        }


        class RnInfo {
            public long id;
            public List<ViewSnapshot.RootViewInfo> infos;

            public RnInfo(long id) {
                this.id = id;
            }
        }

        /**
         * Expects the keys bundle, version and data, and data must hold activity, views, and
         * screenHeight and screenWidth as Double values. The scale and screenshot come from the
         * last stored root view, and the scale defaults to 0 when there is none.
         */
        private void sendRnInfo(HashMap<String, Object> config) {
            if (clientConnection == null) {
                return;
            }
            BufferedOutputStream bufferedOutputStream = clientConnection.getBufferedOutputStream();
            String bundle = (String) config.get("bundle");
            String version = (String) config.get("version");
            HashMap<String, Object> data = (HashMap<String, Object>) config.get("data");
            String activity = (String) data.get("activity");
            Gson gson = new Gson();
            String views = gson.toJson(data.get("views"));
            // Unboxing a missing height or width throws before anything is written; handleMessage
            // catches it, and nothing is sent.
            double screenHeight = (Double) data.get("screenHeight");
            double screenWidth = (Double) data.get("screenWidth");
            if (views == null) {
                views = "[]";
            }

            ViewSnapshot.RootViewInfo rootViewInfo = null;
            if (rnInfo != null && rnInfo.infos != null) {
                // Takes the last root-view entry captured by the most recent rnSnapShot.
                rootViewInfo = rnInfo.infos.get(rnInfo.infos.size() - 1);
            }
            float scale = 0f;
            if (rootViewInfo != null) {
                scale = rootViewInfo.scale;
            }
            OutputStreamWriter osw = new OutputStreamWriter(bufferedOutputStream);
            try {
                osw.write("{");
                osw.write("\"type\":");
                osw.write("1002,");
                osw.write("\"os\":");
                osw.write("\"android\",");
                osw.write("\"isRn\":");
                osw.write("true,");
                osw.write("\"version\":");
                osw.write("\"" + version + "\",");
                osw.write("\"appId\":");
                osw.write("\"" + XMTraceApi.getInstance().getTraceConfig().getAppId() + "\",");
                osw.write("\"bundle\":");
                osw.write("\"" + bundle + "\",");
                osw.write("\"domV\":");
                osw.write(DOM_VERSION + ",");
                osw.flush();
                osw.write("\"data\":[");
                osw.flush();
                osw.write("{");
                osw.write("\"activity\":");
                osw.write("\"" + activity + "\",");
                osw.write("\"scale\":");
                // Scale, height and width are written as quoted strings; for example a scale of
                // 0.5 becomes "0.5".
                osw.write("\"" + scale + "\",");
                osw.write("\"height\":");
                osw.write("\"" + screenHeight + "\",");
                osw.write("\"width\":");
                osw.write("\"" + screenWidth + "\",");
                osw.write("\"views\":");
                osw.flush();
                osw.write(views + ",");
                osw.flush();
                osw.write("\"screenshot\":");
                osw.flush();
                // The writer is flushed just before, so the PNG (quality 100) bytes follow the
                // "screenshot" key in the stream.
                rootViewInfo.screenshot.writeBitmapJSON(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                osw.flush();
                osw.write("}");
                osw.flush();
                osw.write("]");
                osw.write("}");
                osw.flush();
                osw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 工作线程消息 Handler
     */
    private ViewCrawlerHandler mMessageThreadHandler;

    /**
     * Lets other components post messages to the worker thread.
     */
    public ViewCrawlerHandler getMessageThreadHandler() {
        return mMessageThreadHandler;
    }


    /**
     * The URL is the base, then token, "/", appId, "/android/" and appVersion. For example, token
     * abc, appId 1 and version 6.0 append "abc/1/android/6.0".
     */
    private String createUrl() {
        StringBuilder builder = new StringBuilder(getBaseSocketUrl());
        if (XMTraceApi.getInstance() == null) {
            return builder.toString();
        }
        return builder.append(token).append("/").append(XMTraceApi.getInstance().getTraceConfig()
                .getAppId()).append("/android/").append(XMTraceApi.getInstance().getTraceConfig().getAppVersion()).toString();
    }

    /**
     * Returns null when XMTraceApi is not initialized.
     */
    private String getBaseSocketUrl() {
        XMTraceApi api = XMTraceApi.getInstance();
        if (api == null) {
            return null;
        }
        int type = api.getServiceType();
        switch (type) {
            case 2:
                return socket_url;
            case 3:
                return socket_url_test;
        }
        return socket_uat;
    }

    /**
     * 在Worker线程中连接服务器
     */
    public synchronized boolean connectToService() {
        Logger2.debug("ViewCrawler", "connecting to service -----------");
        // Returns true as soon as the current connection is valid, without testing whether it is
        // connected.
        if (null != this.clientConnection && this.clientConnection.isValid()) {
            Logger2.debug("ViewCrawler", "There is already a valid connection ");
            return true;
        }
        // With no TLS factory, reports failure without creating anything.
        if (foundSSLFactory == null) {
            Logger2.debug("ViewCrawler", "SSL is not available on this device, no connection will be " + "attempted " + "to the " + "" + "events editor.");
            return false;
        }
        try {


            // The no-argument createSocket returns an unconnected socket, which is handed to
            // ClientConnection along with ServiceCommandImpl as the receiver of server commands.
            final Socket sslSocket = foundSSLFactory.createSocket();

            String url = createUrl();
            Logger2.info(TAG, "socket链接：" + url);
            this.clientConnection = new ClientConnection(new URI(url),
                    new ServiceCommandImpl(),
                    sslSocket);

            return true;
        } catch (URISyntaxException e) {
            // The URL is rebuilt only for the log message; both failures fall through to return
            // false.
            Logger2.error(TAG, "Error parsing URI " + createUrl() + " for editor websocket", e);
        } catch (IOException e) {
            Logger2.error(TAG, "Error connecting to URI " + createUrl(), e);
        }

        return false;
    }


    /**
     * Receives commands from the connection. Most handlers re-post work to the worker handler,
     * while the screenshot requests switch to the UI thread.
     */
    public class ServiceCommandImpl implements IServiceCommand {

        @Override
        public void autoCheckTrace(final JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            // startCheck ignores the JSON payload and uses the mode and callback left by the last
            // sendStartCheckMsg.
            Message msg = mMessageThreadHandler.obtainMessage(MESSAGE_START_CHECK_TRACE, jsonObject);
            mMessageThreadHandler.sendMessage(msg);
        }

        @Override
        public void sendDeviceInfo(final JSONObject jsonObject) {
            mMessageThreadHandler.sendMessage(mMessageThreadHandler.obtainMessage(MESSAGE_SEND_DEVICE_INFO, jsonObject));
        }


        @Override
        public void onConfigInfoArrive(final JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            String config = jsonObject.toString();
            // The toast shows at most the first 100 characters of the config.
            mMessageThreadHandler.sendMessage(mMessageThreadHandler.obtainMessage(MESSAGE_SHOW_TOAST, config.length() > 100 ? config.substring(0, 100) : config));
            // The compact JSON text is parsed with Gson, and the result of initLogicPages is
            // handed to XMTraceApi as the new config.
            ConfigDataModel configDataModel = new Gson().fromJson(config, ConfigDataModel.class);
            if (configDataModel != null) {
                if (XMTraceApi.getInstance() != null) {
                    XMTraceApi.getInstance().updateConfigData(configDataModel.initLogicPages());
                }
            }
            Logger2.info(TAG, config);
        }


        @Override
        public void setDebugModel(final boolean isDebug) {
            XMTraceApi api = XMTraceApi.getInstance();
            if (api == null) {
                return;
            }
            // The server's debug flag turns tracing on or off.
            api.setTraceEnabled(isDebug);
        }

        @Override
        public void sendScreenSnapshot(final JSONObject jsonObject) {

            ContextHolder.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is set before capture, so debug-data writes are dropped during the
                    // capture.
                    shotingPage = true;
                    ScrollViewCrawler.getInstance().captrueOneScreen();
                }
            });
        }

        @Override
        public void requestScreenSnapshotLong(JSONObject jsonObject) {
            ContextHolder.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shotingPage = true;
                    ScrollViewCrawler.getInstance().captrueMultiScreen();

                }
            });
        }

        @Override
        public void reconnect() {
            // connectToService returns right away if the current connection is still valid.
            mMessageThreadHandler.sendMessage(mMessageThreadHandler.obtainMessage(MESSAGE_CONNECT_TO_SERVICE));
        }

        @Override
        public void onClose(String msg) {
            // The close reason is shown to the user as a toast.
            mMessageThreadHandler.sendMessage(mMessageThreadHandler.obtainMessage(MESSAGE_SHOW_TOAST, msg));
        }
    }
}
