/*
 * Holds one listener list per event kind. Each notify or report call walks that list and calls the
 * matching callback method with the arguments unchanged. Registration goes through addOnce, which
 * skips nulls and listeners already present. The lists are CopyOnWriteArrayList, so a notify loop
 * iterates a snapshot: a listener added while events are being delivered does not change the loop
 * in progress, and register and notify can run on different threads without the iteration failing.
 * A listener that throws stops delivery to the listeners after it, and the exception reaches the
 * caller.
 */
package com.ximalaya.ting.android.im.xchat.eventbus;

import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.dramero.constants.group.IMGroupConsts;
import com.ximalaya.ting.android.im.xchat.callback.IOnReceiveNotifyMsgListener;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each event to every listener registered for it, on the caller's thread. A listener is
 * registered at most once.
 */
public class IMXChatEventBus implements IIMXChatEventBus {

    private final List<IGroupSyncInfoChangeCallback> mGroupSyncListeners = new CopyOnWriteArrayList<>();
    private final List<ISingleSyncInfoChangeCallback> mSingleSyncListeners = new CopyOnWriteArrayList<>();
    private final List<IGroupRelatInfoUpdateCallback> mGroupRelatInfoListeners = new CopyOnWriteArrayList<>();
    private final List<IOnReceiveNotifyMsgListener> mNotifyMsgListeners = new CopyOnWriteArrayList<>();
    private final List<IIMErrUploadListener> mErrUploadListeners = new CopyOnWriteArrayList<>();
    private final List<ISessionRefreshCallback> mSessionRefreshListeners = new CopyOnWriteArrayList<>();

    /**
     * Duplicates are judged by equals, so registering the same instance twice leaves one entry,
     * which is called once per event. A null listener is ignored rather than stored, which keeps
     * the notify loops free of null checks.
     */
    private static <T> void addOnce(List<T> list, T listener) {
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void registerIMGroupMsgSyncListener(IGroupSyncInfoChangeCallback listener) {
        addOnce(mGroupSyncListeners, listener);
    }

    @Override
    public void notifyIMGroupMsgSyncDone(IMGroupConsts.IMGroupType groupType) {
        for (IGroupSyncInfoChangeCallback listener : mGroupSyncListeners) {
            listener.onIMGroupMsgSyncDone(groupType);
        }
    }

    @Override
    public void notifyIMGroupMsgSyncFail(IMGroupConsts.IMGroupType groupType) {
        for (IGroupSyncInfoChangeCallback listener : mGroupSyncListeners) {
            listener.onIMGroupMsgSyncFail(groupType);
        }
    }

    @Override
    public void registerIMSingleSyncListener(ISingleSyncInfoChangeCallback listener) {
        addOnce(mSingleSyncListeners, listener);
    }

    @Override
    public void notifySingleMsgSyncDone() {
        for (ISingleSyncInfoChangeCallback listener : mSingleSyncListeners) {
            listener.onIMSingleMsgSyncDone();
        }
    }

    @Override
    public void notifySingleMsgSyncFail() {
        for (ISingleSyncInfoChangeCallback listener : mSingleSyncListeners) {
            listener.onIMSingleMsgSyncFail();
        }
    }

    @Override
    public void registerGroupRelatInfoUpdateListener(IGroupRelatInfoUpdateCallback listener) {
        addOnce(mGroupRelatInfoListeners, listener);
    }

    @Override
    public void reportGroupInfoUpdate(List<IMGroupInfo> groupInfoList) {
        for (IGroupRelatInfoUpdateCallback listener : mGroupRelatInfoListeners) {
            listener.onUpdateIMGroupDetailInfoInner(groupInfoList);
        }
    }

    @Override
    public void registerGetNotifyMsgListener(IOnReceiveNotifyMsgListener listener) {
        addOnce(mNotifyMsgListeners, listener);
    }

    @Override
    public void reportGetNotifyMsg(List<IMMessage> notifyMsgs) {
        for (IOnReceiveNotifyMsgListener listener : mNotifyMsgListeners) {
            // Every notify-message batch goes out through onReceiveStrongNotifyMessage, and each
            // listener gets the caller's list reference itself.
            listener.onReceiveStrongNotifyMessage(notifyMsgs);
        }
    }

    @Override
    public void registerIMErrorUploadListener(IIMErrUploadListener listener) {
        addOnce(mErrUploadListeners, listener);
    }

    @Override
    public void reportIMErrInfo(IMErrUploadInfo errUploadInfo) {
        for (IIMErrUploadListener listener : mErrUploadListeners) {
            // Error info is passed through as is; IMErrUploadManager has already dropped null
            // reports before calling here.
            listener.onUploadIMCoreErrInfo(errUploadInfo);
        }
    }

    @Override
    public void registerIMSessionRefreshListener(ISessionRefreshCallback listener) {
        addOnce(mSessionRefreshListeners, listener);
    }

    @Override
    public void notifyIMSessionRefresh(int sessionType, long sessionId) {
        // A fresh mutable list is built on each call, so sessionId 42 becomes [42]. It is handed
        // to the list overload, so both entry points share one delivery loop.
        List<Long> sessionIds = new ArrayList<>();
        sessionIds.add(sessionId);
        notifyIMSessionRefresh(sessionType, sessionIds);
    }

    @Override
    public void notifyIMSessionRefresh(int sessionType, List<Long> sessionIds) {
        for (ISessionRefreshCallback listener : mSessionRefreshListeners) {
            listener.onIMSessionRefresh(sessionType, sessionIds);
        }
    }
}
