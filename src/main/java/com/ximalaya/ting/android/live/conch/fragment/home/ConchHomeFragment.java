/*
 * Builds a home screen of room categories as tabs over a ViewPager. Categories arrive either from
 * a network request handled by RoomCategoryCallback, or from a JSON string cached in shared
 * preferences that CacheLoadTask parses with Gson and passes to cacheCallback. showRoomModel turns
 * a category model into tab names, a pager adapter and the MagicIndicator navigator. initUi must
 * run first because it assigns viewPager, which showRoomModel uses. The create-room button sends
 * an open-room request with the current uid. The rank button opens weekRankUrl in a hybrid page,
 * or requests that URL first when it is empty. refreshHelper is refreshed on every resume and
 * whenever the fragment becomes visible again.
 */
package com.ximalaya.ting.android.live.conch.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ximalaya.ting.andoid.host.common.chat.ChatClientHelper;
import com.ximalaya.ting.andoid.host.common.chat.ChatMessageCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.main.global.unread.RequestUnReadFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.CustomIconIndicator;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.host.helper.LiveRoomEnterHelper;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConchHomeFragment extends RequestUnReadFragment implements View.OnClickListener {

    public static final String keyCategoryModel = "key_category_model";
    /**
     * Holds the same literal that the interaction and make-friend fragments read from their
     * arguments. Those fragments use the literal directly, so changing this constant alone does
     * not change what they read.
     */
    public static final String keyCategoryId = "key_category_id";
    public static final String keyCategoryType = "key_category_type";
    private ImageView createRoomView;
    private ImageView rankView;
    protected MagicIndicator indicator;
    ViewPager viewPager;
    private ConchHomePagerAdapter pagerAdapter;
    protected List<String> categoryNames;
    /**
     * Created at field initialisation with a reference to this fragment, so it exists before any
     * lifecycle callback calls refresh.
     */
    protected ConchHomeRefreshHelper refreshHelper = new ConchHomeRefreshHelper(this);
    /**
     * While this is empty, a rank click starts a request through WeekRankUrlCallback instead of
     * opening a page.
     */
    String weekRankUrl;
    private ICacheCallback cacheCallback = new ConchHomeCacheCallback(this);

    /**
     * Sets an empty Bundle so that getArguments is non-null from the start.
     */
    public static ConchHomeFragment newInstance() {
        ConchHomeFragment conchHomeFragment = new ConchHomeFragment();
        conchHomeFragment.setArguments(new Bundle());
        return conchHomeFragment;
    }

    /**
     * 读取本地缓存的房间分类
     */
    final void loadCachedRooms() {
        // Parsing runs in doInBackground. The resulting model, which may be null, is handed to
        // cacheCallback in onPostExecute.
        new CacheLoadTask(cacheCallback).myexec();
    }

    /**
     * 请求房间分类数据
     */
    private void loadRoomCategories() {
        ConchLiveRequest.getRoomCategory(new RoomCategoryCallback(this));
    }

    /**
     * 从本地缓存读取房间分类数据
     */
    public static class CacheLoadTask extends MyAsyncTask<Void, Void, ConchRoomModel> {

        /**
         * May be null; onPostExecute checks for that before delivering.
         */
        private ICacheCallback callback;

        @Override
        protected void onPostExecute(ConchRoomModel conchRoomModel) {
            if (this.callback != null) {
                callback.onCacheLoad(conchRoomModel);
            }
        }

        /**
         * The constructor is private, so only the enclosing fragment can create the task.
         */
        private CacheLoadTask(ICacheCallback callback) {
            this.callback = callback;
        }

        @Override
        protected ConchRoomModel doInBackground(Void... voids) {
            ConchRoomModel model = null;
            // Reads the JSON stored under key_conch_home_category. Gson returns null for a null
            // string, so a missing cache yields a null model.
            String result = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("key_conch_home_category");
            // Malformed JSON throws inside fromJson. The exception is caught and the model stays
            // null, so callers must expect null on a missing or corrupt cache.
            try {
                model = new Gson().fromJson(result, ConchRoomModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return model;
        }
    }

    /**
     * 请求开启房间
     */
    protected void openConchRoom() {
        // The request body carries only the current user's uid. The response is handled by
        // OpenRoomCallback.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(UserInfoMannage.getUid()));
        ConchLiveRequest.openConchLiveRoom(map, new OpenRoomCallback(this));

        //埋点
        new XMTraceApi.TraceBuilder()
                .setMetaId(24686)
                .setServiceId("dialogView")
                .put("currPage", "partylist")
                .send();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_layout_ent_tab_title;
    }

    /**
     * 初始化 MagicIndicator
     */
    public void initMagicIndicator() {
        // Must run after categoryNames and the pager adapter are set, since the navigator is bound
        // to viewPager's current adapter and titles come from categoryNames.
        indicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setAdapter(new ConchHomeNavigatorAdapter(this));
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 初始化UI信息
     *
     * @param bundle 保存的状态
     */
    @Override
    protected void initUi(Bundle bundle) {
        indicator = (MagicIndicator) findViewById(R.id.live_home_tab);
        createRoomView = (ImageView) findViewById(R.id.main_home_create_room_iv);
        createRoomView.setOnClickListener(this);
        // The long-click debug handler is attached only in debug builds.
        if (ConstantsOpenSdk.isDebug) {
            createRoomView.setOnLongClickListener(new DebugLongClickListener(this));
        }
        rankView = (ImageView) findViewById(R.id.main_home_rank_iv);
        rankView.setOnClickListener(this);
        int rankHeightBody = BaseUtil.dp2px(getContext(), 65);
        int space = BaseUtil.dp2px(getContext(), 18);
        int gravity = BaseUtil.dp2px(getContext(), 6);
        // showRoomModel dereferences viewPager, so it must not run before this assignment.
        viewPager = (ViewPager) findViewById(R.id.main_ent_view_pager);
    }

    /**
     * 加载数据信息
     */
    @Override
    protected void loadData() {
        // The category request is started first. The teen-mode check is wrapped in try so that a
        // router failure is only logged and does not stop loading.
        loadRoomCategories();
        // 处理青少年模式
        try {
            Router.getSeaActionRouter().getFunctionAction().queryTeenModeAndShowSettingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // OneClickHelper rejects some clicks, and a rejected click is ignored completely.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        if (v == createRoomView) {
            openConchRoom();
        } else if (v == rankView) {
            // A URL that is already known opens the ranking page at once. Otherwise this click
            // only starts the URL request.
            if (!TextUtils.isEmpty(weekRankUrl)) {
                startFragment(NativeHybridFragment.newInstance(weekRankUrl, true));
            } else {
                ConchLiveRequest.getWeekRankUrl(new WeekRankUrlCallback(this));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners receive this fragment and are registered once per onCreate.
        ChatClientHelper.register(new ChatClientListener(this));
        ChatMessageCenter.getInstance().addListener(new ChatMessageListener(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Refreshes only when the fragment is being shown, not when it is being hidden, and only
        // while the UI can be updated.
        if (canUpdateUi() && !hidden && canUpdateUi()) {
            refreshHelper.refresh();
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHelper.refresh();
    }

    /**
     * postData must be non-null, and mActivity must be a MainActivity, or the cast throws
     * ClassCastException. checkBeforeEnter runs its checks and then reports to the callback, which
     * enters postData.roomId.
     */
    protected void openCreatedRoom(CreateRoomResult postData) {
        OpenCreatedRoomCallback loginAndBindListener = new OpenCreatedRoomCallback(this, (MainActivity) mActivity,
                postData.roomId, postData);
        LiveRoomEnterHelper.checkBeforeEnter(mActivity, loginAndBindListener);
    }

    /**
     * 渲染房间数据
     *
     * @param model  房间分类数据
     */
    private void showRoomModel(@NotNull ConchRoomModel model) {
        // Guards against null at runtime even though the parameter is annotated not-null.
        if (model == null) {
            return;
        }
        // Keeps every category page alive. For example, 4 categories give an offscreen limit of 4.
        // An empty list leaves the pager's existing limit unchanged.
        if (!ToolUtil.isEmptyCollects(model.categories)) {
            viewPager.setOffscreenPageLimit(model.categories.size());
        }
        categoryNames = new ArrayList<>();
        // Null entries are left out of the tab titles, while pagerAdapter still receives the full
        // model.categories list.
        for (ConchRoomModel.RoomCategory item : model.categories) {
            if (item == null) {
                continue;
            }

            categoryNames.add(item.categoryName);
        }

        // Each call builds a fresh adapter that replaces the previous one, so calling this again
        // rebuilds all tabs.
        pagerAdapter = new ConchHomePagerAdapter(getChildFragmentManager());
        pagerAdapter.setData(model.categories);
        viewPager.setAdapter(pagerAdapter);
        // Called last because the navigator reads categoryNames, which is filled above.
        initMagicIndicator();
    }

    protected IPagerIndicator createIndicator(Context context) {
        CustomIconIndicator indicator = new CustomIconIndicator(context);
        // The icon is decoded from mContext's resources, not from the context parameter.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.host_img_conch_home_indicator);
        indicator.setIcon(bitmap);
        return indicator;
    }

    protected IPagerTitleView createTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView colorFlipPagerTitleView = new ScaleTransitionPagerTitleView(context);
        // index must be below categoryNames.size(), otherwise get throws.
        colorFlipPagerTitleView.setText(categoryNames.get(index));
        // Unselected titles are half-transparent black (alpha 0x80 of 0xFF), and the selected
        // title is solid black.
        colorFlipPagerTitleView.setNormalColor(Color.parseColor("#80000000"));
        colorFlipPagerTitleView.setSelectedColor(Color.BLACK);
        colorFlipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        colorFlipPagerTitleView.setGravity(Gravity.CENTER);
        colorFlipPagerTitleView.setIncludeFontPadding(false);
        // Each title gets its own listener that carries its tab index.
        colorFlipPagerTitleView.setOnClickListener(new TitleClickListener(this, index));
        colorFlipPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        return colorFlipPagerTitleView;
    }

    /**
     * 回调类
     */
    public interface ICacheCallback {
        /**
         * 拉取房间的缓存回调
         *
         * @param model 缓存的房间数据
         */
        void onCacheLoad(ConchRoomModel model);
    }

}
