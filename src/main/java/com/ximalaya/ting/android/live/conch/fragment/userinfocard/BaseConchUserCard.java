/*
 * Builds a user info card with two recycler grids: a bottom row of at, chat, follow and gift
 * entries, and a center action row that subclasses fill. Taps in either grid reach onClick, which
 * passes through the click-trace aspects into handleItemClick. Each show re-runs showActionList
 * and showBottomList, so subclasses can rebuild rows from the current state. A successful follow
 * of the target repeats that show path.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardActionListener;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardOptionFragment;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.dialog.ConchUserInfoDialog;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseConchUserCard extends ConchUserInfoDialog implements View.OnClickListener, FollowManager.FollowCallback {
    /**
     * Bottom row entries, cleared and refilled in place by populateBottomItems and handed to
     * bottomAdapter in onCreate.
     */
    protected ArrayList<ActionWindowItem> bottomItems = new ArrayList<>();
    /**
     * Center row entries; nothing in this class adds to it, so subclasses fill it, as
     * MicManagerUserCard does on each show.
     */
    protected ArrayList<ActionWindowItem> actionItems = new ArrayList<>();
    /**
     * A later item registered with the same text replaces the earlier one, and getItemByKey
     * returns null for an unknown key.
     */
    protected ArrayMap<String, ActionWindowItem> itemMap = new ArrayMap<>();

    protected UserCardActionAdapter bottomAdapter;
    protected UserCardCenterActionAdapter actionAdapter;

    protected TextView titleView;
    protected TextView subtitleView;

    protected RecyclerView bottomItemRecycler;
    protected RecyclerView actionRecycler;
    protected GridLayoutManager bottomLayoutManager;
    /**
     * When null, item clicks still run the parent handling but are neither forwarded nor followed
     * by a dismiss.
     */
    protected IConchUserCardActionListener<ActionWindowItem> actionListener;
    protected IConchUserCardOptionFragment optionFragment;
    protected View contentView;

    public static final String TAG = BaseConchUserCard.class.getSimpleName();

    /**
     * iView becomes the action listener and the option fragment only if it implements those
     * interfaces; otherwise each stays null until its setter is called.
     */
    public BaseConchUserCard(Context context, IEntHallRoom.IView iView, long targetUid, int role, int relation) {
        super(context, iView, targetUid, role, relation);
        if (iView instanceof IConchUserCardActionListener) {
            actionListener = (IConchUserCardActionListener) iView;
        }
        if (iView instanceof IConchUserCardOptionFragment) {
            optionFragment = (IConchUserCardOptionFragment) iView;
        }
    }


    /**
     * Only shows the center grid; it runs on every show, so overrides rebuild the items there.
     */
    protected void showActionList() {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, actionRecycler);
    }


    /**
     * Woven click entry: reports the click to the trace aspects and runs the real handling through them.
     */
    @Override
    public void onClick(View v) {
        try {
            // Builds the join point and lets the trace agent record it, then gives the lambda
            // click aspect a closure of this card, the view and the join point; running that
            // closure calls handleItemClick.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            clickAspect.onClick(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseConchUserCard.java", BaseConchUserCard.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.fragment.userinfocard.BaseConchUserCard", "android.view.View", "", "", "void"), 224);
    }

    /**
     * Runs the parent click handling for every view. A view goes further only if it is tagged with
     * an ActionWindowItem under the view holder data key and a listener is set. Then the item gets
     * the current user info as payload, is passed to the listener with the target uid, and the
     * card dismisses.
     */
    static final void handleItemClick(BaseConchUserCard owner, View v, JoinPoint jpt) {
        owner.superOnClick(v);
        ActionWindowItem item = (ActionWindowItem) v.getTag(R.id.framework_view_holder_data);
        if (item != null) {
            IConchUserCardActionListener<ActionWindowItem> listener = owner.actionListener;
            if (listener != null) {
                item.payload = owner.mUserInfo;
                listener.onConchItemClick(v, owner.mTargetUid, item);
                owner.dismiss();
            }
        }
    }

    private void superOnClick(View v) {
        super.onClick(v);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bottomItemRecycler = findViewById(R.id.live_conch_bottom_item_layout);
        contentView = findViewById(R.id.live_conch_bottom_item_layout_border);
        // Four columns, one for each entry that populateBottomItems adds.
        bottomLayoutManager = new GridLayoutManager(mContext, 4);
        bottomItemRecycler.setLayoutManager(bottomLayoutManager);
        // False because bottomAdapter is created on the next line and cannot be notified yet.
        populateBottomItems(false);
        bottomAdapter = new UserCardActionAdapter(mContext, bottomItems);
        bottomItemRecycler.setAdapter(bottomAdapter);
        bottomAdapter.setRecyclerItemClickListener(new MainItemClickListener(this));

        actionRecycler = findViewById(R.id.live_user_center_action_layout2);
        int size = actionItems.size();
        // GridLayoutManager rejects a span count below one, so an empty center list gets one
        // column.
        if (size == 0) size = 1;
        GridLayoutManager manager = new GridLayoutManager(getContext(), size);
        actionRecycler.setLayoutManager(manager);
        actionAdapter = new UserCardCenterActionAdapter(mContext, actionItems);
        actionRecycler.setAdapter(actionAdapter);
        actionAdapter.setRecyclerItemClickListener(new SubItemClickListener(this));

        FollowManager.getInstance().addCallback(this);
    }

    @Override
    public void onFollow(boolean success, long uid) {
        // Failures, other users and a hidden card are ignored. Otherwise onShow runs again, so
        // subclasses that rebuild rows on show pick up the new follow state.
        if (uid == mTargetUid && success && isShowing()) {
            onShow(this);
        }
    }

    @Override
    public void onFollowError(int code, String msg) {

    }


    private static class ItemViewNode {
        private WeakReference<View> viewRef;
        private ItemViewNode next;
        private int index;

        @Override
        public String toString() {
            return "ItemViewNode{" +
                    "viewRef=" + viewRef +
                    ", next=" + next +
                    ", index=" + index +
                    '}';
        }
    }

    private ItemViewNode listHead;

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        showActionList();
        showBottomList();
    }

    @Override
    public void onSlideOut() {
        // Resets the second layout's scroll so the next show starts at the top, hides the window's
        // views (passing null when there is no window) and cancels the dialog.
        super.onSlideOut();
        RelativeLayout layout2 = this.mLayout2;
        if (layout2 != null) {
            layout2.setScrollY(0);
        }
        UIStateUtil.hideViews(getWindow() != null ? getWindow().getDecorView() : null);
        cancel();
    }

    @Override
    protected void setArchiveMedalInfo(ChatUserInfo.ArchiveMedalInfoVoBean archiveMedalInfoVo) {

    }

    @Override
    protected void requestBizInfo() {
        // The flag stops a second request while one is in flight. BizInfoCallback clears it on
        // both success and error, so a failed load can be retried.
        if (isLoadingBizInfo) return;
        isLoadingBizInfo = true;
        ConchLiveRequest.getConchRoomBizOnlineUserInfo(mRoomId, mTargetUid, new BizInfoCallback(this));
    }

    /**
     * Hook that BizInfoCallback calls on success, after mBizUserInfo is set and before the request
     * counter is decremented; empty here.
     */
    protected void onBizInfoLoaded() {

    }

    @Override
    public void updateViews() {
        super.updateViews();
    }

    /**
     * Removes only the first bottom item whose text equals tag, and does it through the adapter so
     * the grid updates; if nothing matches, nothing changes.
     */
    protected void removeBottomItem(String tag) {
        for (ActionWindowItem item : bottomItems) {
            if (item.text.equals(tag)) {
                bottomAdapter.removeItemAndNotify(item);
                break;
            }
        }
    }

    protected ActionWindowItem getItemByKey(String key) {
        return itemMap.get(key);
    }

    public void registerItem(ActionWindowItem item) {
        itemMap.put(item.text, item);
    }

    public void setActionListener(IConchUserCardActionListener<ActionWindowItem> listener) {
        this.actionListener = listener;
    }

    protected void showBottomList() {
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, bottomItemRecycler);
    }

    public void setOptionFragment(IConchUserCardOptionFragment fragment) {
        this.optionFragment = fragment;
    }

    /**
     * Rebuilds the bottom row from scratch in a fixed order: at, chat, follow state, gift. The
     * iconless followed entry is used both for a followed user and when user info is null, so a
     * card without loaded info never offers follow. Pass true only after onCreate, since
     * bottomAdapter is then notified.
     */
    protected void populateBottomItems(boolean smoothScroll) {
        bottomItems.clear();
        ActionWindowItem windowItem1 = new ActionWindowItem(ItemConstants.ITEM_AT, R.drawable.live_ic_ugc_at_small);
        bottomItems.add(windowItem1);

        ActionWindowItem chat = new ActionWindowItem(ItemConstants.ITEM_CHAT, R.drawable.live_ic_ugc_chat_small);
        bottomItems.add(chat);

        ActionWindowItem windowItem2 = null;
        if (mUserInfo == null || mUserInfo.isFollowed()) {
            windowItem2 = new ActionWindowItem(ItemConstants.ITEM_FOLLOWED, 0);
        } else {
            windowItem2 = new ActionWindowItem(ItemConstants.ITEM_FOLLOW, R.drawable.host_ic_follow_small);
        }
        bottomItems.add(windowItem2);

        ActionWindowItem gift = new ActionWindowItem(ItemConstants.ITEM_SEND_GIFT, R.drawable.live_ic_ugc_gift_small);
        bottomItems.add(gift);
        if (smoothScroll) {
            bottomAdapter.notifyDataSetChanged();
        }
    }
}
