/*
 * Shows a slide-up panel listing the anchors the user guards, plus a strip inviting the user to
 * guard the current anchor. initUi wires the views, then loadData fetches the list through
 * CommonRequestForRadio; success fills mData and refreshes the adapter, while failure or an empty
 * result switches the page state. A row's more button opens a delete popup whose listener chain
 * calls back into deleteMyGuardian and dismissDeleteGuardDialog. The setters should run before the
 * panel shows, because initUi and loadData read anchorId and roomId and the delete chain needs
 * mFragment.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.fragment.GuardianFAQFullScreenFragment;
import com.ximalaya.ting.android.live.biz.radio.model.GuardianGroupInfo;
import com.ximalaya.ting.android.live.biz.radio.model.MyGuardianInfoBean;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyGuardianDialog extends BaseVerticalSlideContentFragment implements View.OnClickListener {
    private static final String TAG =MyGuardianDialog.class.getSimpleName();
    /**
     * Passed to MyGuardianAdapter at construction; after each change here the adapter is notified,
     * either wholesale on load or per item on delete.
     */
    private List<MyGuardianInfoBean> mData = new ArrayList<>();

    private long roomId;
    /**
     * Current anchor; zero or below means none, which hides the preside strip and skips the lookup
     * in getCurrentPresideInfoBean.
     */
    private long anchorId;

    private View myGuardDialogRootView;
    private ImageView mIvFAQ;

    private View mPresideLayout;
    private RoundImageView mPresideAvatar;
    private TextView mPresideName;
    private TextView mPresideToGuard;



    private PullToRefreshRecyclerView mMyGuardianList;
    private MyGuardianAdapter mAdapter;

    private IOnMyGuardianClickListener mOnMyGuardClickListener;

    /**
     * Host fragment held weakly; DeleteActionClickListener needs it for a child fragment manager
     * and does nothing once it is null or collected.
     */
    WeakReference<Fragment> mFragment;
    /**
     * Latest delete confirmation dialog, set by DeleteActionClickListener on each delete tap and
     * closed by dismissDeleteGuardDialog.
     */
    RadioAleartTwoOptionDialogFragment deleteGuardDialog;

    /**
     * Bridges adapter row clicks: avatar taps go to the outer listener when one is set, and the
     * more button opens the delete popup positioned from that view and logs a click event.
     */
    private MyGuardianAdapter.IOnMyGuardianAdaterClickListener onAdaptetClickListener = new MyGuardianAdapter.IOnMyGuardianAdaterClickListener() {
        @Override
        public void onClickItemAvatar(long uid, boolean isAnchor, long roomId) {
            if (mOnMyGuardClickListener != null) {
                mOnMyGuardClickListener.onClickAvatar(uid, isAnchor, roomId);
            }
        }

        @Override
        public void onClickItemMore(View v, long anchorId) {
            showActionPopWindow(v, anchorId);
            trackClick(15801);
        }
    };

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_biz_dialog_my_guardian;
    }

    @Override
    protected View getNoContentView() {
        // Empty-state view; its FAQ link opens the FAQ page and closes this panel.
        View view = View.inflate(getContext(), R.layout.live_biz_dialog_no_content_my_guardian, null);
        view.findViewById(R.id.live_tv_go_to_guardian_faq)
                .setOnClickListener(new GoToFaqClickListener(this));
        return view;
    }


    @Override
    protected String getPageLogicName() {
        return TAG;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // 埋点
        trackDisplay();

        myGuardDialogRootView = findViewById(R.id.live_my_guardian_root);
        mIvFAQ = (ImageView) findViewById(R.id.live_iv_faq);
        mIvFAQ.setOnClickListener(this);
        mPresideLayout = findViewById(R.id.live_rl_current_preside_layout);
        mPresideAvatar = (RoundImageView) findViewById(R.id.live_iv_avatar);
        mPresideName = (TextView) findViewById(R.id.live_tv_current_preside_name);
        mPresideToGuard = (TextView) findViewById(R.id.live_tv_current_preside_to_guard);

        // Without a current anchor the preside strip is hidden at once, before any data arrives.
        if (anchorId <= 0){
            UIStateUtil.hideViews(mPresideLayout);
        }


        mMyGuardianList = (PullToRefreshRecyclerView) findViewById(R.id.live_biz_rv_my_guardian);
        bindSubScrollerView(mMyGuardianList.getRefreshableView());

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mMyGuardianList.getRefreshableView().setLayoutManager(manager);
        // Pull-to-refresh is off; the list is loaded once per loadData call and setHasMore(false)
        // marks it as complete.
        mMyGuardianList.setMode(PullToRefreshBase.Mode.DISABLED);

        mAdapter = new MyGuardianAdapter(getContext(), mData);
        mAdapter.setOnMyGuardianClickListener(onAdaptetClickListener);
        mMyGuardianList.setAdapter(mAdapter);

        mPresideToGuard.setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        loadMyGuardianList();
    }


    private void trackDisplay(){

        // The display event is sent only when base attribute data has been recorded; otherwise it
        // is dropped.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15797)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .put("hasGuardian", LiveBaseAttributeRecord.getInstance().hasGuardian+"")
                    .createTrace();
        }
    }

    /**
     * Same trace as trackDisplay but with a caller-supplied event id and a click service id.
     */
    private void trackClick(int metaId){

        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(metaId)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("hasGuardian", LiveBaseAttributeRecord.getInstance().hasGuardian+"")
                    .createTrace();
        }

    }





    /**
     * Shows the loading state, then requests the list for anchorId and roomId. A null or empty
     * result shows the empty view and hides the FAQ icon, since the empty view carries its own FAQ
     * link; otherwise mData is replaced wholesale and the adapter refreshed. In both success cases
     * the preside strip is recomputed after mData is updated, because updateCurrentPresideUI
     * searches mData.
     */
    private void loadMyGuardianList(){
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        CommonRequestForRadio.getMyGuardianList(anchorId, roomId, new IDataCallBack<List<MyGuardianInfoBean>>() {
            @Override
            public void onSuccess(@Nullable List<MyGuardianInfoBean> object) {
                if (object == null || ToolUtil.isEmptyCollects(object)){
                    // 展示空布局
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                    UIStateUtil.hideViews(mIvFAQ);
                    updateCurrentPresideUI();
                    return;
                }

                UIStateUtil.showViews(mIvFAQ);
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                mData.clear();
                mData.addAll(object);
                mAdapter.notifyDataSetChanged();
                mMyGuardianList.setHasMore(false);

                updateCurrentPresideUI();
            }

            @Override
            public void onError(int code, String message) {
                // On failure the strip is hidden whatever anchorId is, and the FAQ icon stays
                // visible beside the network error view.
                UIStateUtil.hideViews(mPresideLayout);
                UIStateUtil.showViews(mIvFAQ);
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);

            }
        });
    }


    /**
     * Linear scan of mData for the row whose anchorId equals the current anchor, returning the
     * first match, or null when anchorId is not positive, the list is empty, or no row matches.
     * Example: anchorId 7 with rows for anchors 3, 7 and 9 returns the second row.
     */
    private MyGuardianInfoBean getCurrentPresideInfoBean(){
        if (anchorId > 0 && !ToolUtil.isEmptyCollects(mData)){
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).anchorId == anchorId){
                    return mData.get(i);
                }
            }
            return null;
        }
        return null;
    }


    /**
     * Decides the preside strip: hidden with no current anchor; shown with data from
     * GuardianGroupInfoProvider when the anchor is absent from mData; when present, hidden if that
     * row has hasGold or hasJoin set, otherwise shown with the row's cover and name.
     */
    private void updateCurrentPresideUI(){

        if (anchorId <= 0){
            // 消失
            UIStateUtil.hideViews(mPresideLayout);
            return;
        }

        MyGuardianInfoBean guardianInfoBean = getCurrentPresideInfoBean();
        if (guardianInfoBean == null){
            // 显示
            UIStateUtil.showViews(mPresideLayout);
            if (GuardianGroupInfoProvider.getInstance() != null){

                GuardianGroupInfo guardianGroupInfo = GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo();
                if (guardianGroupInfo != null ){

                    ImageManager.from(mContext).displayImage(mPresideAvatar, guardianGroupInfo.anchorCoverPath, -1);

                    // The name is only overwritten when non-empty, so an empty name leaves the
                    // text the view already had.
                    if (!TextUtils.isEmpty(guardianGroupInfo.anchorName)){
                        mPresideName.setText(guardianGroupInfo.anchorName);
                    }
                }
            }
        } else {

            if (guardianInfoBean.hasGold || guardianInfoBean.hasJoin){
                // 消失
                UIStateUtil.hideViews(mPresideLayout);

            } else {
                // 显示
                UIStateUtil.showViews(mPresideLayout);

                ImageManager.from(mContext).displayImage(mPresideAvatar, guardianInfoBean.anchorCoverPath, -1);

                if (!TextUtils.isEmpty(guardianInfoBean.anchorName)){
                    mPresideName.setText(guardianInfoBean.anchorName);
                }


            }
        }


    }

    @Override
    public void onClick(View v) {
        // OneClickHelper rejects rapid repeat taps; a rejected tap does nothing and is not
        // tracked.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.live_iv_faq) {
            showFAQFragment();
            trackClick(15799);

        } else if (id == R.id.live_tv_current_preside_to_guard) {
            // The guard action is delegated to the host listener; the click is tracked even when
            // no listener is set.
            if (mOnMyGuardClickListener != null){
                mOnMyGuardClickListener.onClickToGuard();
            }
            trackClick(15802);

        }
    }

    /**
     * Builds a focusable popup, 92 by 46 dp with a transparent background and no animation, whose
     * whole content view starts the delete confirmation for anchorId. It is placed over the root
     * view at the tapped view's window position shifted 70 dp left and 16 dp down; for a button at
     * x=300 px on a density-3 screen the popup lands at x=300-210=90 px.
     */
    private void showActionPopWindow(View v, final long anchorId){
        PopupWindow tipWindow = new PopupWindow(getActivity());

        View view = LayoutInflater.from(mContext).inflate(R.layout.live_biz_popwindow_my_guardian_delete,null);
        tipWindow.setContentView(view);
        tipWindow.setWidth(BaseUtil.dp2px(mContext, 92));
        tipWindow.setHeight(BaseUtil.dp2px(mContext, 46));

        // Outside touches and focus are enabled so a tap elsewhere can close the popup without
        // choosing delete.
        tipWindow.setOutsideTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setAnimationStyle(0);
        tipWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        view.setOnClickListener(new DeleteActionClickListener(this,anchorId,tipWindow));

        int[] location = new int[2] ;
        v.getLocationInWindow(location);  //获取在当前窗口内的绝对坐标

        int xOffset = BaseUtil.dp2px(mContext, 70);
        int yOffset = (int)BaseUtil.dp2px(mContext, 16);
        ToolUtil.showPopWindow(tipWindow, myGuardDialogRootView, 0, location[0] - xOffset, location[1] + yOffset);
    }


    /**
     * Shows loading, asks the server to delete the record for anchorId, and on a true result
     * removes the first matching row from mData with a per-item notify. If that empties the list,
     * the page switches to the empty view and the strip is recomputed, which can now show it since
     * the anchor is no longer found. The confirmation dialog is closed only on a true result;
     * false or null leaves it open with the page back in the OK state.
     */
    final void deleteMyGuardian(final long anchorId){
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        CommonRequestForRadio.deleteGuardian(anchorId, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean object) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                if (object != null && object && mData != null){

                    for (MyGuardianInfoBean guardianInfoBean : mData) {
                        if (guardianInfoBean.anchorId == anchorId){
                            // The index is taken before removal so notifyItemRemoved gets the
                            // row's old position; the loop breaks right after removing, so the
                            // for-each iterator never advances over the changed list.
                            int index = mData.indexOf(guardianInfoBean);
                            mData.remove(guardianInfoBean);
                            mAdapter.notifyItemRemoved(index);
                            break;
                        }
                    }
                    if (ToolUtil.isEmptyCollects(mData)) {

                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                        UIStateUtil.hideViews(mIvFAQ);
                        updateCurrentPresideUI();
                    }
                    dismissDeleteGuardDialog();

                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors restore the OK state and toast the server message, or a fallback text
                // when it is empty; the confirmation dialog stays open.
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                if (!TextUtils.isEmpty(message)){
                    CustomToast.showFailToast(message);
                } else {
                    CustomToast.showFailToast("删除失败");
                }
            }
        });
    }

    final  void dismissDeleteGuardDialog(){
        if (deleteGuardDialog != null){
            deleteGuardDialog.dismiss();
        }
    }


    /**
     * Opens the full-screen FAQ page and closes this panel.
     */
    final void showFAQFragment(){
        startFragment(new GuardianFAQFullScreenFragment());
        dismiss();
    }


    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Stored as a weak reference so this dialog does not keep the host fragment alive.
     */
    public void setFragment(Fragment mFragment) {
        this.mFragment = new WeakReference<>(mFragment);
    }

    public void setOnMyGuardClickListener(IOnMyGuardianClickListener onMyGuardClickListener) {
        this.mOnMyGuardClickListener = onMyGuardClickListener;
    }

    /**
     * Callbacks to the host: avatar taps from list rows and taps on the preside strip's guard
     * button.
     */
    public interface IOnMyGuardianClickListener{
        void onClickAvatar(long uid, boolean isAnchor, long roomId);
        void onClickToGuard();
    }
}
