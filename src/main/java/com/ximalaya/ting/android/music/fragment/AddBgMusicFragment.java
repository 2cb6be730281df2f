/*
 * Lets the user pick background sounds from category pages, a pull-down category grid and a search
 * list, and tracks which sounds are picked. The shared categories list feeds both the ViewPager
 * adapter and the grid adapter. The one selectedSounds map is handed to every child page and to
 * the search adapter. Search results arrive through addSearchResults, while player and download
 * callbacks are routed to refreshSoundItem to redraw the visible row. On back, the selection is
 * either confirmed (multi-select modes) or returned through the finish callback (reading and
 * dubbing modes).
 */
package com.ximalaya.ting.android.music.fragment;

import android.animation.ValueAnimator;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.MultiDirectionSlidingDrawer;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.adapter.MyFragmentStatePagerAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.BgMusicCategory;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.BgSoundDownloadTask;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.adapter.BgMusicAdapter;
import com.ximalaya.ting.android.music.adapter.SearchMusicAdapter;
import com.ximalaya.ting.android.music.interfaces.IPlayListener;
import com.ximalaya.ting.android.music.playback.BgMusicPlayer;
import com.ximalaya.ting.android.music.playback.PlayStatisticsTracker;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the pager, grid, drawer, list-paging, download and player listener interfaces itself,
 * so all of those callbacks arrive on this one instance and share its fields.
 */
public class AddBgMusicFragment extends BaseFragment2 implements View.OnClickListener, AdapterView.OnItemClickListener,
        MultiDirectionSlidingDrawer.Callback, ViewPager.OnPageChangeListener, BgMusicAdapter.IDataChangeListener,
        IRefreshLoadMoreListener, BgMusicDownloadManager.IBgMusicDownloadListener, IPlayListener {
    private static final String TAG = AddBgMusicFragment.class.getCanonicalName();
    /**
     * Negative ids mark the two built-in categories. CategoryPagerAdapter builds a
     * LocalBgMusicFragment only for id -1, and getPageTitle uses fixed names for -1 and -2.
     */
    public static final int MY_CATEGORY_ID = -1;
    public static final int HOT_CATEGORY_ID = -2;
    public static final String PURE_MUSIC_NAME = "纯音乐";
    public static final String MY_CATEGORY_NAME = "我的";
    public static final String HOT_CATEGORY_NAME = "热门";
    /**
     * Starts at 1, is reset to 1 on each new submit or text edit, and is incremented by onMore
     * before the next page is loaded.
     */
    int searchPageId = 1;
    /**
     * Modes 1 and 2 are multi-select with a confirm bar. Modes 3 and 4 hide that bar and return
     * selectedSounds through the finish callback when leaving.
     */
    public static final int MODE_PHONE_RECORD = 1;
    public static final int MODE_LIVE_ROOM = 2;
    public static final int MODE_READING = 3;
    public static final int MODE_FUN_DUBBING = 4;
    private static final String ADD_BG_MUSIC_TITLE = "添加配乐";
    /**
     * Created once and only mutated in place (resetCategories clears and refills it), because both
     * adapters hold this same list instance.
     */
    List<BgMusicCategory> categories = new ArrayList<>();
    public static final String EMPTY_KEYWORD = "";
    public static final String LIVE_LABEL = "直播";
    public static final String RECORD_LABEL = "录播";
    /**
     * Created in setSounds as a LinkedHashMap keyed by sound id, so insertion order is kept. The
     * same map object is passed to every child page and to the search adapter.
     */
    Map<Long, BgSound> selectedSounds;
    /**
     * Selects the set of file extensions that local search accepts. LIVE_LABEL additionally allows
     * .m4a.
     */
    String sourceType = LIVE_LABEL;
    //传入的已在使用的配乐
    private Map<Long, BgSound> originalSounds;
    RefreshLoadMoreListView searchListView;
    String searchKeyword;
    private int fragmentMode;
    /**
     * Only the latest local search is kept. A running one is cancelled on a new submit and in
     * onDestroy.
     */
    private LocalMusicSearchTask searchTask;
    SimpleDialog exitDialog;
    /**
     * Reset to 0 on each submit. NOCONTENT is shown only when exactly the second empty result
     * arrives; the first and any third do nothing.
     */
    int emptyResultCount = 0;
    private FrameLayout musicContainer;//音乐内容
    private RelativeLayout confirmLayout;//添加音乐布局
    LinearLayout searchEditLayout;
    private Button confirmButton;//选择音乐确定按钮
    private TextView addNumText;//选择音乐数目文本
    private EditText searchEditText;
    /**
     * Index of the tab currently drawn bold. onPageSelected unbolds it before replacing it.
     */
    private int currentPageIndex;

    //弹出布局定义
    PagerSlidingTabStrip categoryTabs;
    ViewPager categoryPager;
    CategoryPagerAdapter categoryPagerAdapter;
    MultiDirectionSlidingDrawer pullDownDrawer;
    private ImageView moreIcon;
    private GridView categoryGrid;
    private TextView infoText;
    CategoryGridAdapter categoryGridAdapter;
    /**
     * Grid cell drawn as highlighted. CategoryGridAdapter.getView compares each position against
     * it.
     */
    private int selectedCategoryIndex;
    /**
     * Assigned only when the search view is first inflated, which is why onDestroy checks it for
     * null before removing the listener.
     */
    private BgMusicDownloadManager bgMusicDownloader;
    //搜索layout
    SearchMusicAdapter searchAdapter;
    private ViewGroup searchContainer;
    private int pageCounter;
    /**
     * Static join point descriptors, built once per class load, for onClick, onItemClick, the
     * dialog layout inflate call and SimpleDialog.show. The trace aspects receive them.
     */
    private static JoinPoint.StaticPart joinPointOnClick;
    private static JoinPoint.StaticPart joinPointOnItemClick;
    private static JoinPoint.StaticPart joinPointInflate;
    private static JoinPoint.StaticPart joinPointShow;

    static {
        initJoinPoints();
    }

    /**
     * Each descriptor records the kind, signature and parameter names of one method so the aspects
     * can identify which call a JoinPoint came from.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AddBgMusicFragment.java", AddBgMusicFragment.class);
        joinPointOnClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment", "android.view.View", "v", "", "void"), 379);
        joinPointOnItemClick = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick",
                "com.ximalaya.ting.android.music.fragment.AddBgMusicFragment", "android.widget.AdapterView:android.view.View:int:long",
                "parent:view:position:id", "", "void"), 879);
        joinPointInflate = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",
                "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 989);
        joinPointShow = factory.makeSJP("method-call", factory.makeMethodSig("1", "show",
                "com.ximalaya.ting.android.host.view.dialog.SimpleDialog", "", "", "", "void"), 1031);
    }


    /**
     * 更新页面，
     * 判断是否为多选
     */
    final boolean isMultipleChecked() {
        return fragmentMode == MODE_LIVE_ROOM || fragmentMode == MODE_PHONE_RECORD;
    }

    /**
     * 判断列表是否已选或者 列表是否为空 改变按钮的状态
     */
    final void updateConfirmButton() {
        // An empty selection disables the button even when the snapshot had sounds, so removing
        // every sound cannot be confirmed.
        if (selectedSounds == null || selectedSounds.size() == 0 || originalSounds == null) {
            addNumText.setText("未添加");
            confirmButton.setSelected(false);
            confirmButton.setOnClickListener(null);
        } else {
            int newSelectCount = 0;
            for (BgSound bgSound : selectedSounds.values()) {
                // containsValue compares with BgSound.equals, so the copies in originalSounds
                // match the live objects only as far as that equals allows.
                if (!originalSounds.containsValue(bgSound)) {
                    newSelectCount++;
                }
            }
            if (newSelectCount <= 0) {
                addNumText.setText("未添加");
            } else {
                addNumText.setText("已添加: " + newSelectCount + "首" + " (" + "共" + selectedSounds.size() + "首" + ")");
            }
            // Disabled only when nothing is new and the count is unchanged, which together mean
            // the selection matches the snapshot.
            if (newSelectCount == 0 && selectedSounds.size() == originalSounds.size()) {
                confirmButton.setSelected(false);
                confirmButton.setOnClickListener(null);
            } else {
                confirmButton.setSelected(true);
                // A fresh listener is attached each time the button becomes enabled, and cleared
                // whenever it is disabled.
                confirmButton.setOnClickListener(new AddBgMusicDoneClickListener(this));
            }
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.music_fra_add_bg_music;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.music_title_bar;
    }

    @Override
    protected void initUi(Bundle bundle) {
        setTitle(ADD_BG_MUSIC_TITLE);
        categoryTabs = (PagerSlidingTabStrip) findViewById(R.id.music_categories_indicator);
        categoryPager = (ViewPager) findViewById(R.id.music_view_pager_bg_music);
        categoryPagerAdapter = new CategoryPagerAdapter(getChildFragmentManager(), categories);
        categoryPager.setAdapter(categoryPagerAdapter);
        categoryPager.addOnPageChangeListener(this);
        categoryTabs.setViewPager(categoryPager);
        moreIcon = (ImageView) findViewById(R.id.music_iv_more);
        moreIcon.setOnClickListener(this);

        pullDownDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.music_pull_down_container);
        //不拦截事件
        pullDownDrawer.disallowInterceptTouchEvent(true);
        categoryGrid = (GridView) findViewById(R.id.music_gv_bg_music_category);
        categoryGridAdapter = new CategoryGridAdapter(mContext, categories);
        categoryGrid.setAdapter(categoryGridAdapter);
        categoryGrid.setOnItemClickListener(this);
        infoText = (TextView) findViewById(R.id.music_tv_info);
        findViewById(R.id.music_cancel_Layout).setOnClickListener(this);
        AutoTraceHelper.bindData((View) moreIcon, (Object) "");
        AutoTraceHelper.bindData(findViewById(R.id.music_cancel_Layout), (Object) "");
        musicContainer = (FrameLayout) findViewById(R.id.music_fl_music_container);

        confirmLayout = (RelativeLayout) findViewById(R.id.music_rl_add_music_confirm);
        searchEditText = (EditText) findViewById(R.id.music_search_et);
        // One watcher object serves as editor-action, touch and text listener, so submit,
        // tap-to-open and clear-on-edit share its weak reference.
        SearchInputWatcher searchInputWatcher = new SearchInputWatcher(this);
        searchEditText.setOnEditorActionListener(searchInputWatcher);
        searchEditText.setOnTouchListener(searchInputWatcher);
        //内容变化时重置搜索结果
        searchEditText.addTextChangedListener(searchInputWatcher);
        //搜索输入框布局，动画改变其margin
        searchEditLayout = (LinearLayout) findViewById(R.id.music_ll_search_edittext);
        addNumText = (TextView) findViewById(R.id.music_tv_add_music_num);
        confirmButton = (Button) findViewById(R.id.music_btn_add_music_confirm);

        //朗读和趣配音模式下隐藏添加音乐布局
        if (fragmentMode == MODE_READING || fragmentMode == MODE_FUN_DUBBING) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) musicContainer.getLayoutParams();
            layoutParams.bottomMargin = 0;
            musicContainer.setLayoutParams(layoutParams);
            confirmLayout.setVisibility(View.GONE);
        }
        // Only obtains the tracker for this context; onDestroy releases the same instance.
        PlayStatisticsTracker.getInstance(mContext);
    }

    @Override
    protected void loadData() {
        if (searchContainer != null && searchContainer.getVisibility() == View.VISIBLE) {
            loadSearchPage();
            return;
        }
        doAfterAnimation(new AddBgMusicCategoryRequester(this));
    }

    @Override
    public boolean onBackPressed() {
        if (pullDownDrawer != null && pullDownDrawer.isShowing()) {
            toggleCategoryPanel();
            return true;
        }
        if (searchContainer != null && searchContainer.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchEditLayout.getLayoutParams();
            // Restores the 15dp left and 0 top margins of the search box, undoing the margin
            // animation started in showSearchBar.
            layoutParams.leftMargin = BaseUtil.dp2px(getContext(), 15);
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
            // Clears any loading or no-content state the search left on the page.
            onPageLoadingCompleted(LoadCompleteType.OK);
            return true;
        } else {
            //仍有下载中音乐时，朗读和趣配音模式弹窗提示是否退出页面，其他模式取消下载
            BgMusicDownloadManager bgMusicDownloadManager = BgMusicDownloadManager.getInstance(mContext);
            // In reading and dubbing modes the user must confirm leaving while downloads run, so
            // the back press is consumed. A dialog is only created if none is already showing.
            if (bgMusicDownloadManager.getDownloadingSounds() != null && bgMusicDownloadManager.getDownloadingSounds().size() > 0) {
                if (fragmentMode == MODE_READING || fragmentMode == MODE_FUN_DUBBING) {
                    if (exitDialog == null || !exitDialog.isShowing()) {
                        showDownloadExitDialog();
                    }
                    return true;
                }
                // Cancels through the download manager and then through cancelAllDownloads, which
                // also drops entries with downLoadState 1 from the stored LIVE_DOWNLOADED_MUSIC
                // map.
                BgMusicDownloadManager.getInstance(mContext).cancelAllDownloads();
                cancelAllDownloads(mContext);
            } else {
                if (fragmentMode == MODE_READING || fragmentMode == MODE_FUN_DUBBING) {
                    //带回值
                    setFinishCallBackData(selectedSounds);
                }
            }
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            return super.onBackPressed();
        }
    }

    /**
     * 播放器缓冲开始, 配乐素材更新
     */
    @Override
    public void onBufferingStart(BgSound sound) {
        onSoundUpdated(sound);
    }

    /**
     * 播放器缓冲结束, 配乐素材更新
     */
    @Override
    public void onBufferingStop(BgSound sound) {
        onSoundUpdated(sound);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            clickAspect.onClick(new AddBgMusicViewClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the same Throwable unchanged, so checked exceptions from the
            // aspects escape without being declared.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCompletePullBack() {
        infoText.setVisibility(View.GONE);
        categoryTabs.setVisibility(View.VISIBLE);
        moreIcon.setImageResource(R.drawable.host_arrow_orange_down);
        if (getSlideView() != null) {
            getSlideView().setSlide(true);
        }
    }

    @Override
    public void onCompletePullDown() {
        // The panel may finish opening before initUi has created the adapters.
        if (categoryPagerAdapter == null) {
            return;
        }
        infoText.setVisibility(View.VISIBLE);
        categoryTabs.setVisibility(View.INVISIBLE);
        // Captures the current page so the grid highlights the category that is on screen.
        selectedCategoryIndex = categoryPager.getCurrentItem();
        categoryGridAdapter.notifyDataSetChanged();
        moreIcon.setImageResource(R.drawable.host_arrow_orange_up);
        if (getSlideView() != null) {
            // Sliding stays off while the panel is open and is re-enabled in onCompletePullBack.
            getSlideView().setSlide(false);
        }

    }

    @Override
    public void onDestroy() {
        categoryPager.removeOnPageChangeListener(this);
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
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (bgMusicDownloader != null) {
            bgMusicDownloader.removeDownloadListener(this);
        }
        BgMusicPlayer.getInstance(mContext).unregisterListener(this);
        PlayStatisticsTracker.getInstance(mContext).release();
        super.onDestroy();
    }

    /**
     * 下载进度
     *
     * @param sound    下载音乐
     * @param progress 进度
     */
    @Override
    public void onDownloadProgress(BgSound sound, int progress) {
        new Handler(Looper.getMainLooper()).post(new AddBgMusicDelayTask(this, sound));
    }

    /**
     * 下载状态改变
     *
     * @param sound 下载音乐
     * @param state 下载状态
     */
    @Override
    public void onDownloadStateChange(BgSound sound, int state) {
        if (sound == null || searchAdapter == null) {
            return;
        }
        if (state == 3) {
            List<Object> objects = searchAdapter.getListData();
            if (objects == null || objects.size() == 0) {
                return;
            }
            if (objects.indexOf(sound) > 0) {
                return;
            }
            CommonRequestM.reportBgMusicDownloadOrUse(sound.id, true);
        } else if (state == 4) {
            CustomToast.showFailToast("下载声音失败");
            selectedSounds.remove(sound.id);
            new Handler(Looper.getMainLooper()).post(new AddBgMusicRefreshTask(this));
        }
        new Handler(Looper.getMainLooper()).post(new AddBgMusicSoundTask(this, sound));
    }

    /**
     * 弹出框分类列表点击事件处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnItemClick, this, this,
                    new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint};
            clickAspect.onItemClick(new AddBgMusicItemClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onMore() {
        XmLogger2.log("searchtag", "loadSearch---searchKeyWord: " + searchKeyword + ", mSearchPagerId: " + (searchPageId + 1));
        searchPageId++;
        loadSearchPage();
    }

    @Override
    public void onMusicSelectedChange() {
        if (isMultipleChecked()) {
            updateConfirmButton();
        }
    }

    @Override
    public void onMyResume() {
        if (isMultipleChecked()) {
            updateConfirmButton();
        }
        new UserTracking().setId(5553L).setItem(ADD_BG_MUSIC_TITLE).setSrcChannel(getModeStatName()).statIting("viewItem");
        super.onMyResume();
    }

    @Override
    public void onPageSelected(int position) {
        if (position == currentPageIndex) {
            return;
        }
        setTabBold(position, true);
        setTabBold(currentPageIndex, false);
        currentPageIndex = position;
        selectedCategoryIndex = position;
        if (pullDownDrawer.isShowing()) {
            categoryGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 播放器暂停, 配乐素材更新
     */
    @Override
    public void onPause(BgSound sound) {
        onSoundUpdated(sound);
    }

    /**
     * 播放器播放结束, 配乐素材更新
     */
    @Override
    public void onPlayCompletion(BgSound sound) {
        onSoundUpdated(sound);
    }

    /**
     * 播放器播放开始, 配乐素材更新
     */
    @Override
    public void onPlayStart(BgSound sound) {
        onSoundUpdated(sound);
    }

    @Override
    public void onPlayProgress(BgSound sound, int progress) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSelectToDownMusicChange() {
    }

    /**
     * 播放器切歌, 配乐素材更新
     *
     * @param last 上一首
     * @param next 下一首
     */
    @Override
    public void onSongChanged(BgSound last, BgSound next) {
        // Both the previous and the next sound are redrawn, so the old row loses and the new row
        // gains its playing state.
        onSoundUpdated(last);
        onSoundUpdated(next);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        titleBar.getBack().setOnClickListener(new AddBgMusicBackClickListener(this));
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * 本地搜索数据处理&&呈现
     *
     * @param viewData 搜索数据
     */
    final void onSearchResults(List<BgSound> viewData) {
        if (viewData == null || viewData.size() == 0) {
            emptyResultCount++;
            if (emptyResultCount == 2) {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }
        } else {
            List<Object> objectList = new ArrayList<>();
            objectList.add(new SearchMusicAdapter.CategoryItem(1, viewData.size()));
            objectList.addAll(viewData);
            addSearchResults(objectList);
        }
    }

    /**
     * 获取默认分类
     */
    final int getDefaultCategoryIndex() {
        switch (fragmentMode) {
            case MODE_LIVE_ROOM:
            case MODE_FUN_DUBBING:
                return findCategoryIndexById(HOT_CATEGORY_ID);
            case MODE_PHONE_RECORD:
                return findCategoryIndexById(HOT_CATEGORY_ID);
            case MODE_READING:
                return findCategoryIndexByName(PURE_MUSIC_NAME);
            default:
                return 0;
        }
    }

    /**
     * 获取统计模块名称
     */
    final String getModeStatName() {
        String modeStatName = "";
        switch (fragmentMode) {
            case MODE_PHONE_RECORD:
                modeStatName = "手机录音";
                break;
            case MODE_LIVE_ROOM:
                modeStatName = "直播间";
                break;
            case MODE_READING:
                modeStatName = "全民朗读";
                break;
            case MODE_FUN_DUBBING:
                modeStatName = "趣配音";
                break;
        }

        return modeStatName;
    }

    /**
     * 重置配乐分类到默认状态（只有本地配乐）
     */
    final void resetCategories() {
        if (!canUpdateUi()) {
            return;
        }
        findViewById(R.id.music_title_layout).setVisibility(View.GONE);
        categories.clear();
        BgMusicCategory myMusicCategory = new BgMusicCategory(MY_CATEGORY_ID);
        myMusicCategory.setName(MY_CATEGORY_NAME);
        categories.add(myMusicCategory);
        if (pullDownDrawer.isShowing()) {
            categoryGridAdapter.notifyDataSetChanged();
        }
        categoryTabs.notifyDataSetChanged();
        categoryPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索已完成，结束列表数据
     */
    final void onSearchFinished() {
        onPageLoadingCompleted(LoadCompleteType.OK);
        searchListView.setHasMore(false);
    }

    /**
     * The ViewStub is inflated only once, because searchContainer is null only before that. The
     * downloader and player listeners are registered at that point, so they are active only after
     * the first search tap.
     */
    private void initSearchView() {
        if (searchContainer == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.search_container);
            if (viewStub == null) {
                return;
            }
            searchContainer = (ViewGroup) viewStub.inflate();
            searchListView = (RefreshLoadMoreListView) searchContainer.findViewById(R.id.music_lv_bg_search_music);
            searchAdapter = new SearchMusicAdapter(mActivity, new ArrayList<>(),
                    selectedSounds, isMultipleChecked(), getModeStatName());
            searchAdapter.setDataChangeListener(this);
            searchListView.setAdapter(searchAdapter);
            searchListView.setOnRefreshLoadMoreListener(this);
            searchListView.setMode(PullToRefreshBase.Mode.DISABLED);

            bgMusicDownloader = BgMusicDownloadManager.getInstance(mContext);
            bgMusicDownloader.addDownloadListener(this);
            BgMusicPlayer.getInstance(mContext).registerListener(this);
        }
        if (searchContainer != null && searchContainer.getVisibility() != View.VISIBLE) {
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the search view exists or before any keyword has been submitted.
     */
    private void loadSearchPage() {
        if (searchContainer == null || searchKeyword == null) {
            return;
        }
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        doAfterAnimation(new BgMusicSearchRequester(this));
    }

    /**
     * 下载仍在进行时弹出退出确认框
     */
    final void showDownloadExitDialog() {
        try {
            //展示自定义的Dialog布局
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup dialogLayout = (ViewGroup) LayoutInflaterAspect.getInstance().aroundInflate(new AddBgMusicFragmentViewAction(new Object[]{this, inflater, Conversions.intObject(R.layout.music_layout_downloading_exit), null,
                    Factory.makeJP(joinPointInflate, this, inflater, Conversions.intObject(R.layout.music_layout_downloading_exit), null)}).linkClosureAndJoinPoint(4112));
            exitDialog = new AddBgMusicConfirmDialog(this, mActivity, dialogLayout, Gravity.CENTER);
            dialogLayout.findViewById(R.id.music_cancel).setOnClickListener(exitDialog);
            dialogLayout.findViewById(R.id.music_ok).setOnClickListener(exitDialog);
            XmBaseDialog xmBaseDialog = exitDialog;
            JoinPoint joinPoint = Factory.makeJP(joinPointShow, this, xmBaseDialog);
            try {
                xmBaseDialog.show();
            } finally {
                PluginAgent.aspectOf().afterDialogShow(joinPoint);
            }
            AutoTraceHelper.bindData(dialogLayout.findViewById(R.id.music_cancel), (Object) "");
            AutoTraceHelper.bindData(dialogLayout.findViewById(R.id.music_ok), (Object) "");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens, or reveals, the search view; hides the title; focuses the edit box; then animates a 0
     * to 1 fraction over 200ms with margins of 40dp and -42dp converted to px. It returns early if
     * the view is already showing.
     */
    private void showSearchBar() {
        if (searchContainer == null) {
            initSearchView();
        } else {
            if (searchContainer.getVisibility() == View.VISIBLE) {
                return;
            }
            searchContainer.setVisibility(View.VISIBLE);
        }
        if (titleBar != null) {
            if (titleBar.getTitle() != null) {
                titleBar.getTitle().setVisibility(View.GONE);
            }
        }
        //获取焦点并显示光标
        searchEditText.requestFocus();
        searchEditText.setCursorVisible(true);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchEditLayout.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        //start, end  dp单位 转成px
        int start = BaseUtil.dp2px(getContext(), 40);
        int end = -BaseUtil.dp2px(getContext(), 42);
        valueAnimator.addUpdateListener(new AddBgMusicMarginAnimator(this, layoutParams, start, end));
        valueAnimator.setDuration(200).start();
    }

    /**
     * 切换歌曲分类页面显示状态
     */
    private void toggleCategoryPanel() {
        selectedCategoryIndex = categoryPager.getCurrentItem();
        if (pullDownDrawer.isShowing()) {
            pullDownDrawer.closePullDownPanel();
            categoryPager.removeOnPageChangeListener(this);
            return;
        }
        categoryPager.addOnPageChangeListener(this);
        categoryGridAdapter.notifyDataSetChanged();
        pullDownDrawer.openPullDownPanel();
        UserTracking userTracking = new UserTracking();
        userTracking.setSrcPage(ADD_BG_MUSIC_TITLE).setSrcModule("分类TAB").setItem("button").setItemId("下拉").statIting("event", "pageClick");
    }

    /**
     * 添加新的搜索结果列表
     */
    synchronized void addSearchResults(List<Object> viewData) {
        if (viewData == null || viewData.size() == 0) {
            return;
        }
        Object first = viewData.get(0);
        if (first instanceof BgSound) {
            searchAdapter.addListData(viewData);
        } else if (first instanceof SearchMusicAdapter.CategoryItem) {
            SearchMusicAdapter.CategoryItem categoryItem = (SearchMusicAdapter.CategoryItem) first;
            List<Object> objectList = searchAdapter.getListData();
            if (objectList == null || objectList.size() == 0) {
                searchAdapter.addListData(viewData);
                return;
            }
            if (categoryItem.getType() == 1) {
                searchAdapter.addListData(0, viewData);
            } else {
                searchAdapter.addListData(viewData);
            }
        }

    }

    /**
     * setSounds runs before mode and type are set. It builds both maps from the list that is
     * passed in, and a null list leaves both maps empty.
     */
    public static AddBgMusicFragment newInstance(IFragmentFinish iFragmentFinish, List<BgSound> list,
                                                 String type, int mode) {
        AddBgMusicFragment fragment = new AddBgMusicFragment();
        fragment.setSounds(list);
        if (iFragmentFinish != null) {
            fragment.setCallbackFinish(iFragmentFinish);
        }
        fragment.sourceType = type;
        fragment.fragmentMode = mode;
        return fragment;
    }


    /**
     * An empty name, or no match, returns 0, which cannot be told apart from a match at index 0.
     */
    private int findCategoryIndexByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        for (BgMusicCategory category : categories) {
            if (name.equals(category.getName())) {
                return categories.indexOf(category);
            }
        }
        return 0;
    }

    /**
     * 通过分类ID查询分类位置
     */
    private int findCategoryIndexById(int id) {
        for (BgMusicCategory category : categories) {
            if (category.getId() == id) {
                return categories.indexOf(category);
            }
        }
        return 0;
    }

    /**
     * 点击事件处理
     */
    static final void handleViewClick(AddBgMusicFragment addBgMusicFragment, View v, JoinPoint joinPoint) {
        int viewId = v.getId();
        if (viewId == R.id.music_iv_more) {
            addBgMusicFragment.toggleCategoryPanel();
        }
        if (viewId == R.id.music_cancel_Layout) {
            addBgMusicFragment.toggleCategoryPanel();
        }
    }

    /**
     * 刷新所显示的列表
     */
    void refreshSoundItem(BgSound sound) {
        if (!canUpdateUi()) {
            return;
        }
        if (sound == null || searchListView == null || searchAdapter == null) {
            return;
        }
        final ListView lvSearch = (ListView) searchListView.getRefreshableView();
        final List<Object> listData = searchAdapter.getListData();
        if (listData == null || listData.size() == 0) {
            return;
        }
        int index = listData.indexOf(sound);
        if (index < 0) {
            return;
        }
        final int firstVisiblePosition = lvSearch.getFirstVisiblePosition();
        final int lastVisiblePosition = lvSearch.getLastVisiblePosition();
        if (index < firstVisiblePosition || index > lastVisiblePosition) {
            return;
        }
        View itemView = lvSearch.getChildAt(index - firstVisiblePosition + lvSearch.getHeaderViewsCount());
        searchAdapter.updateViewItem(itemView, index);

    }

    /**
     * Acts only on the search IME action. Empty text returns true so the key is consumed.
     * Otherwise it resets paging and the empty counter, starts the paged search, replaces any
     * running local task, and returns false.
     */
    private boolean onSearchSubmitted(TextView textView, int i, KeyEvent keyEvent) {
        if ((searchEditText == null || textView == null) || searchAdapter == null || i != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        CharSequence key = textView.getText();
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        // The keyword is trimmed here, yet doInBackground still checks for a blank keyword on its
        // own.
        searchKeyword = key.toString().trim();
        searchAdapter.clear();
        searchPageId = 1;
        emptyResultCount = 0;
        loadSearchPage();
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new LocalMusicSearchTask();
        searchTask.myexec(searchKeyword);
        new UserTracking("配乐搜索页", "button").setSrcModule("inputModule").setItemId("搜索").setInput(searchKeyword).setId(5559L).setSrcChannel(getModeStatName()).statIting("pageClick");
        return false;
    }

    /**
     * 界面音乐更新
     */
    public void onSoundUpdated(BgSound sound) {
        refreshSoundItem(sound);
    }

    /**
     * handle item click
     */
    static final void handleItemClick(AddBgMusicFragment addBgMusicFragment, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        if (position >= 0) {
            addBgMusicFragment.selectedCategoryIndex = position;
            addBgMusicFragment.pullDownDrawer.closePullDownPanel();
            addBgMusicFragment.categoryPagerAdapter.notifyDataSetChanged();
            UserTracking userTracking = new UserTracking();
            userTracking.setSrcPage(ADD_BG_MUSIC_TITLE).setSrcModule("分类TAB").setItem("button").setItemId(addBgMusicFragment.categoryPagerAdapter.getPageTitle(position).toString()).statIting("event", "pageClick");
            if (addBgMusicFragment.canUpdateUi()) {
                addBgMusicFragment.categoryPager.setCurrentItem(addBgMusicFragment.selectedCategoryIndex, false);
            }
        }
    }

    /**
     * Rewrites the stored map without entries whose downLoadState is 1, then cancels every
     * BgSoundDownloadTask in the download list; other task types are left running.
     */
    public void cancelAllDownloads(Context context) {
        BaseSharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context.getApplicationContext());
        HashMap<String, String> map = sharedPreferencesUtil.getHashMapByKey("LIVE_DOWNLOADED_MUSIC");
        if (map != null) {
            Iterator<String> iterator = map.values().iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                BgSound sound = new BgSound(value);
                if (sound.downLoadState == 1) {
                    iterator.remove();
                    XmLogger2.debug(TAG, "cancleAllDownloading deleteSP " + sound.showTitle);
                }
            }
            sharedPreferencesUtil.saveHashMap("LIVE_DOWNLOADED_MUSIC", map);
        }
        DownloadManager downloadManager = DownloadManager.getInstance();
        List<BaseDownloadTask> downloadTasks = downloadManager.getDownloadList();
        if (downloadTasks != null) {
            for (BaseDownloadTask task : downloadTasks) {
                if (task instanceof BgSoundDownloadTask) {
                    BgSoundDownloadTask downloadTask = (BgSoundDownloadTask) task;
                    downloadManager.cancelDownload(task);
                    XmLogger2.debug(TAG, "CancelAllDownloading cancelDownload " + downloadTask.getSound().showTitle);
                }
            }
        }
    }

    /**
     * The inflate call the layout aspect wraps in showDownloadExitDialog; root is null there, so
     * the view is not attached.
     */
    static final View inflateLayout(AddBgMusicFragment fragment, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * selectedSounds and originalSounds start with the same ids, which is the equal-selection case
     * that keeps the confirm button disabled.
     */
    public void setSounds(List<BgSound> list) {
        selectedSounds = new LinkedHashMap<>();
        originalSounds = new HashMap<>();
        if (list != null) {
            for (BgSound sound : list) {
                selectedSounds.put(sound.id, sound);
                BgSound cloneSound = new BgSound(sound);
                originalSounds.put(sound.id, cloneSound);
            }
        }
    }

    /**
     * Assumes the tab strip's first child is the container of tab views, and does nothing when it
     * is not or when the index is out of range.
     */
    final void setTabBold(int itemIndex, boolean bold) {
        View child = categoryTabs.getChildAt(0);
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) child;
        if (itemIndex < 0 || itemIndex >= container.getChildCount()) {
            return;
        }
        View childView = container.getChildAt(itemIndex);
        if (childView instanceof TextView) {
            TextView tv = (TextView) childView;
            TextPaint textPaint = tv.getPaint();
            if (bold) {
                textPaint.setFakeBoldText(true);
                return;
            }
            textPaint.setFakeBoldText(false);
        }
    }

    @Override
    protected String getPageLogicName() {
        return "";
    }

    // 重新抛出异常而不需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 搜索输入框的输入、点击和文本变化监听
     */
    static class SearchInputWatcher implements TextView.OnEditorActionListener, View.OnTouchListener, TextWatcher {
        WeakReference<AddBgMusicFragment> fragmentRef;

        public SearchInputWatcher(AddBgMusicFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        private AddBgMusicFragment getFragment() {
            return fragmentRef != null ? fragmentRef.get() : null;
        }

        @Override
        public void afterTextChanged(Editable edit) {
            AddBgMusicFragment fragment = getFragment();
            if (fragment == null || !fragment.canUpdateUi() || fragment.searchAdapter == null || fragment.searchListView == null) {
                return;
            }
            fragment.searchAdapter.clear();
            fragment.searchPageId = 1;
            fragment.searchListView.setHasMore(false);
        }

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            AddBgMusicFragment fragment = getFragment();
            if (fragment == null || !fragment.canUpdateUi()) {
                return false;
            }
            return fragment.onSearchSubmitted(textView, i, keyEvent);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                AddBgMusicFragment fragment = getFragment();
                if (fragment != null && fragment.canUpdateUi()) {
                    fragment.showSearchBar();
                    new UserTracking(5558, ADD_BG_MUSIC_TITLE, "button").setSrcModule("searchBar").setItemId("search").setSrcChannel(fragment.getModeStatName()).statIting("pageClick");
                }
            }
            return false;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * 云端和本地数据适配器
     */
    class CategoryPagerAdapter extends MyFragmentStatePagerAdapter {

        private List<BgMusicCategory> categories;

        CategoryPagerAdapter(FragmentManager fragmentManager, List<BgMusicCategory> categories) {
            super(fragmentManager);
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Returns null for an index outside the list.
            if (i < 0 || i >= categories.size()) return null;
            BgMusicCategory category = categories.get(i);
            if (category.getId() == MY_CATEGORY_ID) {
                return LocalBgMusicFragment.newInstance(selectedSounds, sourceType, AddBgMusicFragment.this, isMultipleChecked(), getModeStatName());
            } else {
                return BgMusicListFragment.newInstance(category, selectedSounds, sourceType, AddBgMusicFragment.this, isMultipleChecked(), getModeStatName());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position < 0 || position >= categories.size()) {
                return null;
            }
            // Ids -1 and -2 show fixed titles; any other category shows its own name.
            if (categories.get(position).getId() == MY_CATEGORY_ID) {
                return MY_CATEGORY_NAME;
            } else if (categories.get(position).getId() == HOT_CATEGORY_ID) {
                return HOT_CATEGORY_NAME;
            }
            return categories.get(position).getName();
        }
    }

    /**
     * 全部分类所使用的适配器
     */
    class CategoryGridAdapter extends BaseAdapter {
        private final Context context;
        private final List<BgMusicCategory> categories;

        CategoryGridAdapter(Context context, List<BgMusicCategory> categories) {
            this.context = context;
            this.categories = categories;
        }

        /**
         * @return 分类数量
         */
        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        /**
         * @return 对应位置的分类
         */
        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        class CategoryViewHolder {
            TextView titleText;
        }

        /**
         * 分类项视图
         */
        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            CategoryViewHolder vh;
            View itemView;
            if (convertView == null) {
                vh = new CategoryViewHolder();
                itemView = View.inflate(context, R.layout.music_item_music_category, null);
                vh.titleText = (TextView) itemView.findViewById(R.id.music_item);
                itemView.setTag(vh);
            } else {
                itemView = convertView;
                vh = (CategoryViewHolder) itemView.getTag();
            }
            BgMusicCategory category = categories.get(position);
            vh.titleText.setText(category.getName());
            if (selectedCategoryIndex == position) {
                vh.titleText.setBackgroundResource(R.drawable.host_bg_live_province_shape_selected);
                vh.titleText.setTextColor(ContextCompat.getColor(context, R.color.host_white));
            } else {
                vh.titleText.setBackgroundResource(R.drawable.host_bg_live_province_shape);
                vh.titleText.setTextColor(ContextCompat.getColor(context, R.color.host_color_111111_cfcfcf));
            }
            return itemView;
        }
    }

    /**
     * Queries the MediaStore on a background thread for local audio whose title or artist contains
     * the keyword, and hands the list to the fragment after the page animation.
     */
    class LocalMusicSearchTask extends MyAsyncTask<String, Void, List<BgSound>> {

        // The page the results go back to (see ListReadyCallback).
        final AddBgMusicFragment fragment = AddBgMusicFragment.this;

        private final String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST};

        /**
         * Describes the printStackTrace call so LogAspect can be told about caught query
         * exceptions.
         */
        private static JoinPoint.StaticPart joinPointPrintStackTrace;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("AddBgMusicFragment.java", LocalMusicSearchTask.class);
            joinPointPrintStackTrace = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 786);
        }

        private LocalMusicSearchTask() {
        }

        /**
         * Rows with an unsupported path are skipped. A missing artist becomes a default name,
         * duration is converted to whole seconds, and a row is kept only if it lasts over 10
         * seconds and its file exists.
         */
        void collectCursorSounds(Cursor cursor, List<BgSound> viewSounds) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                if (!isSupportedAudioType(path)) {
                    XmLogger2.debug(MyAsyncTask.TAG, "add background not support type: " + path);
                    continue;
                }
                long _id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                if (TextUtils.isEmpty(artist) || MediaStore.UNKNOWN_STRING.equals(artist)) {
                    artist = "佚名";
                }
                // Integer division truncates: 10999ms gives 10 and is dropped, and 11000ms gives
                // 11 and is kept.
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
                BgSound bgSound = new BgSound(title, _id, path, artist, duration);
                bgSound.isOnlineMusic = false;
                File file = new File(bgSound.path);
                if (duration > 10 && file.exists()) {
                    viewSounds.add(bgSound);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<BgSound> doInBackground(String... bgSounds) {
            //存放本地音乐数据列表集合
            List<BgSound> bgSoundList = new ArrayList<>();
            if (bgSounds == null || bgSounds.length <= 0 || bgSounds[0] == null || "".equals(bgSounds[0].trim())) {
                return bgSoundList;
            }
            ContentResolver contentResolver = mContext.getContentResolver();
            Cursor internalCursor = null;
            Cursor externalCursor = null;
            // 关键字作为查询参数传入，避免拼接进SQL
            String selection = "title LIKE ? OR artist LIKE ?";
            // The keyword is wrapped in % on both sides so it matches anywhere. Any % or _ typed
            // by the user still acts as a LIKE wildcard.
            String[] selectionArgs = {"%" + bgSounds[0] + "%", "%" + bgSounds[0] + "%"};
            try {
                //在SD卡中查询本地音乐文件
                externalCursor =
                        contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                projection,
                                selection,
                                selectionArgs,
                                MediaStore.Audio.Media.TITLE_KEY);
                //在手机存储器中查询本地音乐文件
                internalCursor = contentResolver.query(
                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        MediaStore.Audio.Media.TITLE_KEY);
                collectCursorSounds(externalCursor, bgSoundList);
                collectCursorSounds(internalCursor, bgSoundList);
                // External rows come first, then internal ones. The combined list is then
                // reordered by AddBgMusicDownloadStateComparator.
                Collections.sort(bgSoundList, new AddBgMusicDownloadStateComparator(this));
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(joinPointPrintStackTrace, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            } finally {
                if (externalCursor != null) {
                    externalCursor.close();
                }
                if (internalCursor != null) {
                    internalCursor.close();
                }
            }
            return bgSoundList;
        }

        @Override
        protected void onPostExecute(List<BgSound> viewData) {
            super.onPostExecute(viewData);
            //传入viewData，消失动画完毕给出搜索结果数据
            doAfterAnimation(new ListReadyCallback(this, viewData));
        }

        /**
         * Paths shorter than 4 characters are rejected. The endsWith checks are case-sensitive, so
         * a file ending in .MP3 is not accepted.
         */
        private boolean isSupportedAudioType(String localUrl) {
            if (TextUtils.isEmpty(localUrl) || localUrl.length() < 4) {
                return false;
            }
            XmLogger2.debug(MyAsyncTask.TAG, "add background check type: " + localUrl);
            if (sourceType.equals(LIVE_LABEL)) {
                if (localUrl.endsWith(".mp3") || localUrl.endsWith(".m4a") || localUrl.endsWith(".aac")) {
                    return true;
                }
                return false;
            } else {
                if (localUrl.endsWith(".mp3") || localUrl.endsWith(".aac")) {
                    return true;
                }
                return false;
            }
        }
    }

}
