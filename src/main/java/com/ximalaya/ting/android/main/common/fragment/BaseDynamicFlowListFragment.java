/*
 * Base screen for a vertical list of dynamic feed items with pull-to-refresh and load-more. initUi
 * hands a DynamicFlowRefreshListener to the SmartRefreshRecycleView. loadData only marks isLoading
 * and shows the loading page. Results come back through onRefreshSuccess/Failed and
 * onLoadMoreSuccess/Failed; each one clears isLoading, ends the refresh or load-more state and
 * picks the list, the empty page or the error page. The adapter is created on the first refresh
 * result, dataList tracks the adapter's list, and item clicks return through
 * OnAdapterClickListener.
 */
package com.ximalaya.ting.android.main.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表页面基类，处理刷新、加载更多及条目点击
 */
public class BaseDynamicFlowListFragment extends BaseFragment2 implements BaseDynamicRecyclerAdapter.OnAdapterClickListener {

    public SmartRefreshRecycleView recycleView;
    /**
     * After each bind or append this points at the adapter's own list. It stays null until the
     * first non-empty result is bound, and whether it is empty decides between the error/empty
     * pages and OK.
     */
    public List<DynamicListItem> dataList;
    protected BaseDynamicRecyclerAdapter adapter;
    /**
     * Guards loadData against re-entry. loadData sets it, and all four result callbacks clear it
     * first, even when the UI can no longer be updated.
     */
    public boolean isLoading;

    protected View statusBarView;
    protected View titleLayout;
    protected ImageView backView;
    protected TextView titleView;
    protected ViewGroup rootLayout;

    protected DynamicItemContent content;

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_flow_list;
    }

    @Override
    protected String getPageLogicName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        statusBarView = findViewById(R.id.main_status_bar_view);
        titleLayout = findViewById(R.id.main_title_layout);
        backView = (ImageView) findViewById(R.id.main_iv_back);
        titleView = (TextView) findViewById(R.id.main_tv_title);
        rootLayout = (ViewGroup) findViewById(R.id.main_flow_list_root);

        recycleView = (SmartRefreshRecycleView) findViewById(R.id.host_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setOnRefreshLoadMoreListener(new DynamicFlowRefreshListener(this));
    }

    @Override
    protected void loadData() {
        // A second call while a request is in flight does nothing. Only the result callbacks reset
        // the flag, so a request that never reports back blocks every later loadData.
        if (isLoading) {
            return;
        }
        isLoading = true;
        showLoadingIfEmpty();
    }

    protected void onInitDataHook() {

    }

    /**
     * Null or empty results are ignored and the current list stays. Otherwise the adapter is
     * created on first use or its data is replaced, the whole list redraws and scrolls to the top,
     * and dataList is re-read from the adapter.
     */
    private void bindDynamicList(DynamicItemList data) {
        if(data == null || ToolUtil.isEmptyCollects(data.mList) ){
            return;
        }
        if(adapter == null){
            adapter = createAdapter(data.mList);
            recycleView.setAdapter(adapter);
            adapter.setOnAdapterClickListener(this);
        }else{
            adapter.setDataList(data.mList);
            adapter.notifyDataSetChanged();
            recycleView.getRecyclerView().scrollToPosition(0);
        }
        dataList = adapter.getDataList();
    }

    /**
     * An empty page sets no-more-data and shows NOCONTENT only if nothing was loaded before.
     * Otherwise !hasMore sets the no-more-data state and the items are appended. Unlike the other
     * callbacks, this one also returns early when recycleView is null.
     */
    public void onLoadMoreSuccess(@Nullable DynamicItemList data) {
        isLoading = false;
        if(!canUpdateUi() || recycleView == null) {
            return;
        }
        if(data == null || ToolUtil.isEmptyCollects(data.mList)) {
            recycleView.setNoMoreData(true);
            recycleView.finishLoadMore();
            if (ToolUtil.isEmptyCollects(dataList)) {
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            } else {
                onPageLoadingCompleted(LoadCompleteType.OK);
            }
            return;
        }
        recycleView.setNoMoreData(!data.hasMore);
        recycleView.finishLoadMore();
        appendDynamicList(data);
    }

    /**
     * Shows msg as a toast and stops further load-more. The network-error page appears only when
     * dataList is empty; otherwise the items already loaded stay visible.
     */
    public void onLoadMoreFailed(int code, String msg) {
        isLoading = false;
        if (!canUpdateUi()){
            return;
        }
        CustomToast.showFailToast(msg);
        recycleView.setNoMoreData(true);
        recycleView.finishLoadMore();
        if (ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        } else {
            onPageLoadingCompleted(LoadCompleteType.OK);
        }
    }

    public void onRefreshSuccess(@Nullable DynamicItemList data) {
        XmLogger2.log("xm_conch", "onRefreshLoadSuccess " + data);
        isLoading = false;
        if (!canUpdateUi()) {
            return;
        }
        // An empty refresh still makes sure an adapter is attached: it creates one over a new
        // empty list or clears the existing one, and calls onRefresh before picking the empty or
        // OK page.
        if(data == null || ToolUtil.isEmptyCollects(data.mList)){
            recycleView.finishRefresh();
            recycleView.setNoMoreData(true);
            if(adapter == null){
                adapter = createAdapter(new ArrayList<>());
                recycleView.setAdapter(adapter);
                adapter.setOnAdapterClickListener(this);
            }else{
                adapter.clear();
            }
            adapter.onRefresh();
            if(ToolUtil.isEmptyCollects(dataList)){
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
            }else{
                onPageLoadingCompleted(LoadCompleteType.OK);
            }
            return;
        }
        // A non-empty refresh replaces the list, then hasMore false gives setNoMoreData(true).
        bindDynamicList(data);
        recycleView.setNoMoreData(!data.hasMore);
        onPageLoadingCompleted(LoadCompleteType.OK);
        recycleView.finishRefresh();
    }

    public void onRefreshFailed(int code, String msg) {
        isLoading = false;
        if (!canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(msg);
        recycleView.setNoMoreData(true);
        recycleView.finishRefresh();
        if (ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        } else {
            onPageLoadingCompleted(LoadCompleteType.OK);
        }
    }

    /**
     * Shows the loading page only when the list is unset or empty, so a refresh over existing
     * items keeps them on screen.
     */
    protected void showLoadingIfEmpty(){
        if (dataList == null || dataList.size() <= 0) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }
    }

    /**
     * Appends into the adapter's own list and then notifies only the inserted range: with 10
     * existing items and 5 new ones, this calls notifyItemRangeInserted(10, 5).
     */
    private void appendDynamicList(DynamicItemList data) {
        if(data == null || ToolUtil.isEmptyCollects(data.mList)){
            return;
        }
        List<DynamicListItem> dataList = adapter.getDataList();
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(data.mList);
        adapter.notifyItemRangeInserted(dataList.size() - data.mList.size(), data.mList.size());
        dataList = adapter.getDataList();
        this.dataList = dataList;
    }

    /**
     * Overridable factory used by both places that create the adapter, so a subclass can supply
     * its own adapter type.
     */
    protected BaseDynamicRecyclerAdapter createAdapter(List<DynamicListItem> dataList){
        return new BaseDynamicRecyclerAdapter(mContext, dataList);
    }

    @Override
    public void onReportDynamicClick(DynamicItemContent content) {
        if (!NetworkCheckUtil.checkNetworkAndToast()) {
            DynamicOperationManager.getInstance().reportDynamic(this, content.contentId, content.getAuthorUid());
        }
    }

    @Override
    public void refreshDynamicList() {

    }

    @Override
    public void onTopicClick(long topicId, String topicTitle) {
        MainPageRegistry.getInstance().getMainPage().startTopicDynamicListFragment(topicId, topicTitle);
    }

    @Override
    public void onDynamicNumChange(int num) {

    }

    /**
     * An author with a non-empty onlineRoomLinkUrl is sent to that link through SchemeHandler;
     * otherwise the author's space page opens without animation.
     */
    @Override
    public void onAvatarClick(View view, DynamicItemContent content) {
        if (content.authorInfo != null && !TextUtils.isEmpty(content.authorInfo.onlineRoomLinkUrl)) {
            SchemeHandler.getInstance().handSchema(content.authorInfo.onlineRoomLinkUrl);
        } else {
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(content.getAuthorUid()));
        }
    }

    @Override
    public void onVoiceClick(IVoiceVolumeListener listener) {
    }

    /**
     * adapter is still null if no refresh result ever arrived, hence the check before release,
     * which runs before the parent tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroyView();
    }

    /**
     * Stops the shared VoicePlayManager player each time this page pauses, so audio started from a
     * list item does not keep playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        VoiceChooseContainer.VoicePlayManager.INSTANCE.getMVoicePlayer().stop(true);
    }

    /**
     * Sets the empty-dynamic image before the parent prepares the no-content view, then returns
     * the parent's result.
     */
    @Override
    protected boolean onPrepareNoContentView() {
        setNoContentImageView(R.drawable.host_no_dynamic);
        return super.onPrepareNoContentView();
    }
}
