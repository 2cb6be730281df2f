/*
 * Builds GET requests for hot GIFs, GIF search and keyword suggestions. Each request takes its URL
 * from MainApiUrls and goes through CommonRequestM.baseGetRequest. A per-endpoint parser callback
 * turns the response body into the model that is passed to the caller's IDataCallBack. The GIF
 * lists page with offset set to pgid unchanged and a fixed limit of 30.
 */
package com.ximalaya.ting.android.gif.request;

import com.ximalaya.ting.android.gif.model.IGifRecommendKeyWord;
import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.common.constants.MainApiUrls;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifRequestApi extends CommonRequestM {

    public static void requestHotGifs(int pgid, IDataCallBack<IXmGifList> callBack) {
        Map<String, String> params = new HashMap<>();
        // pgid is sent as the offset without conversion; the page size is always 30.
        params.put("offset", String.valueOf(pgid));
        params.put("limit", "30");

        CommonRequestM.baseGetRequest(
                MainApiUrls.getInstance().getGifHotUrl(),
                params,
                callBack,
                new HotGifCallback());
    }

    public static void searchGifs(CharSequence keyword, int pgid, IDataCallBack<IXmGifList> callBack) {
        Map<String, String> params = new HashMap<>();
        try {
            // String.valueOf turns a null keyword into the text "null". If encoding ever threw,
            // the keyword parameter would be absent and the request would still be sent.
            params.put("keyword", URLEncoder.encode(String.valueOf(keyword), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("offset", String.valueOf(pgid));
        params.put("limit", "30");

        CommonRequestM.baseGetRequest(
                MainApiUrls.getInstance().getGifSearchUrl(),
                params,
                callBack,
                new SearchGifCallback());
    }

    public static void requestRecommendWords(String word, IDataCallBack<List<IGifRecommendKeyWord>> callBack) {
        Map<String, String> params = new HashMap<>();
        try {
            // The suggestion request sends only the encoded keyword, with no paging parameters.
            params.put("keyword", URLEncoder.encode(String.valueOf(word), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        XmLogger2.log("xm_conch", "requestRecommend params " + params.toString());
        CommonRequestM.baseGetRequest(
                MainApiUrls.getInstance().getGifSuggUrl(),
                params,
                callBack,
                new RecommendKeywordCallback());

    }

}
