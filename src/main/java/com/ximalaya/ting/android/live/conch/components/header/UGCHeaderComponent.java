/*
 * Builds and drives the header of a live room. init inflates the header layout into the given
 * root, wires the click handlers and the horizontal rank list, and then registers with the coin
 * task manager and the follow manager; destroy removes both registrations. bindData fills the
 * title, category text and mode icon from a ConchRoomDetail and keeps that detail for later
 * clicks. handleHeaderClick picks the dialog to open from which view was clicked, and stream state
 * changes select a green or red dot drawable.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conch.components.IConchRoomComponent;
import com.ximalaya.ting.android.live.conch.components.IConchRoomFragment;
import com.ximalaya.ting.android.live.conch.fragment.create.ChangRoomModeFragment;
import com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment;
import com.ximalaya.ting.android.live.conch.fragment.notice.ConchNoticeFragment;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.main.coin.fragment.RoomBoxOpenFragment;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.main.coin.manager.ICoinLoadListener;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UGCHeaderComponent implements View.OnClickListener, IHeaderComponent, IConchRoomComponent<UGCHeaderComponent.IConchHeaderFragment>, FollowManager.FollowCallback, ICoinLoadListener {

    protected ConchEntRoomFragment roomFragment;
    protected Context context;
    protected View headerView;
    protected EntUserInfoModel userInfo;
    protected RecyclerView rankList;
    protected ViewGroup rootView;
    protected TextView categoryView;
    /**
     * Set only when the parent implements IConchHeaderFragment; otherwise it stays null, and
     * getRoomFragment returns null.
     */
    protected IConchHeaderFragment headerFragment;
    protected ConchRoomDetail roomDetail;
    /**
     * The same parent object as roomFragment, seen through the room view interface; it supplies
     * the exit dialog, the host uid and a child fragment manager.
     */
    protected IEntHallRoom.IView roomView;
    protected UgcRankListAdapter rankAdapter;
    protected ImageView modeIcon;
    protected TextView noticeView;
    protected long roomId;
    private TextView titleView;
    /**
     * Resource id last applied by applyBackground; -1 means none yet, so the first call never
     * returns early.
     */
    private int backgroundResId = -1;
    /**
     * Created on first use; the weak references let a drawable be collected when nothing else
     * holds it, and it is then loaded again.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache;


    @Override
    public void init(IComponentContainer parent, ViewGroup viewGroup, View headerView, long roomId) {
        // The parent must be both a ConchEntRoomFragment and an IEntHallRoom.IView, or these casts
        // throw ClassCastException.
        roomFragment = (ConchEntRoomFragment) parent;
        context = roomFragment.getContext();
        rootView = viewGroup;
        this.headerView = headerView;
        this.roomId = roomId;
        roomView = (IEntHallRoom.IView) parent;
        // initView needs context and rootView, so it runs after both are assigned.
        initView();
        if (parent instanceof IConchHeaderFragment) {
            headerFragment = (IConchHeaderFragment) parent;
        }

        // Each registration here is paired with a removal in destroy.
        CoinTaskTimingManager.getInstance().setRoomId(roomId);
        CoinTaskTimingManager.getInstance().addListener(this);
        CoinTaskTimingManager.getInstance().loadBoxList(new BoxTaskListCallback(this));
        FollowManager.getInstance().addCallback(this);
    }

    @Override
    public void onLoadBoxTaskListSuccess(CoinBoxTaskList body) {

    }

    @Override
    public void onLoadBoxTaskListError(int code, String message) {

    }

    @Override
    public void onBoxOpenSuccess(CoinBoxTask boxTask) {
        // The dialog shows the coins won, plus the seconds of the current timing task, or 0
        // seconds when there is no timing task.
        CoinBoxTask timingTask = CoinTaskTimingManager.getInstance().getTimingTask();
        BaseLoadDialogFragment boxOpenFragment;
        if (timingTask != null) {
            boxOpenFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(boxTask.coinValue, timingTask.secsValue);
        } else {
            boxOpenFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(boxTask.coinValue, 0);
        }
        // Relies on headerFragment, which init sets only for an IConchHeaderFragment parent.
        FragmentManager childFragmentManager = headerFragment.getChildFragmentManager();
        String tag = RoomBoxOpenFragment.class.getSimpleName();
        // The join point is built before show and reported in finally, so the show trace runs even
        // if show throws.
        JoinPoint showJoinPoint = Factory.makeJP(boxOpenPoint, this, boxOpenFragment, childFragmentManager, tag);
        try {
            boxOpenFragment.show(childFragmentManager, tag);
        } finally {
            PluginAgent.aspectOf().afterDFShow(showJoinPoint);
        }
    }

    @Override
    public void onFollow(boolean isFollow, long uid) {
        if (roomDetail != null && roomDetail.getHostUid() == uid) {
        }
    }

    @Override
    public void onFollowError(int i, String s) {

    }


    @Override
    public void destroy() {
        CoinTaskTimingManager.getInstance().removeListener(this);
        FollowManager.getInstance().removeCallback(this);
    }

    @Override
    public void bindData(IRoomDetail detail) {
       // Any other detail type is ignored, and the previous roomDetail stays in place.
       if (!(detail instanceof ConchRoomDetail)){
         return;
       }
       //设置头部分类控件
       if (detail.getHostUid()==UserInfoMannage.getUid()){
           categoryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.ximalaya.ting.android.live.conch.R.drawable.live_img_ugc_header_arrow_white, 0);
       }
        // Stored before the views are updated; handleHeaderClick later reads the category id,
        // title, notice and room id from it.
        roomDetail = (ConchRoomDetail) detail;
        setTitle(roomDetail.title);
        setCategory(roomDetail);
        DisplayUtil.obtainBuilder().into(modeIcon).load(roomDetail.categoryIconUrl).build();
    }

    public void setCategory(ConchRoomDetail roomDetail) {
        if (roomDetail == null) {
            return;
        }

        if (categoryView != null) {
            // A null categoryName clears the text instead of leaving the old one.
            if (roomDetail.categoryName != null) {
                categoryView.setText(roomDetail.categoryName);
            } else {
                categoryView.setText("");
            }
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            // A null title is likewise shown as an empty string.
            titleView.setText(title == null ? "" : title);
        }
    }


    public void setUserInfo(EntUserInfoModel userInfo) {
        this.userInfo = userInfo;

    }

    @Override
    public void updateWeekRankInfo(CommonChatRoomFansRankMessage weekRankMessage) {

    }

    @Override
    public void updatePresideUid(long presideUid) {

    }

    @Override
    public void updateFavoriteState(boolean isFavorite) {

    }

    @Override
    public void updateGuardianRankInfo(CommonChatRoomGuardianRankMessage message) {

    }

    @Override
    public void updateLoveValue(long loveValue) {

    }

    @Override
    public void startReqOnlineCount() {

    }

    /**
     * 初始化view
     */
    protected void initView() {
        // With no rootView, it only shows a debug toast and returns, and every view field stays
        // null. Otherwise it inflates getLayoutId without a parent, sizes the result to full width
        // and wrapped height, swaps it into rootView through UIStateUtil.replaceChild, and then
        // looks up each child view in rootView.
        try {
            if (rootView == null) {
                CustomToast.showDebugFailToast("EntHeaderComponent initView 失败");
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = getLayoutId();
            // Inflation goes through LayoutInflaterAspect's around advice. The closure carries
            // this, the inflater, the boxed layout id, a null container and the join point.
            JoinPoint inflateJoinPoint = Factory.makeJP(inflatePoint, this, inflater, Conversions.intObject(layoutId), null);
            View headerInnerView = (View) LayoutInflaterAspect.aspectOf().aroundInflate(
                    new InflateViewClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), null, inflateJoinPoint}).linkClosureAndJoinPoint(4112));
            // A view inflated with a null container gets no layout params from the XML root, so
            // they are set here before the view is inserted.
            headerInnerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            UIStateUtil.replaceChild(rootView, headerInnerView);
            View closeBtn = rootView.findViewById(R.id.live_ent_room_close);
            // Clicks on the close button go to ExitClickListener, which asks roomView for the exit
            // dialog.
            closeBtn.setOnClickListener(new ExitClickListener(this));

            rankList = rootView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_ent_header_rank_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            // Horizontal and reversed, so item 0 sits at the right end and later items run
            // leftward; RankItemDecoration then shifts each item 15dp so that the avatars overlap.
            linearLayoutManager.setReverseLayout(true);
            rankList.setLayoutManager(linearLayoutManager);
            rankList.addItemDecoration(new RankItemDecoration(this));
            rootView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_notice).setOnClickListener(this);
            rankAdapter = new UgcRankListAdapter(context, null);
            rankList.setAdapter(rankAdapter);
            modeIcon = rootView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_icon);
            noticeView = rootView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_notice);
            // The notice view gets its long-click listener only when ConstantsOpenSdk.isDebug is
            // true.
            if (ConstantsOpenSdk.isDebug) {
                noticeView.setOnLongClickListener(new RoomInfoEditLongClickListener(this));
            }

            // White at 0.14 alpha with a 100dp corner radius, which rounds both ends of a short
            // view fully. The mode layout below gets an identical but separate drawable.
            GradientDrawable shapeDrawable = DrawableUtil.newShapeBuilder()
                    .solidColor(AppColors.withAlpha(Color.WHITE, 0.14f))
                    .cornerRadius(BaseUtil.dp2px(context, 100))
                    .build();
            noticeView.setBackground(shapeDrawable);

            rootView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_layout).setBackground(DrawableUtil.newShapeBuilder()
                    .solidColor(AppColors.withAlpha(Color.WHITE, 0.14f))
                    .cornerRadius(BaseUtil.dp2px(context, 100))
                    .build());

            AutoTraceHelper.bindData(closeBtn, (Object) "");



            titleView = rootView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_conch_room_header_room_title);
            // The title and category views send their clicks to this component's onClick.
            titleView.setOnClickListener(this);

            categoryView = rootView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode);
            categoryView.setOnClickListener(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // Each click builds a join point, notifies PluginAgent first, and then runs the click
            // advice with a ComponentClickClosure that holds this component, the view and the join
            // point.
            JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new ComponentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IConchHeaderFragment getRoomFragment() {
        return headerFragment;
    }

    @Override
    public void onStreamState(boolean state) {
        // true selects the green dot and false the red dot.
        applyBackground(state ? R.drawable.live_common_green_dot : R.drawable.live_common_red_dot);
    }


    /**
     * Returns at once when the requested id is already current. Otherwise it reuses a cached
     * drawable if its weak reference still holds one, or loads the drawable from roomFragment's
     * resources and caches it. If loading fails, the id is not recorded, so the next call with
     * that id tries again. The drawable is sized to its intrinsic width and height here. Example:
     * two onStreamState(true) calls in a row load the green dot once and set backgroundResId, and
     * the second call stops at the first check.
     */
    private void applyBackground(int backgroundResource) {
        if (backgroundResId == backgroundResource) {
            return;
        }

        if (drawableCache == null) {
            drawableCache = new SparseArray<>();
        }
        WeakReference<Drawable> ref = drawableCache.get(backgroundResource);
        Drawable drawable = ref == null ? null : ref.get();
        if (drawable == null) {
            if (roomFragment != null && roomFragment.getResources() != null) {
                drawable = roomFragment.getResources().getDrawable(backgroundResource);
            }
            if (drawable == null) {
                return;
            }
            drawableCache.put(backgroundResource, new WeakReference<>(drawable));
        }

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        backgroundResId = backgroundResource;
    }


    /**
     * Subclasses can override this to make initView inflate a different header layout.
     */
    protected int getLayoutId() {
        return com.ximalaya.ting.android.live.conch.R.layout.live_layout_conch_room_header_component;
    }

    /**
     * Parent contract that adds canUpdateUi; init uses the parent as headerFragment only when it
     * implements this interface.
     */
    public interface IConchHeaderFragment extends IConchRoomFragment {
        boolean canUpdateUi();
    }

    /**
     * Static join point descriptors, built once in the static block below, from which initView,
     * onClick, onBoxOpenSuccess and handleHeaderClick create per-call join points.
     */
    private static final JoinPoint.StaticPart inflatePoint;
    private static final JoinPoint.StaticPart onClickPoint;
    private static final JoinPoint.StaticPart createRoomPoint;
    private static final JoinPoint.StaticPart noticePoint;
    private static final JoinPoint.StaticPart boxOpenPoint;

    static {
        Factory factory = new Factory("UGCHeaderComponent.java", UGCHeaderComponent.class);
        boxOpenPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.main.coin.fragment.RoomBoxOpenFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 111);
        inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 270);
        createRoomPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 384);
        noticePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.notice.ConchNoticeFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 418);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.header.UGCHeaderComponent", "android.view.View", "v", "", "void"), 378);
    }

    /**
     * Inflates layout into container. With a null container, as initView supplies, the view comes
     * back unattached, because inflate attaches only to a non-null root.
     */
    static final View inflateLayout(UGCHeaderComponent proxy, LayoutInflater layoutInflater, int layout, ViewGroup container, JoinPoint peroint) {
        return layoutInflater.inflate(layout, container);
    }

    /**
     * Acts by which view was clicked. The category view opens the mode dialog only when the
     * current user is the host according to roomView. For anyone else, the category view matches
     * no branch, because its id differs from the notice id, and nothing happens. The title opens
     * the host's user info panel, and the notice view opens the notice dialog.
     */
    static final void handleHeaderClick(UGCHeaderComponent proxy, View view, JoinPoint peroint) {
        if (proxy.categoryView == view && UserInfoMannage.getUid() == proxy.roomView.getHostUid()) {
            // A dialog already shown under the CreateConchRoomFragment tag is dismissed first, so
            // repeated clicks do not stack dialogs.
            CreateConchRoomFragment createConchRoomFragment = (CreateConchRoomFragment) proxy.roomView.getChildFragmentManager().findFragmentByTag(CreateConchRoomFragment.class.getSimpleName());
            if (createConchRoomFragment != null) {
                createConchRoomFragment.dismissAllowingStateLoss();
            }
            ChangRoomModeFragment fragment = ChangRoomModeFragment.newInstance(proxy.roomId, proxy.roomDetail.categoryId, proxy.roomDetail.title);
            FragmentManager fragmentManager = proxy.roomView.getChildFragmentManager();
            // The mode dialog is shown under that same tag, which lets the lookup above find it on
            // the next click.
            String TAG = CreateConchRoomFragment.class.getSimpleName();
            JoinPoint showJoinPoint = Factory.makeJP(createRoomPoint, proxy, fragment, fragmentManager, TAG);
            try {
                fragment.show(fragmentManager, TAG);
            } finally {
                PluginAgent.aspectOf().afterDFShow(showJoinPoint);
            }
            fragment.addDismissListener(new EmptyDismissListener(proxy));
        } else if (proxy.titleView == view) {
            // 直播间点击房主信息
            proxy.getRoomFragment().showUserInfoPanel(proxy.getRoomFragment().getHostUid(), false);
        } else if (view.getId() == com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_notice) {
            //公告
            BaseLoadDialogFragment noticeFragment = ConchNoticeFragment.newInstance(proxy.roomDetail.getRoomId(), proxy.roomDetail.notice, proxy.roomDetail.getHostUid() == UserInfoMannage.getUid() );
            // The notice dialog gets the room id, the notice text, and a flag that is true only
            // when the current user hosts the room. It is shown on headerFragment's manager, while
            // the mode dialog uses roomView's.
            FragmentManager childFragmentManager = proxy.headerFragment.getChildFragmentManager();
            JoinPoint showJoinPoint = Factory.makeJP(noticePoint, proxy, noticeFragment, childFragmentManager, "UGCNoticeFragment");
            try {
                noticeFragment.show(childFragmentManager, "UGCNoticeFragment");
            } finally {
                PluginAgent.aspectOf().afterDFShow(showJoinPoint);
            }
        }
    }

    // rethrows any throwable from the woven advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
