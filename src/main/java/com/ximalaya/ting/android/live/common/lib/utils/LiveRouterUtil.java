/*
 * Opens live-room screens: it builds fragments through the Router action routers and starts them
 * on a MainActivity, or opens web pages in a NativeHybridFragment. Web pages get a Bundle with
 * "extra_url", a parsed "loadUrl" Uri when the URL is non-empty, and "show_title" set to true.
 * Entry points that need an account check UserInfoMannage first and send the user to login instead
 * of opening anything. Router calls are wrapped so that an exception is printed or shown as a
 * debug toast and never thrown to the caller.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.lib.redpacket.LiveRedPacketUrlConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveRouterUtil {

    /**
     * Source-only retention, so these values are checked in source but are not kept in class
     * files; openAnchorRankTab sends the chosen value as the "tab" query parameter.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveHostRankJumpTab {
        int TYPE_RANK_HOUR = 4;
        int TYPE_RANK_DAY = 5;
        int TYPE_RANK_WEEK = 6;
        int TYPE_RANK_MONTH = 7;
        int TYPE_RANK_INTIMACY_WEEK = 100;
    }

    /**
     * Does nothing unless the activity is a MainActivity. A logged-out user is sent to login and
     * the decorate center is not opened afterwards by this method.
     */
    public static void openDecorateCenter(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mainActivity.getApplicationContext());
            return;
        }
        try {
            BaseFragment decorateFragment = Router.getLiveActionRouter().getFragmentAction().newDecorateCenterFragment(-1);
            mainActivity.startFragment(decorateFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the router throws, so callers must check for null before starting the
     * fragment.
     */
    public static BaseFragment getAnchorSpaceFragment(long uid, int albumId) {
        try {
            BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newAnchorSpaceFragment(uid, albumId);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开主播空间
     *
     * @param activity
     * @param uid
     * @param albumId
     */
    public static void openAnchorSpace(MainActivity activity, long uid, int albumId) {
        try {
            BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newAnchorSpaceFragment(uid, albumId);
            activity.startFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openRechargeWithAmount with a charge value of 0.
     */
    public static Class openRecharge(MainActivity mainActivity, int rechargeEntrance, IFragmentFinish fragmentFinish) {
        return openRechargeWithAmount(mainActivity, rechargeEntrance, fragmentFinish, 0);
    }

    /**
     * Returns the class of the fragment it started, or null when mainActivity is null or the
     * router call throws.
     */
    public static Class openRechargeWithAmount(MainActivity mainActivity,
                                               int rechargeEntrance,
                                               IFragmentFinish fragmentFinish,
                                               double chargeValue) {
        if (mainActivity == null) {
            if(ConstantsOpenSdk.isDebug){
                CustomToast.showFailToast("activity null");
            }
            return null;
        }
        try {
            // Entrance 2 and any value other than 0 both open the diamond recharge fragment, each
            // with its own code. Only 0 opens the plain recharge fragment. The finish callback is
            // attached only when the fragment is a BaseFragment2.
            if(rechargeEntrance == 2){
                BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newRechargeDiamondFragment(7802,chargeValue);
                if (fragment instanceof BaseFragment2) {
                    ((BaseFragment2) fragment).setCallbackFinish(fragmentFinish);
                }
                mainActivity.startFragment(fragment);
                return fragment.getClass();
            } else {
                if(rechargeEntrance == 0){
                    // newRechargeFragment already returns a BaseFragment2, so no type check is
                    // needed before setting the callback.
                    BaseFragment2 fragment = Router.getMainActionRouter().getFragmentAction().newRechargeFragment(0,chargeValue);
                    fragment.setCallbackFinish(fragmentFinish);
                    mainActivity.startFragment(fragment);
                    return fragment.getClass();
                }else {//其他
                    BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newRechargeDiamondFragment(7801,chargeValue);
                    if (fragment instanceof BaseFragment2) {
                        ((BaseFragment2) fragment).setCallbackFinish(fragmentFinish);
                    }
                    mainActivity.startFragment(fragment);
                    return fragment.getClass();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens the H5 anchor rank page with no tab, so the page shows its own default tab.
     */
    public static void openAnchorRank(BaseFragment2 fragment2) {
        String rankUrl = LiveApi.getInstance().getH5AnchorRankUrl();
        startHybridFragment(fragment2, rankUrl);
    }

    /**
     * 打开主播排行点，对应不同类型榜单
     * @param mainActivity
     * @param tab
     */
    public static void openAnchorRankTab(BaseFragment2 mainActivity , @LiveHostRankJumpTab int tab) {
        // For example, TYPE_RANK_WEEK appends "tab=6" to the rank URL.
        String rankUrl = LiveApi.getInstance().getH5AnchorRankUrl();
        rankUrl = LiveWebUtil.appendQueryParamSafe(rankUrl, "tab=" + tab);
        startHybridFragment(mainActivity, rankUrl);
    }

    public static void openPkRank(BaseFragment2 fragment2, long roomId) {
        // A null fragment or a roomId of 0 or less opens nothing.
        if (fragment2 == null || roomId <=0 ) {
            return;
        }
        String rankUrl = LiveApi.getInstance().getPkRankH5Url(roomId);
        startHybridFragment(fragment2, rankUrl);
    }

    /**
     * The fragment is started from the given BaseFragment2, whatever the parameter name suggests.
     * "extra_url" is set even when the URL is empty or null; only "loadUrl" is skipped then.
     */
    private static void startHybridFragment(BaseFragment2 mainActivity , String rankUrl) {
        if (mainActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", rankUrl);
        if (!TextUtils.isEmpty(rankUrl)) {
            bundle.putParcelable("loadUrl", Uri.parse(rankUrl));
        }
        bundle.putBoolean("show_title", true);
        Fragment fragment = new NativeHybridFragment();
        fragment.setArguments(bundle);
        mainActivity.startFragment(fragment);

    }

    /**
     * The same Bundle as startHybridFragment is built here, but the fragment comes from
     * NativeHybridFragment.newInstance and the start goes through the activity.
     */
    public static void openUrl(MainActivity mainActivity, String url, boolean bLoginRequired) {
        if (mainActivity == null) {
            CustomToast.showDebugFailToast("activity 为空");
            return;
        }
        // When login is required and the user is logged out, only the login screen opens; this
        // method does not open the URL again after login.
        if (bLoginRequired) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(mainActivity);
                return;
            }
        }
        // URLs that NativeHybridFragment flags are routed to the iTing handler instead of a web
        // page, and the method returns whether or not that call succeeds.
        boolean permissionHint = NativeHybridFragment.getPermissionHint(url);
        if (permissionHint) {
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(mainActivity, Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showDebugFailToast("iTing 打开失败：" + e.getMessage());
            }
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        if (!android.text.TextUtils.isEmpty(url)) {
            bundle.putParcelable("loadUrl", Uri.parse(url));
        }
        bundle.putBoolean("show_title", true);
        BaseFragment fragment = NativeHybridFragment.newInstance(bundle);
        mainActivity.startFragment(fragment);
    }

    /**
     * Accepts any Activity, unlike openUrl. A parse or routing failure shows its message as a
     * debug toast.
     */
    public static void openITingUrl(Activity activity, String url) {
        try {
            Router.getMainActionRouter().getFunctionAction().handleITing(activity, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showDebugFailToast("iTing 打开失败：" + e.getMessage());
        }
    }

    public static void openNobleInfo(MainActivity activity, long uid, long anchorUid, long liveId) {
        String nobleInfoUrl = LiveApi.getInstance().getNobleInfoUrl(uid, anchorUid, liveId);
        // "_fullscreen=1" is appended before opening, and the page always requires login.
        nobleInfoUrl = LiveWebUtil.appendQueryParamSafe(nobleInfoUrl, "_fullscreen=1");
        openUrl(activity, nobleInfoUrl, true);
    }

    public static void openRedPacket(Activity activity,long roomId){
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        /*
            如果是儿童锁直接返回
         */
        if (LiveHelper.checkChildProtect(activity.getApplicationContext())) {
            return;
        }
        String url = LiveRedPacketUrlConstants.getInstance().getSendRedPackH5Url(roomId, 1);
        openUrl(mainActivity, url, true);

    }

    /**
     * 打开商城
     * @param activity
     */
    public static void openMall(Activity activity){
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        String url = LiveSettingManager.getShopMallUrl();
        if (!android.text.TextUtils.isEmpty(url)) {
            openUrl(mainActivity, url, true);
        }else {
            CustomToast.showDebugFailToast("商城入口url为空");
        }
    }

    /**
     * 打开夺宝入口
     */
    public static void openTreasure(Activity activity,long roomId,long anchorUid) {

        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        String url = LiveSettingManager.getTreasureUrl();
        if (!TextUtils.isEmpty(url)) {
            // Both parameters are appended as one string, e.g. roomId 12 and anchorUid 34 give
            // "roomId=12&anchorUid=34".
            url = LiveWebUtil.appendQueryParamSafe(url, "roomId=" + roomId + "&anchorUid=" + anchorUid);
            openUrl(mainActivity, url, true);
        }else {
            CustomToast.showDebugFailToast("夺宝入口url为空");
        }
    }

}
