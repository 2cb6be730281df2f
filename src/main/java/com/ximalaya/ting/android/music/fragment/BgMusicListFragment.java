/*
 * Shows one background-music category as a paged song list, with sub-category tabs, a hot/new sort
 * switch and a multi-select download panel. newInstance stores the category, the caller's
 * selection map and listener before any view exists. initUi then builds the list, tabs and
 * buttons. loadData requests page pageNo for the current sub-category and sort and hands the reply
 * to a callback object holding this fragment. Tab clicks and sort changes reset pageNo to 1 and
 * reload, while load-more increments it. Download and playback events are posted to the main
 * looper as small tasks that redraw single visible rows.
 */
package com.ximalaya.ting.android.music.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.BgMusicCategory;
import com.ximalaya.ting.android.host.model.live.BgMusicSubCategory;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.adapter.BgMusicAdapter;
import com.ximalaya.ting.android.music.adapter.LoadingAdapter;
import com.ximalaya.ting.android.music.data.CommonRequestForMusic;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 背景音乐的分类歌曲列表
 */
public class BgMusicListFragment extends DownloadPlayBaseFragment implements PagerSlidingTabStrip.OnTabClickListener, View.OnClickListener, IRefreshLoadMoreListener,
        BgMusicAdapter.IDataChangeListener {
    /**
     * Static join-point descriptors for the click execution, the dialog layout inflate and the
     * dialog show; all three are set once by ajc$preClinit from the static initializer, before any
     * instance exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    /**
     * Set only through setCategory from newInstance; loadData does nothing while it is null.
     */
    private BgMusicCategory category;
    /**
     * Selection map keyed by sound id, received from the caller and passed to the adapter in
     * initUi; a failed download removes its entry in onDownloadStateChange.
     */
    private Map<Long, BgSound> sounds;
    /**
     * After setCategory, index 0 is always the synthetic "全部" entry with id 0, and a tab index
     * equals its index in this list.
     */
    private List<BgMusicSubCategory> subCategories;

    /**
     * The default is replaced by whatever newInstance receives, even null; it is sent as the
     * "scene" request parameter.
     */
    private String scene = "直播", source;

    BgMusicAdapter adapter;
    LoadingAdapter loadingAdapter;
    PagerSlidingTabStrip tabStrip;
    RefreshLoadMoreListView listView;
    TextView subCategoryNameView;
    private Button cancelButton,downNowButton;
    private RelativeLayout downloadLayout;
    private TextView selectedCountView,hotTab,newTab;

    /**
     * Sub-category whose songs are shown; an id of 0 means the request carries no subcategory
     * filter.
     */
    private BgMusicSubCategory subCategory;
    /**
     * Both start at 0, matching the bold first tab set in initUi; onClick uses them to bold the
     * new tab and unbold the old one.
     */
    private int currentTab, previousTab;
    /**
     * False by default, so the first request sorts LATEST and initUi bolds the new tab to match.
     */
    private boolean hotFirst;
    /**
     * Page numbers start at 1; a value of 1 also makes loadData show the loading placeholder.
     */
    int pageNo = 1;
    /**
     * Read only by loadHottestMusics; the category request in loadData sends 20 instead.
     */
    private static final int pageSize = 10;
    private boolean showCheckBox;
    BgMusicAdapter.IDataChangeListener dataChangeListener;

    public BgMusicCategory getCategory() {
        return category;
    }

    /**
     * Precondition: category is non-null, since getSubs is called on it. For a category with subs
     * [A, B] the list becomes [全部(0), A, B] and subCategory starts as 全部. Called once per
     * instance, from newInstance.
     */
    private void setCategory(BgMusicCategory category) {
        this.category = category;
        if (subCategories == null) {
            subCategories = new ArrayList<>();
        }

        // Inserted at position 0 so the "all" entry is always the first tab; its id 0 later
        // suppresses the subcategory parameter.
        this.subCategories.add(0,new BgMusicSubCategory(0,"全部"));

        if (category.getSubs() != null){
            this.subCategories.addAll(category.getSubs());
        }

        if (subCategories != null && subCategories.size() != 0) {
            subCategory = this.subCategories.get(0);
        }
    }

    private void setSounds(Map<Long, BgSound> sounds) {
        this.sounds = sounds;
    }

    /**
     * Reads subCategories without a null check, so setCategory (via newInstance) must have run
     * before the view is created.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.music_sub_categories_indicator);
        listView = (RefreshLoadMoreListView) findViewById(R.id.music_lv_bg_music);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshLoadMoreListener(this);

        cancelButton = (Button) findViewById(R.id.music_btn_cancel);
        downNowButton = (Button) findViewById(R.id.music_btn_down_now);
        downloadLayout = (RelativeLayout) findViewById(R.id.music_rl_download);

        // Starts with an empty song list; rows appear only after a load reply reaches the adapter.
        adapter = new BgMusicAdapter(mActivity, new ArrayList<BgSound>(), true, sounds, showCheckBox, category, source);
        adapter.setDataChangeListener(this);
        selectedCountView = (TextView) findViewById(R.id.music_tv_has_selected_2);

        subCategoryNameView = (TextView) findViewById(R.id.music_tv_sub_category_name);

        ViewPager viewPager = new ViewPager(mContext);
        // This local shadows the adapter field; the ViewPager here serves the tab strip with
        // titles and tab widgets.
        BgMusicPagerAdapter adapter = new BgMusicPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(adapter.getPageChangeListener());
        // A size of 1 means only the "全部" entry exists.
        if (subCategories.size() == 1){
            setTabsVisible(false);//只有全部一个子类别时，不展示切换条
        } else {
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnTabClickListener(this);
            setTabSelected(0, true);
        }

        cancelButton.setOnClickListener(this);
        downNowButton.setOnClickListener(this);
        hotTab = (TextView) findViewById(R.id.music_tv_hot);
        newTab = (TextView) findViewById(R.id.music_tv_new);
        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);

        AutoTraceHelper.bindData((View) cancelButton, (Object) "");
        AutoTraceHelper.bindData((View) downNowButton, (Object) "");
        AutoTraceHelper.bindData((View) hotTab, (Object) "");
        AutoTraceHelper.bindData((View) newTab, (Object) "");

        setTextBold(newTab,true);

    }

    /**
     * Two early returns guard against an unset category or sub-category. On page 1 the list shows
     * the loading placeholder in place of the song adapter. Example: category 5, sub-category id
     * 0, pageNo 2, hotFirst true sends scene, category=5, pageNo=2, pageSize=20, sort=HOTTEST and
     * no subcategory.
     */
    @Override
    protected void loadData() {
        if(category == null){
            return;
        }
        if (subCategory == null) {
            return;
        }
        if (pageNo == 1) {
            if (loadingAdapter == null) {
                loadingAdapter = new LoadingAdapter(mContext);
            }
            listView.setAdapter(loadingAdapter);
            loadingAdapter.startAnimation();
        }
        // Category id -2 uses a separate endpoint that ignores sub-category and sort.
        if(category.getId() == -2){
            //最热歌曲
            loadHottestMusics();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("category", category.getId() + "");
        if (subCategory.getId() != 0){
            params.put("subcategory", subCategory.getId() + "");
        }

        params.put("pageNo", pageNo + "");
        params.put("pageSize", 20 + "");
        params.put("sort", hotFirst ? "HOTTEST" : "LATEST");

        CommonRequestForMusic.getBgMusics(params, new BgMusicListLoadCallback(this));
    }
    /**
     * Sends only the page number and the page size of 10.
     */
    private void loadHottestMusics(){
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        CommonRequestForMusic.getHottestBgMusics(params, new BgMusicListLoadCallbackSimple(this));
    }

    /**
     * Hiding removes the strip and the divider view but keeps the hot/new row; showing also
     * reports a successful page load to the base fragment.
     */
    private void setTabsVisible(boolean visible){
        if (visible){
            tabStrip.setVisibility(View.VISIBLE);
            findViewById(R.id.music_rl_hot_new).setVisibility(View.VISIBLE);
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }else {
            tabStrip.setVisibility(View.GONE);
            findViewById(R.id.music_view_1).setVisibility(View.GONE);
            findViewById(R.id.music_rl_hot_new).setVisibility(View.VISIBLE);
        }
    }

    /**
     * setCategory runs first because initUi depends on subCategories; category and
     * dataChangeListener must be non-null for later calls to work.
     */
    public static BgMusicListFragment newInstance(BgMusicCategory category, Map<Long, BgSound> sounds, String scene, BgMusicAdapter.IDataChangeListener dataChangeListener, boolean showCheckBox, String source) {

        BgMusicListFragment fragment = new BgMusicListFragment();
        fragment.setCategory(category);
        fragment.setSounds(sounds);
        fragment.scene = scene;
        fragment.dataChangeListener = dataChangeListener;
        fragment.showCheckBox = showCheckBox;
        fragment.source = source;
        return fragment;
    }

    /**
     * Called by the base class when the page becomes visible with the shared needRefresh flag set;
     * it only redraws the existing rows.
     */
    @Override
    protected void refreshData() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageLogicName() {
        return "";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.music_fra_bg_music_list;
    }

    /**
     * State 3 reports the download only when the sound is in this list (indexOf uses BgSound
     * equality); when it is absent or the list is empty, the method returns before posting the row
     * update. State 4 shows a failure toast, drops the sound from the selection map by id and
     * posts a full refresh. Every other path ends by posting a single-row update to the main
     * looper.
     */
    @Override
    public void onDownloadStateChange(final BgSound sound, int state) {
        if (sound == null) {
            return;
        }
        switch (state) {
            case 3:
                //下载完成开始上报
                List<BgSound> list = adapter.getSoundList();
                if (list == null || list.size() == 0) {
                    return;
                }
                int index = list.indexOf(sound);
                if (index < 0) {
                    return;
                }
                CommonRequestM.reportBgMusicDownloadOrUse(sound.id, true);
                break;
            case 4:
                CustomToast.showFailToast("下载声音失败");
                sounds.remove(sound.id);
                new Handler(Looper.getMainLooper()).post(new BgMusicListRefreshTask(this));
                break;
            default:
                break;
        }
        new Handler(Looper.getMainLooper()).post(new BgMusicListSoundTask(this, sound));

    }

    /**
     * The progress value is not used here; it only triggers a redraw of the row on the main
     * looper.
     */
    @Override
    public void onDownloadProgress(BgSound sound, int progress) {
        new Handler(Looper.getMainLooper()).post(new BgMusicListSoundTaskAlt(this, sound));
    }

    /**
     * Out-of-range or repeated tab indexes are ignored. Example: on tab 0, clicking tab 2 bolds 2,
     * unbolds 0, records 2 as previous, selects subCategories[2], resets to page 1 and reloads
     * with pulling disabled.
     */
    @Override
    public void onClick(int index) {
        if (subCategories == null || subCategories.size() == 0 || index >= subCategories.size() || currentTab == index) {
            return;
        }
        currentTab = index;
        setTabSelected(currentTab, true);
        setTabSelected(previousTab, false);
        previousTab = currentTab;
        subCategory = subCategories.get(index);
        pageNo = 1;
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadData();
    }

    /**
     * Expects the tab strip's first child to be the container of tab views; any index outside that
     * container, or a tab that is not a TextView, is silently skipped.
     */
    private void setTabSelected(int tabIndex, boolean selected) {
        View view = tabStrip.getChildAt(0);
        if (view == null || !(view instanceof ViewGroup)) {
            return;
        }
        if (tabIndex < 0) {
            return;
        }
        ViewGroup tabGroup = (ViewGroup) view;
        if (tabIndex >= tabGroup.getChildCount()) {
            return;
        }
        View tab = tabGroup.getChildAt(tabIndex);
        if (!(tab instanceof TextView)) {
            return;
        }

        TextView tabTxt = (TextView) tab;
        setTextBold(tabTxt, selected);
    }

    /**
     * Bolding is done through the paint's fake-bold flag, leaving the typeface unchanged.
     */
    private void setTextBold(TextView textView, boolean show){
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(show);
    }

    /**
     * hide=true hides the panel and leaves select mode; hide=false shows it, enters select mode
     * and resets the count to "0". Both paths clear any pending selection.
     */
    final void updateDownloadPanel(boolean hide) {
        if (hide) {
            downloadLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            selectedCountView.setText("0");
        }
        adapter.clearSelectedToDownload();
    }

    /**
     * Builds the execution join point, notifies PluginAgent, then runs the click body through the
     * click aspect via the closure; any Throwable is rethrown unchecked.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new BgMusicListClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns early when the requested mode is already active: with hotFirst false, newest true
     * matches and nothing happens. Otherwise it swaps the highlight colour and bold between the
     * two labels and reloads from page 1.
     */
    private void switchSort(boolean newest) {
        if (newest == !this.hotFirst){
            return;
        }
        if (newest) {
            this.hotFirst = false;
            newTab.setTextColor(getResourcesSafe().getColor(R.color.host_color_f86442));
            setTextBold(newTab, true);
            hotTab.setTextColor(getResourcesSafe().getColor(R.color.host_color_999999_888888));
            setTextBold(hotTab, false);

        } else {
            this.hotFirst = true;
            newTab.setTextColor(getResourcesSafe().getColor(R.color.host_color_999999_888888));
            setTextBold(newTab, false);
            hotTab.setTextColor(getResourcesSafe().getColor(R.color.host_color_f86442));
            setTextBold(hotTab, true);
        }
        pageNo = 1;
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadData();
    }

    /**
     * 下载选中的声音
     */
    final void downloadSelected() {
        // Each selected sound is handed to the shared download manager; progress and completion
        // return through the download listener callbacks.
        List<BgSound> list = adapter.getSelectedToDownload();
        if (list != null && list.size() > 0) {
            for (BgSound sound : list) {
                BgMusicDownloadManager.getInstance(mContext).download(sound);
            }
        }
        adapter.clearSelectedToDownload();
    }

    @Override
    public void onMusicSelectedChange() {
        dataChangeListener.onMusicSelectedChange();
        setNeedRefresh(true);
    }

    /**
     * Network type -1 shows an error toast. Type 0 downloads at once when the free-flow package is
     * ordered, otherwise it asks for confirmation with a dialog warning that the connection is not
     * Wi-Fi. Type 1 downloads at once. Any other value does nothing. A direct download always ends
     * by hiding the panel.
     */
    private void checkNetworkAndDownload() {
        try {
            int netIsConnectedResult = NetworkUtils.getNetType(BaseApplication.getMyApplicationContext());
            switch (netIsConnectedResult) {
                case -1:
                    CustomToast.showFailToast(getResources().getString(R.string.music_network_status_abnormal));
                    break;
                case 0:
                    if (FreeFlowServiceUtil.getFreeFlowService().isOrderFlowPackage()) {
                        downloadSelected();
                        updateDownloadPanel(true);
                    } else {
                        LayoutInflater inflater = LayoutInflater.from(mContext);
                        int layoutId = R.layout.music_layout_downloading_exit;
                        JoinPoint inflateJoinPoint = Factory.makeJP(ajc$tjp_1, this, inflater, Conversions.intObject(layoutId), null);
                        LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.getInstance();
                        // Inflation goes through LayoutInflaterAspect with the closure, and the
                        // layout is inflated without a parent.
                        final ViewGroup viewGroup = (ViewGroup) inflaterAspect.aroundInflate(new BgMusicListViewClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), null, inflateJoinPoint}).linkClosureAndJoinPoint(4112));
                        // The dialog object handles clicks on both the cancel and ok buttons.
                        final BgMusicDialog dialog = new BgMusicDialog(this, mActivity, viewGroup, Gravity.CENTER);
                        viewGroup.findViewById(R.id.music_cancel).setOnClickListener(dialog);
                        viewGroup.findViewById(R.id.music_ok).setOnClickListener(dialog);

                        TextView titleTv = (TextView) viewGroup.findViewById(R.id.music_title);
                        TextView messageTv = (TextView) viewGroup.findViewById(R.id.music_message);
                        titleTv.setText("当前不是在 WiFi 环境下，本次下载需要耗费一定流量，是否确定下载?");
                        messageTv.setVisibility(View.GONE);
                        JoinPoint showJoinPoint = Factory.makeJP(ajc$tjp_2, this, dialog);
                        try {
                            dialog.show();
                        } finally {
                            // afterDialogShow sits in finally so it runs even if show throws.
                            PluginAgent.aspectOf().afterDialogShow(showJoinPoint);
                        }
                        AutoTraceHelper.bindData((View) viewGroup.findViewById(R.id.music_cancel), (Object) "");
                        AutoTraceHelper.bindData((View) viewGroup.findViewById(R.id.music_ok), (Object) "");
                    }
                    break;
                case 1:
                    downloadSelected();
                    updateDownloadPanel(true);
                    break;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onSelectToDownMusicChange() {
        List<BgSound> list = adapter.getSelectedToDownload();
        if (list != null) {
            selectedCountView.setText(list.size() + "");
        } else {
            selectedCountView.setText("0");
        }
    }

    @Override
    public void onMore() {
        pageNo++;
        loadData();
    }

    @Override
    public void refreshSound(BgSound sound) {
        refreshSoundItem(sound);
    }

    /**
     * Static entry point for the posted tasks to reach the private row refresh.
     */
    static void updateSoundItem(BgMusicListFragment fragment, BgSound sound) {
        fragment.refreshSoundItem(sound);
    }

    /**
     * Rebinds only a row that is currently on screen. Example: index 12 with first visible 10 and
     * one header view gives child 12 - 10 + 1 = 3. Rows off screen are left for normal rebinding
     * when scrolled to.
     */
    private void refreshSoundItem(BgSound sound) {
        if (!canUpdateUi()) {
            return;
        }
        if (sound == null) {
            return;
        }
        ListView lv = listView.getRefreshableView();
        List<BgSound> soundList = adapter.getSoundList();
        if (soundList == null || soundList.size() == 0) {
            return;
        }
        int index = soundList.indexOf(sound);
        if (index < 0) {
            return;
        }
        int firstVisi = lv.getFirstVisiblePosition();
        int lastVisi = lv.getLastVisiblePosition();
        if (index < firstVisi || index > lastVisi) {
            return;
        }
        View view = lv.getChildAt(index - firstVisi + lv.getHeaderViewsCount());
        if (view == null)
            return;
        adapter.updateViewItem(view, index);
    }

    /**
     * Ignored before initUi has created the adapter.
     */
    public void updateSounds(Map<Long, BgSound> sounds){
        if (adapter != null){
            adapter.setSelectedMusics(sounds);
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Dispatches by view id; clicks from any other view are ignored.
     */
    static final void handleClick(BgMusicListFragment fragment, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.music_btn_cancel) {
            fragment.updateDownloadPanel(true);
        } else if (id == R.id.music_tv_new) {
            fragment.switchSort(true);
        } else if (id == R.id.music_tv_hot) {
            fragment.switchSort(false);
        } else if (id == R.id.music_btn_down_now) {
            fragment.checkNetworkAndDownload();
        }
    }

    /**
     * Plain inflate; the join point argument is not used.
     */
    static final View inflateView(BgMusicListFragment fragment, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * Builds the three descriptors for onClick(View), LayoutInflater.inflate(int, ViewGroup) and
     * SimpleDialog.show().
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BgMusicListFragment.java", BgMusicListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.music.fragment.BgMusicListFragment", "android.view.View", "v", "", "void"), 511);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 559);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.view.dialog.SimpleDialog", "", "", "", "void"), 594);
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(t) so the branch
        // ends for the compiler; the method itself never returns.
        throw (T) thrown;
    }

    /**
     * Supplies the tab strip with the tab count, titles and custom tab widgets, all read from the
     * outer subCategories, and provides the page-change listener.
     */
    public class BgMusicPagerAdapter extends PagerAdapter implements PagerSlidingTabStrip.TipTabProvider {
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            ajc$preClinit();
        }

        static final View inflateView(BgMusicPagerAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
            return inflater.inflate(resource, root);
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("BgMusicListFragment.java", BgMusicPagerAdapter.class);
            ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 184);
        }

        @Override
        public int getCount() {
            return subCategories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subCategories.get(position).getName();
        }

        /**
         * Inflates a fresh tab view per position through the inflater aspect, sets the
         * sub-category name, and marks it selected only when position equals currentTab.
         */
        @Override
        public View getTabWidget(int position) {
            try {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                int layoutId = R.layout.music_bg_music_tab_item;
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
                LayoutInflaterAspect aspectOf = LayoutInflaterAspect.getInstance();
                BgMusicListInnerViewClosure closure = new BgMusicListInnerViewClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), null, joinPoint});
                View view = (View) aspectOf.aroundInflate(closure.linkClosureAndJoinPoint(4112));
                ((TextView) view.findViewById(R.id.music_bg_music_subcategory)).setText(subCategories.get(position).getName());
                if (currentTab == position) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                return view;
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        /**
         * Returns a new listener object on each call.
         */
        public ViewPager.OnPageChangeListener getPageChangeListener() {
            return new TabPageChangeListener(this);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return false;
        }

        // 不声明受检异常，原样抛出
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
