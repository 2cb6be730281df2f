/*
 * Builds a page for picking background music: categories appear as swipeable tabs and also as a
 * pull-down grid, and a search panel is fed by loadSearchPage and by a background MediaStore query
 * over device audio. The tab pager and the grid read one shared categories list, and currentPage
 * keeps the grid highlight, drawer and pager in step. Selection state lives in an
 * IAddMusicHomeCallback set through setHomeCallback. Each created page and the search adapter get
 * its selected-sound map, multi-select flag and channel label at creation. Player events are
 * routed to refreshSoundItem, which redraws only the visible matching row of the search list.
 */
package com.ximalaya.ting.android.music.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.MultiDirectionSlidingDrawer;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.adapter.MyFragmentStatePagerAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.BgMusicCategory;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.adapter.BgMusicAdapter;
import com.ximalaya.ting.android.music.adapter.SearchMusicAdapter;
import com.ximalaya.ting.android.music.interfaces.IAddMusicHomeCallback;
import com.ximalaya.ting.android.music.interfaces.IPlayListener;
import com.ximalaya.ting.android.music.playback.BgMusicPlayer;
import com.ximalaya.ting.android.music.playback.PlayStatisticsTracker;
import com.ximalaya.ting.android.music.utils.AudioSourceType;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加背景音乐 页面  在直播/录播中
 * 可以多选
 */
public class AddBgMusicFragmentNew extends BaseFragment2 implements View.OnClickListener,
        AdapterView.OnItemClickListener, MultiDirectionSlidingDrawer.Callback, ViewPager.OnPageChangeListener,
        BgMusicAdapter.IDataChangeListener, IRefreshLoadMoreListener, BgMusicDownloadManager.IBgMusicDownloadListener,
        IPlayListener {

    /**
     * Category ids compared with BgMusicCategory.getId(). getPageTitle shows id -2 as
     * HOT_CATEGORY_NAME and id -1 as MY_CATEGORY_NAME, and createFragment gives id -1 a
     * LocalBgMusicFragment.
     */
    public static final int MY_CATEGORY_ID = -2;//热门
    public static final int PURE_MUSIC_NAME = -1;//我的
    public static final String PURE_MUSIC_CATEGORY_NAME = "纯音乐";
    public static final String MY_CATEGORY_NAME = "我的";
    public static final String HOT_CATEGORY_NAME = "热门";
    public static final String EMPTY_STRING = "";
    public static final String BG_MUSIC_TYPE_LIVE = "直播";
    public static final String BG_MUSIC_TYPE_RECORD = "录播";
    private static final String PAGE_NAME = "添加配乐";
    private static final String TAG = AddBgMusicFragmentNew.class.getCanonicalName();

    /**
     * Passed to every page and used by isSupportedAudio, where BG_MUSIC_TYPE_LIVE also admits .m4a
     * files; it is set only through newInstance.
     */
    String bgMusicType = BG_MUSIC_TYPE_LIVE; //直播和录播不一致
    /**
     * Picks the channel label via AudioSourceType, the bottom-margin rule in initUi and the start
     * tab in getCurrentCategoryIndex.
     */
    private int categoryType;// 配乐类型

    MultiDirectionSlidingDrawer pullDownDrawer;// 配乐分类 下拉抽屉
    private GridView categoryGrid;
    CategoryGridAdapter categoryAdapter;
    PagerSlidingTabStrip categoriesIndicator;
    ViewPager viewPager;
    private ImageView moreButton;
    private TextView infoText;
    private FrameLayout musicContainer;
    /**
     * Last tab made bold by onPageSelected. It starts at 0, so a first selection of tab 0 is
     * skipped as unchanged.
     */
    private int lastSelectedPage;
    /**
     * Index of the current category. It is set to the pager position whenever the drawer opens or
     * closes, so the grid highlights the same item the tab strip shows.
     */
    private int currentPage;//分类分页 页码
    /**
     * One list instance shared by CategoryGridAdapter and CategoryPagerAdapter, so any edit here
     * must be followed by notifyDataSetChanged on both, as resetCategories does.
     */
    List<BgMusicCategory> categories = new ArrayList<>();
    CategoryPagerAdapter categoryPagerAdapter; // 添加配乐页面分页

    /**
     * Null until initSearchView inflates the ViewStub; its visibility decides whether loadData and
     * onBackPressed act on search or on categories.
     */
    private ViewGroup searchContainer; // search模块区域   点击显示 然后加载列表
    private EditText searchEditText;
    private LinearLayout searchEditLayout;
    RefreshLoadMoreListView searchListView;
    SearchMusicAdapter searchAdapter;
    /**
     * Trimmed text of the last submitted search; loadSearchPage does nothing while it is null.
     */
    String searchKeyword;
    /**
     * Result page for loadSearchPage, counted from 1. It is reset to 1 on a new search or a text
     * edit and raised by one in onMore.
     */
    int searchPageId = 1;
    /**
     * Counts empty search results since the last submitted search; handleSearchResult shows the
     * no-content state when it reaches exactly 2.
     */
    int emptyResultCount = 0;

    /**
     * Grid cells for the pull-down drawer. getView reads the outer currentPage each time, so a
     * notifyDataSetChanged after currentPage changes moves the highlight.
     */
    class CategoryGridAdapter extends BaseAdapter {
        private final List<BgMusicCategory> categories;
        private final Context context;

        CategoryGridAdapter(Context context, List<BgMusicCategory> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder reuse: a new cell is inflated only when no recycled view is offered, and the
            // holder kept in its tag saves repeated view lookups.
            CategoryViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CategoryViewHolder();
                convertView = View.inflate(context, R.layout.music_item_music_category, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.music_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }
            BgMusicCategory category = categories.get(position);
            viewHolder.nameView.setText(category.getName());
            // The selected cell gets the filled background and white text, and all others the
            // plain style. Both branches set the style because recycled views may still carry the
            // selected look.
            if(currentPage == position){
                viewHolder.nameView.setBackgroundResource(R.drawable.host_bg_live_province_shape_selected);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.host_white));
            }else {
                viewHolder.nameView.setBackgroundResource(R.drawable.host_bg_live_province_shape);
                viewHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.host_color_111111_cfcfcf));
            }
            return convertView;
        }

        class CategoryViewHolder {
            TextView nameView;
        }
    }

    /**
     * Supplies one child fragment per category to the ViewPager. A weak per-position cache lets
     * getItem hand back a still-live instance instead of building another.
     */
    class CategoryPagerAdapter extends MyFragmentStatePagerAdapter {

        /**
         * Weak references leave ownership of the pages with the fragment manager; an entry whose
         * fragment has been collected is rebuilt on the next getItem.
         */
        private SparseArrayCompat<WeakReference<BaseFragment>> fragmentCache = new SparseArrayCompat<>();
        private List<BgMusicCategory> categories;

        CategoryPagerAdapter(FragmentManager fm, List<BgMusicCategory> categories) {
            super(fm);
            this.categories = categories;
        }
        /**
         * Returns null for positions outside the list. Each page receives the selected-sound map,
         * multi-select flag and channel as they are at this moment, with this fragment as its
         * listener.
         */
        private BaseFragment createFragment(int position) {
            if (position < 0 || position >= categories.size()) {
                return null;
            }
            BaseFragment fragment;
            BgMusicCategory category = categories.get(position);
            // Category id -1, as created by resetCategories, gets a LocalBgMusicFragment; every
            // other id gets a BgMusicListFragment for that category.
            if (category.getId() == PURE_MUSIC_NAME) {
                fragment = LocalBgMusicFragment.newInstance(getSelectedBgSoundMap(),
                        bgMusicType, AddBgMusicFragmentNew.this,isMultipleChecked(),getCategoryChannel());
                return fragment;
            }
            fragment = BgMusicListFragment.newInstance(category,getSelectedBgSoundMap(),
                    bgMusicType, AddBgMusicFragmentNew.this,isMultipleChecked(),getCategoryChannel());
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removing the entry stops the cache from handing out a fragment the adapter has
            // already torn down for this position.
            fragmentCache.remove(position);
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        /**
         * The cache hits only when the reference exists and its target is alive. Otherwise a new
         * fragment is created and cached, even when createFragment returned null.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            WeakReference<BaseFragment> weakReference = fragmentCache.get(position);
            if (weakReference != null && weakReference.get() != null) {
                fragment = weakReference.get();
            } else {
                fragment = createFragment(position);
                fragmentCache.put(position, new WeakReference<>(fragment));
            }
            return fragment;
        }

        /**
         * Titles for the tab strip: id -1 shows "我的", id -2 shows "热门", any other category its own
         * name, and out-of-range positions null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position < 0 || position >= categories.size()) {
                return null;
            }
            if(categories.get(position).getId() == PURE_MUSIC_NAME){
                return MY_CATEGORY_NAME;
            }
            if(categories.get(position).getId() == MY_CATEGORY_ID){
                return HOT_CATEGORY_NAME;
            }
            return categories.get(position).getName();
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.music_fra_add_bg_music_new;
    }

    @Override
    protected String getPageLogicName() {
        return "";
    }

    /**
     * Wires the pager, tab strip, drawer grid and search box. The pager's adapter is set before
     * setViewPager because the tab strip builds its tabs from that adapter.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        categoriesIndicator = (PagerSlidingTabStrip) findViewById(R.id.music_categories_indicator);
        viewPager = (ViewPager) findViewById(R.id.music_view_pager_bg_music);
        categoryPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories);
        viewPager.setAdapter(categoryPagerAdapter);
        // Registered here. Closing the drawer through toggleSearchDrawer or the cancel button
        // removes it, and opening through toggleSearchDrawer adds it again, so onPageSelected runs
        // only while it is registered.
        viewPager.addOnPageChangeListener(this);
        categoriesIndicator.setViewPager(viewPager);

        moreButton = (ImageView) findViewById(R.id.music_iv_more);
        moreButton.setOnClickListener(this);

        pullDownDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.music_pull_down_container);
        pullDownDrawer.disallowInterceptTouchEvent(true);

        categoryGrid = (GridView) findViewById(R.id.music_gv_bg_music_category);
        categoryAdapter = new CategoryGridAdapter(mContext, categories);
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setOnItemClickListener(this);
        infoText = (TextView) findViewById(R.id.music_tv_info);
        //取消
        findViewById(R.id.music_cancel_Layout).setOnClickListener(this);

        AutoTraceHelper.bindData(moreButton, (Object) EMPTY_STRING);
        AutoTraceHelper.bindData(findViewById(R.id.music_cancel_Layout), (Object) EMPTY_STRING);

        musicContainer = (FrameLayout) findViewById(R.id.music_fl_music_container);

        searchEditText = (EditText) findViewById(R.id.music_search_et);
        // One weak-referencing listener serves editor actions, touches and text changes, so the
        // search box does not keep this fragment alive.
        SearchInputListener listener = new SearchInputListener(this);
        searchEditText.setOnEditorActionListener(listener);
        searchEditText.setOnTouchListener(listener);
        searchEditText.addTextChangedListener(listener);

        searchEditLayout = (LinearLayout) findViewById(R.id.music_ll_search_edittext);
        // When AudioSourceType reports read or dubbing for categoryType, the music container loses
        // its bottom margin.
        if (shouldHideBottomMargin()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) musicContainer.getLayoutParams();
            layoutParams.bottomMargin = 0;
            musicContainer.setLayoutParams(layoutParams);
        }
        // The tracker instance is obtained with this context here and released in onDestroy.
        PlayStatisticsTracker.getInstance(mContext);
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    private boolean shouldHideBottomMargin() {
        AudioSourceType audioSourceType = AudioSourceType.getInstance();
        return audioSourceType.isReadOrDubbing(categoryType);
    }

    /**
     * While the search panel is showing, this reloads the current search page; otherwise it
     * requests categories through doAfterAnimation.
     */
    @Override
    protected void loadData() {
        if(searchContainer != null && (searchContainer.getVisibility() == View.VISIBLE)) {
            loadSearchPage();
        } else {
            doAfterAnimation(new CategoryRequestCallback(this));
        }
    }

    /**
     * Back first closes the category drawer, then the search panel. Only when neither is open is
     * the press left to the host by returning false.
     */
    @Override
    public boolean onBackPressed() {
        //配乐分类 显示页面
        if (pullDownDrawer != null && pullDownDrawer.isShowing()) {
            toggleSearchDrawer();
            return true;
        }

        if (searchContainer != null && searchContainer.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.GONE);
            hideSoftKeyboard();
            // Restores the search box to a 15dp left margin and no top margin and brings the title
            // back, undoing what showSearchPanel changed.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchEditLayout.getLayoutParams();
            layoutParams.leftMargin = BaseUtil.dp2px(getContext(),15);
            layoutParams.topMargin = 0;
            searchEditLayout.setLayoutParams(layoutParams);
            if (titleBar != null) {
                if (titleBar.getTitle() != null) {
                    titleBar.getTitle().setVisibility(View.VISIBLE);
                }
                titleBar.update();
            }
            searchEditText.clearFocus();
            searchEditText.setCursorVisible(false);
            // Clears any loading state left by loadSearchPage.
            onPageLoadingCompleted(LoadCompleteType.OK);
            return true;
        }
        return false;
    }

    @Override
    public void onBufferingStart(BgSound currSound) {
        notifySoundChanged(currSound);
    }

    @Override
    public void onBufferingStop(BgSound currSound) {
        notifySoundChanged(currSound);
    }

    /**
     * The two ids are checked separately: the more arrow toggles the drawer, and the cancel area
     * only closes it when it is open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.music_iv_more) {
            toggleSearchDrawer();
        }
        if (id == R.id.music_cancel_Layout) {
            // Recorded before closing so the grid highlight matches the current pager tab.
            currentPage = viewPager.getCurrentItem();
            if (pullDownDrawer.isShowing()) {
                pullDownDrawer.closePullDownPanel();
                viewPager.removeOnPageChangeListener(this);
            }
        }
    }

    /**
     * Drawer fully closed: the tab strip returns, the info text hides, the arrow points down and
     * slide-back is enabled again.
     */
    @Override
    public void onCompletePullBack() {
        infoText.setVisibility(View.GONE);
        categoriesIndicator.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.host_arrow_orange_down);
        if (getSlideView() != null) {
            getSlideView().setSlide(true);
        }
    }

    /**
     * Drawer fully open: the grid is refreshed with the current pager position highlighted, and
     * slide-back is disabled while the drawer shows. Does nothing before initUi has created the
     * pager adapter.
     */
    @Override
    public void onCompletePullDown() {
        if (categoryPagerAdapter == null) {
            return;
        }
        infoText.setVisibility(View.VISIBLE);
        categoriesIndicator.setVisibility(View.INVISIBLE);
        currentPage = viewPager.getCurrentItem();

        categoryAdapter.notifyDataSetChanged();
        moreButton.setImageResource(R.drawable.host_arrow_orange_up);
        if (getSlideView() != null) {
            getSlideView().setSlide(false);
        }
    }

    /**
     * Stops listening to page changes, the player and the download manager, releases the player
     * and the statistics tracker, and cancels any local search still running.
     */
    @Override
    public void onDestroy() {
        viewPager.removeOnPageChangeListener(this);
        BgMusicPlayer player = BgMusicPlayer.getInstance(getContext());
        if (player != null) {
            if (player.isPaused()) {
                player.pause();
            }
        }
        BgMusicPlayer.release();

        if (searchEditText != null) {
            searchEditText.clearFocus();
            searchEditText.setCursorVisible(false);
            searchEditText.setOnEditorActionListener(null);
        }

        // Cancelling keeps a pending local search from finishing its work after the page is
        // destroyed.
        if (searchTask != null) {
            searchTask.cancel(true);
        }

        if (downloadManager != null) {
            downloadManager.removeDownloadListener(this);
        }
        BgMusicPlayer.getInstance(mContext).unregisterListener(this);
        PlayStatisticsTracker.getInstance(mContext).release();
        super.onDestroy();
    }

    /**
     * Progress handling is posted to the main looper, so whatever thread reports progress, the
     * runnable touches the views on the UI thread.
     */
    @Override
    public void onDownloadProgress(BgSound liveBgSound, int progress) {
        Log.d("todo", "onDownloadProgress() called with: liveBgSound = [" + liveBgSound + "], progress = [" + progress + "]");
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SoundRemoveRunnable(this,liveBgSound));
    }

    /**
     * Returns early without a search adapter. State 3, marked as completion, may report the sound
     * as used; state 4, a failure, shows a toast and drops the sound from the callback's
     * selection. Every other path posts a SoundUpdateTask for the sound to the main thread.
     */
    @Override
    public void onDownloadStateChange(BgSound sound, int downloadState) {
        Log.d("todo", "onDownloadStateChange() called with: liveBgSound = [" + sound.id + "], downloadState = [" + downloadState + "]");
        if (sound == null || searchAdapter == null) {
            return;
        }
        if (downloadState == 3) { // 下载完成
            List data = searchAdapter.getListData();
            if (data == null || data.size() == 0) {
                return;
            }
            // indexOf gives -1 when the sound is absent and 0 for the first row; only those two
            // outcomes reach the report call.
            int first = data.indexOf(sound);
            if (first > 0) { // 如果重复了，使用第一位
                return;
            }
            CommonRequestM.reportBgMusicDownloadOrUse(sound.id, true);
        } else if (downloadState == 4) { // 配乐下载错误
            CustomToast.showFailToast("下载声音失败");
            removeSoundById(sound.id); // 下载失败,取消选中声音
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new NotifyAdapterTask(this));
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SoundUpdateTask(this, sound));
    }

    /**
     * Grid tap: the chosen index becomes currentPage and the drawer closes. If the view can still
     * be updated, the pager then jumps straight there without a smooth scroll.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0) {
            return;
        }
        currentPage = position;
        pullDownDrawer.closePullDownPanel();
        categoryPagerAdapter.notifyDataSetChanged();

        // Tracking uses the title from getPageTitle, so the special ids are reported as "我的" or
        // "热门".
        new UserTracking().setSrcPage("添加配乐").setSrcModule("分类TAB").setItem("button").setItemId(categoryPagerAdapter.getPageTitle(position).toString())
                .statIting("event", "pageClick");
        if (canUpdateUi()) {
            viewPager.setCurrentItem(currentPage,false);
        }
    }

    /**
     * Load-more callback from the search list. It moves to the next page number, for example from
     * 1 to 2, then reloads through loadSearchPage.
     */
    @Override
    public void onMore() {
        XmLogger2.a("zimotag", "loadSearch---searchKeyWord: " + searchKeyword
                + ", mSearchPagerId: " + (searchPageId + 1));

        this.searchPageId = this.searchPageId + 1;
        loadSearchPage();
    }

    /**
     * In single-select mode the confirm button is not refreshed here.
     */
    @Override
    public void onMusicSelectedChange() {
        if (isMultipleChecked()) {
            updateConfirmButton();
        }
    }

    @Override
    public void onMyResume() {
        new UserTracking().setId(5553L).setItem("添加配乐")
                .setSrcChannel(getCategoryChannel())
                .statIting("viewItem");
        super.onMyResume();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Selecting the tab that is already selected is ignored. Otherwise bold text moves from the
     * previous tab to the new one, and currentPage follows the pager.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == lastSelectedPage) {
            return;
        }
        setTabTextBold(position, true);
        setTabTextBold(lastSelectedPage, false);
        lastSelectedPage = position;

        currentPage = position;
        if (pullDownDrawer.isShowing()) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause(BgSound sound) {
        notifySoundChanged(sound);
    }

    @Override
    public void onPlayCompletion(BgSound sound) {
        notifySoundChanged(sound);
    }

    @Override
    public void onPlayProgress(BgSound sound, int position) {

    }

    @Override
    public void onPlayStart(BgSound sound) {
        notifySoundChanged(sound);
    }

    @Override
    public void onSelectToDownMusicChange() {

    }

    /**
     * Both rows are redrawn so the previous and the new sound each show their current state.
     */
    @Override
    public void onSongChanged(BgSound oldSound, BgSound newSound) {
        notifySoundChanged(oldSound);
        notifySoundChanged(newSound);
    }

    @Override
    public void onStartPullDown() {
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.getBack().setOnClickListener(new BackClickListener(this));
    }

    /**
     * Picks the start tab from categoryType: types 1, 2, 4 and 5 map to the category with id -2,
     * type 3 to the one named "纯音乐", and any other to 0. The finders also return 0 on no match, so
     * a missing category falls back to the first tab.
     */
    final int getCurrentCategoryIndex() {
        switch (categoryType) {
            case 1:
            case 2:
            case 4:
            case 5:
                return findCategoryIndexById(MY_CATEGORY_ID);
            case 3:
                return findCategoryIndexByName(PURE_MUSIC_CATEGORY_NAME);
            default:
                return 0;
        }
    }

    /**
     * Label for tracking and for the child pages, taken from AudioSourceType for categoryType.
     */
    final String getCategoryChannel() {
        return AudioSourceType.getInstance().getLabel(categoryType);
    }

    /**
     * Without a home callback each call returns a new empty map, so pages created then each hold a
     * separate selection.
     */
    private Map<Long, BgSound> getSelectedBgSoundMap() {
        return homeCallback != null ? homeCallback.getSelectedBgSoundMap() : new HashMap<Long, BgSound>();
    }

    /**
     * False whenever no home callback is set.
     */
    final boolean isMultipleChecked() {
        return homeCallback != null && homeCallback.isMultipleChecked();
    }

    private void removeSoundById(long id) {
        if (homeCallback != null) {
            homeCallback.removeSoundById(id);
        }
    }

    /**
     * Replaces all categories with a single local "我的" entry (id -1) and hides the title layout.
     * Skipped once the view can no longer be updated.
     */
    final void resetCategories() {
        if(!canUpdateUi()){
            return;
        }
        findViewById(R.id.music_title_layout).setVisibility(View.GONE);
        categories.clear();
        BgMusicCategory myCategory = new BgMusicCategory(PURE_MUSIC_NAME);
        myCategory.setName(MY_CATEGORY_NAME);
        categories.add(myCategory);
        // The grid is refreshed only while the drawer is showing; onCompletePullDown refreshes it
        // when the drawer next opens.
        if (pullDownDrawer.isShowing()) {
            categoryAdapter.notifyDataSetChanged();
        }
        categoriesIndicator.notifyDataSetChanged();
        categoryPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the loading state and stops the search list from asking for more pages.
     */
    final void showNoMoreResults() {
        onPageLoadingCompleted(LoadCompleteType.OK);
        searchListView.setHasMore(false);
    }

    final void updateConfirmButton() {
        if (homeCallback != null) {
            homeCallback.updateConfirmButton();
        }
    }

    /**
     * Set in initSearchView. If search was never opened it stays null, and onDestroy skips the
     * listener removal.
     */
    private BgMusicDownloadManager downloadManager;//下载
    private IAddMusicHomeCallback homeCallback;
    /**
     * handleEditorAction cancels an unfinished task held here before starting a new one.
     */
    private LocalMusicSearchTask searchTask;

    /**
     * Inflates the search ViewStub on first use and, at that time only, registers this fragment
     * with the download manager and the background player. Later calls just make the panel
     * visible.
     */
    private void initSearchView() {
        if (searchContainer == null) {
            ViewStub searchViewStub = (ViewStub) findViewById(R.id.search_container);
            if (searchViewStub == null) {
                return;
            }
            searchContainer = (ViewGroup) searchViewStub.inflate();
            searchListView = (RefreshLoadMoreListView) searchContainer.findViewById(R.id.music_lv_bg_search_music);
            // The search adapter gets the selection map, multi-select flag and channel as they are
            // at inflation.
            searchAdapter = new SearchMusicAdapter(mActivity, new ArrayList<Object>(),
                    getSelectedBgSoundMap(), isMultipleChecked(),getCategoryChannel());
            searchAdapter.setDataChangeListener(this);
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnRefreshLoadMoreListener(this);

            // Pull-to-refresh is off, so new pages arrive only through load-more (onMore).
            searchListView.setMode(PullToRefreshBase.Mode.DISABLED);

            downloadManager = BgMusicDownloadManager.getInstance(mContext);
            downloadManager.addDownloadListener(this);
            BgMusicPlayer.getInstance(mContext).registerListener(this);
        }
        if (searchContainer != null && (searchContainer.getVisibility() != View.VISIBLE)) {
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs both an inflated panel and a submitted keyword. It shows the loading state, then
     * passes the request to SearchReadyHandler through doAfterAnimation.
     */
    private void loadSearchPage() {
        if (searchContainer != null && searchKeyword != null) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
            doAfterAnimation(new SearchReadyHandler(this));
        }
    }

    /**
     * Entered from a tap on the search box. Returns at once if the panel is already showing;
     * otherwise it shows the panel, hides the title and focuses the box.
     */
    private void showSearchPanel() {
        // 显示search模块区域
        if (searchContainer != null && searchContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        if (searchContainer == null) {
            initSearchView();
        } else {
            searchContainer.setVisibility(View.VISIBLE);
        }

        if (titleBar != null) {
            if (titleBar.getTitle() != null) {
                titleBar.getTitle().setVisibility(View.GONE);
            }
        }
        searchEditText.requestFocus();
        searchEditText.setCursorVisible(true);
    }

    /**
     * Opening re-registers the page listener and refreshes the grid before the panel opens;
     * closing removes the listener again.
     */
    private void toggleSearchDrawer() {
        currentPage = viewPager.getCurrentItem();
        if (pullDownDrawer.isShowing()) { // 隐藏配乐分类Gridlist
            pullDownDrawer.closePullDownPanel();
            viewPager.removeOnPageChangeListener(this);
        } else { // 显示
            viewPager.addOnPageChangeListener(this);
            categoryAdapter.notifyDataSetChanged();
            pullDownDrawer.openPullDownPanel();
            new UserTracking().setSrcPage("添加配乐").setSrcModule("分类TAB").setItem("button").setItemId("下拉").statIting("event", "pageClick");
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && searchEditText != null) {
            inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Redraws one sound's row in place instead of refreshing the whole list. Sounds not in the
     * list and rows off screen are skipped.
     */
    void refreshSoundItem(BgSound bgSound) {
        if(!canUpdateUi()){
            return;
        }
        if (bgSound == null || searchListView == null || searchAdapter == null) {
            return;
        }

        ListView listView = searchListView.getRefreshableView();
        List<Object> list = searchAdapter.getListData();
        if (list == null || list.size() == 0) {
            return;
        }
        int size = list.indexOf(bgSound);
        if (size < 0) { // -1
            return;
        }
        int indexFirst = listView.getFirstVisiblePosition();
        int indexLast = listView.getLastVisiblePosition();
        if (size < indexFirst || size > indexLast) {
            return;
        }
        // Turns the adapter index into a child index among visible rows: with index 6, first
        // visible 4 and one header, child 3 is updated.
        View itemView = listView.getChildAt(size - indexFirst + listView.getHeaderViewsCount());
        searchAdapter.updateViewItem(itemView, size);
    }

    /**
     * Stores only the music type and category type. setHomeCallback has to be called separately
     * before selections can be shared.
     */
    public static AddBgMusicFragmentNew newInstance(IFragmentFinish callback,
                                                    List<BgSound> selectedBgSounds,
                                                    String bgMusicType,
                                                    int categoryType
    ) {
        AddBgMusicFragmentNew fragment = new AddBgMusicFragmentNew();
        fragment.bgMusicType = bgMusicType;
        fragment.categoryType = categoryType;
        return fragment;
    }

    /**
     * Returns the index of the first category with an equal name, or 0 when the name is empty or
     * not found.
     */
    private int findCategoryIndexByName(String categoryName) {
        //根据名称 寻找数据的position
        if (TextUtils.isEmpty(categoryName)) {
            return 0;
        }
        for (BgMusicCategory category : categories) {
            if (categoryName.equals(category.getName())) {
                return categories.indexOf(category);
            }
        }
        return 0;
    }

    /**
     * Returns the first index whose category id matches, skipping null entries, or 0 when none
     * does.
     */
    private int findCategoryIndexById(int id) {
        for (int i = 0; i < categories.size(); i++) {
            BgMusicCategory category = categories.get(i);
            if (category != null && category.getId() == id) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Empty results are counted, not shown. After a submitted search the first empty result leaves
     * the view as it is, the second shows the no-content state, and a third changes nothing. A
     * non-empty result gets a type-1 header with its count: 3 sounds become [header(1, 3), s1, s2,
     * s3].
     */
    void handleSearchResult(List<BgSound> bgSoundList) {
        if (bgSoundList == null || bgSoundList.size() == 0) {
            emptyResultCount ++;
            if(emptyResultCount == 2){
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
            return;
        }
        List<Object> searchList = new ArrayList<>();
        searchList.add(new SearchMusicAdapter.CategoryItem(1, bgSoundList.size()));
        searchList.addAll(bgSoundList);
        appendSearchItems(searchList);
    }

    /**
     * Synchronized on the fragment, so concurrent calls add their lists one at a time. A list
     * starting with a sound is appended. One starting with a type-1 header goes to the front when
     * rows already exist, placing it above earlier rows. Lists starting with anything else are
     * ignored.
     */
    synchronized void appendSearchItems(final List<Object> objectList) {
        if (objectList == null || objectList.size() == 0) {
            return;
        }
        Object firstItem = objectList.get(0);
        if (firstItem instanceof BgSound) {
            searchAdapter.addListData(objectList);
        } else if (firstItem instanceof SearchMusicAdapter.CategoryItem) {
            SearchMusicAdapter.CategoryItem categoryItem = (SearchMusicAdapter.CategoryItem) firstItem;
            List<Object> listData = searchAdapter.getListData();
            if (listData == null || listData.size() == 0) {
                searchAdapter.addListData(objectList);
            } else if (categoryItem.getType() == 1) {
                searchAdapter.addListData(0, objectList);
            } else {
                searchAdapter.addListData(objectList);
            }
        }
    }

    /**
     * Searches device audio off the UI thread and passes the result to doAfterAnimation with a
     * SoundListReadyCallback.
     */
    class LocalMusicSearchTask extends MyAsyncTask<String, Void, List<BgSound>> {
        /**
         * The page the search reports to, for the callbacks outside this class.
         */
        final AddBgMusicFragmentNew fragment = AddBgMusicFragmentNew.this;
        /**
         * Columns read by collectSounds; DATA is the file path used for the type check and the
         * existence check.
         */
        private final String[] projection = new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST};

        /**
         * Turns each cursor row into a BgSound, skipping unsupported file types, files that no
         * longer exist and clips of 10 seconds or less.
         */
        void collectSounds(Cursor cursor, List<BgSound> list) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                if (!isSupportedAudio(path)) {
                    XmLogger2.c(MyAsyncTask.TAG, "add background not support type: " + path);
                    continue;
                }
                long id = cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String title = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                // A blank or "<unknown>" artist is shown as "佚名".
                if (TextUtils.isEmpty(artist) || "<unknown>".equals(artist)) {
                    artist = "佚名";
                }
                // Duration arrives in milliseconds and is cut to whole seconds. 10500 ms gives 10
                // and is dropped by the check below; 11000 ms gives 11 and is kept.
                long duration = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
                BgSound sound = new BgSound(title, id, path, artist, duration);
                sound.isOnlineMusic = false;
                File file = new File(sound.path);
                if (duration > 10 && file.exists()) {
                    list.add(sound);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private LocalMusicSearchTask() {
        }

        /**
         * An empty or whitespace-only keyword yields an empty list without any query.
         */
        @Override
        protected List<BgSound> doInBackground(String... searches) {
            ArrayList<BgSound> list = new ArrayList<>();
            if (searches == null || searches.length <= 0
                    || searches[0] == null || "".equals(searches[0].trim())) {
                return list;
            }
            // 搜索本地音乐
            Cursor cursor = null;
            Cursor inSdCursor = null;
            ContentResolver cr = mContext.getContentResolver();
            // Matches the keyword anywhere in the title or the artist: "rain" becomes "%rain%" for
            // both placeholders.
            String selection = MediaStore.Audio.Media.TITLE + " LIKE ? OR "
                    + MediaStore.Audio.Media.ARTIST + " LIKE ?";
            String[] selectionArgs = new String[]{"%" + searches[0] + "%", "%" + searches[0] + "%"};
            try {
                // The external and internal media stores are queried with the same filter, each
                // sorted by title key. Their rows are joined in that order, then reordered by
                // DownloadStateComparator.
                cursor = cr.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        selection, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
                inSdCursor = cr.query(
                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                        projection,
                        selection, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
                collectSounds(cursor, list);
                collectSounds(inSdCursor, list);
                Collections.sort(list, new DownloadStateComparator(this));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (inSdCursor != null) {
                    inSdCursor.close();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(final List<BgSound> bgSoundList) {
            super.onPostExecute(bgSoundList);
            doAfterAnimation(new SoundListReadyCallback(this, bgSoundList));

        }

        /**
         * Checks the extension case-sensitively. Live mode accepts .mp3, .m4a and .aac, and other
         * modes only .mp3 and .aac, so "song.m4a" passes only for live and "SONG.MP3" never
         * passes. Paths shorter than 4 characters are rejected.
         */
        private boolean isSupportedAudio(String path) {
            if (TextUtils.isEmpty(path) || path.length() < 4) {
                return false;
            }
            XmLogger2.c(MyAsyncTask.TAG, "add background check type: " + path);
            if (bgMusicType.equals(BG_MUSIC_TYPE_LIVE)) {
                return path.endsWith(".mp3") || path.endsWith(".m4a") || path.endsWith(".aac");
            }
            return path.endsWith(".mp3") || path.endsWith(".aac");
        }
    }
    /**
     * Shared handler for the player callbacks; only rows of the search list are refreshed.
     */
    public void notifySoundChanged(BgSound currSound) {
        refreshSoundItem(currSound);
    }

    /**
     * The callback supplies the selection map, the multi-select flag, sound removal and the
     * confirm button. Pages and the search panel read it when they are created, so it should be
     * set before then.
     */
    public void setHomeCallback(IAddMusicHomeCallback callback) {
        this.homeCallback = callback;
    }

    /**
     * Expects the tab strip's first child to hold one TextView per tab. Any other layout, or an
     * index out of range, leaves the text unchanged.
     */
    private void setTabTextBold(int index, boolean isBold) {
        View pagerSlidingTabStip = categoriesIndicator.getChildAt(0);
        if (!(pagerSlidingTabStip instanceof ViewGroup)) {
            return;
        }

        ViewGroup tabs = (ViewGroup) pagerSlidingTabStip;
        if (index < 0 || index >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(index);
        if (!(tab instanceof TextView)) {
            return;
        }
        TextView tabTitle = (TextView) tab;
        TextPaint tp = tabTitle.getPaint();
        if (isBold) {
            tp.setFakeBoldText(true);
        } else {
            tp.setFakeBoldText(false);
        }
    }

    /**
     * 将已选配乐同步给当前页的列表
     */
    public void updateSelectedSounds(Map<Long, BgSound> selectedSounds) {
        // Only the page now shown is updated; getItem returns its cached fragment or builds a new
        // one.
        if (categoryPagerAdapter == null || viewPager == null) {
            return;
        }
        Fragment fragment = categoryPagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof LocalBgMusicFragment) {
            LocalBgMusicFragment localBgMusicFragment = (LocalBgMusicFragment) fragment;
            localBgMusicFragment.updateAdapterSounds(selectedSounds);
        }
        if (fragment instanceof BgMusicListFragment) {
            BgMusicListFragment fra = (BgMusicListFragment) fragment;
            fra.updateSounds(selectedSounds);
        }
    }

    /**
     * Static, holding only a weak reference, so the EditText's listeners do not keep the fragment
     * reachable. Each callback returns early when the fragment is gone or can no longer update its
     * UI.
     */
    static class SearchInputListener implements TextView.OnEditorActionListener, View.OnTouchListener, TextWatcher {
        WeakReference<AddBgMusicFragmentNew> activityRef;

        public SearchInputListener(AddBgMusicFragmentNew activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private AddBgMusicFragmentNew getActivity() {
            return activityRef != null ? activityRef.get() : null;
        }

        /**
         * Any edit to the text clears the shown results and resets paging. The empty-result
         * counter is reset only when a search is submitted.
         */
        @Override
        public void afterTextChanged(Editable s) {
            AddBgMusicFragmentNew activity = getActivity();
            if (activity == null || !activity.canUpdateUi() || activity.searchAdapter == null || activity.searchListView == null) {
                return;
            }
            activity.searchAdapter.clear();
            activity.searchPageId = 1;
            activity.searchListView.setHasMore(false);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            AddBgMusicFragmentNew activity = getActivity();
            return activity != null && activity.canUpdateUi() && activity.handleEditorAction(v, actionId, event);
        }

        /**
         * On finger lift this opens the search panel and logs the tap; it returns false so the
         * EditText still handles the touch itself.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                AddBgMusicFragmentNew activity = getActivity();
                if (activity == null || !activity.canUpdateUi()) {
                    return false;
                }
                activity.showSearchPanel();
                new UserTracking(5558, "添加配乐", "button").setSrcModule("searchBar")
                        .setItemId("search")
                        .setSrcChannel(activity.getCategoryChannel())
                        .statIting("pageClick");
            }
            return false;
        }
    }

    /**
     * Runs only for the search IME action once the search list exists. Empty text is consumed
     * without searching. Otherwise the keyword is trimmed, results and counters are reset, the
     * paged search starts and a fresh local search task is launched. A started search still
     * returns false.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isDone = searchEditText != null && v != null && searchAdapter != null && actionId == EditorInfo.IME_ACTION_SEARCH;
        if (isDone) {
            CharSequence text = v.getText();
            if (TextUtils.isEmpty(text)) {
                return true;
            }
            hideSoftKeyboard();
            searchKeyword = text.toString().trim();
            searchAdapter.clear();
            searchPageId = 1;
            emptyResultCount = 0;
            loadSearchPage();
            // An earlier task that has not finished is cancelled, so only the newest local search
            // keeps running.
            if (searchTask != null
                    && searchTask.getStatus() != AsyncTask.Status.FINISHED
                    && !searchTask.isCancelled()) {
                searchTask.cancel(true);
            }
            searchTask = new LocalMusicSearchTask();
            searchTask.myexec(new String[]{searchKeyword});
            new UserTracking("配乐搜索页", "button").setSrcModule("inputModule")
                    .setItemId("搜索")
                    .setInput(searchKeyword)
                    .setId(5559L)
                    .setSrcChannel(getCategoryChannel())
                    .statIting("pageClick");
        }
        return false;
    }
}
