/*
 * Issues the decoration requests. Each public method takes a URL from DecorateUrlProvider or
 * LiveRoomUrls and builds its parameters. It then passes them, with the caller's callback and a
 * dedicated parser class, to the inherited baseGetRequest or basePostRequest. The parser turns the
 * response text into the typed value the callback receives.
 */
package com.ximalaya.ting.android.live.common.decorate.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;
import com.ximalaya.ting.android.live.common.lib.request.LiveRoomUrls;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.CommonResponse;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装扮相关的网络请求方法
 */
public class DecorateRequest extends CommonRequestM {

    /**
     * Read by AllDecorateCallBack and CategoryListCallBack, so all object parsing in this package
     * goes through this one instance.
     */
    public final static Gson sGson = new Gson();

    /**
     * 分类列表
     */
    public static void getDecorateCategories(IDataCallBack<List<DecorateCategory>> callBack) {
        // Null params, because the category query carries no arguments.
        baseGetRequest(DecorateUrlProvider.getInstance().getCategoryQueryUrl(), null, callBack, new CategoryListCallBack());
    }


    /**
     * 检查是否显示小红点
     */

    public static void checkRedPoint(IDataCallBack<Boolean> callBack) {
        // The red-point URL already ends in a timestamp, so no parameters are added here.
        baseGetRequest(DecorateUrlProvider.getInstance().getRedPointUrl(), null, callBack, new BooleanCallBack());
    }

    /**
     * 获取装扮信息
     */
    public static void getAllDecorate(int dressCategory, IDataCallBack<AllDecorateModel> callBack) {
        Map<String, String> params = new HashMap<>();
        // dressCategory is sent as the type parameter; for example, 3 becomes type=3.
        params.put("type", dressCategory + "");
        baseGetRequest(DecorateUrlProvider.getInstance().getQueryUrl(), params, callBack, new AllDecorateCallBack());
    }

    /**
     * 使用背包中的道具
     * 参数 itemId 道具ID，amount 使用个数，expireAtTimestamp 到期时间戳
     */
    public static void usePackageItem(AllDecorateModel.DressBasesBean dressBasesBean, IDataCallBack<CommonResponse> callBack) {
        // A null item sends no request and the callback is never invoked, so a caller waiting on
        // it gets no answer.
        if (dressBasesBean == null) return;
        Map<String, String> param = new HashMap<>();
        param.put("itemId", String.valueOf(dressBasesBean.id));
        // Exactly one item is used per call.
        param.put("amount", "1");
        param.put("expireAtTimestamp", String.valueOf(dressBasesBean.expireAt));

        basePostRequest(LiveRoomUrls.getInstance().getUsePackageItemCommonUrl(), param, callBack, new CommonResponseCallBack());
    }
}
