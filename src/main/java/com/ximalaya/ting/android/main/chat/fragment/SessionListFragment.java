/*
 * Gets the IM service lazily from XmIMClient and keeps it for later loads and deletes. Results
 * arrive in handleSessionResult, which splits them between the sessions field and
 * adapter.sessions, redraws, refreshes the storage page if open and requests user cards. Helper
 * listener and callback classes call back into the package-private final methods here.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.im.client.XmIMClient;
import com.ximalaya.ting.android.im.xchat.IXChatService;
import com.ximalaya.ting.android.im.xchat.model.IMSession;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter;
import com.ximalaya.ting.android.main.chat.db.ChatUserCardManager;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.mainchat.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The message list: the IM sessions, newest first, each opening its talk page. Sessions in which
 * only the other side has written are kept apart (adapter.sessions) and shown in the storage list.
 */
public class SessionListFragment extends BaseFragment2 {

    SmartRefreshRecycleView sessionListView;
    SessionListAdapter adapter;
    final List<SessionInfo> sessions = new ArrayList<>();
    StorageListFragment storageFragment;
    private IXChatService chatService;

    @Override
    public int getContainerLayoutId() {
        return R.layout.chat_fra_session_list;
    }

    @Override
    protected String getPageLogicName() {
        return "SessionListFragment";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        sessionListView = (SmartRefreshRecycleView) findViewById(R.id.chat_list_sessions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sessionListView.setLayoutManager(layoutManager);
        sessionListView.setEnableLoadMore(false);
        sessionListView.setOnRefreshListener(new SessionRefreshListener(this));
        // The adapter is built over the final sessions field, so each reload refills that same
        // list object in place.
        adapter = new SessionListAdapter(mContext, sessions);
        sessionListView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new SessionEmptyObserver(this));
        adapter.setRecyclerItemClickListener(new SessionItemClickListener(this));
        adapter.setRecyclerItemLongClickListener(new SessionItemLongClickListener(this));
    }

    @Override
    public void loadData() {
        // Shows the loading state first; reloadSessions swaps it for the network-error state if no
        // service is found.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        reloadSessions();
    }

    final void reloadSessions() {
        // The lookup repeats only while the service is unset, so a failed lookup is retried on the
        // next reload.
        if (chatService == null) {
            chatService = XmIMClient.getInstance().getService(IXChatService.class);
        }
        if (chatService == null) {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
            // Pull-to-refresh is ended on failure too, or its indicator would keep spinning.
            sessionListView.finishRefresh();
            return;
        }
        chatService.getSessions(new SessionCallback(this));
    }

    /**
     * The sessions the IM service returned: split into the list and the storage box, then the user
     * cards (name, avatar) are fetched for all of them in one request.
     */
    final void handleSessionResult(List items) {
        sessionListView.finishRefresh();
        List<SessionInfo> all = SessionInfo.convertIMSessionList((List<IMSession>) items);
        // Both lists are cleared before the split, so a null or empty result leaves both empty.
        sessions.clear();
        adapter.sessions.clear();
        if (all != null) {
            for (SessionInfo info : all) {
                // Example: for sessions A, B, C where only B passes, adapter.sessions becomes [B]
                // and sessions becomes [A, C].
                if (ChatUserCardManager.shouldShowSession(info)) {
                    adapter.sessions.add(info);
                } else {
                    sessions.add(info);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Only set once the storage page has been opened; until then nothing else needs
        // refreshing.
        if (storageFragment != null) {
            storageFragment.refresh();
        }
        // Stops after the lists are redrawn, so no card request is made for zero ids.
        if (all == null || all.isEmpty()) {
            return;
        }
        // One id per session in the order of all; three sessions give a three-element array.
        long[] uids = new long[all.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = all.get(i).mSessionId;
        }
        ChatUserCardManager.getInstance(mContext).loadUserCards(uids, new SessionUserCardCallback(this));
        postOnUiThread(new SessionListRunnable(this, all));
    }

    /**
     * Drops the sessions of users the server marks as forbidden from both lists.
     */
    final void removeIgnoredSessions(List list) {
        // The result is ignored once the fragment can no longer update its UI.
        if (list == null || !canUpdateUi()) {
            return;
        }
        for (Object o : list) {
            SessionInfo info = (SessionInfo) o;
            if (info.forbid) {
                // The session is removed from the adapter's list and from adapter.sessions, so a
                // forbidden one leaves both.
                adapter.removeSession(info.mSessionId);
                removeFrom(adapter.sessions, info.mSessionId);
            }
        }
    }

    /**
     * Every entry with the id is removed, not just the first; the iterator allows removal while
     * looping.
     */
    private static void removeFrom(List<SessionInfo> list, long sessionId) {
        Iterator<SessionInfo> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().mSessionId == sessionId) {
                it.remove();
            }
        }
    }

    final void deleteSession(SessionInfo info, boolean removeLocal) {
        // Returns without sending anything if no service has been found yet.
        if (chatService == null) {
            return;
        }
        chatService.deleteSession(info.mSessionId, info.mSessionType, new SessionDeleteResultCallback(this, removeLocal, info));
    }

    /** A session left the storage box: the list is built again from the IM service. */
    final void onSessionsReset() {
        reloadSessions();
    }

    final void onNoContent() {
        sessionListView.finishRefresh();
    }

    final void openStorageList() {
        if (storageFragment == null) {
            // Created on the first open only, from adapter.sessions at that moment; later opens
            // reuse it.
            storageFragment = StorageListFragment.newInstance(adapter.sessions);
            storageFragment.setSessionCallback(new SessionDeleteCallback(this));
        }
        startFragment(storageFragment);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Skips the reload before initUi has built the adapter or before a lookup found the
        // service, leaving the first load to loadData.
        if (adapter != null && chatService != null) {
            reloadSessions();
        }
    }
}
