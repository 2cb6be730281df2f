/*
 * RecyclerView for a live-room chat list that builds its own adapter and layout manager from an
 * item delegate and exposes list operations through IChatListRecyclerView. The constructors create
 * a ChatItemViewFactory and pass it to setItemDelegate, which makes a fresh adapter, wires all
 * five click callbacks to that delegate and installs a ChatListLayoutManager. Data and notify
 * calls go to the adapter and do nothing while it is null. While attached, the view is registered
 * with the shared avatar cache and redraws every row when avatar lists load, as long as
 * loadingState is 0.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public class ChatListRecyclerView extends RecyclerView implements IChatListRecyclerView, ChatUserAvatarCache.LisAvatarRequestListener {
    /**
     * These are public, non-final statics; MAX_ITEMS_LIMIT is computed once at class load as 16 +
     * 400 = 416, so a later change to DEFAULT_MAX_ITEMS does not move it.
     */
    public static int DEFAULT_MAX_ITEMS = 16;
    public static int MAX_ITEMS_LIMIT = DEFAULT_MAX_ITEMS + 400;
    protected ChatListLayoutManager layoutManager;
    protected BaseAdapter mAdapter;
    protected ItemDelegate<IMultiItem> itemDelegate;
    IOnItemClickListener itemClickListener;
    protected Context context;

    /**
     * Runs from the three-argument constructor, before any subclass field initializers, so an
     * override must not rely on subclass fields.
     */
    protected void initItemDelegate() {
        itemDelegate = new ChatItemViewFactory(this);
    }

    public ChatListRecyclerView(Context context) {
        this(context, null);
        addScrollListener();
    }

    public ChatListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        addScrollListener();
    }

    /**
     * Called from setItemDelegate after itemDelegate is assigned, so an override can read that
     * field.
     */
    protected BaseAdapter createAdapter() {
        return new ChatMultiItemAdapter<>(itemDelegate);
    }

    public ChatListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addScrollListener();
        this.context = context.getApplicationContext();
        initItemDelegate();
        setItemDelegate(itemDelegate);
    }

    private static final String TAG = "ChatListRecyclerView";
    /**
     * Nothing in this class changes it from 0; onListAvatarRequestSuccess redraws only while it is
     * 0.
     */
    protected int loadingState = 0;

    private void addScrollListener() {
        addOnScrollListener(new AvatarPauseScrollListener(this));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this;
    }

    @Override
    public List<MultiTypeChatMsg> getData() {
        // Hands back the adapter's list as a raw List, so its element type is not checked; with no
        // adapter, a new empty list is returned on each call and additions to it are lost.
        if (mAdapter != null) {
            List lst = mAdapter.getData();
            return lst;
        }
        List<MultiTypeChatMsg> list = new ArrayList<>();
        return list;
    }

    @Override
    public void setData(List<MultiTypeChatMsg> dataList) {
        if (mAdapter != null) {
            // Null or empty input is ignored and the current rows stay; setDataAllowEmpty is the
            // variant that passes an empty list on.
            if (dataList != null && !dataList.isEmpty()) {
                mAdapter.setData(dataList);
            }
        }
    }

    @Override
    public void setDataAllowEmpty(List<MultiTypeChatMsg> dataList) {
        if (mAdapter != null) {
            if (dataList != null) {
                mAdapter.setData(dataList);
            }
        }
    }

    @Override
    public int getSize() {
        return getData().size();
    }

    @Override
    public void setItemDelegate(ItemDelegate delegate) {
        // Each call builds a new adapter and layout manager, so the old adapter and its rows stop
        // being shown; one delegate serves as the click, long-click, failed-view, collect and
        // guard listener.
        itemDelegate = delegate;
        mAdapter = createAdapter();
        mAdapter.setItemClickListener(delegate);
        mAdapter.setItemLongClickListener(delegate);
        mAdapter.setFailedViewClickListener(delegate);
        mAdapter.setCollectClickListener(delegate);
        mAdapter.setGuardClickListener(delegate);
        setAdapter(mAdapter);
        layoutManager = new ChatListLayoutManager(context);
        setNestedScrollingEnabled(false);
        setLayoutManager(layoutManager);
        // Keeps up to 10 recycled holders for view type 0; other types keep the RecyclerView
        // default pool size of 5.
        getRecycledViewPool().setMaxRecycledViews(0, 10);
    }

    @Override
    public void setScrollingEnabled(boolean enabled) {
        if (layoutManager != null) {
            layoutManager.setScrollEnabled(enabled);
        }
    }

    @Override
    public void addData(MultiTypeChatMsg msg) {
        if (mAdapter != null && msg != null) {
            mAdapter.addItem(msg);
            XmLogger2.log(TAG, "addData: visible?" + UIStateUtil.isVisible((View) this));
        }
    }

    @Override
    public void addTopData(List<MultiTypeChatMsg> list) {
        if (mAdapter != null) {
            if (list != null && !list.isEmpty()) {
                mAdapter.prependData(list);
                XmLogger2.log(TAG, "addData List: visible?" + UIStateUtil.isVisible((View) this));
            }
        }
    }

    @Override
    public void addData(List<MultiTypeChatMsg> list) {
        if (mAdapter != null) {
            if (list != null && !list.isEmpty()) {
                mAdapter.appendData(list);
                XmLogger2.log(TAG, "addData List: visible?" + UIStateUtil.isVisible((View) this));
            }
        }
    }

    @Override
    public void clearData() {
        if (mAdapter != null && mAdapter.getData() != null) {
            // Empties the list returned by getData, then forces a full rebind, because clear()
            // itself sends no change event to RecyclerView.
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeItem(int index) {
        if (mAdapter != null) {
            mAdapter.removeItem(index);
        }
    }

    @Override
    public void removeOverflow() {
        // The trimmer is posted to this view's queue, so it runs later on the UI thread, after the
        // current call returns.
        ChatListOverflowTrimmer chatListOverflowTrimmer = new ChatListOverflowTrimmer(this);
        post(chatListOverflowTrimmer);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyItemChanged(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void notifyItemChanged(int position, Object payloads) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position, payloads);
        }
    }

    @Override
    public void notifyItemRangeInserted(int position, int itemCount) {
        if (mAdapter != null) {
            mAdapter.notifyItemRangeInserted(position, itemCount);
        }
    }

    @Override
    public void scrollToBottom(boolean smoothSCroll) {
        // An empty list is skipped, so size - 1 below is never -1.
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            if (smoothSCroll) {
                // The variable names are swapped in meaning: the first holds the last visible
                // position, the second holds size - 3. With 100 rows and row 40 as the last
                // visible one, the list first jumps to row 97, so the smooth scroll only animates
                // the final rows; if row 97 or later is already visible, or nothing is laid out
                // (-1), no jump is made.
                int firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                int lastVisibleItem = mAdapter.getData().size() - 3;
                if (firstVisibleItem >= 0 && firstVisibleItem < lastVisibleItem) {
                    scrollToPosition(lastVisibleItem);
                }
            }
            // The smooth scroll runs in both modes; a ChatScrollToBottomRunnable is also posted on
            // the main thread 50 ms later.
            smoothScrollToPosition(mAdapter.getData().size() - 1);
            ThreadUtil.postMainDelayed(new ChatScrollToBottomRunnable(this), 50L);
        }

    }

    @Override
    public void scrollToBottom() {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            scrollToPosition(mAdapter.getData().size() - 1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; onDetachedFromWindow removes this listener again.
        ChatUserAvatarCache.self().addListAvatarListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ChatUserAvatarCache.self().removeListAvatarListener(this);
    }

    @Override
    public void onListAvatarRequestSuccess() {
        XmLogger2.log("LiveChatUserListRequest", " onListAvatarRequestSuccess ");
        // Redraws all rows so the newly loaded avatars show.
        if (loadingState == 0) {
            notifyDataSetChanged();
        }
    }


    public void setItemClickListener(IOnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface IOnItemClickListener {
        void onItemFailedViewClick(BaseAdapter adapter, View failedView, int position);

        void onItemClick(BaseAdapter adapter, View v, int position);

        void onItemLongClick(BaseAdapter adapter, View v, int position);

        void onItemCollectClick(BaseAdapter adapter, View v, int position);

        void onItemGuardClick(BaseAdapter adapter, View v, int position);
    }


}
