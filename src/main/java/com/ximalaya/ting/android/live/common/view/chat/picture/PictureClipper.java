/*
 * Requests a clipped version of a picture at a given size from the live API. When an address for
 * the same coverPath is already in the map, it answers from there. Bad input is reported as error
 * -1 without a request; otherwise the GET reply is parsed by PictureClipCallback, which fills the
 * map.
 */
package com.ximalaya.ting.android.live.common.view.chat.picture;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

public class PictureClipper extends CommonRequestM {
    /**
     * Keyed by coverPath only, so a cached address is returned whatever width and height are
     * requested.
     */
    static Map<String, String> cache = new HashMap<>();

    public static void clipPicture(String coverPath, int width, int height, IDataCallBack<String> callBack) {
        if (TextUtils.isEmpty(coverPath) || width <= 0 || height <= 0) {
            if (callBack != null) {
                callBack.onError(-1, "illegal parameter");
            }
            return;
        }

        if (!TextUtils.isEmpty(cache.get(coverPath))) {
            if (callBack != null) {
                callBack.onSuccess(cache.get(coverPath));
            }
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("coverPath", coverPath);
        params.put("width", width + "");
        params.put("height", height + "");
        CommonRequestM.baseGetRequest(LiveApi.getInstance().getChatRoomPictureClipperUrl(), params, callBack, new PictureClipCallback(coverPath));
    }
}
