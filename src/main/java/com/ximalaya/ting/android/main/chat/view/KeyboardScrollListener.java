/*
 * Loads further emotion search pages when the results list is scrolled to its end. onScrolled only
 * calls through to the base class.
 */
package com.ximalaya.ting.android.main.chat.view;

import androidx.recyclerview.widget.RecyclerView;

class KeyboardScrollListener extends RecyclerView.OnScrollListener {
    final ChatKeyboardLayout layout;
    KeyboardScrollListener(ChatKeyboardLayout keyboardLayout) {
        layout = keyboardLayout;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once the end is reached and more results exist
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollHorizontally(1)) {
            // defaultMode holds the count from the last response. Fewer items loaded than that
            // means more exist. For example, with 20 items shown of 45, searchType is raised and
            // the next page is fetched for the same keyword.
            if (layout.emotionSearchAdapter.getItemCount() < layout.defaultMode) {
                layout.searchType ++;
                layout.searchEmotions(layout.searchKeyword, layout.searchType, null);
            }
        }
    }
}
