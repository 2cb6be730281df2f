/*
 * Builds a keyboard panel of emotion packages: a ViewPager of emotion pages, a dot indicator and a
 * RadioGroup of package tabs, all filled from the EmotionManage singleton in initViews. Search
 * works as a mode. startSearch turns it on and opens a horizontal result popup above the anchor
 * view. search re-queries while the mode is on, and closeSearch dismisses the popup and ends it.
 * The pageIndex and searchKeyword fields are shared between requestEmotions, the result callbacks
 * built with this panel and updateSearchResults. The host is told of mode changes through the
 * EmotionHandler it sets.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.adapter.emotion.ChatEmotionPagerAdapter;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.view.loading.AVLoadingIndicatorView;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择面板
 */
public class EmotionPanel extends FrameLayout {

    /**
     * Values for showState; each picks which of the empty hint and the loading indicator in the
     * search popup are visible.
     */
    private static final int STATE_RESULT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;

    Context context;

    /**
     * Host callbacks; may be null, and every call site checks for that. Cleared on detach.
     */
    EmotionHandler emotionHandler;

    /**
     * View that the search popup is placed above; this panel is used instead when it is null or
     * not shown.
     */
    private View anchorView;

    ViewPager emotionPager;

    private ChatEmotionPagerAdapter emotionPagerAdapter;

    private RecyclerView searchRecycler;

    /**
     * Built lazily on the first showSearchPopup call; until then updateSearchResults returns
     * without doing anything.
     */
    EmotionAdapter searchAdapter;

    private PopupWindow searchPopup;

    /**
     * Page of search or trending results to load; 1 means a fresh query whose results replace the
     * list and show the loading state.
     */
    int pageIndex = 1;

    /**
     * Keyword of the last request; search skips a repeat of it. An empty keyword makes
     * requestEmotions load trending emotions.
     */
    String searchKeyword = "";

    private TextView emptyHintView;
    private AVLoadingIndicatorView loadingView;

    private ViewPager.OnPageChangeListener pageChangeListener;

    int currentTab = 0;

    /**
     * True between startSearch and closeSearch; search and closeSearch do nothing outside it.
     */
    boolean searchMode = false;

    /**
     * Thumbnail highlighted as the source of the current search; showSearchPopup clears its
     * highlight when another one takes its place.
     */
    PreviewImageView previewImage;

    public EmotionPanel(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the adapter's emotion listener and the host handler so that neither is reached
        // once the panel leaves the window.
        if (emotionPagerAdapter != null) {
            emotionPagerAdapter.removeEmotionListener();
            setEmotionHandler(null);
        }
        super.onDetachedFromWindow();
    }

    public void setAnchor(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setEmotionHandler(EmotionHandler emotionHandler) {
        this.emotionHandler = emotionHandler;
    }

    public EmotionPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {

        // The layout is attached to this panel, so the findViewById calls here and in selectPkgTab
        // find its views.
        View root = inflate(context, R.layout.host_layout_emotion_panel, this);

        emotionPager = root.findViewById(R.id.host_emotion_view_pager);

        EmotionPagerIndicator indicatorDot = root.findViewById(R.id.host_indicator_dot);

        RadioGroup emotionPkgTab = root.findViewById(R.id.host_emotion_pkg_tab);

        List<EmotionManage.EmotionTab> tabs = EmotionManage.getInstance().getTabs();
        if (tabs != null) {
            // Each tab gets its list position as its view id, so id i means tab i; the initial
            // check(0) and selectPkgTab rely on this.
            for (int i = 0; i < tabs.size(); i++) {
                RadioButton rb = createPkgTabButton(tabs.get(i));
                rb.setId(i);
                emotionPkgTab.addView(rb);
            }
        }

        emotionPagerAdapter = new ChatEmotionPagerAdapter(context);
        emotionPager.setAdapter(emotionPagerAdapter);
        // The indicator knows the total page count across all packages but shows only the selected
        // package's range, here 0 up to tab 0's pageCount.
        indicatorDot.setTotalPageCount(emotionPagerAdapter.getCount());
        emotionPager.addOnPageChangeListener(indicatorDot);

        emotionPkgTab.check(0);
        EmotionManage.EmotionTab emotionTab = EmotionManage.getInstance().getTab(0);
        if (emotionTab != null) {
            indicatorDot.setVisibleRange(0, emotionTab.pageCount);
        }

        if (pageChangeListener == null) {
            // Created once and given the tab group and the indicator along with this panel.
            pageChangeListener = new EmotionPageChangeListener(this, emotionPkgTab, indicatorDot);
        }
        emotionPager.addOnPageChangeListener(pageChangeListener);


        emotionPagerAdapter.setOnEmotionClickListener(new EmotionItemClickHandler(this));
    }

    /**
     * 表情输入相关的回调接口
     */
    public interface EmotionHandler {
        void enterSearchMode(String keyword);

        void exitSearchMode(boolean input);

        void searchKeywordChange(String keyword);

        void clickEmotion(EmotionM.Emotion emotion);

        void editEmotion();

        void delEmotion();

        void clickDefaultEmotion(String main, Drawable drawable);
    }

    /**
     * Enters search mode for the text of the tapped thumbnail. pageIndex is reset to 1 before the
     * request so the first page replaces old results and shows the loading state; the host is told
     * afterwards.
     */
    final void startSearch(String text, View view) {
        searchMode = true;
        pageIndex = 1;
        requestEmotions(text, pageIndex, view);
        if (emotionHandler != null) {
            emotionHandler.enterSearchMode(text);
        }
    }

    public void closeSearch(boolean input) {
        // Returns early when not searching, so the host gets exitSearchMode once per search
        // session.
        if (!searchMode) {
            return;
        }
        searchMode = false;
        if (searchPopup != null && searchPopup.isShowing()) {
            searchPopup.dismiss();
        }
        if (emotionHandler != null) {
            emotionHandler.exitSearchMode(input);
        }
    }

    /**
     * Finds the tab whose view id equals index and clicks it, so its click listener runs as it
     * would for a user tap; an index with no tab does nothing.
     */
    public void selectPkgTab(int index) {
        RadioGroup emotionPkgTab = findViewById(R.id.host_emotion_pkg_tab);
        if (emotionPkgTab != null) {
            CenterRadioButton tab = (CenterRadioButton) emotionPkgTab.findViewById(index);
            if (tab != null) {
                tab.performClick();
            }
        }
    }

    private RadioButton createPkgTabButton(EmotionManage.EmotionTab emotionTab) {
        CenterRadioButton rb = new CenterRadioButton(context);
        rb.setGravity(Gravity.CENTER);
        rb.setOnClickListener(new CategoryButtonClickListener(this, rb));
        AutoTraceHelper.bindData(rb, "");
        rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.host_v_line, 0);
        rb.setBackground(ContextCompat.getDrawable(context, R.drawable.host_bg_pkg_tab_selector));
        int size = (int) context.getResources().getDimension(R.dimen.host_emotion_pkg_tab_height);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        rb.setLayoutParams(params);

        // The icon comes from a resource id when iconRes is not -1, otherwise from a bitmap
        // downloaded from the subtitle string; with neither, the tab has no icon.
        if (emotionTab.iconRes != -1) {
            rb.setMyButtonDrawable(emotionTab.iconRes);
        } else if (!TextUtils.isEmpty(emotionTab.subtitle)) {
            ImageManager.from(context).downloadBitmap(emotionTab.subtitle, new ButtonImageCallback(this, rb));
        }
        return rb;
    }

    /**
     * Adapter for the search result row. Each cell is a 70dp square with a 60dp centred image, and
     * tapping the image goes to a SearchResultClickListener for that emotion.
     */
    class EmotionAdapter extends RecyclerView.Adapter<EmotionAdapter.EmotionViewHolder> {
        final EmotionPanel emotionPanel = EmotionPanel.this;

        private List<EmotionM.Emotion> emotions = new ArrayList<>();

        public EmotionAdapter() {
            this.emotions = new ArrayList<>();
        }

        @Override
        public EmotionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            return new EmotionViewHolder(frameLayout);
        }

        @Override
        public void onBindViewHolder(EmotionViewHolder holder, int position) {
            EmotionM.Emotion emotion = emotions.get(position);
            ImageManager.from(context).displayImage(holder.image, emotion.main, R.drawable.host_image_default_f3f4f5);
            holder.image.setOnClickListener(new SearchResultClickListener(this, emotion));
            AutoTraceHelper.bindData(holder.image, emotion);
        }

        @Override
        public int getItemCount() {
            return emotions == null ? 0 : emotions.size();
        }


        /**
         * Replaces the content, reusing the existing list when there is one, then redraws the
         * whole row.
         */
        public void setEmotions(List<EmotionM.Emotion> emotions) {
            if (this.emotions != null) {
                this.emotions.clear();
                this.emotions.addAll(emotions);
            } else {
                this.emotions = new ArrayList<>(emotions);
            }
            notifyDataSetChanged();
        }

        /**
         * Adds a later page after the current items; does nothing if the list is null.
         */
        public void appendEmotions(List<EmotionM.Emotion> emotions) {
            if (this.emotions != null) {
                this.emotions.addAll(emotions);
                notifyDataSetChanged();
            }
        }

        public class EmotionViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;

            public EmotionViewHolder(View itemView) {
                super(itemView);
                FrameLayout frameLayout = (FrameLayout) itemView;
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(BaseUtil.dp2px(context, 70), BaseUtil.dp2px(context, 70)));
                frameLayout.setBackgroundResource(R.color.host_white);
                image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int size = BaseUtil.dp2px(context, 60);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
                lp.gravity = Gravity.CENTER;
                frameLayout.addView(image, lp);
            }
        }

    }

    /**
     * Loads one page for keyword: an empty keyword asks for trending emotions, any other a keyword
     * search. The popup is shown first, so the hint and loading views exist before showState
     * touches them. Loading is shown only when the field pageIndex is 1, so later pages load
     * without hiding the row.
     */
    final void requestEmotions(String keyword, int pageIndex, View view) {
        searchKeyword = keyword;
        showSearchPopup(view);
        if (this.pageIndex == 1) {
            showState(STATE_LOADING);
        }
        if (TextUtils.isEmpty(keyword)) {
            CommonRequestM.getTrendingEmotion(pageIndex, new EmotionListCallback(this));
        } else {
            CommonRequestM.searchEmotion(keyword, pageIndex, new EmotionPageCallback(this));
        }
    }

    /**
     * 显示搜索结果的弹窗
     */
    private void showSearchPopup(View view) {
        // Built once: the popup, the horizontal RecyclerView with its load-more scroll listener,
        // the empty hint and the loading view are kept for later searches.
        if (searchPopup == null) {
            searchPopup = new PopupWindow(context);

            FrameLayout content = new FrameLayout(context);
            content.setBackgroundResource(R.color.host_white);
            FrameLayout.LayoutParams searchLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            searchRecycler = new RecyclerView(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            searchRecycler.setLayoutManager(linearLayoutManager);
            searchRecycler.addOnScrollListener(new LoadMoreScrollListener(this));


            searchAdapter = new EmotionAdapter();
            searchRecycler.setAdapter(searchAdapter);

            content.addView(searchRecycler, searchLp);


            if (emptyHintView == null) {
                emptyHintView = new TextView(context);
                emptyHintView.setTextColor(ContextCompat.getColor(context, R.color.host_color_e8e8e8));
                emptyHintView.setTextSize(14);
                emptyHintView.setGravity(Gravity.CENTER);
                emptyHintView.setText("没有搜索到相关表情~");
                emptyHintView.setVisibility(INVISIBLE);
            }
            // The hint uses the same fill-parent params as the recycler, so it covers the whole
            // popup.
            content.addView(emptyHintView, searchLp);

            if (loadingView == null) {
                loadingView = new AVLoadingIndicatorView(context);
                loadingView.setVisibility(INVISIBLE);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            content.addView(loadingView, lp);

            searchPopup.setContentView(content);
        }
        // Placed only when it is not already showing. It spans the full screen width and is 70dp
        // tall, with its top set to the anchor's top minus the height so it sits just above. For
        // example, an anchor at y 1200 px at density 3 gives a height of 210 and y 990.
        if (!searchPopup.isShowing()) {
            int height = BaseUtil.dp2px(context, 70);
            searchPopup.setHeight(height);
            searchPopup.setWidth(BaseUtil.getScreenWidth(context));
            //设置背景
            searchPopup.setBackgroundDrawable(new ColorDrawable(0));
            int[] location = new int[2];
            if (anchorView != null && anchorView.isShown()) {
                anchorView.getLocationOnScreen(location);
            } else {
                this.getLocationOnScreen(location);
            }
            searchPopup.showAtLocation(EmotionPanel.this, Gravity.NO_GRAVITY, location[0], location[1] - height);
            searchPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        // A non-null view must be a PreviewImageView, and it takes the highlight from the previous
        // one. A null view, as passed from search, leaves the highlight alone.
        if (view != null) {
            if (previewImage != null) {
                previewImage.setHighlighted(false);
            }
            previewImage = (PreviewImageView) view;
            previewImage.setHighlighted(true);
        }
    }

    /**
     * STATE_RESULT shows the empty hint, STATE_LOADING shows only the loading indicator, and
     * STATE_EMPTY hides both.
     */
    private void showState(int state) {
        switch (state) {
            case STATE_RESULT:
                emptyHintView.setVisibility(VISIBLE);
                loadingView.setVisibility(INVISIBLE);
                break;
            case STATE_LOADING:
                emptyHintView.setVisibility(INVISIBLE);
                loadingView.setVisibility(VISIBLE);
                break;
            case STATE_EMPTY:
                emptyHintView.setVisibility(INVISIBLE);
                loadingView.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Receives each page of results. Page 1 replaces the list and ends loading, showing the hint
     * only when it came back empty; later pages are appended.
     */
    void updateSearchResults(@NonNull List<EmotionM.Emotion> emotionList) {
        if (searchAdapter == null) {
            return;
        }
        if (pageIndex == 1) {
            searchAdapter.setEmotions(emotionList);
            if (emotionList.isEmpty()) {
                showState(STATE_RESULT);
            } else {
                showState(STATE_EMPTY);
            }
        } else {
            searchAdapter.appendEmotions(emotionList);
        }
    }

    /**
     * Re-queries from page 1 while in search mode when the keyword differs from the last one;
     * TextUtils.equals treats two nulls as equal. No view is passed, so the highlighted thumbnail
     * stays.
     */
    public void search(String keyword) {
        if (!searchMode) {
            return;
        }
        if (TextUtils.equals(keyword, searchKeyword)) {
            return;
        }
        pageIndex = 1;
        requestEmotions(keyword, pageIndex, null);
    }
}
