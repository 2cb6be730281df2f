/*
 * Fetches group details and one user's relations to several groups from the group service, and
 * turns the request layer's IDataCallBack results into the IM layer's callbacks. Each call builds
 * a fresh parameter map (appId and groupIds, plus userId for relations) and forwards success or
 * error to the caller's callback when one is given.
 */
package com.ximalaya.ting.android.im.xchat.net.groupinfo.impl;

import com.ximalaya.ting.android.im.base.IXmBaseConnection;
import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.dramero.net.groupinfo.http.IMGroupRequestM;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.model.group.GroupMemberRelModel;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.net.groupinfo.INetGroupInfoManager;
import com.ximalaya.ting.android.im.xchat.parser.ImMessageParserAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the group service over HTTP (IMGroupRequestM).
 */
public class NetGroupInfoManagerImpl implements INetGroupInfoManager {
    private IXmBaseConnection mConnection;
    private ImMessageParserAdapter mParserAdapter;

    public NetGroupInfoManagerImpl(IXmBaseConnection connection, ImMessageParserAdapter parserAdapter) {
        mConnection = connection;
        mParserAdapter = parserAdapter;
    }

    @Override
    public void getMultiGroupDetailInfosRemote(String appId, List<Long> gpIds, final IGetIMGroupListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("groupIds", gpIds);
        IMGroupRequestM.getMultiGroupDetails(params, new IDataCallBack<List<IMGroupInfo>>() {
            @Override
            public void onSuccess(List<IMGroupInfo> groupInfoList) {
                // With no callback the result is dropped; checking first keeps the empty-list
                // branch below from calling through null.
                if (callback == null) {
                    return;
                }
                // A null or empty list counts as failure with code -1 and an empty message, so
                // onSuccess always gets at least one group; asking for ids [5, 6] and getting []
                // back reports onFail(-1, "").
                if (groupInfoList == null || groupInfoList.isEmpty()) {
                    callback.onFail(-1, "");
                } else {
                    callback.onSuccess(groupInfoList);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Server and network errors pass their code and message through unchanged.
                if (callback != null) {
                    callback.onFail(code, message);
                }
            }
        });
    }

    @Override
    public void getMultiGroupUserRel(String appId, long uid, List<Long> gpIds, final IRequestResultCallBack<List<GroupMemberRelModel>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("userId", uid);
        params.put("groupIds", gpIds);
        IMGroupRequestM.requestCheckGroupUserRelations(params, new IDataCallBack<List<GroupMemberRelModel>>() {
            @Override
            public void onSuccess(List<GroupMemberRelModel> relations) {
                // Unlike the detail request, the relation list is forwarded as is, so a null or
                // empty list still reaches onSuccess.
                if (callBack != null) {
                    callBack.onSuccess(relations);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onFail(code, message);
                }
            }
        });
    }
}
