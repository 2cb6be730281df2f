/*
 * Shows the session list passed to newInstance in a SmartRefreshRecycleView page with a back
 * button. initUi looks up the views and wires the back button, and loadData defers the remaining
 * setup to StorageListReadyHandler through doAfterAnimation. bindAdapterListeners installs the
 * adapter's data observer and its click and long-click listeners. Other callers update rows
 * through the notify methods or removeSession, and a SessionCallback can be registered for
 * deleting a session item.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.chat.adapter.SessionListAdapter2;
import com.ximalaya.ting.android.main.common.model.SessionInfo;
import com.ximalaya.ting.android.mainchat.R;

import java.util.ArrayList;

public class StorageListFragment extends BaseFragment2 {

    protected LinearLayoutManager layoutManager;
    protected SessionListAdapter2 sessionAdapter;
    private ImageView backButton;
    /**
     * Assigned by newInstance; it stays null for an instance made through the default constructor.
     */
    protected ArrayList<SessionInfo> sessions;
    private static final String storageType = "1";
    SessionCallback callback;
    protected SmartRefreshRecycleView sessionListView;

    @Override
    public int getContainerLayoutId() {
        return R.layout.chat_layout_chat_storage;
    }

    @Override
    protected void initUi(Bundle bundle) {
        this.backButton = (ImageView)this.findViewById(R.id.backImg);
        this.sessionListView = (SmartRefreshRecycleView)this.findViewById(R.id.sea_list_sessions);
        this.backButton.setOnClickListener(new StorageListClickListener(this));
    }

    @Override
    protected void loadData() {
        doAfterAnimation(new StorageListReadyHandler(this));
    }

    public static StorageListFragment newInstance(ArrayList<SessionInfo> sessions) {
        StorageListFragment fragment = new StorageListFragment();
        fragment.sessions = sessions;
        return fragment;
    }

    /**
     * sessionAdapter is dereferenced without a check, so it must already be assigned when this
     * runs.
     */
    final void bindAdapterListeners() {
        this.sessionAdapter.registerAdapterDataObserver(new StorageListAdapterObserver(this));
        this.sessionAdapter.setRecyclerItemClickListener(new StorageListItemClickListener(this));
        this.sessionAdapter.setRecyclerItemLongClickListener(new StorageListLongClickListener(this));
    }

    public SessionListAdapter2 getSessionAdapter() {
        return this.sessionAdapter;
    }

    public void notifyItemsChanged() {
        if (this.sessionAdapter != null) {
            // Rebinds every existing row without changing the item count; with no adapter yet this
            // does nothing.
            this.sessionAdapter.notifyItemRangeChanged(0, this.sessionAdapter.getItemCount());
        }

    }

    /**
     * The user cards of the sessions changed: the rows are bound again.
     */
    public void refresh() {
        notifyItemsChanged();
    }

    public void notifyDataChanged() {
        // Requires the adapter to be assigned.
        this.sessionAdapter.notifyDataSetChanged();
    }

    public void removeSession(long peerId) {
        this.sessionAdapter.removeSession(peerId);
        // Once the last session is removed the page switches to its no-content state; a list that
        // still has sessions leaves the page state untouched.
        if (this.sessionAdapter.getDataList().size() <= 0) {
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }

    }

    public void setSessionCallback(SessionCallback callback) {
        this.callback = callback;
    }

    public interface SessionCallback {
        void deleteSessionItem(SessionInfo session);
    }
}
