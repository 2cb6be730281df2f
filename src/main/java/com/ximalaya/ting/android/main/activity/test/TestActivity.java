/*
 * Debug settings screen. onCreate wires buttons and SwitchButtons to this activity, seeds each
 * switch from a SharedPreferences flag and lets TestMenuManager add more items. Every click and
 * check change enters onClick or onCheckedChanged, which build an AspectJ join point, report it to
 * the tracing aspects and give a closure to a second aspect that ends up in handleClick or
 * handleCheckedChange. Those dispatch on the view id: switches write their state back under the
 * key they were seeded from, and buttons run one test action each. Static join point parts are
 * built once when the class loads and are shared by all calls.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.xiaomi.assemble.control.COSPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ximalaya.ting.android.detect.PhoneGrade;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.constants2.HostPreferenceKeys;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.hack.AndroidHack;
import com.ximalaya.ting.android.host.manager.bundleframework.hack.AtlasHacks;
import com.ximalaya.ting.android.host.manager.bundleframework.resource.RuntimeVariables;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.play.PlayerManager;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.view.BannerView;
import com.ximalaya.ting.android.host.view.bar.SwitchButton;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.AspectJAgent;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.lang.reflect.Method;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TestActivity extends BaseFragmentActivity2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "TestActivity";

    public static void initAliAuthRouter() {
        // Looks up the AliAuth action router and passes a new AliAuthInstallHandler to that
        // lookup.
        Router.getAliAuthActionRouter(new AliAuthInstallHandler());
    }
    public static boolean isPoolCheckEnabled() {
        // Reads the same check_pool key that the pool switch writes in checkBoxChecked, and is
        // true when nothing was ever saved.
        return SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("check_pool",true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        try {
            // One join point, holding this activity, the button and the boxed checked state, is
            // shared by both aspect calls below.
            JoinPoint jp = Factory.makeJP(onCheckedChangedPoint, this, this, compoundButton, Conversions.booleanObject(b));
            // 自动跟踪
            PluginAgent.aspectOf().onCheckedChanged(jp);
            // 打点; the closure runs handleCheckedChange
            AspectJAgent agent = AspectJAgent.aspectOf();
            // handleCheckedChange takes these same four values in this order: activity, button,
            // checked state, join point.
            Object[] args = {this, compoundButton, Conversions.booleanObject(b), jp};
            agent.onCheckedChanged(new CheckedChangeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects or the handler goes up unchanged, even a checked one
            // this override cannot declare.
            throw rethrow(throwable);
        }
    }

    /**
     * Reaches the application's LoadedApk through the hack helpers, reads its Resources and calls
     * AssetManager's isUpToDate by reflection, then toasts the answer.
     */
    private void showAssetsUpdateStatus() {
        try {
            Object activityThread = AndroidHack.getActivityThread();
            // The LoadedApk is looked up by the application's own package name in the current
            // ActivityThread.
            Object loadedApk = AndroidHack.getLoadedApk(RuntimeVariables.androidApplication,activityThread,RuntimeVariables.androidApplication.getPackageName());
            Resources resources = AtlasHacks.LoadedApk_mResources.get(loadedApk);
            // A missing resources field ends the method with a toast instead of failing later on
            // getAssets.
            if(resources == null){
                CustomToast.showDebugFailToast("resources is null");
                return;
            }
            AssetManager assetManager = resources.getAssets();
            // getDeclaredMethod searches only the runtime AssetManager class itself; if the method
            // is absent, the exception lands in the catch below.
            Method isUpToDate = assetManager.getClass().getDeclaredMethod("isUpToDate");
            boolean isUpdate = (boolean) isUpToDate.invoke(assetManager);
            CustomToast.showDebugFailToast("isUpdate: "+isUpdate);
        } catch (Exception e) {
            CustomToast.showDebugFailToast("exception occured");
            // The join point describes this printStackTrace call and goes to LogAspect in finally,
            // so the log hook runs even if printing throws.
            JoinPoint jp = Factory.makeJP(showAssetsPrintPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(jp);
            }
        }
    }

    /**
     * 网络模拟前置代理
     */
    public static boolean mockProxyEnabled = false;

    /**
     * Filled with extra test entries by TestMenuManager in onCreate.
     */
    private LinearLayout testItemContainer;

    /**
     * Holds the block_canary_threshold value as text; BlockCanaryThresholdWatcher reacts to edits.
     */
    EditText blockCanaryThresholdInput;

    //检查打开/关闭 bloakCanary
    private SwitchButton blockCanarySwitch;
    private SwitchButton leakCanarySwitch;

    //硬件解码开关
    private SwitchButton hardwareDecodeSwitch;


    /**
     * Set before initAliAuth is called, so an init that throws is not retried on later calls.
     */
    private static boolean aliAuthInitialized = false;


    /**
     * Runs the AliAuth function action's initAliAuth once per process; an exception is printed and
     * reported to LogAspect instead of propagating.
     */
    static void initAliAuthOnce(){
        if(!aliAuthInitialized){
            aliAuthInitialized = true;
            try {
                Router.getAliAuthActionRouter().getFunctionAction().initAliAuth(BaseApplication.getMyApplicationContext());
            } catch (Exception e ) {
                // The method is static, so the join point has no this object and gets null.
                JoinPoint jp = Factory.makeJP(initAliAuthPrintPoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(jp);
                }
            }
        }
    }

    /**
     * Seeds the regression-check box from XMTraceApi. A saved true with no test user ops id is
     * shown unchecked; when an id exists, the label shows it.
     */
    private void initKshAutoCheck() {
        boolean check = XMTraceApi.getInstance().isRegressionTestCheck();
        CheckBox cb = findViewById(R.id.main_switch_ksh_auto_check);
        TextView tv = findViewById(R.id.main_tv_ksh_check_label);
        cb.setChecked(check);

        if (check) {
            String id = XMTraceApi.getInstance().getTestUserOpsId();
            if (id == null) {
                cb.setChecked(false);
            } else {
                tv.setText("可视化回归自动校验：" + id);
            }
        }

        // Attached after the seeding setChecked calls, so setting up the box does not fire the
        // listener.
        cb.setOnCheckedChangeListener(new OpsCheckedChangeListener(this, cb, tv));
    }

    final void bindKshCheckBox(CheckBox cb) {
        // OpsCheckCallback gets this activity and the box, so the result of the ops check can be
        // reflected on the box.
        XMTraceApi.getInstance().requestCheckOps(new OpsCheckCallback(TestActivity.this, cb));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below needs this layout set first.
        setContentView(R.layout.main_act_test);
        testItemContainer = findViewById(R.id.main_test_item_container);
        findViewById(R.id.main_btn_create_uuid).setOnClickListener(this);
        findViewById(R.id.main_btn_ali_auth).setOnClickListener(this);
        findViewById(R.id.main_btn_unregister_xiaomi_push).setOnClickListener(this);
        findViewById(R.id.main_btn_apply_skin).setOnClickListener(this);
        findViewById(R.id.main_btn_restore_skin).setOnClickListener(this);
        findViewById(R.id.main_btn_refresh_update_bundle).setOnClickListener(this);
        findViewById(R.id.main_btn_debug_rn).setOnClickListener(this);
        findViewById(R.id.main_btn_remove_sp).setOnClickListener(this);
        findViewById(R.id.main_btn_upload_tracer_pid).setOnClickListener(this);
        AutoTraceHelper.bindData(findViewById(R.id.main_btn_unregister_xiaomi_push),(Object) "");
        AutoTraceHelper.bindData(findViewById(R.id.main_btn_apply_skin),(Object) "");
        AutoTraceHelper.bindData(findViewById(R.id.main_btn_restore_skin),(Object) "");
        AutoTraceHelper.bindData(findViewById(R.id.main_btn_refresh_update_bundle),(Object) "");
        blockCanaryThresholdInput = findViewById(R.id.main_et_block_canary_threshold);

        // Defaults to 500 when never saved. The watcher is added after setText, so the seed value
        // does not reach it as an edit.
        int threshold = SharedPreferencesUtil.getInstance(this).getInt("block_canary_threshold", 500);
        blockCanaryThresholdInput.setText(String.valueOf(threshold));
        blockCanaryThresholdInput.addTextChangedListener(new BlockCanaryThresholdWatcher(this));

        leakCanarySwitch = findViewById(R.id.main_test_sb_leak);
        // Each switch is checked before its listener is attached, so seeding never writes back.
        // checkBoxChecked later saves under the same key, and the defaults differ per key.
        boolean checkedLeak = SharedPreferencesUtil.getInstance(this).getBoolean("TINGMAIN_KEY_LEAK_CANARY_ENABLE", true);
        leakCanarySwitch.setChecked(checkedLeak);
        leakCanarySwitch.setOnCheckedChangeListener(this);

        blockCanarySwitch = findViewById(R.id.main_test_sb_block);
        boolean blockCanaryChecked = SharedPreferencesUtil.getInstance(this).getBoolean("TINGMAIN_KEY_BLOCK_CANARY_ENABLE", true);
        blockCanarySwitch.setChecked(blockCanaryChecked);
        blockCanarySwitch.setOnCheckedChangeListener(this);

        //硬件解码
        hardwareDecodeSwitch = findViewById(R.id.main_sb_use_hardware_decode);
        boolean enableHardWare = SharedPreferencesUtil.getInstance(this).getBoolean("use_hardware_decode", true);
        hardwareDecodeSwitch.setChecked(enableHardWare);
        hardwareDecodeSwitch.setOnCheckedChangeListener(this);

        // 视频磁盘缓存开关
        SwitchButton videoDiskCacheEnable = findViewById(R.id.main_sb_video_disk_cache_enable);
        boolean videoDiskCacheChecked = SharedPreferencesUtil.getInstance(this).getBoolean("video_disk_cache_enable", true);
        videoDiskCacheEnable.setChecked(videoDiskCacheChecked);
        videoDiskCacheEnable.setOnCheckedChangeListener(this);

        //exo player
        SwitchButton exoPlayer = findViewById(R.id.main_sb_use_exo_player);
        boolean useExoPlayer = SharedPreferencesUtil.getInstance(this).getBoolean("use_exo_player", false);
        exoPlayer.setChecked(useExoPlayer);
        exoPlayer.setOnCheckedChangeListener(this);

        SwitchButton checkAdConfigOrPlayHeader = findViewById(R.id.main_test_check_ad_content);
        boolean checkAdContent = SharedPreferencesUtil.getInstance(this).getBoolean("check_ad_content", true);
        checkAdConfigOrPlayHeader.setChecked(checkAdContent);
        checkAdConfigOrPlayHeader.setOnCheckedChangeListener(this);

        SwitchButton sbWebView = findViewById(R.id.main_sb_debug_web_view);
        boolean debugWebView = SharedPreferencesUtil.getInstance(this).getBoolean("enable_debug_web_view", false);
        sbWebView.setChecked(debugWebView);
        sbWebView.setOnCheckedChangeListener(this);

        //检查池化的开关
        SwitchButton sb = findViewById(R.id.main_test_sb_check_pool);
        boolean checkPool = SharedPreferencesUtil.getInstance(this).getBoolean("check_pool", true);
        sb.setChecked(checkPool);
        sb.setOnCheckedChangeListener(this);

        //强制覆盖内置bundle
        SwitchButton sbForceUpdateBuilddInBundle = findViewById(R.id.main_sb_force_update_build_in_bundle);
        boolean forceUpdateBuilddInBundle = SharedPreferencesUtil.getInstance(this).getBoolean("force_update_build_in_bundle", true);
        sbForceUpdateBuilddInBundle.setChecked(forceUpdateBuilddInBundle);
        sbForceUpdateBuilddInBundle.setOnCheckedChangeListener(this);

        findViewById(R.id.main_btn_tts_enter).setOnClickListener(this);
        findViewById(R.id.main_btn_one_key_enter).setOnClickListener(this);
        AutoTraceHelper.bindData(findViewById(R.id.main_btn_tts_enter),(Object) "");
        AutoTraceHelper.bindData(findViewById(R.id.main_btn_one_key_enter),(Object) "");

        TextView tvSupportOppoPush = findViewById(R.id.main_tv_support_oppo_push);
        // Only displays whether COSPushManager reports push support on this device; nothing is
        // saved.
        tvSupportOppoPush.setText("是否支持oppo系统推送：" + COSPushManager.isSupportPush(this));


        SwitchButton checkKeyClick = findViewById(R.id.main_check_weburl);
        checkKeyClick.setChecked(SharedPreferencesUtil.getInstance(this).getBoolean(HostPreferenceKeys.IS_CHECK_WEB_URL_HAS_TEST, true));
        checkKeyClick.setOnCheckedChangeListener(this);

        SwitchButton raiseWhenSoundSwitch = findViewById(R.id.main_sb_show_raise_dialog_when_sound_switch);
        // Uses the one-argument getBoolean with no explicit default, as do the new-home and
        // new-play switches below.
        raiseWhenSoundSwitch.setChecked(SharedPreferencesUtil.getInstance(this).getBoolean("show_raise_when_sound_switch"));
        raiseWhenSoundSwitch.setOnCheckedChangeListener(this);

        AutoTraceHelper.bindData(leakCanarySwitch,(Object) "");
        AutoTraceHelper.bindData(blockCanarySwitch,(Object) "");
        AutoTraceHelper.bindData(sbWebView,(Object) "");
        AutoTraceHelper.bindData(sb,(Object) "");
        AutoTraceHelper.bindData(sbForceUpdateBuilddInBundle,(Object) "");
        AutoTraceHelper.bindData(checkKeyClick,(Object) "");


        SwitchButton bannerAutoSwitch = findViewById(R.id.main_banner_auto_switch);
        // Seeded from the static BannerView.sEnabled rather than a preference, so its state lives
        // only as long as the process.
        bannerAutoSwitch.setChecked(BannerView.sEnabled);
        bannerAutoSwitch.setOnCheckedChangeListener(this);

        SwitchButton useNewHome = findViewById(R.id.main_use_new_home);
        useNewHome.setChecked(SharedPreferencesUtil.getInstance(this).getBoolean("use_new_home") );
        useNewHome.setOnCheckedChangeListener(this);

        SwitchButton useNewPlayFra = findViewById(R.id.main_user_new_play);
        useNewPlayFra.setChecked( SharedPreferencesUtil.getInstance(this).getBoolean("use_new_play_fra")  );
        useNewPlayFra.setOnCheckedChangeListener(this);

        SwitchButton useOldRequest = findViewById(R.id.main_user_use_old_request);
        useOldRequest.setChecked( SharedPreferencesUtil.getInstance(this).getBoolean("use_old_request",false)  );
        useOldRequest.setOnCheckedChangeListener(this);

        // Runs after all switches are bound, so the menu items are appended to a container whose
        // layout already exists.
        TestMenuManager.getInstance().inflateMenu(testItemContainer);

        // Kept last, after the layout is set, because it looks up the ksh check views.
        initKshAutoCheck();

    }


    @Override
    public void onClick(View v) {
        try {
            // PluginAgent sees the join point for this click before the click aspect runs the
            // closure.
            JoinPoint jp = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(jp);
            // the closure runs handleClick
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            // handleClick takes the same values in this order: activity, clicked view, join point.
            Object[] args = {this, v, jp};
            clickAspect.onClick(new TestActivityClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Each static part describes one site: the ClearSpDialog.show call, the onClick and
     * onCheckedChanged executions, and the two printStackTrace calls.
     */
    private static JoinPoint.StaticPart removeSpShowPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart showAssetsPrintPoint = null;
    private static JoinPoint.StaticPart onCheckedChangedPoint = null;
    private static JoinPoint.StaticPart initAliAuthPrintPoint = null;

    static {
        // The null initializers above run first in textual order, so this block has to stay below
        // them, or they would wipe out what it assigns.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        // One Factory tied to this class builds every static part, so all of them name the same
        // source file and class.
        final  Factory factory = new Factory("TestActivity.java", TestActivity.class);
        removeSpShowPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.main.activity.test.ClearSpDialog",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "",
                        "void"), 253);
        onClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.main.activity.test.TestActivity", "android.view.View", "v",
                        "", "void"), 207);
        showAssetsPrintPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "",
                        "void"), 286);

        onCheckedChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCheckedChanged",
                        "com.ximalaya.ting.android.main.activity.test.TestActivity",
                        "android.widget.CompoundButton:boolean", "buttonView:isChecked", "",
                        "void"), 292);

        initAliAuthPrintPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "",
                        "void"), 337);
    }

    private void checkBoxChecked(CompoundButton compoundButton, boolean b) {
        // Switches on the view id. Each branch saves the new state under the key onCreate used to
        // seed that switch; an id with no branch is ignored.
        int id = compoundButton.getId();
        if (id == R.id.main_test_sb_leak) {
            SharedPreferencesUtil.getInstance(this).saveBoolean("TINGMAIN_KEY_LEAK_CANARY_ENABLE", b);
        } else if (id == R.id.main_test_sb_block) {
            SharedPreferencesUtil.getInstance(this).saveBoolean("TINGMAIN_KEY_BLOCK_CANARY_ENABLE", b);
        } else if (id == R.id.main_sb_debug_web_view) {
            // Web view debugging is applied right away as well as saved.
            DeviceUtil.switchDebugWebView(b);
            SharedPreferencesUtil.getInstance(this).saveBoolean("enable_debug_web_view", b);
        } else if (id == R.id.main_sb_force_update_build_in_bundle) {
            SharedPreferencesUtil.getInstance(this).saveBoolean("force_update_build_in_bundle", b);
        } else if (id == R.id.main_test_sb_check_pool) {
            SharedPreferencesUtil.getInstance(this).saveBoolean("check_pool", b);
        } else if (id == R.id.main_check_weburl) {
            SharedPreferencesUtil.getInstance(this).saveBoolean(HostPreferenceKeys.IS_CHECK_WEB_URL_HAS_TEST, b);
        } else if (id == R.id.main_sb_use_hardware_decode) {
            SharedPreferencesUtil.getInstance(this).saveBoolean("use_hardware_decode", b);
        } else if (id == R.id.main_sb_video_disk_cache_enable) {
            SharedPreferencesUtil.getInstance(this).saveBoolean("video_disk_cache_enable", b);
        } else if (id == R.id.main_sb_use_exo_player) {
            SharedPreferencesUtil.getInstance(this).saveBoolean("use_exo_player", b);
        } else if (id == R.id.main_test_check_ad_content) {
            // Besides saving, this branch hands the value to the player manager and flips the
            // static AdManager flag.
            SharedPreferencesUtil.getInstance(this).saveBoolean("check_ad_content", b);
            AdManager.checkAdContent = !AdManager.checkAdContent;
            XmPlayerManager.getInstance(this).setCheckAdContent(b);
        }
        else if(id == R.id.main_sb_show_raise_dialog_when_sound_switch){
            SharedPreferencesUtil.getInstance(this).saveBoolean("show_raise_when_sound_switch",b);
        }else if(id == R.id.main_banner_auto_switch){
            // Flips the static flag instead of reading b. onCreate seeded the switch from this
            // flag, so the two stay in step while nothing else changes it.
            BannerView.sEnabled = !BannerView.sEnabled;
        }
        else if(id == R.id.main_use_new_home){
            SharedPreferencesUtil.getInstance(this).saveBoolean("use_new_home",b);
        }
        else if(id == R.id.main_user_new_play){
            SharedPreferencesUtil.getInstance(this).saveBoolean("use_new_play_fra",b);
        }
        else if( id == R.id.main_user_use_old_request){
            // The three switches above only save their flags here; nothing is applied at once.
            SharedPreferencesUtil.getInstance(this).saveBoolean("use_old_request",b);
        }
    }

    static void initAliAuthOnceEntry() {
        // Calls after the first do nothing because aliAuthInitialized is already set.
        initAliAuthOnce();
    }

    final static void handleCheckedChange(TestActivity obj, CompoundButton compoundButton, boolean b, JoinPoint jp) {
        // Static, so the closure can pass the activity in as its first argument.
        obj.checkBoxChecked(compoundButton, b);
    }

    final static void handleClick(TestActivity obj, View v, JoinPoint jp) {
        // Dispatches on the view id; an id with no branch, and the apply-skin button, do nothing.
        int id = v.getId();
        if (id == R.id.main_btn_create_uuid) {
            // Saves a new random UUID string under uuid_for_test, replacing any earlier value.
            SharedPreferencesUtil.getInstance(obj).saveString("uuid_for_test", UUID.randomUUID().toString());
        } else if (id == R.id.main_btn_tts_enter){
            Button btn = (Button) obj.findViewById(R.id.main_btn_tts_enter);
            // The device grade is written onto the tapped button itself.
            btn.setText("PhoneGrade " + PhoneGrade.getInstance().getGrade());
        } else if (id == R.id.main_btn_one_key_enter){
            // Arguments are passed to switchPlayFragment exactly as given.
            PlayerManager.getInstance().switchPlayFragment(true,6,null);
        } else if(id == R.id.main_btn_unregister_xiaomi_push){
            MiPushClient.unregisterPush(obj);

        } else if(id == R.id.main_btn_apply_skin) {
            // no action for this button
        } else if(id == R.id.main_btn_restore_skin) {
            CustomToast.showDebugFailToast("test from patch patchpatchpatchpatchpatch");
        } else if(id == R.id.main_btn_ali_auth) {
            // This button runs the asset update check, not an AliAuth action.
            obj.showAssetsUpdateStatus();
        }
        else if(id == R.id.main_btn_refresh_update_bundle){
            // Only sets the static flag on BundleInfoManager.
            BundleInfoManager.isRefreshBundle = true;
        }
        else if(id == R.id.main_btn_remove_mock_proxy){
            // A new Config with useProxy false replaces the HTTP config, and mockProxyEnabled is
            // reset to match.
            Config config = new Config();
            config.useProxy = false;
            BaseCall.getInstanse().setHttpConfig(config);
            mockProxyEnabled = false;
        }else if(id == R.id.main_btn_debug_rn){
            // RnInstallHandler gets the activity for when the RN router lookup calls back.
            Router.getRNActionRouter(new RnInstallHandler(obj));
        }
        else if(id == R.id.main_btn_remove_sp){
            BaseLoadDialogFragment dialog = new ClearSpDialog();
            FragmentManager fm = obj.getSupportFragmentManager();
            // The join point for the show call is made before showing, and PluginAgent.afterDFShow
            // gets it in finally, so it is reported even if show throws.
            JoinPoint showJp = Factory.makeJP(removeSpShowPoint, obj, dialog, fm, "");
            try {
                dialog.show(fm, "");
            } finally {
                PluginAgent.aspectOf().afterDFShow(showJp);
            }
        }else if(id == R.id.main_btn_upload_tracer_pid){
            EncryptHelper.scheduleTracerCheck(true);
        }
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(...), which satisfies flow
        // analysis even though this line always throws.
        throw (T) thrown;
    }
}
