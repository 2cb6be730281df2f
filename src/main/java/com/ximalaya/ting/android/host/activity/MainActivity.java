/*
 * Hosts the app's main screen. Without privacy consent, onCreate sends the user to the welcome
 * screen and finishes. Otherwise it builds the layout, a ManageFragment stack for pages pushed on
 * top, and a HomeFragmentController for the bottom-tab pages. Back presses, key events and
 * window-focus callbacks go to registered handlers and the pushed stack first, then to the current
 * tab page. Heavier setup (player, push, bundle update, services) waits for window focus and is
 * guarded by flags, so repeated focus changes do not redo it. Intents from onCreate and
 * onNewIntent share one path for notification entries and scheme links, and onDestroy stops the
 * service, unbinds the download connection and removes the listeners and interceptor registered
 * earlier.
 */
package com.ximalaya.ting.android.host.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.ximalaya.ting.android.detect.ILibLoader;
import com.ximalaya.ting.android.detect.PhoneGrade;
import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseActivityLikeFragment;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.service.DownloadService;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FragmentUtil;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.XiMaLaYaService;
import com.ximalaya.ting.android.host.activity.tab.ConchNavView;
import com.ximalaya.ting.android.host.activity.tab.HomeFragmentController;
import com.ximalaya.ting.android.host.activity.theme.ActivityThemeContainer;
import com.ximalaya.ting.android.host.activity.theme.IHomeTabThemeFragment;
import com.ximalaya.ting.android.host.initializer.XmSdkInitializer;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.fragment.permission.PermissionApplyDialogFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.IBindAction;
import com.ximalaya.ting.android.host.listener.IKeyDispatch;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.EventManager;
import com.ximalaya.ting.android.host.manager.LocaleManager;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.NoReadManage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.activity.ActivityManager;
import com.ximalaya.ting.android.host.manager.ad.TouTiaoAdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.XmLoadLibrary;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.device.WiFiDeviceController;
import com.ximalaya.ting.android.host.manager.notification.NotificationManager2;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.update.UpdateManagerHandler;
import com.ximalaya.ting.android.host.manager.play.PlayerManager;
import com.ximalaya.ting.android.host.manager.push.PushManager;
import com.ximalaya.ting.android.host.manager.request.TraceFireworkHelper;
import com.ximalaya.ting.android.host.manager.share.QQShareHelper;
import com.ximalaya.ting.android.host.manager.statistic.DAUStatePushManager;
import com.ximalaya.ting.android.host.model.account.LoginInfoModel;
import com.ximalaya.ting.android.host.model.user.NoReadModel;
import com.ximalaya.ting.android.host.service.PlaybackEventService;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.PushStat2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.startup.StartupTracer;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.host.util.permission.PermissionUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.util.view.EmotionUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.debug.DebugUtil;
import com.ximalaya.ting.android.host.view.other.HintFreeFlowDialog;
import com.ximalaya.ting.android.hybrid.intercept.WebResInterceptManager;
import com.ximalaya.ting.android.launcherbadge.LauncherBadgeManager;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.schema.AppSystemInterceptor;
import com.ximalaya.ting.android.schema.MessageDispatcher;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.schema.model.SchemaData;
import com.ximalaya.ting.android.schema.model.SchemaPayload;
import com.ximalaya.ting.android.thirdsdk.sina.SinaManager;
import com.ximalaya.ting.android.xmpushservice.XmPushManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 主界面Activity
 */
@Route(path = "/host/mainactivity")
public class MainActivity extends AppBaseFucActivity implements NoReadManage.INoReadUpdateListener, View.OnClickListener, Router.IBundleInstallHandler, AppSystemInterceptor, IManagerFragmentActivity {
    public static final String TAG = "MAINACTIVITY";
    private final static String BUNDLE_TAG = "MainActivityBundle";

    /**
     * Set by finishMy; when it is true, onDestroy also calls MainApplication.exit, so finishing
     * this activity ends the application as well.
     */
    public boolean isExit = false;

    /**
     * Read only in onBackPressed, where any held toast is cancelled and cleared; the exit prompt
     * itself is shown through CustomToast.
     */
    private Toast mBackToast;
    /**
     * Time of the last back press that showed the exit prompt. A second press within 2000 ms of it
     * sends the user to the launcher, and this value is not updated on that second press.
     */
    private long mLastBackPressedTime;
    /**
     * Built lazily by show() and reused for every volume key press while casting, so repeated
     * presses swap the icon on one toast.
     */
    private Toast volumeToast;
    protected ConchNavView mConchNavView;//底部导航栏

    /**
     * Key listeners added through addKeyDispatch, with nulls and duplicates rejected;
     * dispatchKeyEvent consults only the last element, so the newest registration takes
     * precedence.
     */
    private ArrayList<IKeyDispatch> mKeyDispatches;

    /**
     * Binding callback for DownloadService that only records whether the connection is live, so
     * onDestroy unbinds only while connected.
     */
    public ServiceConnection mConnDownload = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            hasBindToService = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            hasBindToService = false;
        }
    };
    private boolean hasBindToService = false;
    /**
     * Per-instance guard, so initAfterViewDraw starts XiMaLaYaService and binds DownloadService at
     * most once for this activity, even though focus changes repeat.
     */
    private boolean mHasStartedServices = false;
    private DialogBuilder mExitDialogBuilder;
    
    /**
     * View with id host_cover_view, looked up near the end of onCreate and exposed through
     * getCoverView; it is null before that point.
     */
    private View mCoverView;
    protected ActivityThemeContainer mActivityThemeContainer;   // 主题框架容器


    /**
     * Created on the first intent that is not a restore, then reused for later intents; its
     * stateClick override also reports the click through PushStat2.
     */
    private SchemeHandler mSchemaHander;

    private boolean mPlayButtonIsShow = true;

    /**
     * Copy-on-write, so onActivityResult can iterate it while actions add or remove themselves
     * during refreshStatus without a ConcurrentModificationException.
     */
    private List<IBindAction> mBindActionList = new CopyOnWriteArrayList<>();

    /**
     * Created once by initLoginStatusListener and removed and nulled in onDestroy, so the
     * registration with UserInfoMannage ends with this activity.
     */
    private ILoginStatusChangeListener mLoginListener;

    /**
     * 主界面锁屏页的Fragment
     */
    private BaseFragment mLockScreenFragment;

    /**
     * Created on first add and consulted before anything else in onBackPressed. Only the element
     * at index 0 is asked, and it is dropped once it declines.
     */
    private ArrayList<IMainActivityBackPressHandler> mBackPressHandlers;

    public static boolean isPreItingShowing = false;


    public LoginInfoModel loginInfoModel;

    /**
     * Fragment stack placed in R.id.fragment_full. The startFragment overloads, back handling and
     * queries about pushed pages go through it, and they do nothing or return null unless it is
     * added.
     */
    private ManageFragment mManageFragment;

    /**
     * Owns the bottom-tab pages; its current active fragment is the fallback target when the
     * pushed stack does not handle a back press or focus change.
     */
    protected HomeFragmentController mHomeFragmentController;

    /**
     * Last intent handled by doSomethingByIntent, compared by reference so the same Intent object
     * is not processed twice.
     */
    private Intent lastIntent;

    public static long timeInRecommendFlowFirst = 0;

    public static long timeInRecommendFlow = 0;

    /**
     * Starts true and is cleared in onCreate once the large-heap memory class is at least 96 MB.
     * Because it is static, it never returns to true in the same process.
     */
    public static boolean isLowMemoryDevice = true;

    /**
     * Single key listener set through setKeyDispatch; dispatchKeyEvent asks it before the
     * mKeyDispatches list.
     */
    private IKeyDispatch iKeyDispatch;

    private boolean isAddLockScreen = false;

    private UpdateManagerHandler updateManager;

    /**
     * Process-wide guard, so doBundleUpdate runs its check once, however often window focus
     * changes or the activity is recreated.
     */
    public static boolean mHasDoBundleUpdate = false;



    public static boolean hasInitAfterViewDraw = false;

    /**
     * Set only after initPush is called here. When the push manager already reports itself
     * initialized, the flag stays false and each later focus change re-checks.
     */
    public static boolean hasInitXiaoMiPush = false;


    /**
     * Class of the fragment most recently removed from the ManageFragment stack, or null when the
     * listener was handed a null entry.
     */
    private Class mLastRemoveFragmentClass;

    /**
     * Attached to mManageFragment right after it is created in onCreate and detached in onDestroy;
     * only removals are recorded, and additions are ignored.
     */
    private ManageFragment.StackChangeListener mStackChangeListener = new ManageFragment.StackChangeListener() {

        @Override
        public void onEntryRemove(Fragment entry) {
            if (entry != null) {
                mLastRemoveFragmentClass = entry.getClass();
            } else {
                mLastRemoveFragmentClass = null;
            }
        }

        @Override
        public void onEntryAdd(Fragment entry) {
        }
    };
    /**
     * True when onCreate received saved state. The first doSomethingByIntent call then skips
     * scheme handling and clears the flag, and onNewIntent clears it beforehand so a new intent
     * always reaches the scheme handler.
     */
    private boolean mIsRestoreFromBackground = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        StartupTracer.mark("MainActivity_onCreate_start");

        // 没协议的情况下
        if (!PrivacyUtil.isPrivacyPolicyAgreed(this)) {
            // Without consent, super.onCreate is still called, because Android throws
            // SuperNotCalledException otherwise. The company name taken from the launch intent is
            // saved and the welcome screen opened, and the activity finishes without building any
            // UI.
            super.onCreate(savedInstanceState);
            PrivacyUtil.saveCompanyName(this, PrivacyUtil.extractCompanyName(getIntent()));
            ActivityStarter.startWelcome(this, null);
            finish();
            return;
        }

        BaseApplication.setMainActivity(this);
        // The main activity reference and push manager are set up before the main bundle hook and
        // before super.onCreate runs.
        PushManager.getInstance().init(MainApplication.getInstance());



        XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onCreate begin");

        // Called before super.onCreate, which is where AndroidX restores saved fragments, so the
        // hook runs before any home fragment can be attached; an exception is only printed and
        // startup continues.
        try {
            Router.getMainActionRouter().getFunctionAction().initSomethingBeforeAddHomeFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);


        LocaleManager.getInstance().wrapContext(this);
        XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onCreate begin1112");

        StartupTracer.mark("MainActivity_onCreate_before_setContentView");
        setContentView(R.layout.host_act_main);
        StartupTracer.mark("MainActivity_onCreate_after_setContentView");

        XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onCreate begin111");
        MainApplication.getInstance().init();


        getLifecycle().addObserver(new DAUStatePushManager(this));



        mIsRestoreFromBackground = savedInstanceState != null;

        NotificationManager2 manager2 = NotificationManager2.getInstance();
        manager2.setApplication(MainApplication.getInstance());

        mConchNavView = findViewById(R.id.host_nav_view);
        // onAttachFragment hands this theme container to each IHomeTabThemeFragment that attaches
        // after these lines.
        mHomeFragmentController = new HomeFragmentController(this, getSupportFragmentManager());
        mActivityThemeContainer = new ActivityThemeContainer(this);

        XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onCreate begin11");


        android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getLargeMemoryClass reports megabytes; for example, 256 clears isLowMemoryDevice, while
        // 64 leaves it true.
        if (activityManager.getLargeMemoryClass() >= 96) {
            isLowMemoryDevice = false;
        }

        Bundle args = new Bundle();

        XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onCreate begin22");

        // A new ManageFragment with empty arguments replaces whatever is in fragment_full. The
        // stack listener is attached right after, so removals are tracked from the start.
        mManageFragment = new ManageFragment();
        mManageFragment.setArguments(args);
        replaceFragment(R.id.fragment_full, mManageFragment);

        mManageFragment.addStackChangeListener(mStackChangeListener);
        XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onCreate begin33");


        // Adjust-resize is chosen only when a positive default emoji panel height is known, so the
        // window resizes around the soft keyboard.
        if (EmotionUtil.getDefaultEmotionHeight(getApplicationContext()) > 0) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Intent handling runs before initUi, so notification and scheme jumps are dispatched
        // before the current tab page is shown.
        doSomethingByIntent(getIntent());
        initUi();
        startWatchingExternalStorage();

        initLoginStatusListener();

        // Clearing the window background drawable leaves only the layout's own views to draw.
        getWindow().setBackgroundDrawable(null);
        HintFreeFlowDialog.enabled = false;

        // When stored bind-phone info exists, the login screen opens during startup.
        if (ToolUtil.getLastBindPhoneInfo() != null) {
            UserInfoMannage.gotoLogin(this);
        }

        StartupTracer.mark("MainActivity_onCreate_end");

        XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onCreate finish");
        // From here until onDestroy, scheme messages pass through messageIntercepted.
        MessageDispatcher.getInstance().addInterceptor(this);

        // An update check runs on every onCreate; the handler is kept so getUpdateManager can
        // return it.
        updateManager = new UpdateManagerHandler(this);
        updateManager.checkUpdate(null, true);

        try {
            Router.getMainActionRouter().getFunctionAction().initSomethingOnMainActivityCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCoverView = findViewById(R.id.host_cover_view);
        // The teen-mode query goes through the sea bundle router; any exception is printed and
        // creation continues.
        try {
            Router.getSeaActionRouter().getFunctionAction().queryTeenModeAndShowPasswordDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //请求基础权限
        checkBasePermission();
        //检查是否Firework需要更新
        checkAndUpdateFirework();
    }

    /**
     * Refreshes firework data only when a previous tick exists (time above 0) and at least 600000
     * ms (10 minutes) have passed since it. For example, a last tick at 1,000,000 ms allows a
     * refresh from 1,600,000 ms on.
     */
    private void checkAndUpdateFirework() {
        if (FireworkApi.getInstance().getLastTickTime() > 0 && System.currentTimeMillis() >= FireworkApi.getInstance().getLastTickTime() + 10 * 60 * 1000) {
            FireworkApi.getInstance().sendInitOrRefresh();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Theme-aware tab fragments receive the activity's theme container as they attach.
        if (fragment instanceof IHomeTabThemeFragment) {
            ((IHomeTabThemeFragment) fragment).attachToThemeContainer(mActivityThemeContainer);
        }
    }

    /**
     * 检查基础权限
     */
    private void checkBasePermission() {
        // The dialog is offered whenever phone or location permission is missing, which means on
        // every onCreate until both are granted.
        if (!PermissionUtil.hasPhoneAndLocationPermissions()) {
            tryShowPermissionApplyDialog();
        }
    }

    /**
     * 建议授权弹框
     */
    private void tryShowPermissionApplyDialog() {
        // Closing only dismisses the dialog. Confirming dismisses it first and then starts the
        // system permission request, whose grant and reject callbacks do nothing here.
        PermissionApplyDialogFragment permissionApplyDialogFragment = PermissionApplyDialogFragment.newInstance();
        permissionApplyDialogFragment.setListener(new PermissionApplyDialogFragment.OnDialogClickListener() {
            @Override
            public void onClose() {
                permissionApplyDialogFragment.dismiss();
            }

            @Override
            public void onConfirm() {
                permissionApplyDialogFragment.dismiss();
                PermissionUtil.requestPhoneLocationPermissions(new IMainFunctionAction.IPermissionListener() {
                    @Override
                    public void havedPermissionOrUseAgree() {

                    }

                    @Override
                    public void userReject(Map<String, Integer> authorizationState) {

                    }
                });
            }
        });
        permissionApplyDialogFragment.show(getSupportFragmentManager(), "PermissionApplyDialogFragment");
    }

    /**
     * A handler already in the list is ignored, and new ones go to the end. Because handBackPress
     * asks only index 0, the earliest registered handler that is still present decides.
     */
    public void addBackPressHandler(IMainActivityBackPressHandler handler) {
        if (mBackPressHandlers == null) {
            mBackPressHandlers = new ArrayList<>();
        }
        if (mBackPressHandlers.contains(handler)) return;

        mBackPressHandlers.add(handler);
    }

    /**
     * Does nothing when no handler was ever added.
     */
    public void removeBackPressHandler(IMainActivityBackPressHandler handler) {
        if (mBackPressHandlers == null) {
            return;
        }

        mBackPressHandlers.remove(handler);
    }

    /**
     * Forwarded only when the stack fragment is attached; before that the call is dropped.
     */
    @Override
    public void showPreFragment(boolean appendToMainView, boolean isShowPlay) {
        if (mManageFragment != null && mManageFragment.isAdded()) {
            mManageFragment.showPreFragment(appendToMainView, isShowPlay);
        }
    }

    @Override
    public void hidePreFragment(boolean appendToMainView, boolean isShowPlay) {
        if (mManageFragment != null && mManageFragment.isAdded()) {
            mManageFragment.hidePreFragment(appendToMainView, isShowPlay);
        }
    }

    public void hidePlayFragmentWillShow(Fragment willShowFragment, boolean isPlayFragmentUseHideBack) {
    }

    public void showPlayFragment(View view, int showType) {
    }

    /**
     * After the base class hides, the current tab page is either set to GONE directly when the
     * main view is gone, or hidden through FragmentUtil. A missing tab page only shows a toast in
     * debug builds.
     */
    @Override
    public void hideFragment(boolean isMainViewIsGone) {
        super.hideFragment(isMainViewIsGone);
        Fragment currentFragment = mHomeFragmentController.getCurrentActiveFragment();
        if (currentFragment != null){

            if (isMainViewIsGone) {
                if (currentFragment.getView() != null) {
                    currentFragment.getView().setVisibility(View.GONE);
                }
            } else {
                FragmentUtil.hideOrShowFragment(currentFragment, true);
            }
        } else {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast("Tab页面空指针啦！hideFragment");
            }
        }
    }

    /**
     * Mirror of hideFragment: the current tab page is set to VISIBLE directly, or shown again
     * through FragmentUtil.
     */
    @Override
    public void showFragment(boolean isMainViewIsGone) {
        super.showFragment(isMainViewIsGone);
        Fragment currentFragment = mHomeFragmentController.getCurrentActiveFragment();
        if (currentFragment != null) {
            if (isMainViewIsGone) {
                if (currentFragment.getView() != null) {
                    currentFragment.getView().setVisibility(View.VISIBLE);
                }
            } else {
                FragmentUtil.hideOrShowFragment(currentFragment, false);
            }
        } else {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast("Tab页面空指针啦！showFragment");
            }
        }
    }

    @Override
    public void update(NoReadModel model) {

    }

    // 主界面不显示播放栏

    /**
     * 播放按钮显示
     */
    public void showPlayButton() {
    }

    public boolean playButtonIsShow() {
        return mPlayButtonIsShow;
    }

    /**
     * 播放按钮隐藏
     */
    public void hidePlayButton() {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_act_main;
    }

    public View getCoverView() {
        return mCoverView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int messageScope() {
        return 1;
    }

    /**
     * Returns false in every case, so this activity never claims the message. While not finishing,
     * a SchemaPayload ends the app through finishMy, and any message not marked keepAlive closes
     * the top web page.
     */
    @Override
    public boolean messageIntercepted(SchemaData data) {
        if (this.isFinishing()){
            return false;
        }
        if (data instanceof SchemaPayload) {
            finishMy();
        }
        if (!data.keepAlive) {

            closeWebFragment();
        }

        return false;
    }


    // Application 退出
    public void finishMy() {
        // The flag is read in onDestroy, which then also calls MainApplication.exit.
        isExit = true;
        finish();
    }

    /**
     * 返回主页
     */
    public void goHome() {
        // Going home clears every pushed page from the stack, leaving the current tab page in
        // view.
        clearAllFragmentFromManageFragment();
        if (!playButtonIsShow()) {
            showPlayButton();
        }
    }

    /**
     * 退掉主界面所有的Fragment
     */
    public void clearAllFragmentFromManageFragment() {

        if (mManageFragment != null) {
            mManageFragment.clearAllFragmentFromStacks();
            if (!playButtonIsShow()) {
                showPlayButton();
            }
        }
    }

    /**
     * 移除传入的Fragment，若它是当前显示的Fragment则按返回键处理
     */
    @Override
    public void removeFramentFromManageFragment(Fragment fragment) {
        // The visible top page is closed through onBackPressed, so the full back chain and its
        // transitions apply. A page lower in the stack is removed directly, and with no stack the
        // call falls back to a back press.
        if (mManageFragment != null) {
            if (mManageFragment.getCurrentFragment() == fragment) {
                onBackPressed();
            } else {
                mManageFragment.removeFragmentFromStacks(fragment, false);
            }
        } else {
            onBackPressed();
        }
    }
    /**
     * 退掉主界面最上层的Fragment
     */
    public void removeTopFramentFromManageFragment() {
        if (mManageFragment != null) {
            mManageFragment.removeTopFragment();
        }
    }

    public ManageFragment getManageFragment() {
        return mManageFragment;
    }


    /**
     * 获取fragment管理器的Fragment个数
     */
    public int getMangeFragmentSize(){
        return mManageFragment != null ? mManageFragment.getStackNum() : 0;
    }

    /**
     * 获取当前fragment管理者中显示的Fragment
     */
    public Fragment getCurrentFragmentInManage() {

        if (mManageFragment != null && mManageFragment.isAdded()) {
            return mManageFragment.getCurrentFragment();
        }
        return null;
    }

    public ConchNavView getNavView() {
        return mConchNavView;
    }

    /**
     * 获取当前底Tab展示的Fragment
     */
    public BaseFragment getCurrentHomeFragment() {
        if (mHomeFragmentController == null) {
            return null;
        }
        return (BaseFragment) mHomeFragmentController.getCurrentActiveFragment();
    }

    public void setKeyDispatch(IKeyDispatch iKeyDispatch) {
        this.iKeyDispatch = iKeyDispatch;
    }

    /**
     * Order: the single listener, then the newest listener in the list; when either returns true
     * the event still goes to the default dispatch. When neither does, ENTER hides the keyboard,
     * clears focus and is consumed without default dispatch, and other keys go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (iKeyDispatch != null) {
            if (iKeyDispatch.dispatchKeyEvent(event)) {
                return super.dispatchKeyEvent(event);
            }
        }

        if (!ToolUtil.isEmptyCollects(mKeyDispatches)) {
            IKeyDispatch keyDispatch = mKeyDispatches.get(mKeyDispatches.size() - 1);
            if (keyDispatch != null) {
                if (keyDispatch.dispatchKeyEvent(event)) {
                    return super.dispatchKeyEvent(event);
                }
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    getCurrentFocus().clearFocus();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Static, so it needs no MainActivity instance; it acts on whatever activity is on top and
     * returns quietly when there is none.
     */
    public static void hideSoft() {
        Activity activity = BaseApplication.getTopActivity();
        if (null == activity) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                activity.getCurrentFocus().clearFocus();
            }
        }
    }

    /**
     * Returns true only for an intent whose notification_entry extra equals the fixed string while
     * the current sound is one of three live kinds; the matching room is then opened. For example,
     * kind ent_live_flv opens the ent hall by its room id. Every other case returns false, so
     * normal intent handling continues.
     */
    protected boolean doNotificationIntent(Intent intent) {
        if (intent.hasExtra("notification_entry") && intent.getStringExtra("notification_entry").equals("com.ximalaya.ting.android.EXTRY_NOTIFICATION_TO_MAINACTIVITY")) {
            if (XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound() != null) {
                PlayableModel playableModel = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
                if (playableModel != null) {
                    if ("conch_ugc_live_flv".equals(playableModel.getKind())) {
                        PlayTools.playConchEntByRoomId(this, PlayTools.getConchEntRoomId(playableModel));
                        return true;
                    } else if ("conch_pgc_live_flv".equals(playableModel.getKind())) {
                        PlayTools.playConchPGCEntByRoomId(this, PlayTools.getConchPGCEntRoomId(playableModel));
                        return true;
                    } else if ("ent_live_flv".equals(playableModel.getKind())) {
                        PlayTools.playEntHallByRoomId(this, PlayTools.getEntRoomId(playableModel));
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 处理通知入口及schema跳转
     */
    private void doSomethingByIntent(Intent intent) {
        // Reference check: seeing the same Intent object again returns early, while a different
        // object with equal content is still processed.
        if (intent != null && lastIntent != null && lastIntent == intent) {
            return;
        }

        lastIntent = intent;

        if (doNotificationIntent(intent)) {
            return;
        }

        // A restored activity skips scheme handling once and resets the flag, so the next intent
        // is handled normally.
        if (!mIsRestoreFromBackground) {
            if (mSchemaHander == null) {
                mSchemaHander = new SchemeHandler(){
                    @Override
                    public void stateClick() {
                        super.stateClick();
                        // Each click report gets a fresh random id string and the xiaomi channel
                        // name.
                        PushStat2 pushStat = new PushStat2(BaseApplication.getMyApplicationContext(), "" + new Random().nextInt(), "xiaomi", null, null);

                        pushStat.statClick();
                    }
                };
            }
            mSchemaHander.handSchema(intent);
        } else {
            mIsRestoreFromBackground = false;
        }
    }

    /**
     * While casting over DLNA, the volume keys change the remote device's volume, show the volume
     * toast and are consumed. Otherwise volume-up with no wired headset, more than 24 hours since
     * the stored time and volume above 80 percent only records the current time; every other key
     * reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PlayTools.isDLNAState(getApplicationContext())) {
            // 推屏下监听音量键加减
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                WiFiDeviceController.volumeUp(getApplicationContext());
                //显示音量调节的Tip
                showVolumeDialog(true);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                WiFiDeviceController.volumeDown(getApplicationContext());
                showVolumeDialog(false);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            AudioManager audioManager = (AudioManager) MainActivity.this.getSystemService(Context.AUDIO_SERVICE);
            if (!audioManager.isWiredHeadsetOn()) {  //如果插入了耳机，则不出现该提示
                long showVolumeTime = SharedPreferencesUtil.getInstance(this).getLong("time_last_show_volume_hint", 0L);
                if (System.currentTimeMillis() - showVolumeTime > 24 * 60 * 60 * 1000) {
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Volume as a whole percentage of the music stream maximum; for example, 13 of
                    // 15 steps gives (int)(1300/15) = 86, which is above 80 and stores the time.
                    int currentVolume = (int) (100f * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume);
                    if (currentVolume > 80) {
                        SharedPreferencesUtil.getInstance(this).saveLong("time_last_show_volume_hint", System.currentTimeMillis());
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each focus change, gained or lost, runs the guarded one-time setup first. The focus flag is
     * then passed to the top stacked BaseFragment, or to the current tab page when the stack top
     * is not one. On gaining focus, the main bundle hook runs 1000 ms later.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        XmLogger2.info("MAINACTIVITY","app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = MainActivity onWindowFocusChanged begin");

        initXiaoMiPush();

        initAfterViewDraw();

        //Bundle升级
        doBundleUpdate();

        TraceFireworkHelper.initFirework();

        // The stack's top page takes precedence; the tab page gets the callback only when the top
        // is not a BaseFragment, including when the stack is empty.
        Fragment fragment = mManageFragment.getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment)fragment).onWindowFocusChanged(hasFocus);
        } else {
            if (mHomeFragmentController != null
                    && mHomeFragmentController.getCurrentActiveFragment() instanceof BaseFragment) {
                ((BaseFragment) mHomeFragmentController.getCurrentActiveFragment()).onWindowFocusChanged(hasFocus);
            }
        }

        if (hasFocus) {
            // Posted on the decor view, so it runs on the main thread one second later; a router
            // failure is printed and not retried.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Router.getMainActionRouter().getFunctionAction().doSomethingOnWindowFocusChanged(MainActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    public void initAfterViewDraw() {
        // The flag is static, so this runs once per process. A MainActivity created later skips
        // it, but still starts the service and binds DownloadService once per instance.
        if (!hasInitAfterViewDraw) {
            hasInitAfterViewDraw = true;
            // The in-app-initialization flag is turned off before init(true), then
            // PlaybackEventService attaches to the same player manager.
            XmPlayerManager.getInstance(this).setIfInAppInitialization(false);
            XmPlayerManager.getInstance(this).init(true);
            PlaybackEventService.getInstance().init(getApplicationContext(), XmPlayerManager.getInstance(getApplicationContext()));

            StatusBarManager.transparencyBar(this);

            // Device grading loads its native code through this callback, which asks XmLoadLibrary
            // for the detect library.
            PhoneGrade.getInstance().init(getApplicationContext(), new ILibLoader() {
                @Override
                public void loadLib(Context context, String s) {
                    XmLoadLibrary.loadLibrary("detect");
                }
            });


            MyAsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    FireworkApi.getInstance().downloadUnshownFireworks();
                }
            });

            WebResInterceptManager.getInstance().checkServerResource();
        }
        // Runs once per instance, unlike the static block above, so a recreated activity starts
        // and binds its own service connection again.
        if (!mHasStartedServices) {
            mHasStartedServices = true;
            // Any Throwable from starting or binding is printed. Since mHasStartedServices is
            // already true, this instance makes no retry.
            try {
                startService(new Intent().setClass(this, XiMaLaYaService.class));
                bindService(new Intent(this, DownloadService.class), mConnDownload, Context.BIND_AUTO_CREATE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理通用的Bundle升级
     */
    private void doBundleUpdate() {
        if (mHasDoBundleUpdate) {
            return;
        }

        mHasDoBundleUpdate = true;
        // The built-in bundle check runs only under the bundle framework; the flag is set either
        // way, so nothing is retried later.
        if (ConstantsOpenSdk.isBundleFrameWork) {
            BundleInfoManager.getInstanse().checkBuildInBundleUpdate();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void initXiaoMiPush() {
        // Fills in missing push configuration first. It returns early without setting the flag
        // when push is already initialized; otherwise it starts push with the shared OkHttp client
        // and sets the flag.
        if (!hasInitXiaoMiPush) {
            if (XmPushManager.getInstance().isConfigMissing()) {
                XmSdkInitializer.initPush(getApplication());
            }
            // An early return here leaves hasInitXiaoMiPush false, so the initialized check
            // repeats on later focus changes.
            if (XmPushManager.getInstance().isInitialized()) return;
            XmPushManager.getInstance().initPush(this, BaseCall.getInstanse().getOkHttpClient(), true);
            hasInitXiaoMiPush = true;
        }
    }

    private void initLoginStatusListener() {
        if (mLoginListener == null) {
            // Login and logout switch the download service's user by uid; a plain user change is
            // ignored.
            mLoginListener = new ILoginStatusChangeListener() {
                @Override
                public void onLogin(LoginInfoModelNew userInfo) {
                    ServiceLocator.getDownloadService().userChange(userInfo.getUid(), true);
                }

                @Override
                public void onLogout(LoginInfoModelNew userInfo) {
                    ServiceLocator.getDownloadService().userLogout(userInfo.getUid(), true);
                }

                @Override
                public void onUserChange(LoginInfoModelNew oldUserInfo, LoginInfoModelNew newUserInfo) {
                    // do nothing
                }


            };
            UserInfoMannage.getInstance().addLoginStatusChangeListener(mLoginListener);
        }
    }

    private void initUi() {

        installPreBundle();
    }

    /**
     * 安装预安装的bundle
     */
    protected void installPreBundle(){
        // Looks up the pre-installed bundle by name, then shows the current tab page.
        // onInstallSuccess shows it again once that bundle reports installed.
        Configure.getBundle(getPreBundleName());
        showHomeFragment();
    }

    /**
     * 获取预安装的bundleName
     */
    protected String getPreBundleName(){
        // Subclasses can override this to wait on another bundle; onInstallSuccess and
        // onInstallError compare installed bundle names against this value.
        return Configure.seaBundleModel.bundleName;
    }

    /**
     * 展示自己的 homeFragment
     */
    public void showHomeFragment() {
        mHomeFragmentController.showCurrentFragment();
    }

    /**
     * Removes the ContinuePlayTip action from EventManager when the activity is destroyed.
     */
    private void removeActions() {
        String ID = "ContinuePlayTip";
        EventManager.getInstance().removeAction(ID);
    }

    private void startWatchingExternalStorage() {
        ServiceLocator.getStoragePathManager().startWatchingExternalStorage();
    }

    private void stopWatchingExternalStorage() {
        ServiceLocator.getStoragePathManager().stopWatchingExternalStorage();
    }


    /**
     * Creates the fragment from its class and pushes it with a back view, and a null args becomes
     * an empty Bundle. Returns null when the stack is not attached, the class is not a Fragment,
     * or creation throws (for example, no public no-argument constructor). NativeHybridFragment is
     * built through its own factory with args, and other classes through newInstance.
     */
    @Deprecated
    public Fragment startFragment(Class<?> fragmentClass, Bundle args, View backView) {
        if (args == null) {
            args = new Bundle();
        }
        if (mManageFragment != null && mManageFragment.isAdded()) {
            Fragment fragment = null;
            try {
                if (!Fragment.class.isAssignableFrom(fragmentClass)) {
                    return null;
                }
                if (fragmentClass == NativeHybridFragment.class) {
                    fragment = NativeHybridFragment.newInstance(args);
                }
                if (fragment == null) {
                    fragment = (Fragment) fragmentClass.newInstance();
                }
            } catch (Exception e) {
                return null;
            }
            return mManageFragment.startFragment(fragment, args, backView);

        } else {
            return null;
        }
    }

    /**
     * Same creation and null rules as the three-argument form, plus enter and exit animation ids
     * passed to the stack.
     */
    @Deprecated
    public Fragment startFragment(Class<?> fragmentClass, Bundle args, View backView, int animIn, int animOut) {
        if (args == null) {
            args = new Bundle();
        }
        if (mManageFragment != null && mManageFragment.isAdded()) {
            Fragment fragment = null;
            try {
                if (!Fragment.class.isAssignableFrom(fragmentClass)) {
                    return null;
                }
                if (fragmentClass == NativeHybridFragment.class) {
                    fragment = NativeHybridFragment.newInstance(args);
                }
                if (fragment == null) {
                    fragment = (Fragment) fragmentClass.newInstance();
                }
            } catch (Exception e) {
                return null;
            }
            return mManageFragment.startFragment(fragment, args, backView, animIn, animOut);

        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    // 供切面闭包 MainActivity$AjcClosure1 调用
    static final void handleClick(MainActivity activity, View view, JoinPoint joinPoint) {
    }

    // 供切面闭包 MainActivity$AjcClosure3 调用
    static final View inflateLayout(MainActivity activity, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        // LayoutInflater's two-argument form attaches the view to root when root is not null and
        // then returns root itself, not the inflated child.
        return inflater.inflate(resource, root);
    }

    /**
     * Delegates with 0 animations to the tag form, which receives an empty tag and turns it into
     * null.
     */
    @Override
    public void startFragment(Fragment fragment) {
        startFragment(fragment,0,0);
    }

    public void startFragment(Fragment fragment, View backView, int animIn, int animOut) {
        if (mManageFragment != null && mManageFragment.isAdded()) {
            mManageFragment.startFragment(fragment, animIn, animOut);
        }
    }

    /**
     * Checking the radio button switches the tab. Arguments are applied afterwards in a runnable
     * posted to the nav view, so getFragmentById finds the fragment the check selected.
     */
    public void setTabFragmentById(int id, final Bundle args) {
        if (mConchNavView != null) {
            RadioButton radioButton = mConchNavView.findViewById(id);
            radioButton.setChecked(true);
            // A null args skips the follow-up step, leaving the tab fragment's existing arguments
            // unchanged.
            if (args!=null){
                //等待setChecked生效
                mConchNavView.post(()->{
                    BaseFragment fragment=mHomeFragmentController.getFragmentById(id);
                    if (fragment!=null){
                        fragment.setArguments2(args);
                    }
                });
            }
        }
    }

    private void hideCurrentHomeFragment() {

        mHomeFragmentController.hideCurrentFragment();
    }

    private void showCurrentFragment() {
        mHomeFragmentController.showCurrentFragment();
    }

    /**
     * Returning false keeps the options menu from opening.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }


    public void startFragment(Fragment fragment, View view) {
        startFragment(fragment, view, 0, 0);
    }

    /**
     * An empty or null tag is passed on as null; nothing happens when the stack is not attached.
     */
    public void startFragment(Fragment fragment, String tag, int animIn, int animOut) {
        if (TextUtils.isEmpty(tag)) {
            tag = null;
        }
        if (mManageFragment != null && mManageFragment.isAdded()) {
            mManageFragment.startFragment(fragment, tag, animIn, animOut);
        }
    }

    /**
     * Unlike the deprecated forms, args are not defaulted here, so a null Bundle reaches
     * NativeHybridFragment.newInstance and the stack unchanged. The tag and animations are
     * forwarded with it.
     */
    public Fragment startFragment(Class<?> fragmentClass, String tag, Bundle args, int animIn, int animOut) {
        if (mManageFragment != null && mManageFragment.isAdded()) {
            Fragment fragment = null;
            try {
                if (!Fragment.class.isAssignableFrom(fragmentClass)) {
                    return null;
                }
                if (fragmentClass == NativeHybridFragment.class) {
                    fragment = NativeHybridFragment.newInstance(args);
                }
                if (fragment == null) {
                    fragment = (Fragment) fragmentClass.newInstance();
                }
            } catch (Exception e) {
                return null;
            }
            return mManageFragment.startFragment(fragment, args, tag, animIn, animOut);
        }
        return null;
    }

    /**
     * Same creation rules without a tag or animations; it returns null when the stack is not
     * attached or creation fails.
     */
    public Fragment startFragment(Class<?> fragmentClass, Bundle args) {
        if (mManageFragment != null && mManageFragment.isAdded()) {
            Fragment fragment = null;
            try {
                if (!Fragment.class.isAssignableFrom(fragmentClass)) {
                    return null;
                }
                if (fragmentClass == NativeHybridFragment.class) {
                    fragment = NativeHybridFragment.newInstance(args);
                }
                if (fragment == null) {
                    fragment = (Fragment) fragmentClass.newInstance();
                }
            } catch (Exception e) {
                return null;
            }
            return mManageFragment.startFragment(fragment, args);
        }
        return null;
    }

    public void startFragment(Fragment fragment, int animIn, int animOut) {
        startFragment(fragment, "", animIn, animOut);
    }

    public TitleBar getTitleBar() {
        return null;
    }


    /**
     * Only a NativeHybridFragment on top of the stack is closed. The page under it is shown first,
     * keeping the play-fragment flag when the web page is activity-like, and then close() runs.
     * ActivityManager.finishWebActivity is called in every case.
     */
    public void closeWebFragment() {
        if (mManageFragment != null) {
            Fragment fragment = mManageFragment.getCurrentFragment();
            if (fragment != null && fragment instanceof NativeHybridFragment) {
                if (fragment instanceof BaseActivityLikeFragment) {
                    mManageFragment.showPreFragment(((BaseActivityLikeFragment) fragment).getUnderThisHasPlayFragment(), false);
                }
                else {
                    mManageFragment.showPreFragment(false, false);
                }

                ((NativeHybridFragment) fragment).close();
            }
        }

        ActivityManager.finishWebActivity();
    }

    @Override
    public void onBackPressed() {
        // What the firework aspect's advice does before an activity's back press: a popup shown closes.
        FireworkAspect.aspectOf().beforeOnBackPressed(Factory.makeJP(null, this, this));

        // A press arriving while the activity is finishing does nothing more.
        if (this.isFinishing()){
            return;
        }

        // Order: registered handler, then leaving landscape, then the pushed stack, then the
        // current tab page; the first to consume the press ends it. The double-press exit applies
        // only when none does.
        if (handBackPress()) {   //优先处理堆栈拦截，再处理其他拦截
            return;
        }
        //横屏返回退出横竖屏的状态
        if (DeviceUtil.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        // Any press the stack consumes ends here, whether or not it was handled inside a fragment.
        if (mManageFragment != null && mManageFragment.onBackPressed()) {
            if (mManageFragment.isFragmentInsideBack()) {
            }
            return;
        }


        BaseFragment currentFragment = (BaseFragment) mHomeFragmentController.getCurrentActiveFragment();
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return;
        }

        if (mBackToast != null) {
            mBackToast.cancel();
            mBackToast = null;
        }
        // A press more than 2000 ms after the last prompt shows the prompt again and restarts the
        // window. For example, presses at 10,000 and 11,500 ms reach the home screen, while 10,000
        // and 12,500 ms just prompt twice. Starting the home intent brings the launcher forward
        // without finishing this activity.
        long now = System.currentTimeMillis();
        if (now - mLastBackPressedTime > 2 * 1000) {
            CustomToast.showToast(R.string.host_press_again_to_exit_to_launcher);
            mLastBackPressedTime = now;
        } else {
            try {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 处理拦截堆栈
     */
    private boolean handBackPress() {
        // Only the first handler is asked. If it declines, it is removed and false is returned, so
        // this press moves on to the other checks and the next handler waits for the following
        // press.
        if (mBackPressHandlers != null && mBackPressHandlers.size() > 0) {
            IMainActivityBackPressHandler handler = mBackPressHandlers.get(0);
            if (handler.onBackPress()) {
                return true;
            } else {
                mBackPressHandlers.remove(handler);
            }
        }
        return false;
    }

    /**
     * Builds the custom-view toast once, centered with a y offset of -200 px, then on each call
     * swaps its icon and shows it.
     */
    private void show(int icon) {
        if (volumeToast == null) {
            volumeToast = new Toast(getApplicationContext());
            View volumeView = LayoutInflater.from(this).inflate(R.layout.host_toast_volume, null);
            volumeToast.setView(volumeView);
            volumeToast.setGravity(Gravity.CENTER, 0, -200);
            volumeToast.setDuration(Toast.LENGTH_SHORT);
        }
        if (volumeToast.getView() != null) {
            ((ImageView) volumeToast.getView().findViewById(R.id.main_volumnView1)).setImageResource(icon);
            volumeToast.show();
        }
    }

    private void showVolumeDialog(boolean isIncrease) {
        if (isIncrease) {
            show(R.drawable.host_volumeincrease);
        } else {
            show(R.drawable.host_volumedecrease);
        }
    }

    public UpdateManagerHandler getUpdateManager() {
        return updateManager;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Marks the top stacked fragment as not finishing and removes the fragment tagged pre_iting.
     * commitAllowingStateLoss lets the removal proceed even after state has been saved.
     */
    @Override
    public void onPauseMy() {
        super.onPauseMy();
        XmLogger2.info(TAG, mManageFragment.getStackNum() + "");
        XmLogger2.log((Object) "MainActivity : onPause ");

        if (mManageFragment != null) {
            mManageFragment.setCurFragmentFinish(false);
        }
        //播放提示界面隐藏
        Fragment preFragment = getSupportFragmentManager().findFragmentByTag("pre_iting");
        if (preFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(preFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The profile is refreshed only for a logged-in user; a failure to clear the launcher badge is
     * printed and ignored.
     */
    @Override
    public void onResumeMy() {
        super.onResumeMy();
        //回到应用时，如果已登录则更新用户信息
        if (UserInfoMannage.hasLogined()) {
            UserInfoMannage.getInstance().updatePersonInfo(false);
        }

        try {
            LauncherBadgeManager.clearBadge(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears stacked fragments only on API levels below 14; from 14 on, onTrimMemory handles this.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (Build.VERSION.SDK_INT < 14) {
            mManageFragment.cleanFragmentsAsLowMemory();
        }
    }

    /**
     * RUNNING_CRITICAL is ignored. BACKGROUND clears stacked fragments, and MODERATE or COMPLETE
     * finish this activity when the foreground is not this app. Other levels only log.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level != TRIM_MEMORY_RUNNING_CRITICAL) {
            if (level == TRIM_MEMORY_BACKGROUND) {
                mManageFragment.cleanFragmentsAsLowMemory();
            } else if ((level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_COMPLETE)
                    && !BaseUtil.isForegroundIsMyApplication(this)) {
                finish();
                DebugUtil.logDebug("系统内存不足，后台妙呜主页被销毁了");
            }
        }
        XmLogger2.info(TAG, "onTrimMemory level = " + level);
    }


    /**
     * A null intent is ignored; otherwise the restore flag is cleared first, so scheme handling is
     * not skipped for a newly delivered intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        XmLogger2.info(TAG, "MainActivity app_start_time onNewIntent");
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        mIsRestoreFromBackground = false;
        doSomethingByIntent(intent);
    }

    /**
     * Results go to Sina SSO when a handler exists and to the generic dispatchResult, then to
     * share or Tencent handlers chosen by request code. Codes 0 and 1 with RESULT_OK also refresh
     * every registered bind action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (SinaManager.getInstance().getSsoHandler(this) != null) {
            try {
                SinaManager.getInstance().getSsoHandler(this).onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dispatchResult(requestCode, resultCode, data);

        // 6532 notifies ShareResultManager. 10103 and 10104 go to Tencent with the QQ share
        // listener, only when one is set. 11101 goes to Tencent with no listener.
        if (requestCode == 6532) {
            ShareResultManager.getInstance().notifyResult("message", true);
        } else if (requestCode == 10103 || requestCode == 10104) {
            IUiListener listener = QQShareHelper.getTencentUiListener();
            if (listener != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            }
        } else if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }

        if (requestCode == 0 || requestCode == 1) {
            if (resultCode == RESULT_OK) {
                for (IBindAction action : mBindActionList) {
                    action.refreshStatus();
                }
            }
        }
    }


    /**
     * Package-private flag set once onDestroy starts its own work; it is separate from
     * Activity.isDestroyed().
     */
    boolean isDestroyed = false;
    /**
     * Teardown order: stop the started service, exit the app when finishMy set isExit, clear
     * input-method and text-line caches and the exit dialog, then drop download callbacks, the
     * binding, storage watching, the login and stack listeners, player state and the scheme
     * interceptor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StartupTracer.clear();
        isDestroyed=true;
        try {
            stopService(new Intent().setClass(this, XiMaLaYaService.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (isExit) {
            MainApplication.getInstance().exit();
        }

        ToolUtil.fixInputMethodManagerLeak(this);

        ToolUtil.clearTextLineCache();

        if (mExitDialogBuilder != null) {
            mExitDialogBuilder.destory();
            mExitDialogBuilder = null;
        }

        ViewUtil.flushStackLocalLeaks(Looper.getMainLooper());

        ServiceLocator.getDownloadService().unRegisterAllCallback();
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // call is gated on hasBindToService and still wrapped in a catch.
        try {
            if (hasBindToService)
                unbindService(mConnDownload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopWatchingExternalStorage();
        if (mLoginListener != null) {
            UserInfoMannage.getInstance().removeLoginStatusChangeListener(mLoginListener);
            mLoginListener = null;
        }


        // The static recommend-flow timers restart from 0 for the next MainActivity in the
        // process.
        timeInRecommendFlow = 0L;
        timeInRecommendFlowFirst = 0L;
        if (mManageFragment != null) {
            mManageFragment.removeStackChangeListener(mStackChangeListener);
        }

        PlayerManager.reset();
        BaseUtil.hasReadStart = false;
        removeActions();
        MessageDispatcher.getInstance().removeInterceptor(this);
        XMTraceEvents.trackAppExit();
    }

    /**
     * Nulls and duplicates are ignored; the newest listener added is the one dispatchKeyEvent
     * consults.
     */
    public void addKeyDispatch(IKeyDispatch iKeyDispatch) {
        if (iKeyDispatch == null) {
            return;
        }

        if (mKeyDispatches == null) {
            mKeyDispatches = new ArrayList<>();
        } else if (mKeyDispatches.contains(iKeyDispatch)) {
            return;
        }
        mKeyDispatches.add(iKeyDispatch);
    }

    public void removeKeyDispatch(IKeyDispatch iKeyDispatch) {
        if (iKeyDispatch == null) {
            return;
        }
        if (!ToolUtil.isEmptyCollects(mKeyDispatches)) {
            mKeyDispatches.remove(iKeyDispatch);
        }
    }


    /**
     * An action already in the list is not added again, so refreshStatus runs once per action per
     * result.
     */
    public void addBindActionListener(IBindAction bindAction) {
        if (!mBindActionList.contains(bindAction)) {
            mBindActionList.add(bindAction);
        }
    }

    public void removeBindActionListener(IBindAction bindAction) {
        if (mBindActionList != null) {
            mBindActionList.remove(bindAction);
        }
    }

    /**
     * Only the pre-installed bundle counts: its success shows the tab page again and lets
     * TouTiaoAdManager handle any pending url. Other bundles are ignored.
     */
    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (getPreBundleName().equals(bundleModel.bundleName)) {
            XmLogger2.info(BUNDLE_TAG, getPreBundleName() + " bundle install success");
            XmLogger2.info("MAINACTIVITY", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time));
            showHomeFragment();

            TouTiaoAdManager.handlePendingUrl(this);
        }
    }

    /**
     * When the pre-installed bundle fails, this activity stops receiving install callbacks from
     * Router; no retry or fallback page is started here.
     */
    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        if (getPreBundleName().equals(bundleModel.bundleName)) {
            XmLogger2.info(BUNDLE_TAG, getPreBundleName() + " bundle install error");
            Router.removeBundleInstallListener(this);
        }
    }

}
