/*
 * Runs session database work off the caller's thread: each public method starts an XmIMDBAsyncTask
 * whose doInBackground calls XmIMDBUtils with the stored context. The result then reaches the
 * caller's callback through onPostExecute, or through onPostException where that hook is
 * overridden. Every callback may be null and is checked first. The stored context is the only
 * shared state. Session lists returned by getSessions are ordered with IM_SESSION_COMPARATOR.
 */
package com.ximalaya.ting.android.im.xchat.manager.session.impl;

import android.content.Context;
import android.os.Build;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.im.xchat.callback.IDeleteSessionCallback;
import com.ximalaya.ting.android.im.xchat.callback.IGetSessionCallback;
import com.ximalaya.ting.android.im.dramero.db.XmIMDBAsyncTask;
import com.ximalaya.ting.android.im.xchat.db.XmIMDBUtils;
import com.ximalaya.ting.android.im.xchat.manager.session.ISessionManager;
import com.ximalaya.ting.android.im.xchat.model.IMSession;
import com.ximalaya.ting.android.im.xchat.model.group.IMGroupInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * describe： 会话相关  功能管理
 */
public class SessionManagerImpl implements ISessionManager {

    /**
     * Orders sessions by getUpdateTime ascending, so a sorted list puts the oldest first; for
     * example, update times 200 and 100 sort to 100 then 200.
     */
    public static final Comparator<IMSession> IM_SESSION_COMPARATOR = new Comparator<IMSession>() {
        @Override
        public int compare(IMSession session1, IMSession session2) {
            // Both branches give the same ordering; below SDK 19 the values are boxed and compared
            // with Long.compareTo instead of Long.compare.
            if(Build.VERSION.SDK_INT >= 19) {
                return Long.compare(session1.getUpdateTime(), session2.getUpdateTime());
            }else {
                return Long.valueOf(session1.getUpdateTime()).compareTo(Long.valueOf(session2.getUpdateTime()));
            }
        }
    };

    /**
     * Kept exactly as passed to the constructor and handed to every XmIMDBUtils call.
     */
    private Context mAppContext;
    public SessionManagerImpl(Context context) {
        mAppContext = context;
    }


    /**
     * 创建一个空的历史会话db对象
     * @param identity
     * @param chatType
     * @param updateTime
     */
    @Override
    public void createOneEmptySession(final long identity, final int chatType, final long updateTime, final IRequestResultCallBack<Boolean> callback) {
        // The background step returns the insert result as an Integer, and onPostExecute turns
        // that into a Boolean success or a failure.
        new XmIMDBAsyncTask<Integer>() {

            @Override
            protected Integer doInBackground() {
                return XmIMDBUtils.insertEmptySessionToDb(mAppContext, updateTime, identity, chatType);
            }

            @Override
            protected void onPostExecute(Integer dbOpenHelper) {
                // A null or negative insert result is reported as onFail with code -1 and an empty
                // message; 0 or any positive value counts as success.
                if (dbOpenHelper == null || dbOpenHelper < 0) {
                    if (callback != null) callback.onFail(-1,"");
                } else {
                    if (callback != null) callback.onSuccess(true);
                }
            }
        }.execute();
    }


    /**
     * 删除会话
     * @param conversationId
     * @param conversationType
     * @param callback
     */
    @Override
    public void deleteSession(final long conversationId, final int conversationType, final IDeleteSessionCallback callback) {
        new XmIMDBAsyncTask<Void>() {

            @Override
            protected Void doInBackground() {
                // For type 2, the stored session must be read before deleteIMSession removes it,
                // or its message id would be lost. The id is saved only when a session exists and
                // its id is positive; for example, a message id of 0 skips the group-info save and
                // just deletes.
                if(conversationType == 2){
                    // 群聊， 需要记录删除时的history msg id
                    IMSession session = XmIMDBUtils.getSingleIMSession(mAppContext, conversationId, conversationType);
                    if(session != null && session.getMessageId() > 0){
                        IMGroupInfo groupInfo = new IMGroupInfo();
                        groupInfo.mGroupId = conversationId;
                        groupInfo.mDeleteRecordMsgId = session.getMessageId();
                        XmIMDBUtils.saveOrUpdateGroupInfoList(mAppContext, Arrays.asList(groupInfo));
                    }
                }
                // 将session删除
                XmIMDBUtils.deleteIMSession(mAppContext, conversationId, conversationType);
                return null;
            }

            // Any exception from the background step goes to onError with code -1 and the
            // exception message; otherwise onSuccess is called with no arguments.
            @Override
            protected void onPostException(Exception e) {
                if(callback != null){
                    callback.onError(-1,e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(Void voiDResult) {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        }.execute();
    }

    /**
     * 获取具体的session信息
     * @param conversationId
     * @param conversationType
     * @param callback
     */
    @Override
    public void getSessionBySessionId(final long conversationId, final int conversationType, final IGetSessionCallback callback) {
        new XmIMDBAsyncTask<List<IMSession>>() {

            @Override
            protected List<IMSession> doInBackground() {
                // The single lookup is wrapped in a list so the caller gets the same list-shaped
                // callback as getSessions; a missing session yields an empty list, never null.
                IMSession session = XmIMDBUtils.getSingleIMSession(mAppContext, conversationId, conversationType);
                List<IMSession> imSessionList = new ArrayList<>();
                if(session != null) {
                    imSessionList.add(session);
                }
                return imSessionList;
            }

            @Override
           protected void onPostExecute(List<IMSession> historySessions) {
                if (callback != null) callback.onSuccess(historySessions);
            }
        }.execute();
    }

    /**
     * Merges type-1 history sessions with group sessions into one list for the caller.
     */
    @Override
    public void getSessions(final IGetSessionCallback callback) {
        // 获取所有session
        new XmIMDBAsyncTask<List<IMSession>>() {

            @Override
            protected void onPostException(Exception e) {
                // Background failures are reported with code 11007 and the exception message.
                if (callback != null) callback.onFail(11007, e.getMessage());
            }

            @Override
            protected List<IMSession> doInBackground() {
                List<IMSession> imSessionList = new ArrayList<>();
                List<IMSession> p2pSessions = XmIMDBUtils.getHistoryIMSessionOneType(mAppContext, 1);
                List<IMSession> groupSessions = XmIMDBUtils.getHistoryGroupSessions(mAppContext);
                // Both lists are appended before sorting, so the callback gets one list ordered by
                // ascending update time rather than grouped by type.
                imSessionList.addAll(p2pSessions);
                imSessionList.addAll(groupSessions);
                // Sorting is skipped only for an empty list, which changes nothing in the result.
                if (!imSessionList.isEmpty()) {
                    Collections.sort(imSessionList, IM_SESSION_COMPARATOR);
                }
                return imSessionList;
            }

            @Override
            protected void onPostExecute(List<IMSession> historySessions) {
                if (callback != null) callback.onSuccess(historySessions);
            }
        }.execute();
    }

    @Override
    public void deleteSession(final List<IMSession> sessionList, final IDeleteSessionCallback callback) {
        // The whole list goes to deleteIMSessionList in one background call; unlike the
        // single-session delete, this path saves no group message id before deleting.
        new XmIMDBAsyncTask<Void>() {

            @Override
            protected Void doInBackground() {
                // 删除传入的会话列表
                XmIMDBUtils.deleteIMSessionList(mAppContext, sessionList);
                return null;
            }

            @Override
            protected void onPostException(Exception e) {
                if(callback != null){
                    callback.onError(-1,e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(Void voiDResult) {
                if(callback != null){
                    callback.onSuccess();
                }
            }
        }.execute();
    }

}
