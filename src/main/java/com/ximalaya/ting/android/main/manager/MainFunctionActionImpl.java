/*
 * Implements the host's main-module and live-app function actions by delegating to request
 * helpers, pickers, and the permission, ad and scheme handlers. The focus-ad and anchor list
 * requests build a string parameter map and wrap the caller's callback in a small adapter class
 * from the same package. The picker methods wrap their callbacks the same way. iting push models
 * are tracked before ITingHandler dispatches them, while Uri links go straight to SchemeHandler.
 */
package com.ximalaya.ting.android.main.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.router.main.ILiveAppMainFunctionAction;
import com.ximalaya.ting.android.host.manager.router.main.ITestManager;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.model.anchor.Anchor;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.main.activity.test.TestMenuManager;
import com.ximalaya.ting.android.main.common.view.CityPicker;
import com.ximalaya.ting.android.main.common.view.CustomDatePicker;
import com.ximalaya.ting.android.main.login.MainCommonRequest;
import com.ximalaya.ting.android.main.permission.PermissionManager;
import com.ximalaya.ting.android.main.view.other.MagneticView;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.sea.util.SeaRouterUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFunctionActionImpl extends com.ximalaya.ting.android.main.manager.fragment.MainFunctionActionImpl implements ILiveAppMainFunctionAction{
    @Override
    public void getFocusAd(Context context, long channelId, IDataCallBack<List<BannerModel>> callBack) {
        // A null context returns without calling back, so callBack never hears of the request; the
        // context is needed for the version, operator and device token.
        if(context == null) return;
        Map<String, String> params = new HashMap<>();
        // xt is set to the current epoch milliseconds as a decimal string.
        params.put("xt", "" + System.currentTimeMillis());
        params.put("scale", "2");
        // channelId is sent under the categoryId key.
        params.put("categoryId", "" + channelId);
        params.put("version", DeviceUtil.getVersion(context));
        params.put("device", "android");
        params.put("network", CommonRequestM.getInstanse().getNetWorkType());
        params.put("operator", "" + NetworkType.getOperator(context));
        params.put("deviceId", DeviceUtil.getDeviceToken(context));
        params.put("appid", "0");
        // BannerCallbackWrapper passes the banner list on unchanged, so callBack must be non-null.
        CommonRequestM.getFocusAd(params, new BannerCallbackWrapper(this, callBack));
    }

    @Override
    public ITestManager getTestManager() {
        return TestMenuManager.getInstance();
    }

    @Override
    public void handleITing(Activity activity, PushModel pushModel) {
        // The schema is tracked before dispatch, and pushModel must be non-null or this line
        // throws.
        trackItingOpen(pushModel.schema);
        // Each call creates a fresh ITingHandler, so no handler state carries over between pushes.
        ITingHandler ih = new ITingHandler();
        ih.dispatchPushModel(activity, pushModel);
    }

    @Override
    public void handleITing(Activity activity, Uri uri) {
        // Uri links skip the openIting tracking done for push models.
        SchemeHandler sh = new SchemeHandler();
        sh.handSchema(uri);
    }


    @Override
    public void getUserFollower(int page, int count, Integer sex, Integer currentAnchorId, IDataCallBack<ListModeBase<Anchor>> callback) {
        // Paging values are sent as strings: page 2 and count 20 become pageId "2" and pageSize
        // "20". sex and currentAnchorId stay outside the map and go to getAnchorList as boxed
        // Integers.
        Map<String,String> map = new HashMap<>();
        map.put("pageId",page + "");
        map.put("pageSize",count + "");
        map.put("device","android");
        MainCommonRequest.getAnchorList(map,new AnchorListCallbackWrapper(this, callback), sex, currentAnchorId);
    }


    @Override
    public void getHomePage(Map<String, String> params, IDataCallBack<HomePageModel> callback) {
        MainCommonRequest.getHomePage2(params, callback);
    }

    @Override
    public boolean hasPermissionAndRequest(@NonNull Activity activity, @NonNull IMainFunctionAction.ISetRequestPermissionCallBack callBack, @NonNull Map<String, Integer> map) {
        // The listener argument is null here, unlike in checkPermission, and the returned boolean
        // comes straight from PermissionManager.
        return PermissionManager.requestPermissions(activity, callBack, map, null);
    }

    @Override
    public void queryAuthAndStartFragment(int fragmentId) {
        // The id is written to the static VoiceAuth.static_tab_id before the identity check
        // starts, and it stays there until a later call overwrites it.
        VoiceAuth.static_tab_id = fragmentId;
        SeaRouterUtil.checkHasIdentify();
    }

    @Override
    public void showCityPicker(Fragment fragment, String defaultProvince, String defaultCity, ICityPickCallback city) {
        CityPicker.show(fragment, defaultProvince, defaultCity, new CityPickCallbackAdapter(this, city));
    }

    @Override
    public void showDatePicker(Fragment fragment, long begin, long end, long selected, IDatePickCallback callback) {
        // The argument order differs: show takes begin, selected, end, while this method receives
        // begin, end, selected.
        CustomDatePicker picker = CustomDatePicker.show(fragment, new DatePickCallbackAdapter(this, callback),  begin, selected, end);
        picker.setCancelable(false);
        picker.setCanShowPreciseTime(false);//这个是年月日选择面板 所以关闭显示时分秒特性
        picker.setScrollLoop(false);//关闭循环滚动
        picker.setCanShowSuffix(false);//关闭时间显示单位和文字
    }

    @Override
    public void batchAdRecord(Context context, List<? extends Advertis> ads, String action, String position) {
        AdManager.batchAdRecord(context, ads, action, position);
    }

    @Override
    public void adRecord(Context context, Advertis ad, String action, String position) {
        AdManager.adRecord(context, ad, action, position);
    }

    @Override
    public void handlerAdClick(Context context, Advertis advertisement, String pageId, String itemId, int id, int pos) {
        // The page id, item id, category id and position are packed into an AdReportModel before
        // the click is handled.
        AdManager.handlerAdClick(context, advertisement, AdReportModel.newBuilder(pageId, itemId).categoryId(id).position(pos).build());
    }

    @Override
    public void handlerAdClick(Context context, Advertis advertisement, String pageId, String itemId) {
        // This overload ignores pageId and passes only itemId to AdManager.
        AdManager.handlerAdClick(context, advertisement, itemId);
    }

    @Override
    public void showAnchorSkillEntrance(@NonNull BaseFragment2 fragment, @NonNull ViewGroup container,
                                        int categoryId, @Nullable View.OnClickListener listener) {
        // container is not used; MagneticView.addTo receives only the fragment, the category id
        // and the listener.
        MagneticView.addTo(fragment, categoryId, listener);
    }

    @Override
    public void checkPermission(@NonNull Activity activity, @NonNull IMainFunctionAction.ISetRequestPermissionCallBack callBack,
                                @NonNull Map<String, Integer> permissionMap, IMainFunctionAction.IPermissionListener listener) {
        PermissionManager.requestPermissions(activity, callBack, permissionMap, listener);
    }

    @Override
    public void checkPermissionWithoutGuideDialog(@NonNull Activity activity, @NonNull IMainFunctionAction.ISetRequestPermissionCallBack callBack, @NonNull Map<String, Integer> permissionMap, IMainFunctionAction.IPermissionListener listener) {
        // It makes the same permission request as checkPermission, but through
        // requestPermissionsWithDialog, with false passed as the last argument.
        PermissionManager.requestPermissionsWithDialog(activity, callBack, permissionMap, listener, false);
    }

    private void trackItingOpen(String url) {
        // Records an openIting event with the schema URL; the only caller is the PushModel
        // overload of handleITing.
        new UserTracking().setItemUrl(url).statIting("openIting");
    }

}
