/*
 * Shows a dialog with two grids of live-room actions. The upper grid (mListMoreActions) holds
 * fixed items that subclasses add through buildActionItems and the add* helpers. The lower grid
 * (mListActions) holds server-driven items: a cached JSON list is shown first, then replaced by a
 * network request made once the view exists. Callers pass in the background, the click listener,
 * the room id, the mic type and the user info; setUserInfoModel stores the wealth level and role
 * types, then rebuilds the items. Taps on fixed items go to the listener, chosen by the item's
 * drawable id; taps on server items also open the item's url.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionBean;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionItem;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.callback.IMoreActionFragmentDialogCallback;
import com.ximalaya.ting.android.live.conchugc.manager.EntSettingManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 直播间更多操作弹框
 */
public abstract class BaseMoreActionFragmentDialog extends BaseDialogFragment implements
        IMoreActionFragmentDialogCallback {

    protected GridView mMoreActionGridView;
    protected TextView mTvMoreAction;
    protected GridView mActionGridView;
    /**
     * Adapter over mListMoreActions, the fixed items built by subclasses; mActionAdapter below
     * wraps mListActions, the server-driven items.
     */
    protected EntHallMoreActionDialogAdapter mMoreActionAdapter;
    protected EntHallMoreActionDialogAdapter mActionAdapter;

    protected int height;
    protected int mWealthLevel; // 财富等级
    /**
     * Role type taken from the user info; only the value 1 is tested here, in
     * checkIsRoomCreatorNotOnPresideAndClickPresideAction, and 9 is assigned when the user info is
     * null.
     */
    protected int mShowDialogType;
    /**
     * Stream role type from the user info; the value 2 adds the notify-fans item, removes the
     * guardian item and turns off the presiding-action block.
     */
    protected int mStreamRoleType;

    /**
     * Read only in onCreateView, so it must be set before the view is inflated to have any effect.
     */
    protected Drawable mBgDrawable;
    /**
     * MMKV key under which the last server action list is stored as encrypted JSON, so the lower
     * grid can show something before the request returns.
     */
    private final String KEY_SP_MORE_ACTION_DATA = "key_sp_more_action_data";
    /**
     * Becomes true only in onSuccess, so a failed request is tried again the next time the view is
     * created.
     */
    private boolean mHadReq = false;
    protected IOnMoreClickItemListener mOnMoreClickItemListener;

    protected int mMicType = 0;

    /**
     * Server action beans; first filled from the cache, then replaced by a non-empty response that
     * differs from the cache.
     */
    private List<MoreActionBean> mMoreActionList = new ArrayList<>();

    /**
     * Sent with getMoreActionList in onViewCreated, so setRoomId has to be called before the view
     * is created.
     */
    private long mRoomId;

    protected List<MoreActionItem> mListMoreActions = new ArrayList<>(); // 更多操作Data
    protected List<MoreActionItem> mListActions = new ArrayList<>(); // 更多操作Data


    /**
     * Start values that match none of the role checks (1 and 2), so no role-based branch fires
     * before setUserInfoModel runs.
     */
    public BaseMoreActionFragmentDialog() {
        mShowDialogType = -1000;
        mStreamRoleType = -1001;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the root's own background is replaced only when a drawable was
        // supplied earlier.
        View root = inflater.inflate(R.layout.live_layout_conch_ent_hall_room_more_action, null);
        if (mBgDrawable != null) {
            root.setBackground(mBgDrawable);
        }
        mMoreActionGridView = (GridView) root.findViewById(R.id.live_ent_hall_room_gv_more_action);
        mActionGridView = (GridView) root.findViewById(R.id.live_ent_hall_room_gv_action);

        mTvMoreAction = (TextView) root.findViewById(R.id.live_ent_hall_room_tv_more_action);

        // Both adapters are built here, so the add* helpers and addMoreAction work on the lists
        // before the adapters are notified.
        mMoreActionAdapter = new EntHallMoreActionDialogAdapter(getContext(), mListMoreActions);
        mMoreActionGridView.setAdapter(mMoreActionAdapter);
        mMoreActionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntHallMoreActionDialogAdapter adapter = (EntHallMoreActionDialogAdapter) parent.getAdapter();
                // For mixer, add-music and sound items, when the check returns true the tap only
                // shows a toast and never reaches onMoreItemClick.
                if (checkIsRoomCreatorNotOnPresideAndClickPresideAction((MoreActionItem) adapter.getItem(position))) {
                    CustomToast.showFailToast("请上主持位开启!");
                    return;
                }
                onMoreItemClick(view, (MoreActionItem) adapter.getItem(position));
            }
        });

        mActionAdapter = new EntHallMoreActionDialogAdapter(getContext(), mListActions);
        mActionGridView.setAdapter(mActionAdapter);
        mActionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntHallMoreActionDialogAdapter adapter = (EntHallMoreActionDialogAdapter) parent.getAdapter();
                // The shared click handling runs first; the url below still opens even when
                // onMoreItemClick returned early because of the click guard, a missing listener or
                // a logged-out user.
                onMoreItemClick(view, (MoreActionItem) adapter.getItem(position));
                if (getActivity() != null) {
                    LiveRouterUtil.openITingUrl(getActivity(), ((MoreActionItem) adapter.getItem(position)).clickUrl);
                }
            }
        });

        return root;
    }

    /**
     * 点击更多操作项
     */
    protected void onMoreItemClick(View v, MoreActionItem item) {
        // When OneClickHelper rejects the click, nothing happens at all, not even the
        // onItemClicked callback.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // Without a listener the tap is dropped before tracking, login handling or dispatch.
        if (mOnMoreClickItemListener == null) {
            return;
        }

        // Reported before the login check, so the listener also sees taps from users who are not
        // logged in.
        mOnMoreClickItemListener.onItemClicked(item.drawableId);


        // A logged-out user is sent to login, and neither tracking nor the item-specific callback
        // runs.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getContext());
            return;
        }

        trackMoreActionClick(item);
        // Dispatch depends only on drawableId, and two different drawables both mean room edit.
        // Ids not listed here get only onItemClicked and the tracking event.
        if (item.drawableId == R.drawable.live_btn_host_panel_room_edit ||
            item.drawableId == R.drawable.live_ic_more_item_room_edit) { // 编辑房间
            mOnMoreClickItemListener.onClickRoomEdit();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_compere) { // 主持
            mOnMoreClickItemListener.onClickCompere();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_manage) { // 管理
            mOnMoreClickItemListener.onClickManage();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_prohibit) { // 禁言
            mOnMoreClickItemListener.onClickProhibit();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_mixer) { // 调音
            mOnMoreClickItemListener.onClickMixer();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_add_music) { // 添加音乐
            mOnMoreClickItemListener.onClickAddMusic();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_sound) { // 音效
            mOnMoreClickItemListener.onClickSound();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_photo) { // 图片
            mOnMoreClickItemListener.onClickPhoto();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_pk) { // PK
            mOnMoreClickItemListener.onClickPK();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_decorate_center) { // 装扮中心
            mOnMoreClickItemListener.onClickDecorateCenter();
            // Stores a flag recording that the decorate center was opened.
            SharedPreferencesUtil.getInstance(v.getContext()).saveBoolean("live_conch_sp_decorate_center", true);
        } else if (item.drawableId == R.drawable.live_btn_host_panel_preside_manage) { // 主持管理
            mOnMoreClickItemListener.onClickPresideManage();
        } else if (item.drawableId == R.drawable.live_btn_ent_radio_guardian_group) { // 守护团
            mOnMoreClickItemListener.onClickTreasure();
        } else if (item.drawableId == R.drawable.live_ic_more_item_diy_welcome) { // 欢迎语
            mOnMoreClickItemListener.onClickDiyWelcome();
        } else if (item.drawableId == R.drawable.live_ic_more_item_black_name_list) { // 黑名单
            mOnMoreClickItemListener.onClickBlackNameList();
        } else if (item.drawableId == R.drawable.live_btn_host_panel_mic_fast) { // 快速麦
            mOnMoreClickItemListener.onClickSwitchFastMic();
            // The fast-mic and waiting-mic items both set the same "live_conch_sp_switch_mic"
            // flag.
            SharedPreferencesUtil.getInstance(getActivity()).saveBoolean("live_conch_sp_switch_mic", true);
        } else if (item.drawableId == R.drawable.live_btn_host_panel_mic_waitting) { // 排队麦
            mOnMoreClickItemListener.onClickSwitchWaittingMic();
            SharedPreferencesUtil.getInstance(getActivity()).saveBoolean("live_conch_sp_switch_mic", true);
        } else if (item.drawableId == R.drawable.live_ic_more_item_room_topic) { // 房间主题
            mOnMoreClickItemListener.onClickRoomTopic();
        }
    }


    @Override
    public void setBgDrawable(Drawable drawable) {
        mBgDrawable = drawable;
    }

    @Override
    public void setOnMoreClickListener(IOnMoreClickItemListener listener) {
        mOnMoreClickItemListener = listener;
    }


    @Override
    public void setMicType(int type) {
        mMicType = type;

    }

    @Override
    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    @Override
    public void setUserInfoModel(EntUserInfoModel entUserInfoModel) {
        // Null user info sets wealth level 0, role type 9 and stream role -1, then rebuilds the
        // items with those values.
        if (entUserInfoModel == null) {
            mWealthLevel = 0;
            mShowDialogType = 9;

            mStreamRoleType = -1;
            buildActionItems();
            return;
        }
        // A missing wealth grade counts as level 0. For example, a grade object with grade 5 gives
        // mWealthLevel 5.
        mWealthLevel = entUserInfoModel.getWealthGrade() != null ? entUserInfoModel.getWealthGrade().getGrade() : 0;
        mShowDialogType = entUserInfoModel.getRoleType();
        mStreamRoleType = entUserInfoModel.getStreamRoleType();
        // Runs after all three fields are set, because subclass builders read them to pick the
        // items.
        buildActionItems();

    }

    /**
     * 界面赋值
     */
    @Override
    public void buildActionItems() {
    }

    /**
     * Empty hook; subclasses fill the lists for the presider-on-mic case.
     */
    @Override
    public void buildActionItemsForPresideOnMic() {
    }

    @Override
    public void buildActionItemsForPresideNotOnMic() {
    }


    @Override
    public void buildActionItemsForManage() {
    }

    /**
     * Hooks for the room-creator and audience cases. They do nothing here and are left for
     * subclasses to override.
     */
    public void buildActionItemsForRoomCreatorOnMic() {
    }

    public void buildActionItemsForRoomCreatorOnNormalMic() {
    }

    public void buildActionItemsForRoomCreatorNotOnMic() {
    }

    protected void buildActionItemsForAudience() {

    }

    //================================= 构建更多Action Start ===========================================

    protected void addModes() {
    }

    /**
     * 主持管理
     */
    protected void addPresideManageItem() {
        // Like the other add* helpers, this only appends to mListMoreActions. It neither clears
        // the list nor notifies the adapter, so a builder that runs twice without clearing shows
        // duplicates.
        MoreActionItem moreActionItem = new MoreActionItem("主持管理", R.drawable.live_btn_host_panel_preside_manage);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * 装扮中心
     */
    protected void addDecorateCenterItem() {
        MoreActionItem moreActionItem = new MoreActionItem("装扮中心", R.drawable.live_btn_host_panel_decorate_center);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * 推送粉丝
     */
    protected void addNotifyFans() {
        // Added only when the stream role type is 2; for any other value this helper adds nothing.
        if (mStreamRoleType == 2) {
            MoreActionItem moreActionItem = new MoreActionItem("推送粉丝", R.drawable.live_btn_host_panel_notify_fans);
            mListMoreActions.add(moreActionItem);
        }


    }

    protected void addLuckyDrawItems() {
        EntSettingManager.isLuckyLotteryOpen(mWealthLevel);
    }


    protected void addRedPacketItems() {
        EntSettingManager.isRedEnvelopeEnabled();
    }

    protected void addShareItem() {

    }

    /**
     * 调音
     */
    protected void addVoiceManageItem() {
        MoreActionItem moreActionItem = new MoreActionItem("调音", R.drawable.live_btn_host_panel_mixer);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * 音乐管理
     */
    protected void addBgMusicManageItem() {
        MoreActionItem moreActionItem = new MoreActionItem("添加音乐", R.drawable.live_btn_host_panel_add_music);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * 音效
     */
    protected void addMagicVoiceItem() {
        MoreActionItem moreActionItem = new MoreActionItem("音效", R.drawable.live_btn_host_panel_sound);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * 图片(图片开关)
     */
    protected void addActionPhotoItems() {
        // Added only while the studio picture setting is on.
        if (LiveSettingManager.isStudioPicOpen()) {
            MoreActionItem moreActionItem = new MoreActionItem("图片", R.drawable.live_btn_host_panel_photo);
            mListMoreActions.add(moreActionItem);
        }
    }

    protected void addMyGuardian() {
    }

    /**
     * 守护团
     */
    protected void addRealMyGuardian() {
        // Stream role 2 never gets this item. For other roles it appears when the radio guard
        // setting is on.
        if (mStreamRoleType == 2) {
            return;
        }

        if (EntSettingManager.isRadioGuardEnabled()) {
            MoreActionItem moreActionItem = new MoreActionItem("守护团", R.drawable.live_ic_more_my_guardian);
            // The red point shows until the "live_conch_sp_my_guardian" flag has been stored as
            // true.
            boolean hasClick = SharedPreferencesUtil.getInstance(getActivity()).getBoolean("live_conch_sp_my_guardian");
            if (!hasClick) {
                moreActionItem.showRedPoint = true;
            }
            mListMoreActions.add(moreActionItem);

        }
    }

    /**
     * 当主播不在主持位，且主播是房间的拥有者，此时点击调音，音效，背景音乐给一个Toast
     */
    @Override
    public boolean checkIsRoomCreatorNotOnPresideAndClickPresideAction(MoreActionItem item) {
        if (item == null) {
            return false;
        }
        // Worked case: role type 1, stream role 0 and the mixer item give true, so the grid shows
        // a toast. With stream role 2, or role type 9, the result is false and the tap goes
        // through.
        if (mShowDialogType == 1 && mStreamRoleType != 2) {
            if (item.drawableId == R.drawable.live_btn_host_panel_mixer ||
                item.drawableId == R.drawable.live_btn_host_panel_add_music ||
                item.drawableId == R.drawable.live_btn_host_panel_sound) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the grids, header and adapters already exist when
        // addMoreAction and the request callback use them.
        reqMoreActionData();
    }

    /**
     * 请求更多操作数据，先展示缓存，数据为空时隐藏
     */
    private void reqMoreActionData() {
        if (mHadReq) {
            return;
        }
        // The cached JSON is read each time; when the request later succeeds it is compared with
        // the response.
        String sp = MmkvCommonUtil.getInstance(getContext()).getStringFromEncryptStr(KEY_SP_MORE_ACTION_DATA);
        mMoreActionList =
                (List) GsonUtils.fromJson(sp, new TypeToken<List<MoreActionBean>>() {
                }.getType());
        // Shows the cached items at once; addMoreAction returns without change when the parsed
        // list is null or empty.
        addMoreAction();
        LiveCommonRequest.getMoreActionList(mRoomId, new IDataCallBack<List<MoreActionBean>>() {
            @Override
            public void onSuccess(@Nullable @org.jetbrains.annotations.Nullable List<MoreActionBean> moreActionBeans) {
                mHadReq = true;
                // An empty or null response hides the header and the lower grid, but mListActions
                // keeps whatever the cache put there.
                if (moreActionBeans == null || moreActionBeans.size() == 0) {
                    mTvMoreAction.setVisibility(View.GONE);
                    mActionGridView.setVisibility(View.GONE);
                } else {
                    mTvMoreAction.setVisibility(View.VISIBLE);
                    mActionGridView.setVisibility(View.VISIBLE);
                    String newJson = GsonUtils.toJson(moreActionBeans, new TypeToken<List<MoreActionBean>>() {
                    }.getType());
                    // When the response serializes to exactly the cached string, the cached items
                    // already shown are kept and nothing is written.
                    if (!TextUtils.isEmpty(sp) && sp.contentEquals(newJson)) {
                        return;
                    }
                    // The new list is saved before it is shown, so the next dialog starts from
                    // this response.
                    MmkvCommonUtil.getInstance(getContext()).saveStringUseEncrypt(KEY_SP_MORE_ACTION_DATA, newJson);
                    mMoreActionList = moreActionBeans;
                    addMoreAction();
                }
            }

            // On error the cached items stay visible, and because mHadReq stays false the next
            // view creation requests again.
            @Override
            public void onError(int i, String s) {

            }
        });
    }

    protected void addMoreAction() {
        // A null or empty list keeps the current items, so an empty cache never clears what is
        // shown.
        if (mMoreActionList == null || mMoreActionList.size() == 0) {
            return;
        }
        // Rebuilds the lower grid from scratch. For example, three beans replace any earlier items
        // with three entries built from each bean's name, icon url and link url.
        mListActions.clear();
        for (MoreActionBean bean : mMoreActionList) {
            MoreActionItem moreActionItem = new MoreActionItem(bean.getName(), bean.getIconUrl(), bean.getLinkUrl());
            mListActions.add(moreActionItem);
        }
        mActionAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑房间
     */
    protected void addEditRoomItem() {
        MoreActionItem moreActionItem = new MoreActionItem("房间信息", R.drawable.live_ic_more_item_room_edit);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * 黑名单
     */
    protected void addBlackNameListItem() {
        MoreActionItem moreActionItem = new MoreActionItem("黑名单", R.drawable.live_ic_more_item_black_name_list);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * 欢迎语
     */
    protected void addDiyWelcomeTextItem() {
        MoreActionItem moreActionItem = new MoreActionItem("欢迎语", R.drawable.live_ic_more_item_diy_welcome);
        mListMoreActions.add(moreActionItem);
    }


    /**
     * 房间主题
     */
    protected void addRoomTopicItem() {
        MoreActionItem moreActionItem = new MoreActionItem("房间主题", R.drawable.live_ic_more_item_room_topic);
        mListMoreActions.add(moreActionItem);
    }

    /**
     * One adapter class serves both grids; each cell shows an icon, a title and an optional red
     * point.
     */
    static class EntHallMoreActionDialogAdapter extends HolderAdapter<MoreActionItem> {

        public EntHallMoreActionDialogAdapter(Context context, List<MoreActionItem> list) {
            super(context, list);
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            return new EntHallMoreActionDialogViewHolder(convertView);
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_item_conch_ent_hall_room_action_gridview;
        }

        @Override
        public void bindViewDatas(BaseViewHolder holder, MoreActionItem object, int position) {
            if (!(holder instanceof EntHallMoreActionDialogViewHolder)) {
                return;
            }
            EntHallMoreActionDialogViewHolder viewHolder = (EntHallMoreActionDialogViewHolder) holder;
            // The local drawable is set first; when drawableUrl is not empty, the url image is
            // loaded over it.
            viewHolder.moreImg.setImageResource(object.drawableId);
            viewHolder.moreTitle.setText(object.name);
            if (!TextUtils.isEmpty(object.drawableUrl)) {
                DisplayUtil.obtainBuilder().setImageView(viewHolder.moreImg).setUrl(object.drawableUrl).load();
            }
            // The red point is hidden unless showRedPoint is set, which only addRealMyGuardian
            // does here.
            UIStateUtil.setVisibleOrGone(object.showRedPoint, viewHolder.redPoint);
        }


        /**
         * Left empty because clicks are handled by the GridView item listeners set in
         * onCreateView.
         */
        @Override
        public void onClick(View v, MoreActionItem object, int position, BaseViewHolder holder) {
        }


        /**
         * Looks up the title, image and red-point views once per cell view.
         */
        class EntHallMoreActionDialogViewHolder extends BaseViewHolder {

            final TextView moreTitle;
            final ImageView moreImg;
            final View redPoint;

            public EntHallMoreActionDialogViewHolder(View itemView) {
                moreTitle = (TextView) itemView.findViewById(R.id.live_tv_more_action_title);
                moreImg = (ImageView) itemView.findViewById(R.id.live_iv_more_action_img);
                redPoint = itemView.findViewById(R.id.live_red_point);
            }
        }
    }

    protected void trackMoreActionClick(MoreActionItem item) {
        // Nothing is sent for a null item or an empty name, or when no base attribute data has
        // been recorded. Otherwise a click event goes out with the page and the item's name.
        if (item != null && !TextUtils.isEmpty(item.name)) {
            String itemStr = item.name;

            if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
                LiveBaseAttributeRecord.getInstance().getBaseTrace()
                        .click(15596)
                        .put("currPage", "fmMainScreen")
                        .put("Item", itemStr)
                        .send();
            }
        }
    }
}
