/*
 * Issues GET requests for user avatars and converts the raw response text into model objects for
 * the caller's callback. The batch call targets a "/logoPic/query/batch" path under the home URL
 * and parses a ChatUserAvatarList. The single-user call uses the "/click" endpoint from
 * LiveUserAvatarUrlConstants and parses a MiddleAvatar. Both pass the caller's parameter map
 * through unchanged as query parameters.
 */
package com.ximalaya.ting.android.live.common.lib.avatarcache;

import com.ximalaya.ting.android.host.constants.ConchUrlConstants;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

public class CommonRequestForUserAvatar extends CommonRequestM {

    public static void getAvatarBySplitUid(HashMap<String,String> param, IDataCallBack<ChatUserAvatarList> callBack) {
        // The anonymous IRequestCallBack turns the response string into the typed result; its
        // success method declares Exception, so parse errors are thrown back into baseGetRequest
        // rather than caught here.
        baseGetRequest(ConchUrlConstants.getInstance().getHomeUrl() + "/logoPic/query/batch", param, callBack, new IRequestCallBack<ChatUserAvatarList>() {
            @Override
            public ChatUserAvatarList success(String responseData) throws Exception {
                return ChatUserAvatarList.parseList(responseData);
            }
        });
    }
    public static void getMiddleAvatarBySingleUid(HashMap<String,String> param, IDataCallBack<MiddleAvatar> callBack) {
        baseGetRequest(LiveUserAvatarUrlConstants.getInstance().getUserAvatarBySingleUid(), param, callBack, new IRequestCallBack<MiddleAvatar>() {
            @Override
            public MiddleAvatar success(String responseData) throws Exception {
                // MiddleAvatar.parse yields null for an empty response body, so the converted
                // result can be null.
                return MiddleAvatar.parse(responseData);
            }
        });
    }
}
