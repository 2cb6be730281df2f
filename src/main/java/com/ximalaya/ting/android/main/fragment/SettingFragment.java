/*
 * Builds the settings screen and reacts to its switches and rows. initUi looks up each row, seeds
 * the switches from SharedPreferencesUtil values, and hides rows according to build flags,
 * channel, remote config and login state. It then registers this fragment as the shared click and
 * checked listener. Each onClick or onCheckedChanged call wraps its arguments in an AspectJ
 * JoinPoint and passes a closure to the tracing aspects. The static handleClick and
 * handleCheckedChange take the fragment, view and join point explicitly and dispatch on the view
 * id. onMyResume refreshes cache size, login text, push subtitle and track-quality label, while
 * login listeners, added in onCreate and removed in onDestroy, toggle the bind rows.
 */
package com.ximalaya.ting.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.account.fragment.bind.BindFragment;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.framework.arouter.launcher.ARouter;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.vip.VipAttachButtonTabPlanManager;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.util.NotificationPromptUtil;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.dialog.MessageProgressDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.activity.test.TestActivity;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

/**
 * The fragment serves four roles at once: shared click and checked listener for the rows, bundle
 * install handler passed to the RN router by the preference row, and login status listener.
 */
public class SettingFragment extends BaseFragment2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Router.IBundleInstallHandler, ILoginStatusChangeListener {
    /**
     * Static join point descriptors, filled once by the static initializer; each handler builds
     * its per-call JoinPoint from one of these, so they must be set before any click arrives.
     */
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart printStackTracePoint = null;
    private static JoinPoint.StaticPart onCheckedChangedPoint = null;
    private static JoinPoint.StaticPart lambdaClickPoint = null;
    private LinearLayout darkModeLayout;
    private TextView preferenceText;
    private TextView darkModeText;
    private CheckBox volumeBalanceBox;
    private View volumeDivider;
    private TextView loginText;
    private CheckBox withoutWifiCheckBox;
    private CheckBox playCompleteRecommendBox;
    private TextView pushSettingSubText;
    private View accountSafetyView;
    private View accountSafetyDivider;
    private MessageProgressDialog progressDialog;
    private TextView trackQualityText;
    private TextView isolationText;
    private DialogBuilder logoutDialog;
    private PersonCenterData personCenterData;
    public static boolean sReleaseFlag = false;
    TextView cacheSizeText;
    /**
     * Reset to true in initUi and cleared at the end of onMyResume, so g() is skipped on the first
     * resume after each view build and runs on every later one.
     */
    private boolean firstResume = true;

    static {
        // Runs at class load, so every StaticPart field is non-null before an instance can build a
        // JoinPoint from it.
        initJoinPoints();
    }

    public SettingFragment() {
        super(false, null);
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SettingFragment.java", SettingFragment.class);
        // Each signature names the declaring type, parameter types and parameter names that the
        // aspects will see for that method.
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.fragment.SettingFragment", "android.view.View", "v", "", "void"), 412);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 762);
        onCheckedChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "com.ximalaya.ting.android.main.fragment.SettingFragment", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 743);
        lambdaClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initUi$0", "com.ximalaya.ting.android.main.fragment.SettingFragment", "android.view.View", "v", "", "void"), 194);
    }

    /**
     * 退出登录确认弹窗
     */
    private void i() {
        // Built once and reused, so repeated taps in handleClick test isShowing on the same dialog
        // rather than stacking new ones. handleClick dereferences this field without a null check,
        // so initUi must call i() before any click can be delivered.
        if (this.logoutDialog == null) {
            // The title is hidden, so the dialog shows only the logout message and its buttons;
            // the OK action is handed to LogoutDialogCallback together with this fragment.
            this.logoutDialog = new DialogBuilder(getActivity()).setTitleVisibility(false).setMessage(R.string.main_logout_msg).setOkBtn(new LogoutDialogCallback(this));
        }
    }

    /**
     * Registers listeners and trace bindings for every row. It dereferences loginText, the three
     * check boxes, isolationText, accountSafetyView and preferenceText, so initUi must assign all
     * of them first or this throws NullPointerException.
     */
    private void j() {
        // 本地
        findViewById(R.id.main_tv_down_cache).setOnClickListener(this);
        // 推送
        findViewById(R.id.main_tv_push_set).setOnClickListener(this);
        // 检测更新
        findViewById(R.id.main_tv_check_update).setOnClickListener(this);
        // 关于
        findViewById(R.id.main_tv_about).setOnClickListener(this);
        // 登录
        loginText.setOnClickListener(this);
        // 非wifi
        withoutWifiCheckBox.setOnCheckedChangeListener(this);
        // 列表循环到底是否播放相关推荐
        playCompleteRecommendBox.setOnCheckedChangeListener(this);
        // 声音平衡设置
        volumeBalanceBox.setOnCheckedChangeListener(this);
        // 定时闹钟
        findViewById(R.id.main_tv_special_alarm).setOnClickListener(this);
        // 定时关闭
        findViewById(R.id.main_tv_timing_shutdown).setOnClickListener(this);

        TextView debugHolder = (TextView) findViewById(R.id.main_tv_debug_name);
        debugHolder.setOnClickListener(this);

        isolationText.setOnClickListener(this);

        // 智能硬件
        findViewById(R.id.main_tv_hardware).setOnClickListener(this);
        // 车载
        findViewById(R.id.main_tv_carmode).setOnClickListener(this);
        // 华为手表
        findViewById(R.id.main_tv_watch).setOnClickListener(this);

        findViewById(R.id.main_newVersionIntro).setOnClickListener(this);
        //隐私设置
        findViewById(R.id.main_privacySetting).setOnClickListener(this);
        // 特色功能
        findViewById(R.id.main_specialFunc).setOnClickListener(this);
        //音质&清晰度设置
        findViewById(R.id.main_ll_track_quality_level).setOnClickListener(this);
        accountSafetyView.setOnClickListener(this);
        findViewById(R.id.main_tv_debug_rn).setOnClickListener(this);
        //清除firework缓存
        findViewById(R.id.main_tv_clear_firework).setOnClickListener(this);
        //清除trace缓存
        findViewById(R.id.main_tv_trace_clear_cache).setOnClickListener(this);
        preferenceText.setOnClickListener(this);
        findViewById(R.id.main_ll_bind_weixin).setOnClickListener(this);

        // Registers each row with AutoTraceHelper so the tracing layer can tag its clicks; the
        // list mirrors most of the listener registrations above.
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_down_cache), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_push_set), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_check_update), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_about), "");
        AutoTraceHelper.bindData(loginText, "");
        AutoTraceHelper.bindData(withoutWifiCheckBox, "");
        AutoTraceHelper.bindData(playCompleteRecommendBox, "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_special_alarm), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_timing_shutdown), "");

        AutoTraceHelper.bindData(findViewById(R.id.main_tv_debug_name), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_hardware), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_carmode), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_watch), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_newVersionIntro), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_privacySetting), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_specialFunc), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_preferenceSetting), "");

        AutoTraceHelper.bindData(findViewById(R.id.main_ll_track_quality_level), "");
        AutoTraceHelper.bindData(findViewById(R.id.main_tv_account_safety), "");

        // This row has no branch in handleClick's main else-if chain; it is matched by the
        // separate check at the end of that method.
        findViewById(R.id.main_tv_ksh_trace_debug).setOnClickListener(this);
    }

    private void l() {
        // Called from onMyResume each time, so the cache figure in cacheSizeText is recomputed
        // whenever the page comes back.
        new CacheSizeTask(this).execute();
    }

    /**
     * Order: the session is cleared first so login opens with no user, then this page is closed,
     * then the login page is opened with mode 2.
     */
    final void m() {
        UserInfoMannage.logOut(mContext);
        finish();
        UserInfoMannage.gotoLogin(mContext, 2);
    }

    private void n() {
        // Builds a postcard for the smart-device main activity path and hands it to the
        // smart-device router; o() does the same for the watch path.
        Router.getSmartDeviceActionRouter(ARouter.getInstance().build("/smartdevice/smartdevicemainactivity"));
    }

    private void o() {
        Router.getWatchActionRouter(ARouter.getInstance().build("/watch/watchmainactivity"));
    }

    private void p() {
        boolean showFlag = c(mContext);
        findViewById(R.id.main_setting_newVersionRed).setVisibility(showFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the installed version code under TINGMAIN_KEY_CURRENT_VERSION; handleClick calls this
     * right after opening the new-version intro, and c() reads the same key.
     */
    private void q() {
        int currentVersion = SerialInfo.getVersionCode(mContext);
        SharedPreferencesUtil.getInstance(mContext)
                .saveInt("TINGMAIN_KEY_CURRENT_VERSION", currentVersion);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_setting;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    @Override
    protected boolean isShowPlayButton() {
        return true;
    }

    @Override
    protected void onNoContentButtonClick(View v) {
    }


    @Override
    protected boolean onPrepareNoContentView() {
        return false;
    }

    @Override
    protected boolean setNetworkErrorButtonVisiblity() {
        return false;
    }

    /**
     * 设置续播开关
     */
    private void s() {
        // Continue-play defaults to on when the key has never been written.
        boolean bShow = SharedPreferencesUtil.getInstance(mContext).getBoolean(
                "TINGMAIN_KEY_CONTINUE_PLAY", true);
        CheckBox checkBox = (CheckBox) findViewById(R.id.main_continueListenSwitch);
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire BreakpointResumeListener and rewrite the preference.
        checkBox.setChecked(bShow);
        checkBox.setOnCheckedChangeListener(new BreakpointResumeListener(this));
        AutoTraceHelper.bindData(checkBox, "");
    }

    /**
     * Request-environment picker for debug builds. It also assigns isolationText, which b() needs,
     * and initUi calls t() before its own lookup of the same view, so this assignment must stay
     * ahead of the b() calls.
     */
    private void t() {
        RadioGroup environmentsGroup = (RadioGroup) findViewById(R.id.main_choose_environment);
        TextView tvDebugName = (TextView) findViewById(R.id.main_tv_debug_name);
        isolationText = (TextView) findViewById(R.id.main_tv_isolation);

        // Any of the three conditions hides the picker and, when the group exists, its border;
        // only the debug path below shows it.
        if (!ConstantsOpenSdk.isDebug || environmentsGroup == null || tvDebugName == null) {
            if (environmentsGroup != null) {
                environmentsGroup.setVisibility(View.GONE);
                findViewById(R.id.main_is_debug_border).setVisibility(View.GONE);
            }
        } else {
            // 1: 正式环境, 4: 测试环境, 6: UAT 环境
            int environment = SharedPreferencesUtil.getInstance(mContext)
                    .getInt("key_request_environment",
                            ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest ? 4 : 1);

            // Release hides the isolation row and test shows it. UAT leaves its visibility as the
            // layout set it, and a stored value outside 1, 4 and 6 checks no button.
            if (environment == 1) {
                environmentsGroup.check(R.id.main_release);
                b(false);
            } else if (environment == 6) {
                environmentsGroup.check(R.id.main_uat);
            } else if (environment == 4) {
                environmentsGroup.check(R.id.main_debug);
                b(true);
            }
            // The stored value is pushed to UrlConstants on every view build, so request hosts
            // match the button checked above.
            UrlConstants.getInstanse().switchOnline(environment);
            String endWithBranchName = DeviceUtil.getVersion(mContext);
            // The label joins version name and version code with an underscore, for example
            // version 6.5.3 with code 200 gives "6.5.3_200".
            tvDebugName.setText(endWithBranchName + "_" + DeviceUtil.getAppVersionCode(mContext));
            environmentsGroup.setVisibility(View.VISIBLE);
            // The listener is attached after check(), so selecting the initial button does not
            // trigger EnvironmentSwitchListener.
            environmentsGroup.setOnCheckedChangeListener(new EnvironmentSwitchListener(this));
        }
    }

    /**
     * Same pattern for the tracing SDK's environment, whose codes follow their own numbering,
     * separate from the request codes in t(). If XMTraceApi has no instance, the method returns
     * with the group left as the layout set it.
     */
    private void u() {
        RadioGroup tarceEnvironmentsGroup = (RadioGroup) findViewById(R.id.main_choose_trace_environment);

        if (!ConstantsOpenSdk.isDebug || tarceEnvironmentsGroup == null) {
            if (tarceEnvironmentsGroup != null) {
                tarceEnvironmentsGroup.setVisibility(View.GONE);
            }
        } else {
            XMTraceApi xmTraceApi = XMTraceApi.getInstance();
            if (xmTraceApi == null) {
                return;
            }
            // 2: 正式环境, 3: 测试环境, 1: UAT 环境
            int environment = xmTraceApi.getEnvironment();
            if (environment == 2) {
                tarceEnvironmentsGroup.check(R.id.main_trace_release);
            } else if (environment == 3) {
                tarceEnvironmentsGroup.check(R.id.main_trace_debug);
            } else if (environment == 1) {
                tarceEnvironmentsGroup.check(R.id.main_trace_uat);
            }
            tarceEnvironmentsGroup.setVisibility(View.VISIBLE);
            // As in t(), the listener goes on after the initial check so restoring the state fires
            // no switch.
            tarceEnvironmentsGroup.setOnCheckedChangeListener(new SettingTraceRadioListener(this));
        }
    }

    /**
     * Sends an app-config request tagged with device "android"; the response goes to
     * CdnDomainConfigCallback holding this fragment.
     */
    final void v() {
        Map<String, String> map = new HashMap<>();
        map.put("device", "android");

        CommonRequestM.updateAppConfig(
                map, new CdnDomainConfigCallback(this));
    }

    /**
     * Runs on every resume. The login row toggles between login and logout text, and the
     * account-safety row and its divider show only while logged in. Both views are assigned in
     * initUi, which must have run first.
     */
    private void w() {
        if (!UserInfoMannage.hasLogined()) {
            if (this.loginText != null) {
                this.loginText.setText(R.string.main_login);
            }
        } else {
            if (this.loginText != null) {
                this.loginText.setText(R.string.main_logout);
            }
        }
        accountSafetyView.setVisibility(UserInfoMannage.hasLogined() ? View.VISIBLE : View.GONE);
        accountSafetyDivider.setVisibility(UserInfoMannage.hasLogined() ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters. t(), u() and s() find their own views, and the field lookups that follow must
     * finish before j() registers listeners on them and before i() builds the dialog used by
     * handleClick.
     */
    protected void initUi(Bundle bundle) {

        // Reset so a rebuilt view again skips the push-subtitle refresh on its first resume.
        this.firstResume = true;
        // 标题
        this.setTitle(R.string.main_setup);

        t();
        u();
        s();

        loginText = (TextView) findViewById(R.id.main_tv_login);
        withoutWifiCheckBox = (CheckBox) findViewById(R.id.main_sb_without_wifi);
        playCompleteRecommendBox = (CheckBox) findViewById(R.id.main_sb_play_complete_recommend);
        cacheSizeText = (TextView) findViewById(R.id.main_tv_cache_size);

        // Mobile-network download defaults to off and the play-complete recommendation to on. Both
        // are set before j() attaches listeners, so restoring them saves nothing.
        withoutWifiCheckBox.setChecked(SharedPreferencesUtil.getInstance(mContext).getBoolean("is_download_enabled_in_3g", false));
        playCompleteRecommendBox.setChecked(SharedPreferencesUtil.getInstance(mContext).getBoolean("play_complete_recommend", true));
        pushSettingSubText = (TextView) findViewById(R.id.main_pushSetting_sub);
        accountSafetyView = findViewById(R.id.main_tv_account_safety);
        accountSafetyDivider = findViewById(R.id.main_v_account_safety_divider);
        // Evaluated once here; later login changes reach only the bind rows through a(), not this
        // row.
        findViewById(R.id.main_privacySetting).setVisibility(UserInfoMannage.hasLogined() ? View.VISIBLE : View.GONE);
        trackQualityText = (TextView) findViewById(R.id.main_tv_track_quality);
        isolationText = (TextView) findViewById(R.id.main_tv_isolation);
        preferenceText = (TextView) findViewById(R.id.main_preferenceSetting);
        if (VipAttachButtonTabPlanManager.isPreferenceSettingHidden()) {
            preferenceText.setVisibility(View.GONE);
        } else {
            preferenceText.setVisibility(View.VISIBLE);
        }

        darkModeLayout = (LinearLayout) findViewById(R.id.main_setting_dark_mode);
        darkModeText = (TextView) findViewById(R.id.main_tv_dark_mode);
        // The dark-mode click uses its own lambdaClickPoint and goes through the same aspect path
        // as onClick instead of calling the fragment directly; openDarkMode has the matching
        // fragment, view and join point shape.
        darkModeLayout.setOnClickListener(view -> {
            try {
                JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(lambdaClickPoint, this, this, view);
                PluginAgent.aspectOf().onClickLambda(joinPoint);
                LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
                Object[] args = new Object[]{this, view, joinPoint};
                aspect.onClickLambda((new SettingClickClosure(args)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable$) {
                // rethrow lets a checked Throwable from the aspect leave a lambda that cannot
                // declare it.
                throw rethrow(throwable$);
            }
        });
        volumeBalanceBox = (CheckBox) findViewById(R.id.main_volume_setting);
        volumeDivider = findViewById(R.id.main_volume_setting_divide);
        // Volume balance defaults to off. The saved state is applied even when the row is hidden
        // because PlayTools reports it cannot be shown.
        volumeBalanceBox.setChecked(SharedPreferencesUtil.getInstance(mContext).getBoolean("play_volumn_balance", false));
        boolean canShow = PlayTools.canShowVolumBalance();
        volumeBalanceBox.setVisibility(canShow ? View.VISIBLE : View.GONE);
        volumeDivider.setVisibility(canShow ? View.VISIBLE : View.GONE);

        j();
        i();

        // 如果为国际版，去掉检测更新View
        if ("and-GP".equals(BaseDeviceUtil.getChannelInApk(getActivity()))) {
            findViewById(R.id.main_tv_check_update).setVisibility(View.GONE);
        }

        // With channel info present, the smart-device, car and watch rows are hidden together with
        // the three dividers between them.
        if (PrivacyUtil.hasChannelInfo(getActivity())) {
            findViewById(R.id.main_view_divider_hide_0).setVisibility(View.GONE);
            findViewById(R.id.main_view_divider_hide_1).setVisibility(View.GONE);
            findViewById(R.id.main_view_divider_hide_2).setVisibility(View.GONE);

            findViewById(R.id.main_fl_smart_device).setVisibility(View.GONE);
            findViewById(R.id.main_tv_carmode).setVisibility(View.GONE);// 车载
            findViewById(R.id.main_tv_watch).setVisibility(View.GONE);// 手表
        }

        // 是否展现 推荐开关
        if (!ConfigureCenter.getInstance().getBool("toc", "recommendplay2", false)) {
            findViewById(R.id.main_rl_play_complete_recommend).setVisibility(View.GONE);
            findViewById(R.id.main_divide4).setVisibility(View.GONE);
        }

        // For logged-in users the bind rows keep their layout visibility here; onLogin and
        // onLogout adjust them afterwards.
        if (!UserInfoMannage.hasLogined()) {
            a(false);
        }
    }

    /**
     * The boolean is boxed into the join point arguments and the closure array alongside the
     * fragment and button. handleCheckedChange has the matching signature for the actual
     * preference writes.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCheckedChangedPoint, this, this, buttonView, org.aspectj.runtime.internal.Conversions.booleanObject(isChecked));
            PluginAgent.aspectOf().onCheckedChanged(joinPoint);
            AspectJAgent agent = AspectJAgent.aspectOf();
            Object[] args = new Object[]{this, buttonView, org.aspectj.runtime.internal.Conversions.booleanObject(isChecked), joinPoint};
            agent.onCheckedChanged((new SettingCheckedClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Same shape as onCheckedChanged but built from onClickPoint, with handleClick taking the
     * fragment, view and join point for the id dispatch.
     */
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = new Object[]{this, v, joinPoint};
            aspect.onClick((new SettingViewClickClosure(args)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so login callbacks stop once the fragment is
        // destroyed. onLogin and onLogout still check canUpdateUi because views may be gone before
        // that point.
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
    }

    public void onDestroy() {
        super.onDestroy();
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
    }

    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Only a failure of the "reactnative" bundle unregisters this handler; failures of other
        // bundles leave it registered.
        if ("reactnative".equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
        }
    }

    public void onInstallSuccess(BundleModel bundleModel) {
    }

    public void onLogin(LoginInfoModelNew infoModelNew) {
        if (this.canUpdateUi()) {
            a(true);
        }
    }

    public void onLogout(LoginInfoModelNew infoModelNew) {
        if (this.canUpdateUi()) {
            a(false);
        }
    }

    public void onMyResume() {
        this.tabIdInBugly = 38526;
        super.onMyResume();
        // Refresh order on each resume: cache size, then login row, then the push subtitle
        // (skipped on the first resume), then the red dot.
        k();

        l();
        w();
        if (!this.firstResume) {
            g();
        }

        this.p();

        // Cleared after the check, so exactly one resume per view build skips g().
        this.firstResume = false;
        // Only levels 0, 1 and 100 have labels. Any other level, or an inactive quality setting,
        // leaves trackQualityText showing its previous or layout text.
        if (ServiceLocator.getDownloadService().isTrackQualitySettingActive()) {
            int level = ServiceLocator.getDownloadService().getTrackQualityLevel();
            if (level == 0) {
                trackQualityText.setText("标准优先");
            } else if (level == 1) {
                trackQualityText.setText("高清优先");
            } else if (level == 100) {
                trackQualityText.setText("智能模式");
            }
        }
    }

    public void onUserChange(LoginInfoModelNew infoModelNew, LoginInfoModelNew lastInfoModelNew) {
    }

    private void k() {
    }

    final void r() {
    }

    @Override
    protected String getPageLogicName() {
        return "设置";
    }

    protected void loadData() {

    }

    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // Adds a text action tagged "tagExitApp" that uses the exit-app string, and hands its
        // click to SettingLogoutClickListener with this fragment.
        final TitleBar.ActionType exitApp = new TitleBar.ActionType("tagExitApp", 1, R.string.main_exit_app, 0, 0, TextView.class);
        exitApp.setFontSize(14);
        titleBar.addAction(exitApp, new SettingLogoutClickListener(this));
        // update() is called after addAction so the bar is rebuilt with the new action.
        titleBar.update();
    }

    /**
     * Static dispatcher that receives the fragment explicitly and branches on the clicked view's
     * id through nested else-if chains, then makes one separate check after the chain.
     */
    static final void handleClick(SettingFragment fragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id != R.id.main_tv_down_cache && id != R.id.main_tv_push_set && id != R.id.main_tv_check_update && id != R.id.main_tv_about) {
            if (id == R.id.main_tv_login) {
                if (UserInfoMannage.hasLogined()) {
                    // The isShowing guard stops a quick double tap from calling showConfirm twice
                    // on the shared dialog.
                    if (!fragment.logoutDialog.isShowing()) {
                        fragment.logoutDialog.showConfirm();
                    }
                    new UserTracking("设置", "button").setItemId("退出账号").statIting("event", "pageClick");
                } else {
                    UserInfoMannage.gotoLogin(fragment.getActivity());
                }
            } else if (id != R.id.main_tv_special_alarm) {
                if (id == R.id.main_tv_debug_name) {
                    fragment.startActivityClass(TestActivity.class);
                } else if (id == R.id.main_tv_hardware) {
                    new UserTracking().setSrcPage("设置").setSrcModule("选项条").setItem("button").setItemId("智能硬件").statIting("event", "pageClick");
                    fragment.n();
                } else if (id == R.id.main_tv_carmode) {
                    new UserTracking().setSrcPage("设置").setSrcModule("选项条").setItem("button").setItemId("车载").statIting("event", "pageClick");
                    Postcard postcard = ARouter.getInstance().build("/car/carlifefragment");
                    postcard.setStartFragment(true);
                    Router.getCarActionRouter(postcard);
                } else if (id == R.id.main_tv_watch) {
                    new UserTracking().setSrcPage("设置").setSrcModule("选项条").setItem("button").setItemId("华为手表同步").statIting("event", "pageClick");
                    fragment.o();
                } else if (id == R.id.main_newVersionIntro) {
                    new UserTracking().setSrcPage("设置").setSrcModule("选项条").setItem("button").setItemId("新版本介绍").statIting("event", "pageClick");
                    // For version 6.5.3 this yields a url ending
                    // "appFunctionIntro?version=6.5.3&device=android&contentType=0"; the
                    // special-features url below differs only in contentType.
                    String url = UrlConstants.getInstanse().getHybridHost() + "hybrid/api/appFunctionIntro?version=" + DeviceUtil.getVersion(fragment.mContext) + "&device=android&contentType=0";
                    Bundle args = new Bundle();
                    args.putString("extra_url", url);
                    args.putBoolean("show_share_btn", true);
                    fragment.startFragment(NativeHybridFragment.class, args, null);

                    // Stores the current version code right after the intro is opened, under the
                    // key c() reads.
                    fragment.q();

                } else if (id == R.id.main_privacySetting) {
                    //隐私设置
                    new UserTracking().setSrcPage("设置").setSrcModule("选项条").setItem("button").setItemId("隐私设置").statIting("event", "pageClick");
                } else if (id == R.id.main_specialFunc) {
                    new UserTracking().setSrcPage("设置").setSrcModule("选项条").setItem("button").setItemId("特色功能").statIting("event", "pageClick");
                    String url = UrlConstants.getInstanse().getHybridHost() + "hybrid/api/appFunctionIntro?version=" + DeviceUtil.getVersion(fragment.mContext) + "&device=android&contentType=1";
                    Bundle args = new Bundle();
                    args.putString("extra_url", url);
                    args.putBoolean("show_share_btn", true);
                    fragment.startFragment(NativeHybridFragment.class, args, null);
                } else if (id == R.id.main_tv_timing_shutdown) {
                    // 定时关闭
                    new UserTracking().setSrcPage("设置").setSrcModule("选项条").setItem("button").setItemId("定时关闭").statIting("event", "pageClick");
                } else if (id == R.id.main_preferenceSetting) {
                    // Passes the fragment itself as the install handler, so onInstallError can
                    // unregister it if the reactnative bundle fails.
                    Router.getRNActionRouter(fragment);
                } else if (id == R.id.main_tv_debug_rn) {
                    // The debug RN entry wraps the fragment in RnFragmentInstallHandler instead of
                    // passing it directly.
                    Router.getRNActionRouter(new RnFragmentInstallHandler(fragment));

                } else if (id != R.id.main_tv_isolation) {
                    if (id == R.id.main_tv_clear_firework) {
                        // Both cache clears use the application context rather than the
                        // fragment's.
                        FireworkApi.getInstance().clearCache(BaseApplication.getMyApplicationContext());
                    } else if (id == R.id.main_tv_trace_clear_cache) {
                        XMTraceApi.getInstance().clearCache(BaseApplication.getMyApplicationContext());

                    } else if (id == R.id.main_ll_bind_weixin) {
                        fragment.f();
                    }
                }
            }
        }

        // Checked outside the chain, so this id is handled once no branch above has matched it.
        if (id == R.id.main_tv_ksh_trace_debug) {
            XMTraceApi.getInstance().openTraceDebug(fragment.getActivity());
        }
    }

    private static boolean c(Context mContext) {
        int currentVersion = SharedPreferencesUtil.getInstance(mContext).getInt("TINGMAIN_KEY_CURRENT_VERSION", -1);
        int version = SerialInfo.getVersionCode(mContext);
        return false;
    }

    public static SettingFragment e() {
        return new SettingFragment();
    }

    /**
     * Starts account binding from the current activity, and BindResultCallback receives the result
     * with this fragment.
     */
    private void f() {
        BindFragment.bindWx2(this.getActivity(), new BindResultCallback(this));
    }

    /**
     * Uses the a(Context) overload, the notification check, not a(boolean). Enabled notifications
     * clear the subtitle; disabled ones show the reminder string.
     */
    private void g() {
        if (this.a(mContext)) {
            pushSettingSubText.setText("");
        } else {
            pushSettingSubText.setText(R.string.main_push_do_not_miss);
        }
    }

    /**
     * Returns true after sending a logged-out user to login, so a caller can stop its own action;
     * false means a session exists and nothing was opened.
     */
    private boolean h() {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mContext);
            return true;
        }
        return false;
    }

    static final void openDarkMode(SettingFragment fragment, View view, JoinPoint joinPoint) {
        fragment.startFragment(new DarkModeSettingFragment());
    }

    /**
     * Shows the bind row and its divider only when logged in. initUi calls it for logged-out
     * users, and the login callbacks call it on later changes.
     */
    private void a(boolean hasLogin) {
        findViewById(R.id.main_ll_bind_weixin).setVisibility(hasLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_divider_bind).setVisibility(hasLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * Each switch is written to its preference key before any side effect, so the stored value
     * changes even if the router call that follows fails.
     */
    static final void handleCheckedChange(SettingFragment fragment, CompoundButton buttonView, boolean isChecked, JoinPoint joinPoint) {
        if (buttonView.getId() == R.id.main_sb_without_wifi) {
            SharedPreferencesUtil.getInstance(fragment.mContext).saveBoolean("is_download_enabled_in_3g", isChecked);
            try {
                // The new value reaches the video bundle through AllowMobileNetworkInstallHandler.
                // An Exception from the router is printed rather than thrown, and LogAspect is
                // notified in finally even if printing fails.
                Router.getVideoActionRouter(new AllowMobileNetworkInstallHandler(fragment, isChecked));
            } catch (Exception e) {
                JoinPoint printPoint = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, fragment, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }
            }
        } else if (buttonView.getId() == R.id.main_sb_play_complete_recommend) {
            SharedPreferencesUtil.getInstance(fragment.mContext).saveBoolean("play_complete_recommend", isChecked);
        } else if (buttonView.getId() == R.id.main_volume_setting) {
            SharedPreferencesUtil.getInstance(fragment.mContext).saveBoolean("play_volumn_balance", isChecked);
            // Volume balance is pushed to the player at once, so the change takes effect without
            // waiting for a restart, and the tap is tracked with an on or off item id.
            XmPlayerManager.getInstance(fragment.mContext).setVolumnBalance(isChecked);
            (new UserTracking()).setSrcPage("设置").setSrcModule("选项条").setItem("音量平衡").setItemId(isChecked ? "on" : "off").setID("6134").statIting("event", "pageClick");
        }
    }

    public boolean a(Context context) {
        return NotificationPromptUtil.areNotificationsEnabled2(context);
    }

    /**
     * Toggles the isolation row; isolationText must already be assigned, which t() does before
     * calling this.
     */
    final void b(boolean show) {
        if (show) {
            isolationText.setVisibility(View.VISIBLE);
        } else {
            isolationText.setVisibility(View.GONE);
        }
    }

    /**
     * Public static entry to the private version check c().
     */
    public static boolean b(Context context) {
        return c(context);
    }

    // 以非受检方式重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T means no checked exception needs declaring. The RuntimeException
        // return type lets callers write "throw rethrow(x)" so Java treats the call site as ending
        // in a throw.
        throw (T) thrown;
    }
}
