/*
 * Static helpers for the firework popup feature. They compute a key for the page currently in
 * front and evaluate config switches for a button and for time-dependent sound. They also convert
 * a firework AdModel into the Advertis model, name cached resource files after the source URL's
 * extension, dispatch a URL to its registered DoAction and log resource downloads. The only shared
 * state is the fcls_btn config value, which is cached once it is non-null.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.base.DoAction;
import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.model.advertis.AdShareDataForOpenSDK;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.xmlog.XmLogger;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class FireworkHelper {
    /**
     * Resolves a page key in order of priority. Any non-Activity context gives the fixed name
     * system-dialog, and other activities give their canonical class name. For MainActivity the
     * order is the last visible ordinary fragment, then a visible child of a visible home page,
     * then the current fragment of a non-empty ManageFragment stack, and finally MainActivity's
     * own class name.
     */
    public static String getCurrentPageName(Context context) throws Exception {
        if (!(context instanceof Activity)) {
            return "system-dialog";
        }
        Activity activity= (Activity) context;

        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            Fragment currentFragment = null;
            Fragment homeFragment = null;
            ManageFragment manageFragment = null;
            List<Fragment> fragments = mainActivity.getSupportFragmentManager().getFragments();
            // Each visible fragment is sorted into one of three slots, and later fragments
            // overwrite earlier ones, so the last match in the manager's list wins. The play bar
            // is skipped so it is never reported as the current page.
            for (Fragment fragmentOld : fragments) {
                if (!isFragmentVisible(fragmentOld)) {
                    continue;
                }

                if (fragmentOld.getClass().getSimpleName().equals("PlayBarFragment")) {
                    continue;
                }

                Fragment fragment = fragmentOld;

                // Only the exact ManageFragment class matches, not subclasses. A stack number of 0
                // or less clears the slot, so an empty stack can't serve as the fallback.
                if (fragment.getClass() == ManageFragment.class) {
                    manageFragment = (ManageFragment) fragment;
                    if (manageFragment.getStackNum() <= 0) {
                        manageFragment = null;
                    }
                    continue;
                }

                String packageName = fragment.getClass().getCanonicalName();
                // Home pages are recognised by a canonical name in the
                // com.ximalaya.ting.android.main package ending in HomePageFragment. Anonymous and
                // local classes have a null canonical name and fall through.
                if (packageName != null && packageName.startsWith("com.ximalaya.ting.android.main") && packageName.endsWith("HomePageFragment")) {
                    homeFragment = fragment;
                    continue;
                }

                // Dialog fragments are excluded so that a dialog never counts as the current page.
                if (isFragmentVisible(fragment) && !(fragment instanceof DialogFragment)) {
                    currentFragment = fragment;
                }
            }

            if (currentFragment != null) {
                return FireworkUtils.getPageKey((Object) currentFragment);
            }

            // The home page is consulted only when no ordinary fragment qualified. Its children
            // are scanned from the end of the list, so the last visible child in that list is
            // reported. If none is visible, control falls through to the ManageFragment fallback.
            if (homeFragment != null && homeFragment.isAdded() && homeFragment.getUserVisibleHint()) {
                // Without a fragment manager the home page itself is reported instead of one of
                // its children.
                if (homeFragment.getFragmentManager() == null) {
                    return FireworkUtils.getPageKey((Object) homeFragment);
                } else {
                    List<Fragment> homeChildFragments = homeFragment.getChildFragmentManager().getFragments();
                    for (int i = homeChildFragments.size() - 1; i >= 0; i--) {
                        Fragment fragment = homeChildFragments.get(i);
                        if (isFragmentVisible(fragment))
                            return FireworkUtils.getPageKey((Object) fragment);
                    }
                }
            }

            if (manageFragment == null) {
                return mainActivity.getClass().getCanonicalName();
            } else {
                // A ManageFragment with no current fragment still falls back to MainActivity's
                // class name.
                Fragment fragment = manageFragment.getCurrentFragment();
                return fragment != null ? FireworkUtils.getPageKey((Object) fragment) : mainActivity.getClass().getCanonicalName();
            }
        } else {
            return activity.getClass().getCanonicalName();
        }
    }

    /**
     * 获取url路径中的文件扩展名
     */
    private static String getUrlExtension(String url) {
        if (url == null) {
            return null;
        }

        String extension = null;
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path != null && path.contains(".")) {
            extension = path.substring(path.lastIndexOf("."));
        }
        return extension;
    }

    /**
     * Cached value of fcls_btn from the abtest group. While the config has no value it stays null
     * and is re-read on every call.
     */
    static String fclsBtnConfig;

    public static boolean isBtnEnabled(Context context) {
        if (fclsBtnConfig == null) {
            fclsBtnConfig = ConfigureCenter.getInstance().getString("abtest", "fcls_btn",null);
        }

        // Enabled when the value is missing, the screen is large or bigger, or the value is
        // anything but nbtn. Only nbtn on a smaller screen, or nbtn with a null context, disables
        // it.
        return fclsBtnConfig == null
                || (context != null && isLargeScreen(context.getResources().getConfiguration()))
                || !"nbtn".equals(fclsBtnConfig);
    }

    /**
     * A fragment counts as visible only if it is attached, user-visible, not being removed and not
     * hidden, since an attached fragment can still be hidden or mid-removal.
     */
    private static boolean isFragmentVisible(Fragment fragment) {
        return fragment.isAdded() && fragment.getUserVisibleHint() && !fragment.isRemoving() && !fragment.isHidden();
    }

    /**
     * Copies the firework AdModel into an Advertis field by field. The popup id comes from the
     * model's location id, and the ad position id is always the constant 106.
     */
    public static Advertis toAdvertis(AdModel adModel) {
        Advertis advertis = new Advertis();
        advertis.setAdMark(adModel.adMark);
        advertis.setAdid(adModel.adid);
        advertis.setClickType(adModel.clickType);
        advertis.setLinkUrl(adModel.link);
        advertis.setApkUrl(adModel.apkUrl);
        advertis.setEndAt(adModel.endAt);
        advertis.setLinkType(adModel.linkType);
        advertis.setLoadingShowTime(adModel.loadingShowTime);
        advertis.setOpenlinkType(adModel.openLinkType);
        advertis.setThirdStatUrl(adModel.thirdStatUrl);
        advertis.setIsAutoNotifyInstall(adModel.auto);
        advertis.setShareFlag(adModel.isShareFlag);
        advertis.setShareData(toShareData(adModel.shareData));
        advertis.setAdtype(adModel.adType);
        advertis.setClickTokens(adModel.clickTokens);
        advertis.setShowTokens(adModel.showTokens);
        advertis.setRealLink(adModel.realLink);
        advertis.setRecSrc(adModel.recSrc);
        advertis.setRecTrack(adModel.recTrack);
        advertis.setLandScape(adModel.isLandScape);
        advertis.setIsInternal(adModel.isInternal);
        advertis.setAdpr(adModel.adpr);
        advertis.setBucketIds(adModel.bucketIds);
        advertis.setPlanId(adModel.planId);
        advertis.setDpRealLink(adModel.dpRealLink);
        advertis.setThirdClickStatUrls(adModel.thirdClickStatUrls);
        advertis.setThirdShowStatUrls(adModel.thirdShowStatUrls);
        advertis.setPopupId(adModel.getLocationId());
        advertis.setPreviewAd(adModel.isPreview);
        advertis.setAdPositionId("106");
        return advertis;
    }

    private static AdShareDataForOpenSDK toShareData(AdModel.ShareData shareData) {
        AdShareDataForOpenSDK data = new AdShareDataForOpenSDK();
        // A null share block yields an empty AdShareDataForOpenSDK rather than null, so toAdvertis
        // always passes a non-null share object.
        if (shareData == null) {
            return data;
        }
        data.setLinkUrl(shareData.linkUrl);
        data.setLinkTitle(shareData.linkTitle);
        data.setLinkCoverPath(shareData.linkCoverPath);
        data.setLinkContent(shareData.linkContent);
        data.setExternalUrl(shareData.isExternalUrl);
        return data;
    }

    /**
     * Appends the source URL's extension to the given name; for example, source .../a/b.mp4 with
     * name abc gives abc.mp4. A source with no extension returns the name unchanged. An empty
     * source or name returns the same default name firework_cache_file on every such call.
     */
    public static String buildCacheFileName(String source, String fileName) {
        if (TextUtils.isEmpty(source)
                || TextUtils.isEmpty(fileName)) {
            return "firework_cache_file";
        }

        String extension = FireworkHelper.getUrlExtension(source);
        if (extension != null) {
            fileName = fileName + extension;
        }
        return fileName;
    }

    /**
     * Builds 23:00 and 07:00 on the current calendar day, so the window tested below is 07:00 to
     * 23:00 inclusive. For example, at 12:00 the method returns true.
     */
    public static boolean isQuietTime() {
        long now = System.currentTimeMillis();
        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(System.currentTimeMillis());

        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long quietBegin = c.getTimeInMillis();

        c.set(Calendar.HOUR_OF_DAY, 7);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long quietEnd = c.getTimeInMillis();

        // 7点到23点之间直接返回true，其余时间取决于声音开关配置
        if (now <= quietBegin && now >= quietEnd) {
            return true;
        }

        // Outside the window, for example at 06:30 or 23:30, the result is the negation of
        // sys/firework_sound_off. An unset key defaults to true, which makes the result false.
        return !ConfigureCenter.getInstance().getBool("sys","firework_sound_off",true);
    }

    public static boolean isLargeScreen(Configuration configuration) {
        // Masks out the size bits of screenLayout, so both large and xlarge count. A null
        // configuration counts as not large.
        return configuration != null && (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void performAction(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Runs the DoAction registered for this URL with the firework currently on show. An empty
        // URL, or one with no registered action, does nothing.
        DoAction action = FireworkApi.getInstance().getDoAction(url);
        if (action != null) {
            action.doAction(FireworkApi.getInstance().getCurrentShowInfo());
        }
    }

    /**
     * Writes one log record per call, with the four values under the short keys below.
     */
    public static void logDownloadInfo(int planId,int fireworkId, long resSize, String fireworkName) {
		XmLogger.log(XmLogger.Builder.buildLog("firework", "resDldInfo")
				.putInt("pId", planId)
				.putInt("fId", fireworkId)
				.putLong("resSize", resSize)
                .putString("planName", fireworkName));
    }
}
