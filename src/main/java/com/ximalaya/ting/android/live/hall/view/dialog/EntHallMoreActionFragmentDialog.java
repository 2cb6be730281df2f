/*
 * Shows a bottom-anchored dialog with two grids of action items, a function grid and an
 * interaction grid. The items are chosen by the viewer's role and come from fixed local entries
 * plus server-sent menu data. setUserInfoModel records the role codes and calls buildActionItems,
 * which clears and refills mFunctionItemList and mInteractionList. The adapters created in
 * onCreateView are given those same list objects, and notifyMoreAction rebuilds and refreshes
 * them. Taps pass through onMoreItemClick, which routes server items by click type and local items
 * by drawable id to IOnMoreClickItemListener. SharedPreferences flags and a LiveMenuApi read
 * report clear red points once items are tapped.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.api.request.LiveMenuApi;
import com.ximalaya.ting.android.live.common.lib.config.LiveRoleConfig;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionItem;
import com.ximalaya.ting.android.live.common.lib.entity.MoreMenuModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.manager.HallConfigManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅对应版本的更多菜单
 */
public class EntHallMoreActionFragmentDialog extends BaseDialogFragment {

    /**
     * Root view inflated in onCreateView. showSomeViews returns early while it is null, and the
     * section titles and divider are looked up from it.
     */
    private View mContainerView;
    /**
     * Room id, mode, live type and host uid are read only when the click and exposure trace events
     * are built, where each is sent as a string.
     */
    protected long mRoomId;
    protected int mMode;
    protected int mLiveType;
    protected long mHostUid;
    /**
     * Window height used by onCreateDialog; while it is 0 or negative the dialog falls back to
     * WRAP_CONTENT.
     */
    private int height;
    private GridView mFunctionGv;
    /**
     * Both adapters are built over the list fields below, so the grids change by refilling those
     * lists and calling notifyDataSetChanged.
     */
    protected EntHallMoreActionDialogAdapter mFunctionAdapter;
    private GridView mInteractionGv;
    protected EntHallMoreActionDialogAdapter mInteractionAdapter;
    private static final int COL_NUM = 4;

    private Drawable mBgDrawable;
    /**
     * Sentinel that matches none of the role codes (1, 3, 5, 9) in buildActionItems, so no items
     * are built until setUserInfoModel runs. It is also compared with 1 for the isLiveAnchor trace
     * value and for the locked items.
     */
    protected int mRoleType = -1000;
    /**
     * Stream role code. A value of 2 selects the on-mic branch for role 3, gates the mic-switch
     * and fan-push items, skips the guardian item and unlocks the locked items for role 1. The
     * default matches none of these.
     */
    private int mStreamRoleType = -1001;
    /**
     * Cleared and refilled in place by buildActionItems rather than replaced, because the adapters
     * were handed these same objects.
     */
    protected List<MoreActionItem> mFunctionItemList = new ArrayList<>();
    protected List<MoreActionItem> mInteractionList = new ArrayList<>();
    /**
     * Picks the mic switch item in addSwitchMicTypeItem: 0 gives the fast item, 1 gives the
     * waiting item and any other value adds nothing. It is read only when the lists are rebuilt,
     * so set it before setUserInfoModel or notifyMoreAction.
     */
    private int mMicType = 0;
    private IOnMoreClickItemListener mOnMoreClickItemListener;
    private IRedPointNotify mNotifyListener;
    private EntUserInfoModel mUserInfoModel;
    /**
     * Server menu data. It must be set before setUserInfoModel, because building reads it, and
     * updateRedPoint edits its redPoint flags in place.
     */
    private MoreMenuModel mMoreMenuData;
    private int mWealthLevel;

    protected boolean mQuestionSwitchOpen = false;

    /**
     * Called after a server item's read report succeeds and its red point was cleared, so the
     * owner can refresh its own indicator.
     */
    public interface IRedPointNotify {
        void notifyRedPoint();
    }

    /**
     * Receives the dialog's taps. onItemClicked fires on every debounced, unblocked tap, before
     * the login check. The other methods fire only for logged-in users, one per item kind, with
     * onClickITing and onClickHybrid getting the server item's clickUrl.
     */
    public interface IOnMoreClickItemListener {

        void onClickProhibit();

        void onClickManage();//管理员

        void onClickMixer();

        void onClickAddMusic();

        void onClickSound();

        void onClickPhoto();

        void onClickNotifyFans();

        void onClickCompere();

        void onClickRoomEdit();

        void onClickNormal();

        void onClickGuest();

        void onClickPK();

        void onClickMessage();

        void onClickMyGuardian();

        void onItemClicked();

        void onClickSwitchFastMic();

        void onClickSwitchWaittingMic();

        void onClickShare();

        void onClickITing(String url);

        void onClickHybrid(String url);

        void onClickPodcastVote();

        void onClickPodcastTopic();

        void onClickPodcastMediaLibrary();

        /**
         * open is the state being requested: the open item passes false and the closed item passes
         * true.
         */
        void onClickPodcastToOpenQuestion(boolean open);
    }

    /**
     * Clears both lists and refills them for the current role. Role 1 uses the creator set, role 3
     * splits on stream role 2, role 5 uses the manage set and role 9 the audience set. Any other
     * role leaves both lists empty.
     */
    protected void buildActionItems(){
        mFunctionItemList.clear();
        mInteractionList.clear();
        if (mRoleType == 1) {
            buildActionItemsForRoomCreater();
        } else if (mRoleType == 3) {
            if (mStreamRoleType == 2) {
                buildActionItemsForPresideOnMic();
            } else {
                buildActionItemsForPresideNotOnMic();
            }
        } else if (mRoleType == 5) {
            buildActionItemsForManage();
        } else if (mRoleType == 9) {
            buildActionItemsForAudience();
        }
    }

    /**
     * Item order here is the grid order: local items first, then server function items, then the
     * guardian hook, share and the mic-type switch. Mixer, music, sound and the three modes are
     * added even when the creator is off mic, and
     * checkIsRoomCreaterNotOnPresideAndClickPresideAction then refuses their taps.
     */
    protected void buildActionItemsForRoomCreater(){
        addRoomEdit();
        addPresideManager();
        addManager();
        addBanList();
        addMixer();
        addMusic();
        addSound();
        addActionPhotoItems();
        addModes();
        addNotifyFans();
        addServerMenuData();
        addMyGuardian();
        addShareItem();
        addSwitchMicTypeItem();
    }

    /**
     * Empty hook called by every role builder. A subclass can add the guardian item here, for
     * example by calling addRealMyGuardian.
     */
    protected void addMyGuardian(){

    }


    /**
     * Off mic, a role 3 user gets no room edit, audio tools, modes, fan push or mic switch.
     */
    protected void buildActionItemsForPresideNotOnMic(){
        addManager();
        addBanList();
        addActionPhotoItems();
        addServerMenuData();
        addMyGuardian();
        addShareItem();
    }

    /**
     * Same as the creator set minus addPresideManager; this branch is role 3 with stream role 2.
     */
    protected void buildActionItemsForPresideOnMic(){
        addRoomEdit();
        addManager();
        addBanList();
        addMixer();
        addMusic();
        addSound();
        addActionPhotoItems();
        addModes();
        addNotifyFans();
        addServerMenuData();
        addMyGuardian();
        addShareItem();
        addSwitchMicTypeItem();
    }

    /**
     * Role 5 set: ban list, photo if enabled, server user menus, the guardian hook and share.
     */
    protected void buildActionItemsForManage(){
        addBanList();
        addActionPhotoItems();
        addServerMenuData();
        addMyGuardian();
        addShareItem();
    }

    /**
     * Role 9 set. With no menu data, the function grid holds the share item plus whatever
     * addMyGuardian adds.
     */
    protected void buildActionItemsForAudience(){
        addServerMenuData();
        addMyGuardian();
        addShareItem();
    }

    /**
     * Only offered for stream role 2 with the config switch on. Both variants read and write the
     * same preference key, so tapping either one clears the red point for both; until then the key
     * reads false and the item shows a red point.
     */
    protected void addSwitchMicTypeItem() {
        if (mStreamRoleType != 2) {
            return;
        }
        if (!HallConfigManager.isMicTypeSwitchEnabled()) {
            return;
        }
        if (mMicType == 0) {
            boolean hasData = SharedPreferencesUtil.getInstance(getActivity()).getBoolean("live_ent_sp_switch_mic");
            MoreActionItem moreActionItem = new MoreActionItem("抢麦模式", R.drawable.live_btn_host_panel_mic_fast);
            if (!hasData) {
                moreActionItem.showRedPoint = true;
            }
            mFunctionItemList.add(moreActionItem);
        } else if (mMicType == 1) {
            boolean hasData = SharedPreferencesUtil.getInstance(getActivity()).getBoolean("live_ent_sp_switch_mic");
            MoreActionItem moreActionItem = new MoreActionItem("排队上麦", R.drawable.live_btn_host_panel_mic_waitting);
            if (!hasData) {
                moreActionItem.showRedPoint = true;
            }
            mFunctionItemList.add(moreActionItem);
        }
    }

    /**
     * Not offered on stream role 2. Its own preference key is saved when the item is tapped, so
     * the red point shows until that first tap.
     */
    protected void addRealMyGuardian() {
        if (mStreamRoleType == 2) return;
        if (HallConfigManager.isMyGuardianEnabled()) {
            MoreActionItem moreActionItem = new MoreActionItem("守护团", R.drawable.live_ic_more_my_guardian);
            if(!SharedPreferencesUtil.getInstance(getActivity()).getBoolean("live_ent_sp_my_guardian")){
                moreActionItem.showRedPoint = true;
            }
            mFunctionItemList.add(moreActionItem);
        }
    }

    /**
     * Added only on stream role 2. For role 1 off mic it is left out rather than blocked on tap.
     */
    private void addNotifyFans() {
        if (mStreamRoleType == 2) {
            MoreActionItem moreActionItem = new MoreActionItem("推送粉丝", R.drawable.live_btn_host_panel_notify_fans);
            mFunctionItemList.add(moreActionItem);
        }
    }

    /**
     * Depends on a global role config, so the photo item appears or disappears for every role
     * builder that calls this.
     */
    private void addActionPhotoItems() {
        if (LiveRoleConfig.isPhotoEnabled()) {
            MoreActionItem moreActionItem = new MoreActionItem("图片", R.drawable.live_btn_host_panel_photo);
            mFunctionItemList.add(moreActionItem);
        }
    }

    /**
     * Appends one question item and refreshes the grid at once if the adapter exists. The open
     * variant carries a text colour, which bindViewDatas uses instead of its default.
     */
    protected void addQuestionSwitch(boolean open) {
        MoreActionItem moreActionItem;
        if (open) {
            moreActionItem = new MoreActionItem("已开启提问", R.drawable.live_ic_more_podcast_question_open);
            moreActionItem.mTextColor = Color.parseColor("#81FFD2");
        } else {
            moreActionItem = new MoreActionItem("开启提问", R.drawable.live_ic_more_podcast_question_close);
        }

        mFunctionItemList.add(moreActionItem);
        // Null before onCreateView. The item still sits in the list and shows once the adapter is
        // created over it.
        if(mFunctionAdapter!=null){
            mFunctionAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not taken from a container;
        // the window settings in onCreateDialog decide the size.
        mContainerView = inflater.inflate(R.layout.live_layout_chat_bottom_bar_anchor_more, null);
        mFunctionGv = mContainerView.findViewById(R.id.live_gv_function);
        mInteractionGv = mContainerView.findViewById(R.id.live_gv_interaction);

        // The adapter receives the list built earlier by setUserInfoModel, so if that ran first
        // the grid is already filled.
        mFunctionAdapter = new EntHallMoreActionDialogAdapter(getContext(), mFunctionItemList);
        mFunctionGv.setAdapter(mFunctionAdapter);
        // showRedPoint is a hook. Returning false hides every red point in both grids, whatever
        // the item flags say.
        mFunctionAdapter.setShowRedPoint(showRedPoint());
        mFunctionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntHallMoreActionDialogAdapter adapter = (EntHallMoreActionDialogAdapter) parent.getAdapter();
                MoreActionItem actionItem = (MoreActionItem) adapter.getItem(position);
                // Role 1 off mic may not use the audio and mode items. The tap is refused with a
                // toast before onMoreItemClick runs, so even onItemClicked is skipped.
                if (checkIsRoomCreaterNotOnPresideAndClickPresideAction(actionItem)) {
                    CustomToast.showFailToast("请上主持位开启!");
                    return;
                } else {
                    onMoreItemClick(view, actionItem);
                }
            }
        });

        // Same click path as the function grid, including the lock check.
        mInteractionAdapter = new EntHallMoreActionDialogAdapter(getContext(), mInteractionList);
        mInteractionGv.setAdapter(mInteractionAdapter);
        mInteractionAdapter.setShowRedPoint(showRedPoint());
        mInteractionGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntHallMoreActionDialogAdapter adapter = (EntHallMoreActionDialogAdapter) parent.getAdapter();
                MoreActionItem actionItem = (MoreActionItem) adapter.getItem(position);
                if (checkIsRoomCreaterNotOnPresideAndClickPresideAction(actionItem)) {
                    CustomToast.showFailToast("请上主持位开启!");
                    return;
                } else {
                    onMoreItemClick(view, actionItem);
                }
            }
        });

        // Section visibility is set only here, from the list sizes at view creation. Later
        // refreshes through notifyMoreAction change grid contents but not which sections show.
        showSomeViews();

        return mContainerView;
    }

    /**
     * Subclass hook for red point display in both adapters.
     */
    protected boolean showRedPoint() {
        return true;
    }

    /**
     * Returns true only for role 1 with a stream role other than 2, tapping an item whose drawable
     * is mixer, music, sound or one of the three mode icons. Example: a creator with stream role
     * -1 taps 团战PK, which carries the pk icon, so the result is true.
     */
    private boolean checkIsRoomCreaterNotOnPresideAndClickPresideAction(MoreActionItem item) {
        if (item == null) return false;
        if (mRoleType == 1 && mStreamRoleType != 2) {
            if (item.drawableId == R.drawable.live_btn_host_panel_mixer
                    || item.drawableId == R.drawable.live_btn_host_panel_add_music
                    || item.drawableId == R.drawable.live_btn_host_panel_sound
                    || item.drawableId == R.drawable.live_btn_host_panel_normal
                    || item.drawableId == R.drawable.live_btn_host_panel_pk
                    || item.drawableId == R.drawable.live_btn_host_panel_anchor_friends_ent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Server items are told apart by a non-empty drawableUrl. Every other item is a local one,
     * keyed by its drawable id.
     */
    private void onMoreItemClick(View view, MoreActionItem item) {
        // Drops rapid repeat taps before anything else runs.
        if (!OneClickHelper.getInstance().onClick(view)) return;
        // Without a listener the tap does nothing, not even tracking or the read report.
        if (mOnMoreClickItemListener == null) return;
        mOnMoreClickItemListener.onItemClicked();
        // Login is checked after onItemClicked, so the owner sees the tap even when the user is
        // sent to log in.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(this.getContext());
            return;
        }
        // Tracked only for logged-in users, and only when the item has a name.
        trackMoreActionClick(item);
        if (!TextUtils.isEmpty(item.drawableUrl)) {
            // code 1 shows clickDesc as a success toast instead of opening the item's link.
            if (item.code == 1) {
                CustomToast.showSuccessToast(item.clickDesc);
            } else {
                // clickType 1 opens clickUrl as a hybrid page and 2 as an iTing link. Other values
                // only reach the red point step below.
                switch (item.clickType) {
                    case 1:
                        mOnMoreClickItemListener.onClickHybrid(item.clickUrl);
                        break;
                    case 2:
                        mOnMoreClickItemListener.onClickITing(item.clickUrl);
                        break;
                }
            }
            // The read report runs whether the item navigated or only showed a toast.
            if (item.showRedPoint) {
                int id = item.id;
                // On success the cached model flag is cleared, the lists are rebuilt from the
                // stored data and the owner is told. On error nothing changes, and the red point
                // stays for the next build.
                LiveMenuApi.reportMenuRead(5, id, new IDataCallBack<Boolean>() {
                    @Override
                    public void onSuccess(@Nullable Boolean o) {
                        updateRedPoint(id);
                        // Passes the stored models back in, which reruns setUserInfoModel and
                        // buildActionItems with the edited menu data and then refreshes both
                        // adapters.
                        notifyMoreAction(mMoreMenuData, mUserInfoModel);
                        if (mNotifyListener != null) {
                            mNotifyListener.notifyRedPoint();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
            }
        } else {
            // The drawable resource id doubles as the action key. A new local item needs a
            // distinct icon and a branch here; an item whose drawable matches no branch is ignored
            // after tracking.
            if (item.drawableId == R.drawable.live_btn_host_panel_room_edit) {
                mOnMoreClickItemListener.onClickRoomEdit();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_compere) {
                mOnMoreClickItemListener.onClickCompere();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_manage) {
                mOnMoreClickItemListener.onClickManage();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_prohibit) {
                mOnMoreClickItemListener.onClickProhibit();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_mixer) {
                mOnMoreClickItemListener.onClickMixer();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_add_music) {
                mOnMoreClickItemListener.onClickAddMusic();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_sound) {
                mOnMoreClickItemListener.onClickSound();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_photo) {
                mOnMoreClickItemListener.onClickPhoto();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_normal) {
                mOnMoreClickItemListener.onClickNormal();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_pk) {
                mOnMoreClickItemListener.onClickPK();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_anchor_friends_ent) {
                mOnMoreClickItemListener.onClickGuest();
            } else if (item.drawableId == R.drawable.live_btn_host_panel_notify_fans) {
                mOnMoreClickItemListener.onClickNotifyFans();
            } else if (item.drawableId == R.drawable.live_ic_more_my_guardian){
                mOnMoreClickItemListener.onClickMyGuardian();
                // Marks the guardian item as seen, so addRealMyGuardian stops setting its red
                // point on the next rebuild.
                SharedPreferencesUtil.getInstance(view.getContext()).saveBoolean("live_ent_sp_my_guardian", true);
            }else if (item.drawableId == R.drawable.live_action_menu_share){
                mOnMoreClickItemListener.onClickShare();
            } else if(item.drawableId == R.drawable.live_btn_host_panel_mic_fast){
                mOnMoreClickItemListener.onClickSwitchFastMic();
                // Same key the waiting item saves, which clears the red point for both variants.
                SharedPreferencesUtil.getInstance(getActivity()).saveBoolean("live_ent_sp_switch_mic", true);
            } else if (item.drawableId == R.drawable.live_btn_host_panel_mic_waitting){
                mOnMoreClickItemListener.onClickSwitchWaittingMic();
                SharedPreferencesUtil.getInstance(getActivity()).saveBoolean("live_ent_sp_switch_mic", true);
            } else if(item.drawableId == R.drawable.live_ic_more_podcast_media_library){
                mOnMoreClickItemListener.onClickPodcastMediaLibrary();
            } else if(item.drawableId == R.drawable.live_ic_more_podcast_vote){
                mOnMoreClickItemListener.onClickPodcastVote();
            } else if(item.drawableId == R.drawable.live_ic_more_podcast_topic){
                mOnMoreClickItemListener.onClickPodcastTopic();
            } else if(item.drawableId == R.drawable.live_ic_more_podcast_question_open){
                // Tapping the open item asks to close questions, and the closed item asks to open
                // them.
                mOnMoreClickItemListener.onClickPodcastToOpenQuestion(false);
            } else if(item.drawableId == R.drawable.live_ic_more_podcast_question_close){
                mOnMoreClickItemListener.onClickPodcastToOpenQuestion(true);
            }
        }
    }

    /**
     * Each grid and its title show only when its list has items. The divider needs both lists
     * non-empty.
     */
    private void showSomeViews() {
        if(mContainerView==null){
            return;
        }
        if (mFunctionItemList != null && mFunctionItemList.size() > 0) {
            mFunctionGv.setVisibility(View.VISIBLE);
            mContainerView.findViewById(R.id.live_tv_function).setVisibility(View.VISIBLE);
        } else {
            mFunctionGv.setVisibility(View.GONE);
            mContainerView.findViewById(R.id.live_tv_function).setVisibility(View.GONE);
        }

        if (mInteractionList != null && mInteractionList.size() > 0) {
            mInteractionGv.setVisibility(View.VISIBLE);
            mContainerView.findViewById(R.id.live_tv_interaction).setVisibility(View.VISIBLE);
        } else {
            mInteractionGv.setVisibility(View.GONE);
            mContainerView.findViewById(R.id.live_tv_interaction).setVisibility(View.GONE);
        }

        if(mFunctionItemList!=null && mFunctionItemList.size()>0
        && mInteractionList!=null && mInteractionList.size()>0){
            mContainerView.findViewById(R.id.live_line).setVisibility(View.VISIBLE);
        }else{
            mContainerView.findViewById(R.id.live_line).setVisibility(View.GONE);
        }
    }

    /**
     * The sound, music and mixer icons are in the set that
     * checkIsRoomCreaterNotOnPresideAndClickPresideAction refuses for role 1 off mic.
     */
    protected void addSound() {
        MoreActionItem moreActionItem = new MoreActionItem("音效", R.drawable.live_btn_host_panel_sound);
        mFunctionItemList.add(moreActionItem);
    }

    protected void addMusic() {
        MoreActionItem moreActionItem = new MoreActionItem("添加音乐", R.drawable.live_btn_host_panel_add_music);
        mFunctionItemList.add(moreActionItem);
    }

    protected void addMixer() {
        MoreActionItem moreActionItem = new MoreActionItem("调音", R.drawable.live_btn_host_panel_mixer);
        mFunctionItemList.add(moreActionItem);
    }

    /**
     * Adds normal mode, team PK and guest mode in that order. All three icons are in the locked
     * set for role 1 off mic.
     */
    protected void addModes() {
        MoreActionItem moreActionItem1 = new MoreActionItem("普通模式", R.drawable.live_btn_host_panel_normal);
        mFunctionItemList.add(moreActionItem1);
        MoreActionItem moreActionItem2 = new MoreActionItem("团战PK", R.drawable.live_btn_host_panel_pk);
        mFunctionItemList.add(moreActionItem2);
        MoreActionItem moreActionItem3 = new MoreActionItem("嘉宾模式", R.drawable.live_btn_host_panel_anchor_friends_ent);
        mFunctionItemList.add(moreActionItem3);
    }

    /**
     * Every role builder calls this, so for roles 1, 3, 5 and 9 the function grid holds at least
     * the share item.
     */
    private void addShareItem() {
        MoreActionItem shareItem = new MoreActionItem("分享", R.drawable.live_action_menu_share);
        mFunctionItemList.add(shareItem);
    }

    protected void addBanList() {
        MoreActionItem moreActionItem2 = new MoreActionItem("禁言名单", R.drawable.live_btn_host_panel_prohibit);
        mFunctionItemList.add(moreActionItem2);
    }

    protected void addManager() {
        MoreActionItem moreActionItem1 = new MoreActionItem("管理员", R.drawable.live_btn_host_panel_manage);
        mFunctionItemList.add(moreActionItem1);
    }

    /**
     * Added only when the config holds a media library URL. The item itself stores no URL, and its
     * tap goes to onClickPodcastMediaLibrary.
     */
    protected void addMediaLibrary() {
        if (!TextUtils.isEmpty(HallConfigManager.getMediaLibraryUrl())) {
            MoreActionItem moreActionItem0 = new MoreActionItem("录制下载", R.drawable.live_ic_more_podcast_media_library);
            mFunctionItemList.add(moreActionItem0);
        }
    }

    /**
     * None of the role builders here call addVote, addTopic or addMediaLibrary. They are
     * protected, so a subclass builder can add them.
     */
    protected void addVote() {
        MoreActionItem moreActionItem1 = new MoreActionItem("投票", R.drawable.live_ic_more_podcast_vote);
        mFunctionItemList.add(moreActionItem1);
    }

    protected void addTopic() {
        MoreActionItem moreActionItem = new MoreActionItem("话题", R.drawable.live_ic_more_podcast_topic);
        mFunctionItemList.add(moreActionItem);
    }

    /**
     * Only the creator builder adds this item.
     */
    protected void addPresideManager() {
        MoreActionItem moreActionItem0 = new MoreActionItem("主持人管理", R.drawable.live_btn_host_panel_compere);
        mFunctionItemList.add(moreActionItem0);
    }

    protected void addRoomEdit() {
        MoreActionItem moreActionItem0 = new MoreActionItem("房间编辑", R.drawable.live_btn_host_panel_room_edit);
        mFunctionItemList.add(moreActionItem0);
    }

    /**
     * Appends server items to both lists by role: 5 and 9 read the user menus, 1 and 3 read the
     * anchor menus, and other roles get none. Missing menus or sublists are skipped one at a time.
     * For example, anchor menus with only functionMenus add function items and no interaction
     * items.
     */
    protected void addServerMenuData() {
        if (mMoreMenuData == null ||mMoreMenuData.roomMenuWithTypeMap==null) {
            return;
        }
        switch (mRoleType) {
            case 5:
            case 9:
                if (mMoreMenuData.roomMenuWithTypeMap.hallUserMenus == null) {
                    break;
                }
                if (mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.interactionMenus != null) {
                    List<MoreMenuModel.LiveMoreMenus> interactionMenus = mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.interactionMenus;
                    for (MoreMenuModel.LiveMoreMenus model:interactionMenus) {
                        MoreActionItem moreActionItem = new MoreActionItem();
                        // Each server model becomes a fresh item on every build. State kept only
                        // on the old item objects is lost, and what covertModel takes from the
                        // model is what survives.
                        moreActionItem.covertModel(model);
                        mInteractionList.add(moreActionItem);
                    }
                }

                if (mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.functionMenus != null) {
                    List<MoreMenuModel.LiveMoreMenus> functionMenus = mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.functionMenus;
                    for (MoreMenuModel.LiveMoreMenus model:functionMenus) {
                        MoreActionItem moreActionItem = new MoreActionItem();
                        moreActionItem.covertModel(model);
                        mFunctionItemList.add(moreActionItem);
                    }
                }
                break;
            case 3:
            case 1:
                if (mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus == null) {
                    break;
                }
                if (mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.interactionMenus != null) {
                    List<MoreMenuModel.LiveMoreMenus> interactionMenus = mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.interactionMenus;
                    for (MoreMenuModel.LiveMoreMenus model:interactionMenus) {
                        MoreActionItem moreActionItem = new MoreActionItem();
                        moreActionItem.covertModel(model);
                        mInteractionList.add(moreActionItem);
                    }
                }

                if (mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.functionMenus != null) {
                    List<MoreMenuModel.LiveMoreMenus> functionMenus = mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.functionMenus;
                    for (MoreMenuModel.LiveMoreMenus model:functionMenus) {
                        MoreActionItem moreActionItem = new MoreActionItem();
                        moreActionItem.covertModel(model);
                        mFunctionItemList.add(moreActionItem);
                    }
                }
                break;

        }
    }

    /**
     * Order matters: menu data is stored first because setUserInfoModel rebuilds the lists from
     * it. The adapters are then handed the same list objects again and refreshed.
     */
    public void notifyMoreAction(MoreMenuModel moreMenuModel, EntUserInfoModel userInfoModel) {
        setMoreMenuData(moreMenuModel);
        setUserInfoModel(userInfoModel);
        if (mFunctionAdapter != null) {
            mFunctionAdapter.setListData(mFunctionItemList);
            mFunctionAdapter.notifyDataSetChanged();
        }
        if (mInteractionAdapter != null) {
            mInteractionAdapter.setListData(mInteractionList);
            mInteractionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped for null items or empty names. isLiveAnchor is "true" only for role 1, so a role 3
     * user on mic reports "false".
     */
    private void trackMoreActionClick(MoreActionItem item) {
        if (item == null || TextUtils.isEmpty(item.name)) {
            return;
        }
        new XMTraceApi.Trace()
                .setMetaId(21012)
                .setServiceId("dialogClick")
                .put("currPage", "live")
                .put("liveId", "0")
                .put("roomId", String.valueOf(mRoomId))
                .put("liveRoomType", String.valueOf(mLiveType))
                .put("liveCategoryId", String.valueOf(mMode))
                .put("anchorId", String.valueOf(mHostUid))
                .put("isLiveAnchor", String.valueOf(mRoleType == 1))
                .put("item", item.name)
                .send();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns null without further setup when super gives no dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) return null;
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Transparent window background, so only the inflated layout's own background shows.
            window.setBackgroundDrawableResource(com.ximalaya.ting.android.host.R.color.host_transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width comes from PadAdaptUtil. Height comes from the height field: 0 gives
            // WRAP_CONTENT, while 600 gives 600 pixels.
            lp.width = PadAdaptUtil.getMatchParentWidth(getActivity());
            lp.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1f;
            // dimAmount 0 leaves the room behind the sheet undimmed.
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            window.setWindowAnimations(com.ximalaya.ting.android.host.R.style.host_dialog_push_in_out);
        }
        setCancelable(true);

        // Exposure event, sent each time a dialog is created, with the same room fields as the
        // click event but no item.
        new XMTraceApi.Trace()
                .setMetaId(21011)
                .setServiceId("dialogView")
                .put("currPage", "live")
                .put("liveId", "0")
                .put("roomId", String.valueOf(mRoomId))
                .put("liveRoomType", String.valueOf(mLiveType))
                .put("liveCategoryId", String.valueOf(mMode))
                .put("anchorId", String.valueOf(mHostUid))
                .put("isLiveAnchor", String.valueOf(mRoleType == 1))
                .send();
        return dialog;
    }

    public void setRoomMode(int mode) {
        mMode = mode;
    }

    public void setRoomId(long mRoomId) {
        this.mRoomId = mRoomId;
    }

    public void setLiveType(int type) {
        mLiveType = type;
    }

    public void setHostUid(long hostUid) {
        mHostUid = hostUid;
    }


    /**
     * loadData runs after the view exists, so a subclass can fill or refresh the grids there.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /**
     * Empty hook for subclasses, called from onActivityCreated.
     */
    protected void loadData(){

    }

    public void setBgDrawable(Drawable bgDrawable) {
        mBgDrawable = bgDrawable;
    }

    /**
     * Read only when the lists are rebuilt, not applied to an open grid by itself.
     */
    public void setMicType(int micType) {
        mMicType = micType;
    }


    public void setMoreMenuData(MoreMenuModel moreMenuData) {
        mMoreMenuData = moreMenuData;
    }

    /**
     * Derives the role fields and rebuilds both lists. A null model counts as role 9 with stream
     * role -1 and wealth 0. Example: a model with role 3 and stream role 2 builds the
     * preside-on-mic set.
     */
    public void setUserInfoModel(EntUserInfoModel userInfoModel) {
        mUserInfoModel = userInfoModel;
        if (userInfoModel == null) {
            mWealthLevel = 0;
            mRoleType = 9;
            mStreamRoleType = -1;
            buildActionItems();
        } else {
            mWealthLevel = userInfoModel.getWealthGrade() != null ? userInfoModel.getWealthGrade().getGrade() : 0;
            mRoleType = userInfoModel.getRoleType();
            mStreamRoleType = userInfoModel.getStreamRoleType();
            buildActionItems();
        }
    }

    /**
     * Clears redPoint on the first entry with this id in each sublist of the cached menu data. The
     * role comes from mUserInfoModel: 1 and 3 use the anchor menus, and any other role uses the
     * user menus.
     */
    private void updateRedPoint(int id) {
        if (mUserInfoModel == null || mMoreMenuData == null||mMoreMenuData.roomMenuWithTypeMap==null) return;
        int roleType = mUserInfoModel.getRoleType();
        if (roleType == 1 || roleType == 3) {
            if (mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus == null) return;
            if (!ToolUtil.isEmptyCollects(mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.functionMenus)) {
                for (MoreMenuModel.LiveMoreMenus functionMenu : mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.functionMenus) {
                    if (functionMenu.id == id) {
                        functionMenu.redPoint = false;
                        break;
                    }
                }
            }

            if (!ToolUtil.isEmptyCollects(mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.interactionMenus)) {
                for (MoreMenuModel.LiveMoreMenus interactionMenu : mMoreMenuData.roomMenuWithTypeMap.hallAnchorMenus.interactionMenus) {
                    if (interactionMenu.id == id) {
                        interactionMenu.redPoint = false;
                        break;
                    }
                }
            }

        } else {
            if (mMoreMenuData.roomMenuWithTypeMap.hallUserMenus == null) return;
            if (!ToolUtil.isEmptyCollects(mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.functionMenus)) {
                for (MoreMenuModel.LiveMoreMenus functionMenu : mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.functionMenus) {
                    if (functionMenu.id == id) {
                        functionMenu.redPoint = false;
                        break;
                    }
                }
            }
            if (!ToolUtil.isEmptyCollects(mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.interactionMenus)) {
                for (MoreMenuModel.LiveMoreMenus interactionMenu : mMoreMenuData.roomMenuWithTypeMap.hallUserMenus.interactionMenus) {
                    if (interactionMenu.id == id) {
                        interactionMenu.redPoint = false;
                        break;
                    }
                }
            }
        }
    }

    public void setOnMoreClickListener(IOnMoreClickItemListener onMoreClickItemListener) {
        mOnMoreClickItemListener = onMoreClickItemListener;
    }

    public void setOnMoreItemNotifyListener(IRedPointNotify listener) {
        mNotifyListener = listener;
    }

    public void setQuestionSwitchOpen(boolean mQuestionSwitchOpen) {
        this.mQuestionSwitchOpen = mQuestionSwitchOpen;
    }

    /**
     * Grid adapter: each cell shows an icon from a URL or a resource, a title with an optional
     * colour, and a red point.
     */
    static class EntHallMoreActionDialogAdapter extends HolderAdapter<MoreActionItem> {

        /**
         * Switch set from showRedPoint(); a red point shows only when this and the item's own flag
         * are both true.
         */
        private boolean showRedShowPoint = true;

        public EntHallMoreActionDialogAdapter(Context context, List<MoreActionItem> list) {
            super(context, list);
        }

        @Override
        public BaseViewHolder buildHolder(View convertView) {
            return new EntHallMoreActionDialogViewHolder(convertView);
        }

        @Override
        public int getConvertViewId() {
            return R.layout.live_layout_chat_bottom_bar_anchor_more_item;
        }

        public void setShowRedPoint(boolean showRedPoint) {
            showRedShowPoint = showRedPoint;
        }

        @Override
        public void bindViewDatas(BaseViewHolder holder, MoreActionItem entColorfulDanmuUserModel, int position) {
            if (!(holder instanceof EntHallMoreActionDialogViewHolder)) return;
            EntHallMoreActionDialogViewHolder viewHolder = (EntHallMoreActionDialogViewHolder) holder;
            // Server items load their icon from drawableUrl, while local items use their resource
            // id.
            if (!TextUtils.isEmpty(entColorfulDanmuUserModel.drawableUrl)) {
                ImageManager.from(context).displayImage(viewHolder.moreImg, entColorfulDanmuUserModel.drawableUrl, -1);
            } else {
                viewHolder.moreImg.setImageResource(entColorfulDanmuUserModel.drawableId);
            }
            viewHolder.moreTitle.setText(entColorfulDanmuUserModel.name);
            // The colour is set on both branches because cells are recycled. A value of 0 means no
            // custom colour.
            if (entColorfulDanmuUserModel.mTextColor != 0) {
                viewHolder.moreTitle.setTextColor(entColorfulDanmuUserModel.mTextColor);
            }else{
                viewHolder.moreTitle.setTextColor(Color.parseColor("#59ffffff"));
            }
            UIStateUtil.setVisibleOrGone(entColorfulDanmuUserModel.showRedPoint && showRedShowPoint, viewHolder.redPoint);
        }

        /**
         * Taps are handled by the GridView listeners in onCreateView, not here.
         */
        @Override
        public void onClick(View v, MoreActionItem entColorfulDanmuUserModel, int position, BaseViewHolder holder) {

        }

        /**
         * Holds the title, icon and red point views, looked up once per inflated cell.
         */
        class EntHallMoreActionDialogViewHolder extends BaseViewHolder {

            final ImageView moreImg;
            final View redPoint;
            final TextView moreTitle;

            public EntHallMoreActionDialogViewHolder(View convertView) {
                moreTitle = convertView.findViewById(R.id.live_tv_more_action_title);
                moreImg = convertView.findViewById(R.id.live_iv_more_action_img);
                redPoint = convertView.findViewById(R.id.live_red_point);
            }
        }
    }
}
