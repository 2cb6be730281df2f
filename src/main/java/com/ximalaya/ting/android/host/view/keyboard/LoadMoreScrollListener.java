package com.ximalaya.ting.android.host.view.keyboard;

import androidx.recyclerview.widget.RecyclerView;

/**
 * OnScrollListener cho load-more scroll trong EmotionPanel's horizontal RecyclerView.
 * Khi scroll đến cuối và số item chưa đủ tổng số, load page tiếp theo.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final EmotionPanel emotionPanel;

    LoadMoreScrollListener(EmotionPanel panel) {
        this.emotionPanel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Loads more only when the list cannot scroll further right and fewer items are loaded
        // than currentTab. pageIndex is advanced before the request uses it.
        if (!recyclerView.canScrollHorizontally(1)
                && emotionPanel.searchAdapter.getItemCount() < emotionPanel.currentTab) {
            emotionPanel.pageIndex++;
            emotionPanel.requestEmotions(emotionPanel.searchKeyword, emotionPanel.pageIndex, null);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
