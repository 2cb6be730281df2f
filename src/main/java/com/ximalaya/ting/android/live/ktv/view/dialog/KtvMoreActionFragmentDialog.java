/*
 * Shows a bottom-anchored grid of "more" actions for a KTV room, where the set of actions depends
 * on the user's role and stream permission. setUserInfo reads the current loopback state from the
 * stream publish manager, stores the role values and rebuilds actionItems. onCreateView then hands
 * that same list to the grid adapter, so the grid is empty if no user info was applied beforehand.
 * A tap goes from the grid's item listener to onMoreItemClick, which filters repeated taps,
 * reports onItemClicked and records a tracking event. It then routes the tap to one listener
 * callback chosen by the item's icon resource.
 */
package com.ximalaya.ting.android.live.ktv.view.dialog;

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
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.config.LiveRoleConfig;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionItem;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

import java.util.ArrayList;
import java.util.List;

public class KtvMoreActionFragmentDialog extends BaseDialogFragment {

    private static final int ITEM_COLUMNS = 4;
    /**
     * Shared list: the builders refill it in place, and the adapter created in onCreateView
     * displays this same instance.
     */
    protected List<MoreActionItem> actionItems = new ArrayList<>();
    private KtvMoreActionFragmentDialog.MoreActionAdapter adapter;
    private Drawable bgDrawable;
    private IOnMoreClickItemListener clickListener;
    private GridView gridView;
    private IStreamPublishManager streamPublishManager;
    private boolean loopbackEnabled;
    /**
     * Role value read from KtvUserInfoModel; buildActionItems recognises 1, 3 and 9, and any other
     * value leaves the grid empty.
     */
    private int roleType = 1; /*用户角色*/
    /**
     * -1 means no stream permission, which hides the mixer and loopback items; 2 also enables the
     * sound-effect item.
     */
    private int streamRoleType = -1; /*推流权限*/
    /**
     * Height used by onCreateDialog when positive; at its default of 0 the window wraps its
     * content.
     */
    private int dialogHeight;

    public KtvMoreActionFragmentDialog() {
    }

    private void addPhotoAction() {
        if (LiveRoleConfig.isPhotoEnabled()) {
            MoreActionItem moreActionItem = new MoreActionItem("图片", R.drawable.live_btn_host_panel_photo);
            actionItems.add(moreActionItem);
        }
    }

    /**
     * Label and icon show the current state: with loopback on, the item reads "关闭耳返" and carries
     * the open icon, which onMoreItemClick turns into openLoopBack(false).
     */
    private void addLoopbackAction() {
        if (streamRoleType == -1) {
            return;
        }
        if (loopbackEnabled) {
            MoreActionItem moreActionItem = new MoreActionItem("关闭耳返", R.drawable.live_btn_ktv_more_loopback_open);
            actionItems.add(moreActionItem);
        } else {
            MoreActionItem moreActionItem = new MoreActionItem("打开耳返", R.drawable.live_btn_ktv_more_loopback_close);
            actionItems.add(moreActionItem);
        }
    }

    private void addMixerAction() {
        if (streamRoleType != -1) {
            MoreActionItem moreActionItem = new MoreActionItem("调音台", R.drawable.live_btn_host_panel_mixer);
            actionItems.add(moreActionItem);
        }
    }

    private void addSoundEffectAction() {
        if (streamRoleType == 2) {
            MoreActionItem moreActionItem = new MoreActionItem("音效", R.drawable.live_btn_host_panel_sound);
            actionItems.add(moreActionItem);
        }
    }

    private void addCommonActions() {
        addMixerAction();
        addLoopbackAction();
        addSoundEffectAction();
    }

    /**
     * Items are told apart only by drawableId, so each icon resource maps to one callback; for
     * example, "禁言" and "禁言名单" share the prohibit icon and both reach onClickProhibit.
     */
    final void onMoreItemClick(View view, MoreActionItem item) {
        // Returns early when OneClickHelper rejects the tap; nothing happens then, and the same is
        // true when no listener is set, not even tracking.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        if (clickListener == null) {
            return;
        }

        // Fired before the item-specific callback for every tap that passes the checks, including
        // icons that match no branch below.
        clickListener.onItemClicked();

        MoreActionItem moreActionItem = item;

        trackMoreActionClick(moreActionItem);

        int drawableId = moreActionItem.drawableId;
        if (drawableId == R.drawable.live_btn_host_panel_room_edit) {
            clickListener.onClickRoomEdit();
            return;
        }
        if (drawableId == R.drawable.live_btn_host_panel_compere) {
            clickListener.onClickCompere();
            return;
        }
        if (drawableId == R.drawable.live_btn_host_panel_prohibit) {
            clickListener.onClickProhibit();
            return;
        }
        // The open icon means loopback is on now, so this tap asks to turn it off; the close icon
        // below does the reverse.
        if (drawableId == R.drawable.live_btn_ktv_more_loopback_open) {
            clickListener.openLoopBack(false);
            return;
        }
        if (drawableId == R.drawable.live_btn_ktv_more_loopback_close) {
            clickListener.openLoopBack(true);
            return;
        }
        if (drawableId == R.drawable.live_btn_host_panel_photo) {
            clickListener.onClickPhoto();
            return;
        }
        if (drawableId == R.drawable.live_btn_host_panel_mixer) {
            clickListener.onClickMixSound();
        } else if (drawableId == R.drawable.live_btn_host_panel_sound) {
            clickListener.onClickSoundEffect();
        }
    }

    /**
     * 统计更多操作点击
     */
    private void trackMoreActionClick(MoreActionItem item) {
        // Items without a name send no event, and neither does any tap when the base attribute
        // record holds no data.
        if (item == null || TextUtils.isEmpty(item.name)) {
            return;
        }

        String clickItemName = item.name;
        if (!LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            return;
        }

        // The event carries a fixed page key and the tapped item's label.
        LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15596)
                .put("currPage", "fmMainScreen")
                .put("Item", clickItemName)
                .send();
    }

    /**
     * Clears first, so repeated setUserInfo calls replace the items instead of appending to them.
     * Example: roleType 3, streamRoleType 2, loopback on and photos enabled gives 禁言, 调音台, 关闭耳返,
     * 图片, 音效.
     */
    protected void buildActionItems() {
        actionItems.clear();

        if (roleType == 1) {
            buildActionItemsForRoomCreater();
        } else if (roleType == 3) {
            // For roleType 3, both branches add the same items in the same order.
            if (streamRoleType == 2) {
                buildProhibitActionItems();
            } else {
                buildActionItemsForManage();
            }
        } else if (roleType == 9) {
            // roleType 9 gets only the stream-related actions: no room, prohibit or photo items.
            addCommonActions();
        }
    }

    protected void buildActionItemsForManage() {
        MoreActionItem prohibitItem = new MoreActionItem("禁言", R.drawable.live_btn_host_panel_prohibit);
        actionItems.add(prohibitItem);

        addMixerAction();
        addLoopbackAction();
        addPhotoAction();
        addSoundEffectAction();
    }

    /**
     * Returns actionItems itself after appending to it; buildActionItems ignores the return value.
     */
    protected List<MoreActionItem> buildActionItemsForRoomCreater() {
        /* 增加房间编辑 */
        MoreActionItem roomEdit = new MoreActionItem("房间编辑", R.drawable.live_btn_host_panel_room_edit);
        actionItems.add(roomEdit);

        /* 增加主持人管理 */
        MoreActionItem compere = new MoreActionItem("主持人管理", R.drawable.live_btn_host_panel_compere);
        actionItems.add(compere);

        /* 增加禁言名单 */
        MoreActionItem prohibitItem = new MoreActionItem("禁言名单", R.drawable.live_btn_host_panel_prohibit);
        actionItems.add(prohibitItem);

        addMixerAction();
        addLoopbackAction();
        addPhotoAction();
        addSoundEffectAction();
        return actionItems;
    }

    protected void buildProhibitActionItems() {
        MoreActionItem prohibitItem = new MoreActionItem("禁言", R.drawable.live_btn_host_panel_prohibit);
        actionItems.add(prohibitItem);

        addMixerAction();
        addLoopbackAction();
        addPhotoAction();
        addSoundEffectAction();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if(dialog == null) {
            return null;
        }

        // The title feature is removed next, before any content is attached, as Android requires
        // for requestWindowFeature.
        dialog.setCanceledOnTouchOutside(true);

        //标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params;
            View topmostLayout = window.getDecorView();
            // Zero decor padding together with the transparent window background lets the layout's
            // own background reach the window edges.
            topmostLayout.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.ximalaya.ting.android.host.R.color.host_transparent);
            params = window.getAttributes();
            params.width = PadAdaptUtil.getMatchParentWidth(getActivity());
            params.height = dialogHeight > 0 ?dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
            window.setWindowAnimations(com.ximalaya.ting.android.host.R.style.host_dialog_push_in_out);
        }
        setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_layout_ktv_room_more_action, null);

        // A drawable given to setBgDrawable is applied only here, so it must be set before the
        // view is created.
        if (bgDrawable != null) {
            view.setBackground(bgDrawable);
        }

        gridView = (GridView) view.findViewById(R.id.live_ktv_hall_room_gv_more_action);
        // The adapter wraps actionItems directly, and taps are handled by the grid's item listener
        // rather than by the adapter.
        adapter = new MoreActionAdapter(getContext(), actionItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new KtvHallRoomGvActionsSpinner());

        return view;
    }



    @Override
    public void onResume() {
        tabIdInBugly = 141574;
        super.onResume();
    }

    public void setBgDrawable(Drawable drawable) {
        this.bgDrawable = drawable;
    }

    /**
     * 设置角色类型
     */
    private void applyUserInfo(KtvUserInfoModel userInfoModel) {
        // A null model leaves the previous role values and items untouched; otherwise both role
        // values are replaced and the list is rebuilt.
        if (userInfoModel == null) {
            return;
        }
        roleType = userInfoModel.getRoleType();
        streamRoleType = userInfoModel.getStreamRoleType();
        buildActionItems();
    }

    public void setUserInfo(KtvUserInfoModel ktvUserInfoModel, IStreamPublishManager streamPublishManager) {
        this.streamPublishManager = streamPublishManager;
        // Without a publish manager, loopbackEnabled keeps its previous value (false at first), so
        // the loopback item offers to open it.
        if (streamPublishManager != null) {
            // Read before applyUserInfo, because the rebuild picks the loopback item's label and
            // icon from this flag.
            this.loopbackEnabled = streamPublishManager.enableLoopback();
        }
        applyUserInfo(ktvUserInfoModel);
    }

    public void setOnMoreClickItemListener(IOnMoreClickItemListener onMoreClickItemListener) {
        this.clickListener = onMoreClickItemListener;
    }

    /**
     * 点击监听器
     */
    public interface IOnMoreClickItemListener {

        void onClickRoomEdit();

        void onClickCompere();

        void onClickProhibit();

        void onClickPhoto();

        /**
         * Receives the requested state: true turns loopback on, false turns it off.
         */
        void openLoopBack(boolean open);

        void onClickMixSound();

        void onClickSoundEffect();

        /**
         * Called for every accepted tap before the item-specific method.
         */
        void onItemClicked();   /* 点击了任何一个item */

    }

    static class MoreActionAdapter extends HolderAdapter<MoreActionItem> {
        public MoreActionAdapter(Context context, List<MoreActionItem> items) {
            super(context, items);
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            return new ActionViewHolder(convertView);
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_item_ktv_room_action_more_gridview;
        }

        @Override
        public void bindViewDatas(BaseViewHolder holder, MoreActionItem object, int position) {
            if (!(holder instanceof ActionViewHolder)) {
                return;
            }
            ActionViewHolder viewHolder = (ActionViewHolder) holder;
            // Icon, label and red-point visibility all come from the item; the red point is GONE
            // when showRedPoint is false.
            viewHolder.iconView.setImageResource(object.drawableId);
            viewHolder.titleView.setText(object.name);

            boolean isShowRedPoint = object.showRedPoint;

            UIStateUtil.setVisibleOrGone(isShowRedPoint, viewHolder.redPointView);
        }


        /**
         * Left empty because taps reach onMoreItemClick through the GridView's
         * OnItemClickListener.
         */
        @Override
        public void onClick(View v, MoreActionItem object, int position, BaseViewHolder holder) {
        }

        class ActionViewHolder extends BaseViewHolder {
            final TextView titleView;
            final ImageView iconView;
            final View redPointView;

            public ActionViewHolder(View view) {
                titleView = view.findViewById(R.id.live_tv_more_action_title);
                iconView = view.findViewById(R.id.live_iv_more_action_img);
                redPointView = view.findViewById(R.id.live_red_point);
            }


        }


    }

    class KtvHallRoomGvActionsSpinner implements AdapterView.OnItemClickListener {

        KtvHallRoomGvActionsSpinner() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent == null) {
                return;
            }

            // Looks the item up through the grid's adapter and forwards only MoreActionItem
            // entries to onMoreItemClick.
            Object object = parent.getAdapter().getItem(position);
            if (object instanceof MoreActionItem) {
                onMoreItemClick(view, (MoreActionItem) object);
            }

        }
    }

}
