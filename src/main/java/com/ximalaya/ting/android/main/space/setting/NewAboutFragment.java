/*
 * Shows the About settings screen (title, an AboutMenu list, the app icon and a version label) and
 * can build a multi-line diagnostic report of user id, device ids, OS and package version, build
 * metadata, a bundle version and cache-directory sizes. loadData uses versionView, so initUi must
 * have run first. loadData also reads two per-user preference flags into fields. Rapid taps on the
 * version label are counted and, past set counts, turn those flags on and persist them. While
 * scrollView is non-null, back and finish remove it instead of closing the screen.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ximalaya.ting.android.detect.PhoneGrade;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.menu.IMenuItemSelectListener;
import com.ximalaya.ting.android.host.view.menu.MenuItem2;
import com.ximalaya.ting.android.host.view.menu.MenuView;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.edit.AboutMenu;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tech.sud.mgp.core.SudMGP;

/**
 * Acts as the listener for both the about menu, whose selections it ignores, and the version
 * label's clicks.
 */
public class NewAboutFragment extends TitleBarFragment implements IMenuItemSelectListener, View.OnClickListener {
    /**
     * scrollView and infoText form the report overlay; while scrollView is non-null, back and
     * finish dismiss it first.
     */
    ScrollView scrollView;
    TextView infoText;
    private TextView versionView;
    /**
     * Wall-clock time in milliseconds of the previous version-label tap.
     */
    private long lastClickTime;
    /**
     * Number of taps that each followed the previous one within 1500 ms; it is tested against the
     * unlock thresholds before being updated.
     */
    private int clickCount;
    /**
     * In-memory copies of the two per-user preference flags, loaded in loadData and set to true by
     * the tap sequence.
     */
    private boolean newestSupportEnabled;
    private boolean operateSupportEnabled;

    public NewAboutFragment() {
        super(false, null);
    }

    @Override
    public void finishFragment() {
        // When the report overlay is showing, this call only detaches it and clears both
        // references; a later call, with scrollView null, finishes the fragment.
        if (scrollView != null) {
            ViewStatusUtil.removeFromParent(scrollView);
            scrollView = null;
            infoText = null;
            return;
        }
        super.finishFragment();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.main_about_new;
    }

    /**
     * Returns null when context is null; otherwise it builds a CRLF-separated report. With no
     * logged-in user the uid part is empty, so the text begins with a line break before AndroidId.
     */
    public static String getAboutInfo(Activity context) {
        String aboutInfo = null;
        String str = "";
        if (context == null)
            return aboutInfo;

        if (UserInfoMannage.getInstance().getUser() != null) {
            str = "用户uid:" + UserInfoMannage.getInstance().getUser().getUid();
        }
        String androidId = DeviceUtil.getAndroidId(context);
        String info = str + "\r\nAndroidId:" + androidId;
        String sdkversion = "Android version : " + Build.VERSION.RELEASE;
        info += "\r\n" + sdkversion;
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        // Any exception in this block stops its remaining lines from being added, but the
        // cache-directory section below is still appended.
        try {
            String channel = BaseDeviceUtil.getChannelInApk(context);
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            String version = "\r\n版本versionCode:" + pi.versionCode;
            info += version;
            String channelStr = "\r\n渠道channel:" + channel;
            info += channelStr;

            String buildDate = "\r\n构建日期:" + ToolUtil.getMetaData(context, "BUILD_DATE");
            info += buildDate;

            String buildNum = "\r\n构建序号:" + ToolUtil.getMetaData(context, "BUILD_NUMBER");
            info += buildNum;

            String grade = "\r\nxmGradle:" + PhoneGrade.getInstance().getGrade();
            info += grade;

            info += "\r\nDeviceToken:" + DeviceUtil.getDeviceToken(context);
            // Only a bundle named "amin" gets a line; its version is read from the metadata key
            // built by upper-casing the name, "AMIN_BUNDLE".
            if (Configure.bundleList != null) {
                for (BundleModel bundleModel : Configure.bundleList) {
                    if (bundleModel.bundleName.equals("amin")) {
                        String bundleVersion = ToolUtil.getMetaData(context, bundleModel.bundleName.toUpperCase() + "_BUNDLE");
                        info += "\r\n" + bundleModel.bundleName + ": " + bundleVersion;
                    }
                }
            }
            info += "\r\n\nliteGameVersion:" + SudMGP.getVersion() + "\n";

            info += "\r\nXAndroidFramework: " + ToolUtil.getMetaData(context, "FRAMEWORK_BUNDLE");
            info += "\r\nTingMainHost: " + ToolUtil.getMetaData(context, "HOST_BUNDLE");

        } catch (Exception e) {
            // The exception is printed and then passed to LogAspect in finally, so the log hook
            // runs even if printing throws.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(makeJP);
            }
        }
        // Appended outside the try, so it is included even after a failure above.
        info += "\r\n" + getCacheDirInfo(context);

        return info;
    }

    /**
     * Reports the parent of the internal cache dir, then the parent of the external cache dir when
     * one is available.
     */
    private static String getCacheDirInfo(Activity context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDirSizeInfo(context.getCacheDir().getParentFile()));
        if (context.getExternalCacheDir() != null) {
            sb.append(getDirSizeInfo(context.getExternalCacheDir().getParentFile()));
        }
        return sb.toString();
    }

    /**
     * Lists each direct child of dir with its size from FileUtil.getFileSize, then the summed
     * total, all formatted by getFriendlyFileSize; children of 1024 and 2048 bytes give a total of
     * 3072 bytes before formatting.
     */
    private static String getDirSizeInfo(File dir) {
        StringBuilder sb = new StringBuilder();
        sb.append(dir.getAbsoluteFile());
        sb.append(":");
        File[] files = dir.listFiles();
        long totalSize = 0L;

        for (File f : files) {
            long size = FileUtil.getFileSize(f);
            totalSize += size;
            String sizeFStr = StringUtil.getFriendlyFileSize(size);
            sb.append("\r\n").append(f.getName()).append(": ").
                    append(sizeFStr);
        }
        String total = StringUtil.getFriendlyFileSize(totalSize);
        return sb.append("\r\n").append("total: ").append(total).append("\r\n\r\n").toString();
    }

    @Override
    public void onItemSelect(int id, MenuItem2 menuItem) {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("关于");
        LinearLayout layout = (LinearLayout) findViewById(R.id.main_about_container);
        // The menu items come from AboutMenu and are inflated into the container; selections reach
        // onItemSelect, which does nothing.
        MenuView menu = new AboutMenu();
        menu.inflate(layout);
        menu.setSelectListener(this);
        versionView = (TextView) findViewById(R.id.main_about_version);
        // The version label is the target of the tap sequence handled through onClick.
        versionView.setOnClickListener(this);
        mTitleBarFragmentRootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void loadData() {
        // The newest flag defaults to false when unset; both flags are stored per current user, so
        // each account keeps its own values.
        newestSupportEnabled = SharedPreferencesUserUtil.forCurrentUser(mContext).getBooleanOrDefault("key_conch_newest_support", false);
        operateSupportEnabled = SharedPreferencesUserUtil.forCurrentUser(mContext).getBoolean("key_conch_operate_support");
        ImageView logoIv = (ImageView) findViewById(R.id.main_about_icon);
        // Long-pressing the logo is handled by a LongClickHandler that receives this fragment.
        logoIv.setOnLongClickListener(new LongClickHandler(NewAboutFragment.this));
        try {
            // The version text is set after the icon in the same try, so a NameNotFoundException
            // leaves both the icon and the label's text unchanged.
            logoIv.setImageResource(mContext.getPackageManager().getApplicationInfo(
                    mContext.getPackageName(), 0).icon);
            versionView.setText(getVersionName());
        } catch (PackageManager.NameNotFoundException e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Needs infoText to be set; fills it with the report built from the host activity.
     */
    final void showAboutInfo() {
        infoText.setText(getAboutInfo(mActivity));
    }

    @Override
    public boolean onBackPressed() {
        // Back first dismisses the report overlay and consumes the event; only with no overlay
        // does it fall through to the default handling.
        if (scrollView != null) {
            ViewStatusUtil.removeFromParent(scrollView);
            scrollView = null;
            infoText = null;
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Returns an empty string if the package lookup fails before versionName is read.
     */
    public String getVersionName() {
        String version = "";
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            version = pi.versionName;

            // Debug builds show the full versionName untouched.
            if (ConstantsOpenSdk.isDebug)
                return version;

            if (!TextUtils.isEmpty(version)) {
                String[] strings = version.split("\\.");
                if (strings != null && strings.length > 3) {
                    StringBuilder sb = null;
                    for (int i = 0; i < 3; i++) {
                        if (sb == null) {
                            sb = new StringBuilder();
                            sb.append(strings[i]);
                        } else {
                            sb.append(".");
                            sb.append(strings[i]);
                        }
                    }
                    if (sb != null) {
                        version = sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(makeJP);
            }
        }
        return version;
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds the join point for this onClick execution and lets PluginAgent record it. It
            // then passes the click, with its arguments, to LambdaViewClickAspectJ through an
            // AboutClickInvocation closure.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_3, this, this, v);
            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ aspectOf = LambdaViewClickAspectJ.aspectOf();
            Object[] objArr = new Object[]{this, v, makeJP};
            aspectOf.onClick(new AboutClickInvocation(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    //region auto code
    private static final JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Static join-point descriptors used by the catch blocks and onClick: tjp_0 to tjp_2
        // describe printStackTrace calls, and tjp_3 describes the onClick execution.
        Factory factory = new Factory("NewAboutFragment.java", NewAboutFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace",
                "android.content.pm.PackageManager$NameNotFoundException", "", "", "", "void"), 122);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace",
                "java.lang.Exception", "", "", "", "void"), 153);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace",
                "java.lang.Exception", "", "", "", "void"), 237);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.main.space.setting.NewAboutFragment", "android.view.View", "v", "", "void"), 274);
    }

    private static final JoinPoint.StaticPart ajc$tjp_1;
    private static final JoinPoint.StaticPart ajc$tjp_2;
    private static final JoinPoint.StaticPart ajc$tjp_3;

    /* Tapping the version label quickly and repeatedly unlocks hidden switches. */
    static final void onClick_aroundBody0(NewAboutFragment newAboutFragment, View v, JoinPoint makeJP) {
        // Only taps on the version label count; once both flags are on, further taps do nothing.
        if (v == newAboutFragment.versionView) {
            if (newAboutFragment.newestSupportEnabled && newAboutFragment.operateSupportEnabled) return;
            // The thresholds use the count before this tap is added. When every tap falls within
            // 1500 ms of the last, the first tap resets the count to 0 and each later tap adds 1.
            // The 8th tap therefore sees 6 and turns on the newest flag, and the 10th tap sees 8
            // and turns on the operate flag.
            if (newAboutFragment.clickCount >= 6) {
                if (!newAboutFragment.newestSupportEnabled) {
                    newAboutFragment.newestSupportEnabled = true;
                    SharedPreferencesUserUtil.forCurrentUser(newAboutFragment.mContext).putBoolean("key_conch_newest_support", newAboutFragment.newestSupportEnabled);
                    CustomToast.showToast("open newest tab", 500L);
                }
            }
            if (newAboutFragment.clickCount >= 8) {
                if (!newAboutFragment.operateSupportEnabled) {
                    newAboutFragment.operateSupportEnabled = true;
                    SharedPreferencesUserUtil.forCurrentUser(newAboutFragment.mContext).putBoolean("key_conch_operate_support", newAboutFragment.operateSupportEnabled);
                    CustomToast.showToast("open operate permission", 500L);
                }
            }
            // On that 10th tap, if both flags are now on, an ExitDelayRunnable for this fragment
            // is posted to the main thread to run after 1500 ms.
            if (newAboutFragment.clickCount == 8 && newAboutFragment.newestSupportEnabled && newAboutFragment.operateSupportEnabled) {
                ThreadUtil.postMainDelayed(new ExitDelayRunnable(newAboutFragment), 1500L);
            }

            // A tap more than 1500 ms after the previous one resets the count to 0 instead of
            // adding to it.
            if (System.currentTimeMillis() - newAboutFragment.lastClickTime < 1500) {
                newAboutFragment.clickCount++;
            } else {
                newAboutFragment.lastClickTime = 0;
                newAboutFragment.clickCount = 0;
            }
            // Recorded on every counted tap, so the 1500 ms window always runs from the most
            // recent one.
            newAboutFragment.lastClickTime = System.currentTimeMillis();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    //endregion
}
