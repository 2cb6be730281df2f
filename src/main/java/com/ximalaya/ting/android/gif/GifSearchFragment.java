/*
 * Search layer of the GIF picker, fed text by GifRootFragment's watcher. afterTextChanged tracks
 * the query and requests recommended words, passing lastQueryTime along with each request.
 * searchGifKeyword runs the actual GIF search from offset 0. loadMore fetches further pages from
 * the last page's offset. The requesting flag blocks overlapping searches, and hiding the fragment
 * resets the query, results and flag.
 */
package com.ximalaya.ting.android.gif;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.gif.adapter.RecommendWordAdapter;
import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.gif.request.GifRequestApi;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.R;

public class GifSearchFragment extends GifGridFragment implements TextWatcher {

    ListView suggestList;
    RecommendWordAdapter suggestAdapter;

    /**
     * Time of the latest text change acted on; it is handed to the suggestion callback with each
     * request.
     */
    long lastQueryTime;
    /**
     * Last text seen: used to ignore repeats and as the term for refresh and load-more.
     */
    private CharSequence query;
    /**
     * Set by searchGifKeyword and cleared by onHiddenChanged. While it is true, new searches and
     * suggestion requests are skipped.
     */
    boolean requesting = false;

    /**
     * Precondition: suggestList must exist, so this is only valid after initUi.
     */
    final void clearSuggestions() {
        if (suggestAdapter != null) {
            suggestAdapter.clearWords();
        }
        suggestList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Same non-empty text as the stored query means nothing changed, e.g. a second "cat" event
        // for "cat".
        if (!TextUtils.isEmpty(s) && s.toString().equals(query)) {
            return;
        }

        // Still empty: only the timestamp is refreshed and suggestions stay hidden.
        if (TextUtils.isEmpty(s) && TextUtils.isEmpty(query)) {
            lastQueryTime = System.currentTimeMillis();
            clearSuggestions();
            return;
        }

        query = s != null ? s.toString() : null;
        if (query != null && query.length() > 0) {
            // During a search the new query is stored, but no suggestion request is sent.
            if (requesting) {
                return;
            }
            lastQueryTime = System.currentTimeMillis();
            searchGifs(lastQueryTime, query);
        } else {
            // Text was cleared: suggestions are hidden and the timestamp is bumped.
            clearSuggestions();
            lastQueryTime = System.currentTimeMillis();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void loadMore() {
        super.loadMore();
        // Continues the current query from the last page's offset, or from 0 with no page yet;
        // results arrive through GifSearchResultCallback.
        CharSequence tmpQuery = query;
        int offset = gifList != null ? gifList.getOffset() : 0;
        GifRequestApi.searchGifs(tmpQuery, offset, new GifSearchResultCallback(this));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public boolean isRequesting() {
        return requesting;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_refresh_grid_search;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        suggestList = (ListView) findViewById(R.id.main_list_view);
        suggestList.setDivider(null);
        suggestAdapter = new RecommendWordAdapter(mContext, null);
        suggestList.setAdapter(suggestAdapter);
        suggestList.setOnItemClickListener(new GifSearchItemClickListener(this));
        // Pulling to refresh is turned off for search results.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void loadRefresh() {
        // Returns early when checkNetworkAndToast reports true or when there is no query.
        // Otherwise it reruns the search for the stored query without the base loading state.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }

        if (android.text.TextUtils.isEmpty(query)) {
            return;
        }

        searchGifKeyword(query);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only on hiding and while canUpdateUi is true. It wipes every piece of search state
        // so the next showing starts blank.
        if (hidden && canUpdateUi()) {
            clearSuggestions();
            if (adapter != null) {
                adapter.clear();
            }
            // Empty no-more text with a false completion leaves the footer blank and load-more
            // off.
            refreshView.setNoMoreText("");
            refreshView.onRefreshComplete(false);
            gifList = null;
            requesting = false;
            query = null;
        }
    }

    /**
     * A further page of the current search: appended to the grid; no page ends load-more.
     */
    void handleSearchResult(IXmGifList result) {
        if (!canUpdateUi()) {
            return;
        }
        // A null page ends load-more and leaves the current grid untouched.
        if (result == null) {
            refreshView.onRefreshComplete(false);
            return;
        }
        appendGifList(result);
    }

    /**
     * Requests recommended words, not GIFs, for the text; the timestamp travels with the callback.
     */
    private void searchGifs(long timestamp, CharSequence query) {
        String queryString = query.toString();
        GifRequestApi.requestRecommendWords(queryString, new GifSearchSuggestCallback(this, timestamp));
    }

    /**
     * Starts a fresh search from offset 0. The flag is set before the network check, so when the
     * check returns true a GifSearchResetRunnable is posted for 1000 ms later, and repeat calls
     * are ignored meanwhile.
     */
    public void searchGifKeyword(CharSequence keyword) {
        if (keyword == null) {
            return;
        }

        if (requesting) {
            return;
        }

        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        requesting = true;

        if (NetworkCheckUtil.checkNetworkAndToast()) {
            postOnUiThreadDelayed(new GifSearchResetRunnable(this), 1000L);
            return;
        }

        if (adapter != null) {
            adapter.clear();
        }
        // The suggestion list is made visible with the adapter's loading state while the search
        // runs.
        suggestList.setVisibility(View.VISIBLE);
        suggestAdapter.showLoading();

        GifRequestApi.searchGifs(keyword, 0, new GifSearchLoadCallback(this));
    }
}
