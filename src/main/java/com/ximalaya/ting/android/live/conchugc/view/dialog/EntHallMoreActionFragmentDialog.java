/*
 * Shows a bottom-anchored panel with a grid of actions for a live room, chooses the actions from
 * the viewer's role, and passes a tapped action to a listener. A caller supplies a user model
 * through setUserInfoModel. It records the wealth grade, the dialog role and the stream role, then
 * rebuilds the shared mListMoreActions list. The grid adapter created in onCreateView is built on
 * that same list. The background must be set before onCreateView. A tap is throttled, reported to
 * the listener, checked for login, logged, and then routed by the item's drawable id.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.config.LiveCommonConfig;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionItem;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.manager.ConchFeatureManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class EntHallMoreActionFragmentDialog extends BaseDialogFragment {

    private GridView mMoreActionGridView;
    /**
     * Shared, ordered list of grid entries: buildActionItems clears and refills it, and the
     * adapter is constructed on this same reference. The add helpers append to it, so the order of
     * their calls is the order shown in the grid.
     */
    protected List<MoreActionItem> mListMoreActions = new ArrayList<>();
    private IOnMoreClickItemListener mOnMoreClickItemListener;
    private EntHallMoreActionDialogAdapter mMoreActionAdapter;
    private Drawable mBgDrawable;
    /**
     * Wealth grade from the user model, or 0 when the model or its grade is null. It is passed to
     * the treasure and lucky-draw feature checks.
     */
    private int mWealthLevel;//用户的递进等级

    /**
     * Role code that selects the item set in buildActionItems: 1, 3, 5 or 9. The default -1000
     * matches no branch, so the list stays empty until setUserInfoModel runs.
     */
    private int mShowDialogType = -1000;//-1000 :没有设置type ;; 1 : 创建者类型 ,第一张麦位；; 3 :主持人;

    /**
     * Stream role: the value 2 is treated as "on mic" by the host branch, the notify-fans item,
     * the mic-switch item and the guardian item.
     */
    private int mStreamRoleType = -1001;
    private static final int COL_NUM = 4;
    /**
     * Window height applied in onCreateDialog, where zero or a negative value falls back to
     * WRAP_CONTENT.
     */
    private int height;
    /**
     * Current mic mode read by addSwitchMicTypeItem: 0 produces the grab-mic entry, 1 produces the
     * queue entry, and any other value adds no switch entry.
     */
    private int mMicType = 0;// 抢麦模式

    /**
     * A null model is treated as an ordinary on-mic user: grade 0, role 9 and stream role -1. It
     * then rebuilds, and the audience set is used. For example, a model with role 3 and stream
     * role 2 yields the host-on-mic items.
     */
    public void setUserInfoModel(EntUserInfoModel userInfoModel) {
        if (userInfoModel == null) {
            mWealthLevel = 0;
            mShowDialogType = 9;  //上麦者身份
            mStreamRoleType = -1;
            buildActionItems();
            return;
        }
        // The null guard on getWealthGrade keeps a model without grade data from throwing; such a
        // model gets grade 0.
        mWealthLevel = userInfoModel.getWealthGrade() != null ? userInfoModel.getWealthGrade().getGrade() : 0;//get 用户的递进等级
        mShowDialogType = userInfoModel.getRoleType();
        mStreamRoleType = userInfoModel.getStreamRoleType();//成员角色
        buildActionItems();
    }

    protected void buildActionItems() {
        // Clearing first lets repeated calls to setUserInfoModel replace the entries instead of
        // appending duplicates.
        mListMoreActions.clear();
        // An unmatched role code leaves the list empty after the clear above.
        if (mShowDialogType == 1) { //房主自己
            buildActionItemsForRoomCreater();
        } else if (mShowDialogType == 3) { //主持人类型
            if (mStreamRoleType == 2) {//在麦中

                buildActionItemsForPresideOnMic();
            } else {
                //不在麦中

                buildActionItemsForPresideNotOnMic();
            }
        } else if (mShowDialogType == 5) { //角色管理员
            buildActionItemsForManage();
        } else if (mShowDialogType == 9) { //非主持人,普通麦位上得人
            buildActionItemsForAudience();
        }


    }

    /**
     * Adds mixer, add-music and sound, then photo when that is enabled. It returns the shared
     * field itself rather than a new list.
     */
    protected List<MoreActionItem> buildActionItemsForRoomCreater() {
        MoreActionItem moreActionItemMixer = new MoreActionItem("调音", R.drawable.live_btn_host_panel_mixer);
        mListMoreActions.add(moreActionItemMixer);

        MoreActionItem moreActionItemAddMusc = new MoreActionItem("添加音乐", R.drawable.live_btn_host_panel_add_music);
        mListMoreActions.add(moreActionItemAddMusc);

        MoreActionItem moreActionItemSound = new MoreActionItem("音效", R.drawable.live_btn_host_panel_sound);
        mListMoreActions.add(moreActionItemSound);

        addActionPhotoItems();
        return mListMoreActions;
    }

    /**
     * 添加图片item
     */
    private void addActionPhotoItems() {
        // The photo entry depends only on the global config flag, not on role or mic state.
        if (LiveCommonConfig.isPhotoEnabled()) {
            MoreActionItem moreActionItemPhoto = new MoreActionItem("图片", R.drawable.live_btn_host_panel_photo);
            mListMoreActions.add(moreActionItemPhoto);
        }
    }

    /**
     * 主持人在麦上
     */
    protected void buildActionItemsForPresideOnMic() {
        // Same first three entries as the room-creator set, so both roles dispatch to the same
        // mixer, music and sound callbacks.
        MoreActionItem moreActionItemMixer = new MoreActionItem("调音", R.drawable.live_btn_host_panel_mixer);
        mListMoreActions.add(moreActionItemMixer);

        MoreActionItem moreActionItemAddMusc = new MoreActionItem("添加音乐", R.drawable.live_btn_host_panel_add_music);
        mListMoreActions.add(moreActionItemAddMusc);

        MoreActionItem moreActionItemSound = new MoreActionItem("音效", R.drawable.live_btn_host_panel_sound);
        mListMoreActions.add(moreActionItemSound);

        addActionPhotoItems();

    }

    /**
     * Adds nothing, so role 9 and a null user model both leave the grid empty.
     */
    private void buildActionItemsForAudience() {

    }

    /**
     * Manager set: the prohibit list comes first, then the photo entry, then the remaining helpers
     * in this fixed order, which fixes the grid order.
     */
    protected void buildActionItemsForManage() {
        MoreActionItem moreActionItemProhibit = new MoreActionItem("禁言名单", R.drawable.live_btn_host_panel_prohibit);
        mListMoreActions.add(moreActionItemProhibit);

        addActionPhotoItems();

        addRedPacketItems();
        addLuckyDrawItems();

        addTreasure();

        //装饰中心
        addDecoraeCenterItems();

        addMyGuardian();

        addShareItem();
    }

    /**
     * 房间麦上身份 不上麦
     */
    private void buildActionItemsForPresideNotOnMic() {
        // A host who is not on mic gets the admin entry ahead of the prohibit list, which the
        // manager set lacks.
        MoreActionItem moreActionItemManage = new MoreActionItem("管理员", R.drawable.live_btn_host_panel_manage);
        mListMoreActions.add(moreActionItemManage);

        MoreActionItem moreActionItemProhibit = new MoreActionItem("禁言名单", R.drawable.live_btn_host_panel_prohibit);
        mListMoreActions.add(moreActionItemProhibit);

        addActionPhotoItems();

        addRedPacketItems();
        addLuckyDrawItems();
        addTreasure();

        //装饰中心
        addDecoraeCenterItems();

        addMyGuardian();

        //分享按钮
        addShareItem();
    }

    protected void addModes() {
    }



    /**
     * 推送粉丝
     */
    private void addNotifyFans() {
        // Only an on-mic user (stream role 2) gets the push-to-fans entry.
        if (mStreamRoleType == 2) {//在麦上
            MoreActionItem moreActionItemNotifyFans = new MoreActionItem("推送粉丝", R.drawable.live_btn_host_panel_notify_fans);
            mListMoreActions.add(moreActionItemNotifyFans);
        }
    }

    /**
     * 分享按钮
     */
    private void addShareItem() {
    }

    /**
     * 添加红包入口
     */
    private void addRedPacketItems() {
        ConchFeatureManager.isRedPacketEnabled();
    }

    /**
     * 抢麦模式
     */
    protected void addSwitchMicTypeItem() {
        // Both guards must pass: the user is on mic and the remote switch feature is enabled.
        // Otherwise no entry is added.
        if (mStreamRoleType != 2) {
            // 只有在麦上的主持人才会有抢麦模式的入口
            return;
        }
        if (!ConchFeatureManager.isSwitchMicEnabled()) {
            return;
        }
        // The label and icon reflect the current mode. The red point shows until the
        // shared-preferences flag is set, which onMoreItemClick does when either mode entry is
        // tapped. Example: mMicType 0 with the flag unset adds the grab-mic entry with a red
        // point.
        if (mMicType == 0) {
            // 当前是抢麦模式
            boolean isClicked = SharedPreferencesUtil.getInstance(getActivity()).getBoolean("live_conch_sp_switch_mic");
            MoreActionItem moreActionItemNormal = new MoreActionItem(
                    "抢麦模式", R.drawable.live_btn_host_panel_mic_fast);
            if (!isClicked) {
                moreActionItemNormal.showRedPoint = true;
            }
            mListMoreActions.add(moreActionItemNormal);
        } else if (mMicType == 1) {
            // 当前是排队上麦
            boolean isClicked = SharedPreferencesUtil.getInstance(getActivity()).getBoolean("live_conch_sp_switch_mic");
            MoreActionItem moreActionItemNormal = new MoreActionItem(
                    "排队上麦", R.drawable.live_btn_host_panel_mic_waitting);
            if (!isClicked) {
                moreActionItemNormal.showRedPoint = true;
            }
            mListMoreActions.add(moreActionItemNormal);
        }

    }


    /**
     * 我的守护团
     */
    protected void addMyGuardian() {
    }

    /**
     * Skipped for on-mic users. When enabled, the entry keeps a red point while the
     * "live_conch_sp_my_guardian" preference reads false.
     */
    protected void addRealMyGuardian(){
        if (mStreamRoleType == 2) {
            return;
        }
        if (ConchFeatureManager.isMyGuardianEnabled()) {
            MoreActionItem moreActionItemEdit = new MoreActionItem("守护团", R.drawable.live_ic_more_my_guardian);
            boolean isClicked = SharedPreferencesUtil.getInstance(getActivity()).getBoolean("live_conch_sp_my_guardian");
            if (!isClicked) {
                moreActionItemEdit.showRedPoint = true;
            }
            mListMoreActions.add(moreActionItemEdit);
        }
    }

    /**
     * 装饰中心
     */
    private void addDecoraeCenterItems() {
        LiveCommonConfig.isDecorateCenterEnabled();
    }


    /**
     * 添加大宝箱
     */
    private void addTreasure() {

        ConchFeatureManager.isTreasureEnabled(mWealthLevel);
    }

    private void addLuckyDrawItems() {
        ConchFeatureManager.isLuckyDrawEnabled(mWealthLevel);
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Guards against a null dialog from the superclass before any window setup.
        if (dialog == null)
            return null;


        dialog.setCanceledOnTouchOutside(true);
        // Android requires window features to be requested before the content is added, which is
        // why this happens here rather than in onCreateView.
        dialog.requestWindowFeature(STYLE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);// 显示在底部
            // Zero decor padding together with the full width below lets the panel span the screen
            // edge to edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.ximalaya.ting.android.host.R.color.host_transparent);
            // set the width, and other attributes of the dialog
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width comes from PadAdaptUtil rather than MATCH_PARENT, so on tablets it follows
            // that helper's notion of full width.
            lp.width = PadAdaptUtil.getMatchParentWidth(getActivity());
            lp.height = (height <= 0) ? WindowManager.LayoutParams.WRAP_CONTENT : height;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.0f; // 设置背景不模糊
            window.setAttributes(lp);
            window.setWindowAnimations(com.ximalaya.ting.android.host.R.style.host_dialog_push_in_out);//动画
        }

        // Makes the dialog dismissable with the back key, on top of the outside-touch cancel set
        // above.
        setCancelable(true);

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout_ attributes, so the panel's size
        // comes from the window attributes set in onCreateDialog.
        View viewMain = inflater.inflate(R.layout.live_layout_conch_ent_hall_room_more_action, null);

        // The layout's own background is kept unless setBgDrawable was called before the view was
        // created.
        if (mBgDrawable != null) {
            viewMain.setBackground(mBgDrawable);
        }

        mMoreActionGridView = viewMain.findViewById(R.id.live_ent_hall_room_gv_more_action);
        // The adapter receives the field list, so it shows whatever buildActionItems last put
        // there.
        mMoreActionAdapter = new EntHallMoreActionDialogAdapter(getContext(), mListMoreActions);
        mMoreActionGridView.setAdapter(mMoreActionAdapter);

        mMoreActionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EntHallMoreActionDialogAdapter adapter = (EntHallMoreActionDialogAdapter) adapterView.getAdapter();
                // A true result replaces the action with a prompt to take the host seat; otherwise
                // the item goes through the normal dispatch.
                if (checkIsRoomCreaterNotOnPresideAndClickPresideAction((MoreActionItem) adapter.getItem(i))) {
                    CustomToast.showFailToast("请上主持位开启!");
                } else {
                    onMoreItemClick(view, (MoreActionItem) adapter.getItem(i));
                }
            }
        });
        return viewMain;
    }

    /**
     * 是否该弹出请上主持位弹窗提示
     *
     * @return true 上麦上麦弹窗提示，false 不用弹
     */
    private boolean checkIsRoomCreaterNotOnPresideAndClickPresideAction(MoreActionItem item) {
        // A null item never triggers the prompt.
        if (item == null) {
            return false;
        }
        if (mShowDialogType == 1 && mStreamRoleType != 2) {
            int drawableId = item.drawableId;
        }
        return false;
    }

    /**
     * 处理更多面板的点击，未登录时跳转登录
     */
    private void onMoreItemClick(View view, MoreActionItem item) {
        // The helper rejects rapid repeat taps on the same view, and those taps are dropped here.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        // With no listener set, a tap has no effect, not even the login redirect.
        if (mOnMoreClickItemListener == null) {
            return;
        }
        // The listener is told of every accepted tap before the login check, so it is notified
        // even when the user is sent to log in instead.
        mOnMoreClickItemListener.onItemClicked();
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getContext());
            return;
        }
        // Tracking runs only for logged-in users, before dispatch.
        trackMoreActionClick(item);
        // Routing keys on the item's drawable id rather than its label. An id not listed in this
        // chain gets only the onItemClicked call above.
        int drawableId = item.drawableId;
        if (drawableId == R.drawable.live_btn_host_panel_room_edit) {
            mOnMoreClickItemListener.onClickRoomEdit();
        } else if (drawableId == R.drawable.live_btn_host_panel_compere) {
            mOnMoreClickItemListener.onClickCompere();
        } else if (drawableId == R.drawable.live_btn_host_panel_manage) {
            mOnMoreClickItemListener.onClickManage();
        } else if (drawableId == R.drawable.live_btn_host_panel_prohibit) {
            mOnMoreClickItemListener.onClickProhibit();
        } else if (drawableId == R.drawable.live_btn_host_panel_mixer) {
            mOnMoreClickItemListener.onClickMixer();
        } else if (drawableId == R.drawable.live_btn_host_panel_add_music) {
            mOnMoreClickItemListener.onClickAddMusic();
        } else if (drawableId == R.drawable.live_btn_host_panel_sound) {
            mOnMoreClickItemListener.onClickSound();
        } else if (drawableId == R.drawable.live_btn_host_panel_photo) {
            mOnMoreClickItemListener.onClickPhoto();
        } else if (drawableId == R.drawable.live_btn_host_panel_pk) {
            mOnMoreClickItemListener.onClickPK();
        } else if (drawableId == R.drawable.live_btn_host_panel_mic_fast) {
            mOnMoreClickItemListener.onClickSwitchFastMic();
            // Saving the flag clears the red point on the mic-switch entry the next time the list
            // is built. The same key covers both modes, so tapping either clears both.
            SharedPreferencesUtil.getInstance(getActivity()).saveBoolean("live_conch_sp_switch_mic", true);
        } else if (drawableId == R.drawable.live_btn_host_panel_mic_waitting) {
            mOnMoreClickItemListener.onClickSwitchWaittingMic();
            SharedPreferencesUtil.getInstance(getActivity()).saveBoolean("live_conch_sp_switch_mic", true);
        }
    }

    /**
     * 更多面板点击埋点
     */
    private void trackMoreActionClick(MoreActionItem item) {
        // Items with a null or empty name are not tracked.
        if (item != null && !TextUtils.isEmpty(item.name)) {
            String name = item.name;
            // The click event is sent only once base attribute data has been recorded; otherwise
            // it is silently dropped.
            if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
                LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15596)
                        .put("currPage", "fmMainScreen")
                        .put("Item", name)
                        .send();
            }
        }
    }

    /**
     * Binds each MoreActionItem to a grid cell. Clicks are handled by the GridView listener in
     * onCreateView, not by this adapter's onClick.
     */
    static class EntHallMoreActionDialogAdapter extends HolderAdapter<MoreActionItem> {

        public EntHallMoreActionDialogAdapter(Context context, List<MoreActionItem> list) {
            super(context, list);
        }

        @Override
        public BaseViewHolder buildHolder(View v) {
            return new EntHallMoreActionDialogViewHolder(v);
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_item_conch_ent_hall_room_action_more_gridview;
        }

        @Override
        public void bindViewDatas(BaseViewHolder viewHolder, MoreActionItem model, int position) {
            // Holders of any other type are left unbound.
            if (!(viewHolder instanceof EntHallMoreActionDialogViewHolder)) {
                return;
            }
            EntHallMoreActionDialogViewHolder holder = (EntHallMoreActionDialogViewHolder) viewHolder;
            // The same drawable id shown here is the key onMoreItemClick uses to route the tap.
            holder.moreImg.setImageResource(model.drawableId);
            holder.moreTitle.setText(model.name);
            // The red point is hidden with GONE when the item's flag is false.
            UIStateUtil.setVisibleOrGone(model.showRedPoint, new View[]{holder.redPoint});
        }

        @Override
        public void onClick(View v, MoreActionItem model, int position, BaseViewHolder holder) {

        }

        class EntHallMoreActionDialogViewHolder extends BaseViewHolder {
            final TextView moreTitle;
            final ImageView moreImg;
            final View redPoint;

            public EntHallMoreActionDialogViewHolder(View itemView) {
                // Looks up the cell's title, icon and red-point views once per holder so binding
                // does not search the view tree again.
                moreTitle = itemView.findViewById(R.id.live_tv_more_action_title);
                moreImg = itemView.findViewById(R.id.live_iv_more_action_img);
                redPoint = itemView.findViewById(R.id.live_red_point);
            }
        }
    }

    /**
     * Must be set before the user taps, since onMoreItemClick returns early without a listener.
     */
    public void setOnMoreClickListener(IOnMoreClickItemListener onMoreClickItemListener) {
        mOnMoreClickItemListener = onMoreClickItemListener;
    }

    /**
     * Callbacks the panel invokes on a tap. onMoreItemClick calls onItemClicked first and then the
     * callback matched by drawable id.
     */
    public interface IOnMoreClickItemListener {

        void onClickNotifyFans();

        /**
         * 装饰中心
         */
        void onClickDecorateCenter();

        /**
         * 大宝箱
         */
        void onClickTreasure();

        /**
         * 多米抽奖
         */
        void onClickLuckyDraw();

        /**
         * 音效
         */
        void onClickSound();

        /**
         * 图片
         */
        void onClickPhoto();

        /**
         * 添加音乐
         */
        void onClickAddMusic();

        /**
         * 调音台
         */
        void onClickMixer();

        /**
         * 连麦者设置
         */
        void onClickGuest();

        /**
         * 主播PK
         */
        void onClickPK();

        /**
         * 普通模式
         */
        void onClickNormal();

        void onClickProhibit();/*禁言名单*/

        void onClickManage();/*管理员*/

        void onClickCompere();/*主播信息*/

        void onClickRoomEdit();/*房间编辑*/

        void onClickMessage();/*消息推送*/

        void onClickSendRedPacket();/*发红包*/

        void onClickShare();/*分享*/

        void onItemClicked();//点击某一个列表项

        void onClickMyGuardian();//我的守护团

        /**
         * 切换到抢麦模式
         */
        void onClickSwitchFastMic();

        /**
         * 切换到排队上麦模式
         */
        void onClickSwitchWaittingMic();

    }

    /**
     * Read only in onCreateView, so it must be set before the view is created to take effect.
     */
    public void setBgDrawable(Drawable bgDrawable) {
        this.mBgDrawable = bgDrawable;
    }

    /**
     * Read only when the mic-switch entry is built, so a change shows only after the items are
     * rebuilt.
     */
    public void setMicType(int micType) {
        this.mMicType = micType;
    }
}
