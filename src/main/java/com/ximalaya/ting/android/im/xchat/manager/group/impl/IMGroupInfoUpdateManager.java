/*
 * Reacts to group system messages. The attachment JSON is parsed into an IMGroupInfo, and only its
 * group id is used to fetch full details remotely. On success the details are written to the local
 * database and then announced with reportGroupInfoUpdate. Messages of another type, attachments
 * that don't parse, and failed fetches end the work without any effect.
 */
package com.ximalaya.ting.android.im.xchat.manager.group.impl;

import IMC.Base.SystemMessage;

import android.content.Context;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.xchat.callback.group.IGetIMGroupListCallback;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.eventbus.IIMXChatEventBus;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.net.groupinfo.INetGroupInfoManager;

import java.util.Collections;
import java.util.List;

/**
 * A system message about a group (its attachment names the group) makes the group's details be
 * fetched again, stored and reported on the event bus.
 */
public class IMGroupInfoUpdateManager {
    private Context mAppContext;
    private INetGroupInfoManager mNetGroupInfoManager;
    private IIMXChatEventBus mEventBus;

    public IMGroupInfoUpdateManager(Context context, INetGroupInfoManager netGroupInfoManager, IIMXChatEventBus eventBus) {
        mAppContext = context;
        mNetGroupInfoManager = netGroupInfoManager;
        mEventBus = eventBus;
    }

    public void receiveGroupAdminMsg(Message message, String topic) {
        if (!(message instanceof SystemMessage)) {
            return;
        }
        IMGroupInfo groupInfo = IMGroupInfo.converJsonStrToModel(((SystemMessage) message).attachment);
        if (groupInfo == null) {
            return;
        }
        // The appId is passed as null, and the fetch covers one group id given as a singleton
        // list.
        mNetGroupInfoManager.getMultiGroupDetailInfosRemote(null, Collections.singletonList(groupInfo.mGroupId), new IGetIMGroupListCallback() {
            @Override
            public void onSuccess(final List<IMGroupInfo> groupInfoList) {
                new XmIMDBAsyncTask<Void>() {
                    @Override
                    protected Void doInBackground() {
                        // The save runs in the task's background step and the report in its
                        // post-execute step, so listeners that reload from the database see the
                        // new rows.
                        XmIMDBUtils.saveOrUpdateGroupInfoList(mAppContext, groupInfoList);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        mEventBus.reportGroupInfoUpdate(groupInfoList);
                    }
                }.execute();
            }

            // A failed fetch leaves both the stored group and the listeners untouched.
            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }
}
