/*
 * Entry points for the personal-space network calls. Each pairs a URL from SpaceUrls with a parser
 * that turns the response into the caller's model type.
 */
package com.ximalaya.ting.android.main.space.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.space.main.vistor.VisitorModelList;
import com.ximalaya.ting.android.main.space.mode.MineSpaceFunctions;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

/**
 * 个人空间页面的网络层
 */
public class MineSpaceRequest extends CommonRequestM{

    public static void loadFunctions( IDataCallBack<MineSpaceFunctions> callBack){
        // The functions request sends no query parameters.
        baseGetRequest(SpaceUrls.functionsUrl(), null, callBack, new FunctionsCallback());
    }

    public static void loadVisitors(HashMap<String, String> params, IDataCallBack<VisitorModelList> callBack){
        // Visitor paging or filter parameters are passed through unchanged.
        baseGetRequest(SpaceUrls.visitorListUrl(), params, callBack, new VisitorListCallback());
    }
}
