/*
 * Serves as the launch screen and holds back app startup until the privacy policy flag is set.
 * onCreate forces day mode and full screen, and it finishes early when the app is relaunched with
 * the reset-task flag while the main or account activity exists. Otherwise it runs
 * doAfterPrivacyAgreed, either directly or from the privacy dialog's agree callback. Users who are
 * not logged in go through quick-login init and preload before startAppLauncherTasks, which enters
 * the app through UserStateManager when this is the top activity and finishes. Logged-in users
 * either get the first-install report and a main-screen start, or get application init and a
 * push-click report.
 */
package com.ximalaya.ting.android.host.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDelegate;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.account.ConchQuickLoginUtil;
import com.ximalaya.ting.android.host.manager.account.IQuickInitCallBack;
import com.ximalaya.ting.android.host.manager.account.QuickLoginManager;
import com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager;
import com.ximalaya.ting.android.host.manager.appstart.AppStartTaskManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.privacy.PrivacyPolicyDialogFragment;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.util.VersionUtil;
import com.ximalaya.ting.android.host.util.common.PushStat2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.NotchScreenUtil;
import com.ximalaya.ting.android.host.util.trace.StartupTimeRecorder;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class WelComeActivity extends BaseFragmentActivity2 {

    // 显示新版本视频的版本号
    private static final String SHOW_NEW_VIDEO_VERSION = "6.5.3";
    /**
     * Read from the "isInit" intent extra, defaulting to true; when true, the logged-in,
     * non-first-start path initializes the application and statistics.
     */
    public boolean mIsInit = true;
    private boolean isGoHere = false;
    public String currVersionName;
    public static boolean configureCenterIsBack = false;
    public boolean willShowNewVideo = false;

    private AppStartTaskManager mAppStarter;

    /**
     * Cleared the first time checkUserInfoFillAndStartMain enters the app, so that redirect
     * happens at most once per instance.
     */
    public boolean isActivityNewInstance = true;

    private boolean isFirstStart = false;

    public static boolean showNewVideo = false;

    private volatile boolean mFlag = false;

    private static final Long mPreloadTelTime = 3000L;


    /**
     * 检测CommonRequestM类名是否正确
     */
    private void checkReflectedIsRight() {
        // Runs only in debug builds and throws when the class's fully qualified name differs from
        // the literal.
        if (ConstantsOpenSdk.isDebug) {
            if (!CommonRequestM.class.getName().equals("com.ximalaya.ting.android.host.manager.request.CommonRequestM")) {
                throw new RuntimeException("CommonRequestM 类路径发生改变了");
            }
        }
    }
    private void tryShowPrivacyPolicyDialog() {
        PrivacyPolicyDialogFragment dialogFragment = PrivacyPolicyDialogFragment
                .newInstance(new PrivacyPolicyDialogFragment.DialogListener() {
                    @Override
                    public void onAgreed() {
                        doAfterPrivacyAgreed();
                    }

                    @Override
                    public void onDisagreed() {
                        // Declining the policy closes the activity without any startup work.
                        finish();
                    }
                });
        // The show callback ignores whether showing succeeded.
        dialogFragment.show2(getSupportFragmentManager(), "PrivacyPolicy", new PrivacyPolicyDialogFragment.Callback() {
            @Override
            public void onShow(boolean isSuccess) {
            }
        });
    }
    private void doAfterPrivacyAgreed() {
        // Computed before branching because the logged-in branch uses it to choose the
        // first-install path.
        isFirstStart = ToolUtil.isFirstInstallApp(getApplicationContext());
        if (!UserStateManager.isLoggedIn()) {
            // Every outcome of quick-login init ends in startAppLauncherTasks: success first
            // preloads login info and continues whatever the preload result, and failure continues
            // at once.
            ConchQuickLoginUtil.initQuickLogin(getApplicationContext(), new IQuickInitCallBack() {
                @Override
                public void initOk() {
                    QuickLoginManager.INSTANCE.preloadLoginInfo(getApplicationContext(), new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            startAppLauncherTasks();
                            return null;
                        }
                    });
                }

                @Override
                public void initFail(int code, String message) {
                    startAppLauncherTasks();
                }
            });
            // This return skips checkReflectedIsRight for users who are not logged in.
            return;
        } else {
            // startAppLauncherTasks already calls finish, but the steps below still run on the
            // finishing instance.
            startAppLauncherTasks();

            // Needs both a first install and PrivacyUtil's agreement check, which is separate from
            // the preference key read in onCreate.
            if (isFirstStart && PrivacyUtil.isPrivacyPolicyAgreed(getApplicationContext())) {
                CommonRequestM.firstInstallReportAfterUserAgreed();
                //finish的逻辑放到这里，依据启动的主界面是什么来决定
                boolean finishImmediately = true;
                try {
                    // A logged-in user with incomplete prepose steps is sent into the app here,
                    // and the ad start time is then not recorded.
                    if (checkUserInfoFillAndStartMain()) {
                        return;
                    }

                    // 已经登录
                    finishImmediately = ActivityStarter.startMainIfLoggedIn(getApplicationContext());

                    StartupTimeRecorder.markWithFlag("WelComeActivity_doFinish_startMainActivity", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WelcomeAdManager.recordAdStartTime();

                if (finishImmediately) {
                    finish();
                } else {
                    //延迟500ms后关闭
                    ThreadUtil.postMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
                return;
            } else {
                // Reached when this is not a first start or PrivacyUtil reports no agreement; it
                // logs the elapsed milliseconds since the application start time.
                XmLogger2.info("WelcomeActivity", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = WelcomeActivity onCreate start44");
                isGoHere = false;

                // A missing intent counts as a request to initialize.
                if (getIntent() == null) {
                    mIsInit = true;
                } else {
                    mIsInit = getIntent().getBooleanExtra("isInit", true);
                }

                if (mIsInit) {
                    MainApplication.getInstance().init();
                    MainApplication.getInstance().applicationManager.initStatistics();
                    requestData();
                }
            }
        }

        // Only the logged-in path outside the first-install branch reaches this check, since the
        // other paths return earlier.
        checkReflectedIsRight();
    }
    @Override
    public int getContainerLayoutId() {
        return R.layout.host_act_welcome_sea;
    }

    @Override
    public boolean isInitInThisActivity() {
        return PrivacyUtil.isPrivacyPolicyAgreed(this);
    }

    private void startAppLauncherTasks() {
        // The app is entered only when this activity is on top; in both cases the activity
        // finishes.
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity == this) {
            UserStateManager.enterApp(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * One-shot latch: the first call returns false and sets the flag, and later calls return true
     * until the flag is reset to false in doAfterPrivacyAgreed.
     */
    public boolean isGoHere() {
        if (isGoHere) {
            return true;
        }
        isGoHere = true;
        return false;
    }

    @Override
    protected int getPadPaddingValue() {
        // Returns half the gap between the long side and the short side scaled by min/max. For
        // example, padWidth 1600 and padHeight 1000 give diff = 1000/1600*1000 = 625 and
        // (1600-625)/2 = 487.5, truncated to 487.
        int max = Math.max(padWidth, padHeight);
        int min = Math.min(padWidth, padHeight);
        float maxF = max;
        float minF = min;
        float diff = 1.0F * minF / maxF * minF;
        int horizontalDiff = (int) (Math.abs(maxF - diff) / 2);
        return horizontalDiff;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Night mode and full screen are applied before super.onCreate, so the window starts in
        // this state.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        //request full screen
        NotchScreenUtil.applyFullScreen(getWindow(),false);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            int bfh = getIntent().getFlags();
            // When the reset-task flag is set and the main activity or account activity already
            // exists, the flag is cleared and this instance finishes instead of repeating startup.
            if ((bfh & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0 && (BaseApplication.getMainActivity() != null || BaseApplication.isAccountActivityExist())) {
                getIntent().setFlags(bfh & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                finish();
                return;
            }
        }

        // A new version counts as already agreed, so the privacy dialog is skipped.
        if (VersionUtil.isNewVersion()) {
            SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean(
                    "key_privacy_policy_agreed_new", true);
        }

        // A missing key reads as false, which shows the privacy dialog.
        boolean isPrivacyAgreed = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                .getBoolean("key_privacy_policy_agreed_new", false);

        if (isPrivacyAgreed) {
            doAfterPrivacyAgreed();
        } else {
            tryShowPrivacyPolicyDialog();
        }
    }

    public void requestData() {
        initXiaomiPush();
    }

    @SuppressLint("StaticFieldLeak")
    private void initXiaomiPush() {
        // Runs off the main thread. It reads the "payload" extra as JSON and reports a push click
        // with its msgId, recSrc and recTrack under the "xiaomi" channel. Malformed JSON is only
        // logged, and the release-service broadcast is still sent.
        new MyAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (getIntent() != null && getIntent().hasExtra("payload")) {
                    String msgInfo = getIntent().getStringExtra("payload");
                    try {
                        JSONObject jo = new JSONObject(msgInfo);
                        PushStat2 ps2 = new PushStat2(getApplicationContext(), jo.optString("msgId"), "xiaomi",
                                jo.optString("recSrc"), jo.optString("recTrack"));
                        ps2.statClick();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    sendBroadcast(new Intent("com.ximalaya.ting.android.ACTION_CONTROL_RELEASE_SERVICE"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Called after super.onDestroy to release this activity from the input method manager.
        ToolUtil.fixInputMethodManagerLeak(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed only while mAppStarter exists and still has tasks; otherwise
        // default key handling applies.
        if (mAppStarter != null && !mAppStarter.hasNoTasks() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean checkUserInfoFillAndStartMain() {
        // Returns true only for a new instance whose user is logged in but has not completed the
        // prepose steps, after entering the app through UserStateManager.
        if (isActivityNewInstance && UserStateManager.isLoggedIn() && !UserStateManager.isPreposeCompleted()) {
            isActivityNewInstance = false;
            UserStateManager.enterApp(this);
            return true;
        }
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Logs the milliseconds elapsed since the application start time, for startup timing.
        XmLogger2.info("WelcomeActivity", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = WelcomeActivity onPause finish");
    }


    @Override
    public void onResume() {
        // Startup marks bracket super.onResume, so the recorder measures the time the base class
        // spends resuming.
        StartupTimeRecorder.mark("WelComeActivity_onResume_start");
        XmLogger2.info("WelComeActivity", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = WelComeActivity onResume start");
        super.onResume();

        StartupTimeRecorder.mark("WelComeActivity_onResume_end");
        XmLogger2.info("WelComeActivity", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = WelComeActivity onResume finish");
    }


}
