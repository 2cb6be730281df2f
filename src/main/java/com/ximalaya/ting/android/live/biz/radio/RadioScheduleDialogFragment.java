/*
 * A slide-up sheet that shows a radio schedule's title and text, plus a favorite toggle for the
 * room. show() creates the fragment with its ScheduleInfo and wraps it in a VerticalSlideWrapper.
 * It keeps that wrapper in a static field and dismisses any sheet still showing. After initUi has
 * bound the views, loadData fills the texts, attaches the click listener and paints the label.
 * favoriteOrNot sends the opposite favorite state. Only on a true result does it flip the local
 * flag, repaint the label, show a toast and broadcast the new state. onDestroyView clears the
 * static wrapper only when it still belongs to this instance.
 */
package com.ximalaya.ting.android.live.biz.radio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.host.view.OnEdgeListenerScrollView;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class RadioScheduleDialogFragment extends BaseVerticalSlideContentFragment {

    /**
     * Static so that a later show() can find and dismiss the sheet opened before it.
     */
    private static VerticalSlideUtil.VerticalSlideWrapper<RadioScheduleDialogFragment> mWrapper;

    private TextView mTitleTv;
    private TextView mContentTv;
    private TextView mFavoriteStateTv;

    /**
     * Package-private so the click listener classes can read it. It is set by show() before the
     * fragment is displayed, and stays null otherwise.
     */
    ScheduleInfo mScheduleInfo;

    /** The wrapper that show() created for this instance. */
    private VerticalSlideUtil.VerticalSlideWrapper<RadioScheduleDialogFragment> mOwnWrapper;

    public static class ScheduleInfo{
        public long roomId;
        public String title;
        public String content;
        public boolean favorite;
        public ScheduleInfo(long roomId, String title, String content, boolean favorite) {
            this.roomId = roomId;
            this.title = title;
            this.content = content;
            this.favorite = favorite;
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_biz_ent_layout_radio_schedule;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mTitleTv = (TextView) findViewById(R.id.live_tv_ent_rule_title);
        mContentTv = (TextView) findViewById(R.id.live_tv_ent_rule_content);
        mFavoriteStateTv = (TextView) findViewById(R.id.live_tv_ent_radio_favorite);

        OnEdgeListenerScrollView scrollView = (OnEdgeListenerScrollView) findViewById(R.id.live_radio_scroll_view);
        bindSubScrollerView(scrollView);
        LiveBaseAttributeRecord.getInstance().bindPageData(this);
    }

    @Override
    protected void loadData() {
        // Without schedule info the label gets no click listener, so the toggle stays inert.
        if (mScheduleInfo == null) return;

        UIStateUtil.setText(mTitleTv, mScheduleInfo.title);
        UIStateUtil.setText(mContentTv, mScheduleInfo.content);

        mFavoriteStateTv.setOnClickListener(new RadioScheduleDialogFragment$1(this));

        updateFavoriteState();
    }

    final void favoriteOrNot() {
        if (mScheduleInfo == null) {
            return;
        }

        // Requests the inverse of the current flag, so a favorited room (true) sends false,
        // meaning unfavorite.
        CommonRequestForRadio.favoriteEntHallRoom(!mScheduleInfo.favorite, mScheduleInfo.roomId, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean success) {
                // A null or false result leaves the flag, the label and the broadcast untouched,
                // and shows no toast.
                if (success == null) {
                    return;
                }
                if (success) {
                    // 刷新
                    mScheduleInfo.favorite = !mScheduleInfo.favorite;
                    CustomToast.showSuccessToast(mScheduleInfo.favorite ? "收藏成功" : "取消收藏");
                    updateFavoriteState();

                    // Other listeners learn the new favorite state through this local broadcast.
                    Intent intent = new Intent("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE");
                    intent.putExtra("live_ent_favorite", mScheduleInfo.favorite);
                    LiveLocalBroadcastManager.send(intent);
                }
            }

            @Override
            public void onError(int code, String message) {
                CustomToast.showFailToast(message);
            }
        });
    }

    private void updateFavoriteState() {
        // Returns early if called before initUi has bound the label, or when no schedule info is
        // set.
        if (null == mFavoriteStateTv || mScheduleInfo == null){
            return;
        }
        int color = Color.parseColor("#191919");
        String text = "收藏";
        // For example, favorite=true gives "已收藏" in grey #B1B1B1, and false gives "收藏" in #191919.
        if (mScheduleInfo.favorite) {
            text = "已收藏";
            color = Color.parseColor("#B1B1B1");
        }

        mFavoriteStateTv.setText(text);
        mFavoriteStateTv.setTextColor(color);
    }

    public static void show(Context context, FragmentManager manager, ScheduleInfo scheduleInfo) {
        if (scheduleInfo == null) {
            return;
        }

        Context ctx = ContextUtils.getSafeMainActivity(context);

        // Only one sheet is shown at a time; an older visible one is closed before the new one is
        // built.
        if (mWrapper != null && mWrapper.isShowing()) {
            mWrapper.dismiss();
        }

        int screenHeight = BaseUtil.getScreenHeight(ctx);
        RadioScheduleDialogFragment fragment = new RadioScheduleDialogFragment();
        fragment.mScheduleInfo = scheduleInfo;
        mWrapper = VerticalSlideUtil.wrapFragment(fragment);
        // Remembers which wrapper this fragment got, so its own teardown can tell whether the
        // static field has since moved on to a newer sheet.
        fragment.mOwnWrapper = mWrapper;
        mWrapper.setBgColor(screenHeight / 2).setSlideEnabled(false);
        // The rounded white background is applied only when the context has resources; otherwise
        // the wrapper keeps its default.
        if (ctx.getResources() != null) {
            mWrapper.setBackground(ctx.getResources().getDrawable(R.drawable.live_common_bg_white_top_corner_15));
        }

        mWrapper.show(manager, "notify_fans");
    }

    @Override
    public void onDestroyView() {
        // Suppose show() opens A and then B. mWrapper now points at B's wrapper, so A's
        // onDestroyView sees a mismatch and leaves B's sheet open.
        if (mWrapper != null && mWrapper == mOwnWrapper) {
            mWrapper.dismiss();
            mWrapper = null;
        }
        super.onDestroyView();
    }

    @Override
    protected String getPageLogicName() {
        return "电台模式排期弹窗";
    }

    /**
     * Logs the favorite state as it is when this runs, and sends the click only when base
     * attribute data has been recorded for the page.
     */
    final void trackFavoriteClick() {
        if (mScheduleInfo == null) {
            return;
        }

        String itemText = "未收藏";
        if (mScheduleInfo.favorite){
            itemText = "已收藏";
        }
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15787)
            .put("currPage", "fmMainScreen")
            .put("Item", itemText)
            .commit();
        }
    }
}
