/*
 * Fetches background-music data over HTTP through the inherited base request helpers. Each method
 * takes an address from the MusicUrlConstants singleton, sends the request, and parses the
 * response body as JSON with Gson into a response model. The result goes to the caller's
 * IDataCallBack. Three lookups use GET with the params as query parameters, while the music list
 * uses POST with the params packed into a JSON body.
 */
package com.ximalaya.ting.android.music.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.music.data.model.BgMusicCategoryRespList;
import com.ximalaya.ting.android.music.data.model.BgMusicRespList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequestForMusic extends CommonRequestM {
    /**
     * 3500 ms is 3.5 seconds, the same number as ParamsConstantsInMusic.SEND_GIFT_TIMEOUT.
     */
    public static int DEFAULT_SEND_GIFT_TIMEOUT = 3500;

    /**
     * 获取分类列表
     */
    public static void getBgMusicCategory(Map<String, String> param, IDataCallBack<BgMusicCategoryRespList> callBack) {
        // An empty body returns null. Gson failures are printed and swallowed, so malformed JSON
        // also reaches the callback as null instead of an exception.
        baseGetRequest(MusicUrlConstants.getInstance().getBgMusicCategory(), param, callBack, new IRequestCallBack<BgMusicCategoryRespList>() {
            @Override
            public BgMusicCategoryRespList success(String xmlString) throws Exception {
                if (TextUtils.isEmpty(xmlString)) {
                    return null;
                }
                BgMusicCategoryRespList respModel = null;
                try {
                    Gson gson = new Gson();
                    respModel = gson.fromJson(xmlString, BgMusicCategoryRespList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return respModel;
            }
        });
    }

    /**
     * 获取搜索结果
     */
    public static void getBgMusicSearchResult(Map<String, String> param, IDataCallBack<BgMusicRespList> callBack) {
        // Same flow as the category lookup, but the body is parsed into BgMusicRespList and a new
        // Gson is created on each call.
        baseGetRequest(MusicUrlConstants.getInstance().getBgMusicSearch(), param, callBack, new IRequestCallBack<BgMusicRespList>() {
            @Override
            public BgMusicRespList success(String xmlString) throws Exception {
                if (TextUtils.isEmpty(xmlString)) {
                    return null;
                }
                BgMusicRespList respModel = null;
                try {
                    Gson gson = new Gson();
                    respModel = gson.fromJson(xmlString, BgMusicRespList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return respModel;
            }
        });
    }

    /**
     * This one Gson instance is shared by getBgMusics and getHottestBgMusics, so those two do not
     * build a parser per response.
     */
    public static final Gson sGson = new Gson();

    /**
     * 获取背景音乐列表，参数以JSON请求体发送
     */
    public static void getBgMusics(Map<String, String> param, IDataCallBack<BgMusicRespList> callBack) {

        // A null or empty param map produces the body "{}". A pair whose put throws JSONException
        // is printed and left out, while the other pairs are still sent.
        JSONObject jsonObject = new JSONObject();
        if (param != null && !param.isEmpty()) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The query map passed here is always empty, so every caller parameter travels only in the
        // JSON body string given further down, with BaseCall.DEFAULT_TIMEOUT as its timeout.
        basePostRequest(MusicUrlConstants.getInstance().getBgMusicList(), new HashMap<String, String>(), callBack, new IRequestCallBack<BgMusicRespList>() {
            @Override
            public BgMusicRespList success(String xmlString) throws Exception {
                if (TextUtils.isEmpty(xmlString)) {
                    return null;
                }
                BgMusicRespList respModel = null;
                try {
                    respModel = sGson.fromJson(xmlString, BgMusicRespList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return respModel;
            }
        }, jsonObject.toString(), BaseCall.DEFAULT_TIMEOUT);
    }

    /**
     * 获取热门背景音乐
     */
    public static void getHottestBgMusics(Map<String, String> param, IDataCallBack<BgMusicRespList> callBack) {
        // Same as the search call, but it uses the shared sGson instance and the hottest-list
        // address.
        baseGetRequest(MusicUrlConstants.getInstance().getHottestBgMusicList(), param, callBack, new IRequestCallBack<BgMusicRespList>() {
            @Override
            public BgMusicRespList success(String xmlString) throws Exception {
                if (TextUtils.isEmpty(xmlString)) {
                    return null;
                }
                BgMusicRespList respModel = null;
                try {
                    respModel = sGson.fromJson(xmlString, BgMusicRespList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return respModel;
            }
        });
    }

}
