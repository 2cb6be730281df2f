/*
 * Shows the signed-in user's joined guardian groups in a pull-to-refresh list and lets them open
 * an anchor or delete a membership. loadData and pull-to-refresh both call loadMyGuardianList,
 * which fills the shared mData list that the adapter was built with. A row's more button opens a
 * small popup whose click listener builds a confirmation dialog and stores it in
 * deleteGuardDialog; confirming calls deleteMyGuardian, which removes the row locally after the
 * server agrees and dismisses that dialog. The title-bar help action and the empty-state link both
 * open the FAQ page.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.live.biz.radio.dialog.MyGuardianAdapter;
import com.ximalaya.ting.android.live.biz.radio.dialog.RadioAleartTwoOptionDialogFragment;
import com.ximalaya.ting.android.live.biz.radio.model.MyGuardianInfoBean;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我加入的守护团
 */
public class MyJoinedGuardianFragment extends BaseFragment2  {
    private String TAG = "MyJoinedGuardianFragment";
    private PullToRefreshRecyclerView mMyGuardianList;
    private MyGuardianAdapter mAdapter;

    /**
     * The same list object is handed to the adapter, so it is only ever cleared, filled and
     * trimmed in place, never reassigned.
     */
    private List<MyGuardianInfoBean> mData = new ArrayList<>();
    /**
     * Title-bar help view, fetched in setTitleBar; it is hidden while the list is empty and shown
     * otherwise or on error.
     */
    private View mIvGuardianFaq;

    public MyJoinedGuardianFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_biz_frg_my_joined_guardian;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected String getPageLogicName() {
        return TAG;
    }
    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("我加入的守护团");
        mMyGuardianList = (PullToRefreshRecyclerView) findViewById(R.id.live_my_joined_guardian);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mMyGuardianList.getRefreshableView().setLayoutManager(layoutManager);
        ILoadingLayout loadingLayoutProxy = mMyGuardianList.getLoadingLayoutProxy();
        if (loadingLayoutProxy != null) {
            // Light grey in dark mode, black otherwise, so the pull indicator stays readable on
            // either background.
            loadingLayoutProxy.setAllViewColor(BaseFragmentActivity.sIsDarkMode ? 0xffcfcfcf : 0xff000000);
        }
        mAdapter = new MyGuardianAdapter(getContext(), mData);
        mAdapter.setNeedHanldeDarkMode(true);
        mAdapter.setOnMyGuardianClickListener(onAdaptetClickListener);
        mMyGuardianList.setAdapter(mAdapter);
        // Only refresh reloads; onMore is empty, so the list is one request with no paging.
        mMyGuardianList.setOnRefreshLoadMoreListener(new PullToRefreshRecyclerView.IRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadMyGuardianList();
            }

            @Override
            public void onMore() {

            }
        });
    }

    @Override
    protected void loadData() {
        loadMyGuardianList();
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }
    /**
     * Row callbacks from the adapter: avatar taps open the live room or the anchor's space, more
     * taps open the delete popup.
     */
    private MyGuardianAdapter.IOnMyGuardianAdaterClickListener onAdaptetClickListener = new MyGuardianAdapter.IOnMyGuardianAdaterClickListener() {
        @Override
        public void onClickItemAvatar(long anchorId, boolean isLive, long roomId) {
            // A live anchor goes straight to the room by roomId; anchorId is not used in that
            // case.
            if(isLive){
                PlayTools.playEntHallByRoomId(getActivity(), roomId);
                return;
            }
            BaseFragment baseFragment = LiveRouterUtil.getAnchorSpaceFragment(anchorId, 0);
            // The router may return null, in which case the tap does nothing.
            if(baseFragment != null){
                startFragment(baseFragment);
            }
        }

        @Override
        public void onClickItemMore(View view, long anchorId) {
            showActionPopWindow(view, anchorId);
        }
    };
    private void loadMyGuardianList() {
        // Shows the loading state before the request, so each refresh replaces whatever state the
        // page had.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        CommonRequestForRadio.getMyGuardianList(UserInfoMannage.getUid(), 0, new IDataCallBack<List<MyGuardianInfoBean>>() {
            @Override
            public void onSuccess(@Nullable List<MyGuardianInfoBean> list) {
                // Refresh completion is signalled in both success and error paths so the pull
                // indicator never stays spinning.
                mMyGuardianList.onRefreshComplete(false);
                // An empty or null result shows the no-content view and hides the help action,
                // leaving mData with its previous rows.
                if(list == null || ToolUtil.isEmptyCollects(list)){
                    onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                    UIStateUtil.hideViews(mIvGuardianFaq);
                } else {
                    UIStateUtil.showViews(mIvGuardianFaq);
                    onPageLoadingCompleted(LoadCompleteType.OK);
                    // Replaces all rows rather than appending, so repeated refreshes never
                    // duplicate entries.
                    mData.clear();
                    mData.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int i, String s) {
                mMyGuardianList.onRefreshComplete(false);
                // On error the help action is shown again, unlike the empty case.
                onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
                UIStateUtil.showViews(mIvGuardianFaq);
            }
        });
    }

    /**
     * Package-private so the dialog listeners and the delete callback can close the current
     * dialog; does nothing if none was ever created.
     */
    final void dismissDeleteGuardDialog(){
        if(deleteGuardDialog != null){
            deleteGuardDialog.dismiss();
        }
    }

    /**
     * Set by the popup's click listener each time a delete is started; only the latest dialog is
     * kept.
     */
    RadioAleartTwoOptionDialogFragment deleteGuardDialog;

    final void deleteMyGuardian(long deleteAnchorId){
        // Loading state covers the page during the delete request and is cleared to OK in both
        // callbacks.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        CommonRequestForRadio.deleteGuardian(deleteAnchorId, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean aBoolean) {
                onPageLoadingCompleted(LoadCompleteType.OK);
                // A null or false reply leaves the list and the dialog as they are.
                if(aBoolean == null || !aBoolean){
                    return;
                }
                if(mData != null){
                    // Removes only the first row whose anchorId matches; other rows are untouched.
                    for (MyGuardianInfoBean myGuardianInfoBean : mData) {
                        if(myGuardianInfoBean.anchorId == deleteAnchorId){
                            // The index is read before removal so notifyItemRemoved animates the
                            // right position, e.g. deleting the third row gives index 2.
                            int index = mData.indexOf(myGuardianInfoBean);
                            mData.remove(myGuardianInfoBean);
                            mAdapter.notifyItemRemoved(index);
                            // Required: continuing the for-each after remove would make the
                            // iterator throw ConcurrentModificationException.
                            break;
                        }
                    }
                    // Deleting the last row switches the page to the no-content view and hides the
                    // help action.
                    if(ToolUtil.isEmptyCollects(mData)){
                        onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                        UIStateUtil.hideViews(mIvGuardianFaq);
                    }
                    // Dismisses the dialog even if no row matched the id.
                    dismissDeleteGuardDialog();
                }
            }

            @Override
            public void onError(int i, String s) {
                // The dialog stays open on error so the user can retry or cancel.
                onPageLoadingCompleted(LoadCompleteType.OK);
                // The server message is shown when present, otherwise a fixed failure text.
                if(!TextUtils.isEmpty(s)){
                    CustomToast.showFailToast(s);
                } else {
                    CustomToast.showFailToast("删除失败");
                }
            }
        });

    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // Adds an image action keyed "my_join_guardian_help"; the same key is used below to fetch
        // its view.
        TitleBar.ActionType guardianHelp = new TitleBar.ActionType("my_join_guardian_help",
                1,
                -1,
                R.drawable.live_biz_guardian_group_help,
                0, ImageView.class, 0, 20);
        guardianHelp.setFontSize(18);
        titleBar.addAction(guardianHelp, new MyJoinedGuardianFragment$6(this));
        titleBar.update();
        // Must follow titleBar.update, which adds the action's view to the bar.
        mIvGuardianFaq = titleBar.getActionView("my_join_guardian_help");
    }


    final void openGuardianFAQFragment(){
        startFragment(new GuardianFAQFullScreenFragment());
    }

    @Override
    protected View getNoContentView() {
        // Inflated fresh each time the base class asks, with a new FAQ link listener attached.
        View noData = View.inflate(getContext(), R.layout.live_biz_dialog_no_content_my_guardian, null);
        noData.findViewById(R.id.live_tv_go_to_guardian_faq).setOnClickListener(new MyJoinedGuardianFragment$7(this));
        return noData;
    }

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static  void ajc$preClinit() {
        Factory factory = new Factory("MyJoinedGuardianFragment.java", MyJoinedGuardianFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 130);
    }

    /**
     * Plain inflate used as the body of the around advice; with a null root the view gets no
     * parent.
     */
    static final  View inflate_aroundBody0(MyJoinedGuardianFragment owner, LayoutInflater layoutInflater, int res, ViewGroup viewGroup, JoinPoint joinPoint) {
        return layoutInflater.inflate(res,viewGroup);
    }
    private void showActionPopWindow(View view, long deleteAnchorId) {
        try {
            // A new popup per tap; it is dismissed by MyJoinedGuardianDeleteClickListener after
            // the dialog is shown.
            PopupWindow tipWindow = new PopupWindow(getActivity());
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int layoutId = R.layout.live_biz_popwindow_my_guardian_delete;
            JoinPoint inflatePoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
            // The layout is inflated through LayoutInflaterAspect with the closure as the body,
            // and the result is cast back to View.
            View v = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new MyJoinedGuardianFragment$AjcClosure1(new Object[]{this, inflater, Conversions.intObject(layoutId), null, inflatePoint}).linkClosureAndJoinPoint(4112));
            tipWindow.setContentView(v);
            // Fixed 88 by 46 dp size, converted to pixels for the current screen.
            tipWindow.setWidth(BaseUtil.dp2px(mContext, 88));
            tipWindow.setHeight(BaseUtil.dp2px(mContext, 46));
            // Outside-touchable and focusable, together with the background set below, let a tap
            // outside close the popup.
            tipWindow.setOutsideTouchable(true);
            tipWindow.setFocusable(true);
            tipWindow.setAnimationStyle(0);

            tipWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

            // The whole popup view is the delete target; it carries this row's anchor id and the
            // popup itself.
            v.setOnClickListener(new MyJoinedGuardianDeleteClickListener(this, deleteAnchorId, tipWindow));

            int[] position = new int[2];
            view.getLocationInWindow(position);

            // Without a window the popup is built but never shown.
            if(getWindow() != null){
                int xOffset = BaseUtil.dp2px(mContext, 70);
                int yOffset = BaseUtil.dp2px(mContext, 16);
                // Placed relative to the row's more button, e.g. with the button at window
                // position (1000, 400) and 70dp and 16dp equal to 210 and 48 pixels, the popup
                // goes to (790, 448).
                ToolUtil.showPopWindow(tipWindow, getWindow().getDecorView(),Gravity.NO_GRAVITY,
                        position[0] - xOffset, position[1] + yOffset);
            }
        } catch (Throwable throwable) {
            // Any throwable from building or showing the popup propagates unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
