/*
 * Declares one register/notify pair per event kind, plus the callback interfaces that listeners
 * implement. Each notify or report method reaches the listeners added through its matching
 * register method. In IMXChatEventBus that delivery runs on the caller's thread, so a listener
 * registered after an event misses it. Producers in the document include IMGroupInfoUpdateManager,
 * which reports fresh group details, and IMErrUploadManager, which forwards error reports.
 */
package com.ximalaya.ting.android.im.xchat.eventbus;

import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveNotifyMsgListener;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupMemberInfo;

import java.util.List;

/**
 * Carries events between the IM managers and the service: sync results, group info updates,
 * notify messages and error reports.
 */
public interface IIMXChatEventBus {

    void registerIMGroupMsgSyncListener(IGroupSyncInfoChangeCallback listener);

    void notifyIMGroupMsgSyncDone(IMGroupConsts.IMGroupType groupType);

    void notifyIMGroupMsgSyncFail(IMGroupConsts.IMGroupType groupType);

    void registerIMSingleSyncListener(ISingleSyncInfoChangeCallback listener);

    void notifySingleMsgSyncDone();

    void notifySingleMsgSyncFail();

    void registerGroupRelatInfoUpdateListener(IGroupRelatInfoUpdateCallback listener);

    /**
     * Reaches each IGroupRelatInfoUpdateCallback through onUpdateIMGroupDetailInfoInner.
     * IMGroupInfoUpdateManager calls it from the post-execute step of the task that saved the same
     * list locally.
     */
    void reportGroupInfoUpdate(List<IMGroupInfo> groupInfoList);

    void registerGetNotifyMsgListener(IOnReceiveNotifyMsgListener listener);

    void reportGetNotifyMsg(List<IMMessage> notifyMsgs);

    void registerIMErrorUploadListener(IIMErrUploadListener listener);

    void reportIMErrInfo(IMErrUploadInfo errUploadInfo);

    void registerIMSessionRefreshListener(ISessionRefreshCallback listener);

    /**
     * Convenience form: the implementation wraps the id in a one-element list and calls the list
     * overload, so listeners only ever receive the list form.
     */
    void notifyIMSessionRefresh(int sessionType, long sessionId);

    void notifyIMSessionRefresh(int sessionType, List<Long> sessionIds);

    /**
     * Told which sessions changed, so their stored data can be read again.
     */
    interface ISessionRefreshCallback {
        void onIMSessionRefresh(int sessionType, List<Long> sessionIds);
    }

    interface IGroupSyncInfoChangeCallback {
        void onIMGroupMsgSyncDone(IMGroupConsts.IMGroupType groupType);

        void onIMGroupMsgSyncFail(IMGroupConsts.IMGroupType groupType);
    }

    interface ISingleSyncInfoChangeCallback {
        void onIMSingleMsgSyncDone();

        void onIMSingleMsgSyncFail();
    }

    interface IGroupRelatInfoUpdateCallback {
        void onUpdateIMGroupDetailInfoInner(List<IMGroupInfo> groupInfoList);

        void onUpdateGroupMemberInfosInner(long groupId, List<IMGroupMemberInfo> groupMemberInfoList);
    }
}
