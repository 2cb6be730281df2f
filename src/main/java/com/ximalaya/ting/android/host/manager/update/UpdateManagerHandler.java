/*
 * Runs the app-update flow on the main thread for a weakly held MainActivity. checkUpdate builds a
 * signed query and sends it with a CheckVersionCallback bound to this handler. handleMessage reads
 * a CheckVersionResult from msg.obj and branches on msg.what: it shows an optional or a forced
 * update dialog, starts UpdateService to download the APK, or shows a toast. Every message is
 * wrapped in CpuAspect before/after calls, and each dialog show is followed by a PluginAgent hook
 * that runs in a finally block.
 */
package com.ximalaya.ting.android.host.manager.update;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.KeyValueCache;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.user.CheckVersionResult;
import com.ximalaya.ting.android.host.service.UpdateService;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.UpdateManagerDialog;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UpdateManagerHandler extends Handler {
    /**
     * Static join point descriptors for the dialog shows and for handleMessage, created once and
     * passed to Factory.makeJP below.
     */
    private static JoinPoint.StaticPart SHOW_DIALOG_POINT = null;
    private static JoinPoint.StaticPart SHOW_DIALOG_POINT_FORCE = null;
    private static JoinPoint.StaticPart HANDLE_MESSAGE_POINT = null;
    private static JoinPoint.StaticPart SHOW_PROGRESS_POINT = null;

    /**
     * Held weakly so a queued message does not keep a finished activity alive; once the activity
     * is collected, handleMessage does nothing.
     */
    WeakReference<MainActivity> activityRef;

    public UpdateManagerHandler(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Must run before any message is handled, because every makeJP call below reads these fields;
     * the static block guarantees that order.
     */
    private static void initPointcuts() {
        Factory jf = new Factory("UpdateManager.java", UpdateManagerHandler.class);

        SHOW_DIALOG_POINT = jf.makeSJP("method-call", jf.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.UpdateManagerDialog", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 120);
        SHOW_DIALOG_POINT_FORCE = jf.makeSJP("method-call", jf.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.UpdateManagerDialog", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 171);
        HANDLE_MESSAGE_POINT = jf.makeSJP("method-execution", jf.makeMethodSig("1", "handleMessage", "com.ximalaya.ting.android.host.manager.update.UpdateManager", "android.os.Message", "msg", "", "void"), 61);
        SHOW_PROGRESS_POINT = jf.makeSJP("method-call", jf.makeMethodSig("1", "show", "android.app.ProgressDialog", "", "", "", "void"), 302);
    }

    static {
        initPointcuts();
    }

    @Override
    public void handleMessage(final Message msg) {
        // The same join point goes to CpuAspect before the work and, through the finally block,
        // after it, so the after hook also runs on every early return below.
        JoinPoint HandleMsgJp = Factory.makeJP(HANDLE_MESSAGE_POINT, this, this, msg);
        try {
            CpuAspect.getInstance().beforeHandleMessage(HandleMsgJp);
            if (activityRef != null) {
                MainActivity activity = activityRef.get();
                if (activity != null) {
                    // msg.obj is cast without a type check, so senders must put a
                    // CheckVersionResult or null there; arg2 equal to 1 means a download is
                    // already running.
                    final CheckVersionResult versionResult = (CheckVersionResult) msg.obj;
                    boolean downloading = msg.arg2 == 1;
                    // Every APK name passed on is this resource prefix followed by the raw version
                    // string.
                    String apkNamePre = activity.getResources().getString(R.string.host_apk_name_prefix);
                    Logger2.logWithTag("handleMessage", "" + msg.what);
                    switch (msg.what) {
                        case 0: {
                            if (versionResult == null || versionResult.getVersion() == null)
                                return;
                            final String versionM = apkNamePre + versionResult.getVersion();
                            // The stored value is compared with the raw version, not with the
                            // prefixed versionM.
                            String lastShownVersionM = SharedPreferencesUtil.getInstance(activity).getString("key_update_dialog_shown_version");
                            boolean isHandleIt = KeyValueCache.getInstance().getBoolean("is_handle_iting");
                            // arg1 equal to 0 marks a check made at startup, and only such checks
                            // face the suppression rules below.
                            final boolean fromStartM = msg.arg1 == 0;
                            // While a download is running, no dialog appears: a toast is shown and
                            // the service is started again with the same result.
                            if (downloading) {
                                CustomToast.showToast("正在下载最新版本", 1l);
                                startUpdateService(versionM, versionResult, activity);
                                return;
                            }

                            // A startup prompt is dropped on a first install, when this exact
                            // version was already shown, while is_handle_iting is set, or once
                            // start_dialog_shown is set. For example, a stored "6.5.3" and a
                            // server version "6.5.3" give no dialog, but a manual check with arg1
                            // not 0 skips this test.
                            if (fromStartM && (ToolUtil.isFirstInstallApp(BaseApplication.getMyApplicationContext()) || lastShownVersionM.equals(versionResult.getVersion()) || isHandleIt || KeyValueCache.getInstance().getBoolean("start_dialog_shown"))) {
                                //启动时不满足弹框条件
                                return;
                            }
                            // Unlike the test above, this open-dialog check also applies to manual
                            // checks.
                            if (ViewUtil.haveDialogIsShowing(activity)) {
                                //页面上有弹框
                                return;
                            }
                            final UpdateManagerDialog updateManagerDialog = new UpdateManagerDialog();
                            Bundle bundle = new Bundle();
                            // The default text is replaced by the server description when it is
                            // non-empty, and the experience text then overrides both, so an
                            // experience version never shows the server description.
                            String content = "听海新版已经发布,快去体验新功能吧";
                            if (!StringUtil.isEmpty(versionResult.getUpgradeDesc())) {
                                content = versionResult.getUpgradeDesc();
                            }
                            if (isExperienceVersion(versionResult)) {
                                content = "恭喜您获得新版本体验机会\n可领先其他99%的用户体验内测中的诸多新功能和优化！";
                            }
                            bundle.putString("update_dialog_content", content);
                            bundle.putString("update_dialog_version", versionResult.getVersion());
                            updateManagerDialog.setArguments(bundle);
                            // The listener gets the handler, the prefixed name, the result, the
                            // activity and the dialog, so a click can start the download here.
                            updateManagerDialog.setOnUpdateClickListener(new NormalUpdateListener(this, versionM, versionResult, activity, updateManagerDialog));
                            FragmentManager fm = activityRef.get().getSupportFragmentManager();
                            // afterDFShow runs in a finally block, so the hook fires even if show
                            // throws.
                            JoinPoint showDFTp = Factory.makeJP(SHOW_DIALOG_POINT, this, updateManagerDialog, fm, "");
                            try {
                                updateManagerDialog.show(fm, "");
                            } finally {
                                PluginAgent.aspectOf().afterDFShow(showDFTp);
                            }
                            // Set only here, after showing, so later startup checks in case 0 stop
                            // prompting.
                            KeyValueCache.getInstance().putBoolean("start_dialog_shown", true);
                            break;
                        }
                        case 1:
                            // The forced path has no startup, shown-version or open-dialog checks;
                            // it stops only on a null result.
                            if (versionResult == null)
                                return;
                            final String version = apkNamePre + versionResult.getVersion();
                            if (downloading) {
                                CustomToast.showToast("正在下载最新版本", 1l);
                                startUpdateService(version, versionResult, activity);
                            } else {
                                final UpdateManagerDialog forceUpdateManagerDialog = new UpdateManagerDialog();
                                Bundle forceUpdateDialogBundle = new Bundle();
                                String content = "听海新版已经发布,快去体验新功能吧";
                                if (!StringUtil.isEmpty(versionResult.getUpgradeDesc())) {
                                    content = versionResult.getUpgradeDesc();
                                }
                                if (isExperienceVersion(versionResult)) {
                                    content = "恭喜您获得新版本体验机会\n可领先其他99%的用户体验内测中的诸多新功能和优化！";
                                }
                                forceUpdateDialogBundle.putString("update_dialog_content", content);
                                // This flag is the only bundle entry that separates the forced
                                // dialog from the optional one built in case 0.
                                forceUpdateDialogBundle.putBoolean("force_update_dialog_version", true);
                                forceUpdateDialogBundle.putString("update_dialog_version", versionResult.getVersion());
                                forceUpdateManagerDialog.setArguments(forceUpdateDialogBundle);
                                forceUpdateManagerDialog.setOnUpdateClickListener(new ForceUpdateListener(this, version, versionResult, activity, forceUpdateManagerDialog));
                                FragmentManager fm = activityRef.get().getSupportFragmentManager();
                                JoinPoint showTp = Factory.makeJP(SHOW_DIALOG_POINT_FORCE, this, forceUpdateManagerDialog, fm, "");
                                try {
                                    forceUpdateManagerDialog.show(fm, "");
                                } finally {
                                    PluginAgent.aspectOf().afterDFShow(showTp);
                                }
                            }
                            break;
                        // Starts the download directly, with no toast and no dialog.
                        case 6:
                            if (versionResult == null)
                                return;
                            String versionTitle = apkNamePre + versionResult.getVersion();
                            startUpdateService(versionTitle, versionResult, activity);
                            break;
                        // Ignores msg.obj and only shows the already-latest toast.
                        case 163:
                            Logger2.logWithTag("handleMessage", msg.what + "  toast show");
                            CustomToast.showToast("当前已是最新版本");

                            break;
                        default:
                            break;
                    }
                }
            }
        } finally {
            // Runs after every branch, including the returns inside the switch.
            CpuAspect.getInstance().afterHandleMessage(HandleMsgJp);
        }
    }

    /**
     * 判断是否是体验版
     */
    private boolean isExperienceVersion(CheckVersionResult checkVersionResult) {
        String version = checkVersionResult.getVersion();
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] versions = version.split("\\.");
        if (versions.length != 4) {
            return false;
        }
        if ("3".equals(versions[3])) {
            return false;
        }
        return true;
    }

    /**
     * 通过Service更新版本
     */
    void startUpdateService(String version, CheckVersionResult versionResult, MainActivity activity) {
        // The extra keys, spelled as here, must match what UpdateService reads; apk_name carries
        // the prefixed name, and key_apk_new_version carries the raw version.
        Intent intent = new Intent(activity, UpdateService.class);
        intent.putExtra("apk_name", version);
        intent.putExtra("download_url", versionResult.getDownload());
        intent.putExtra("kye_apk_size", versionResult.getSize());
        intent.putExtra("key_apk_md5", versionResult.getMd5());
        intent.putExtra("key_apk_new_version", versionResult.getVersion());
        activity.startService(intent);
    }


    /**
     * Delegates with fromMainActivityOnCreate set to false.
     */
    public void checkUpdate(View v, boolean isSilent) {
        checkUpdate(v, isSilent, false);
    }

    /**
     * 请求服务端检查版本更新
     */
    public void checkUpdate(final View v, final boolean isSilent, boolean fromMainActivityOnCreate) {

        // filter carries isSilent as "true" or "false", and osBits is added only on a 64-bit ABI,
        // so 32-bit devices send no osBits key.
        Map<String, String> paramsInQueryString = new HashMap<>();
        Context applicationContext = BaseApplication.getMyApplicationContext();
        paramsInQueryString.put("bundleId", applicationContext.getPackageName());
        paramsInQueryString.put("channelId", BaseDeviceUtil.getChannelInApk(applicationContext));
        paramsInQueryString.put("deviceId", DeviceUtil.getDeviceToken(applicationContext));
        paramsInQueryString.put("filter", isSilent + "");
        paramsInQueryString.put("osType", "2");
        paramsInQueryString.put("version", DeviceUtil.getVersionFour(applicationContext));
        if (DeviceUtil.is64CpuAbi()) {
            paramsInQueryString.put("osBits", "2");
        }
        // The signature is computed over the map before it is added itself, so it covers every
        // other parameter; a parameter put in after this line would not be signed.
        String calcSignatureParam = EncryptUtil.getInstance(applicationContext).signParamsType3(applicationContext, paramsInQueryString);
        paramsInQueryString.put("signature", calcSignatureParam);
        // The callback keeps this handler and both flags.
        CommonRequestM.checkVersionUpdate(paramsInQueryString, new CheckVersionCallback(this, isSilent, fromMainActivityOnCreate));
    }

    void showUpgradingDialog(MainActivity activity) {
        // The dialog cannot be cancelled, so its only way out is the positive button, handled by
        // ExitUpgradeListener with this handler and the activity.
        ProgressDialog mProgressBar = new ProgressDialog(activity);
        mProgressBar.setCancelable(false);
        mProgressBar.setButton(Dialog.BUTTON_POSITIVE, "退出", new ExitUpgradeListener(UpdateManagerHandler.this, activity));
        mProgressBar.setMessage("正在升级 ....");

        // afterDialogShow runs in the finally block even if show throws.
        JoinPoint showProTp = Factory.makeJP(SHOW_PROGRESS_POINT, this, mProgressBar);
        try {
            mProgressBar.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(showProTp);
        }


    }


}
