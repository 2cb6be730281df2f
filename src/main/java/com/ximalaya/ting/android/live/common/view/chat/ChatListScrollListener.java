/*
 * Records the latest scroll state on a shared adapter and tells the adapter's scroll-state
 * listeners when scrolling begins or ends.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ChatListScrollListener extends RecyclerView.OnScrollListener {

    final BaseAdapter adapter;
    
    ChatListScrollListener(BaseAdapter baseAdapter) {
        adapter = baseAdapter;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a real change of state gets through; moving between dragging and settling still
        // fires begin a second time.
        if(adapter.status == newState){
            return;
        }
        adapter.status = newState;
        if(adapter.layoutManager == null){
            // Fetched lazily and cached on the adapter; the cast requires a LinearLayoutManager.
            adapter.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        if(adapter.scrollStateListeners == null){
            return;
        }
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            int firstItemPosition = 0;
            int visibleItemCount = 0;
            if(adapter.layoutManager != null){
                firstItemPosition = adapter.layoutManager.findFirstVisibleItemPosition();
                // The second value passed on is the last visible position, not a count; both stay
                // 0 with no layout manager and are -1 when nothing is laid out.
                visibleItemCount = adapter.layoutManager.findLastVisibleItemPosition();
            }
            for(Object stateListener : adapter.scrollStateListeners){
                ((IChatListScrollStateListener) stateListener).onChatListScrollEnd(firstItemPosition,visibleItemCount);
            }
        }else{
            for(Object stateListener : adapter.scrollStateListeners){
                ((IChatListScrollStateListener) stateListener).onChatListScrollBegin();
            }
        }
    }

}
