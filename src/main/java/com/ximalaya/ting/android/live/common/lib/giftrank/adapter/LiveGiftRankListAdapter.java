/*
 * List adapter for a live gift-contribution ranking that turns GiftRankItem rows into views and
 * handles taps on them. Rows show rank badges, avatars, noble medals, and either contribution
 * amounts or fan-club cards. setListData may reshape the incoming list first: it can trim the list
 * to the top three plus a sentinel 'more' row, or append an invisible placeholder to long lists.
 * getItemViewType recognises those sentinels by uid, so getView inflates either the item layout
 * (then buildHolder and bindViewDatas) or the show-more layout. Layout inflation, stack-trace
 * printing and dialog showing go through AspectJ aspects, using join-point descriptors built once
 * in ajc$preClinit. State from setGreyStyle, setRankType, setRoomRole and setAnchorUid is read
 * during binding and clicks, so it should be set before data is bound.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.firework.dialog.FireworkBaseDialogFragment;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.configcenter.entity.VipOpenEntrance;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankItem;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.live.common.lib.giftrank.fragment.IRankFragmentCallback;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.view.FansCardView;
import com.ximalaya.ting.android.live.common.view.span.FansIconSpan;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class LiveGiftRankListAdapter extends HolderAdapter<GiftRankItem> {
    /**
     * Sentinel uid of the invisible placeholder appended to long lists; bindViewDatas hides any
     * row carrying it.
     */
    private static final long MORE_ITEM_ID = -1000;
    /**
     * Sentinel uid of the 'more' row added in top-three mode; getItemViewType maps it to
     * VIEW_TYPE_MORE.
     */
    private static final long MORE_CLICK_ID = -2000;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_MORE = 1;
    /**
     * A list that is not trimmed and has at least this many items gets the MORE_ITEM_ID
     * placeholder, e.g. 50 items become 51 rows.
     */
    private static final int LOAD_MORE_THRESHOLD = 50;
    /**
     * Static join-point descriptors filled by ajc$preClinit: the two inflate overloads, two
     * printStackTrace calls and DialogFragment.show.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private final Context context;
    private final boolean fromRoom;
    private FansIconSpan xIconSpan;
    private Typeface numberTypeface;
    private DecimalFormat moneyFormat;
    /**
     * Stays -1 until setRankType. In bindViewDatas, 8 and 9 move the amount left of the gift view,
     * and 10 replaces the amount with a fan-club card.
     */
    private int rankType = -1;
    private int roomRole = -1;
    /**
     * Copied from GiftRankList.clubIconId in setListData; used to look up the fans-card template
     * icon for rank type 10.
     */
    private long rankTemplateId;
    private int dp10Px;
    private int dp5Px;
    /**
     * Stays 0 until setAnchorUid; isAnchor treats non-positive values as no anchor.
     */
    private long anchorUid;
    /**
     * Text colours, sizes and typeface are applied only in buildHolder. Changing this flag later
     * leaves rows that are already inflated in their old style.
     */
    private boolean greyStyle = false;
    boolean topThreeOnly = false;
    /**
     * Holds the untrimmed list when setListData cuts it down to three rows in top-three mode.
     */
    List fullList;
    IRankFragmentCallback rankFragmentCallback;
    /**
     * Set once a placeholder row is appended. bindViewDatas then hides the divider on the last two
     * rows instead of only the last one.
     */
    private boolean hasMoreItem = false;
    IShowMoreClickListener showMoreClickListener;

    static {
        // Fills the join-point descriptors before any instance can reach getView, onClick or
        // showNobleGuide.
        ajc$preClinit();
    }

    public interface IShowMoreClickListener {
        void showMoreClick();
    }

    /**
     * Caches a row's child views; getView stores it as the convertView tag so the views are looked
     * up once per inflated row.
     */
    protected static class RankViewHolder extends HolderAdapter.BaseViewHolder {
        TextView rankNumView;
        TextView nickView;
        TextView moneyView;
        RoundImageView avatarView;
        ImageView topIconView;
        FansCardView fansBgView;
        View itemView;
        View bottomLineView;
        TextView mysticalTipView;
        ImageView nobleIconView;
        ViewGroup nickBoxView;
    }

    /**
     * greyStyle still holds its false initial value here, so the pink fans icon is chosen;
     * setGreyStyle replaces the span later.
     */
    public LiveGiftRankListAdapter(Context ctx, List<GiftRankItem> list, boolean fromRoom) {
        super(ctx, list);
        this.context = ctx;
        this.fromRoom = fromRoom;
        if (greyStyle) {
            xIconSpan = new FansIconSpan(context, R.drawable.live_fanlist_icon_grey);
        } else {
            xIconSpan = new FansIconSpan(context, R.drawable.live_fanlist_icon_pink);
        }
        // buildHolder applies this typeface only when it is non-null and grey style is off.
        numberTypeface = LiveTextUtil.loadTypeface(ctx, "DINCondensedBold.ttf");
        // Groups thousands with commas and shows no decimals, e.g. 1234567 becomes 1,234,567.
        moneyFormat = new DecimalFormat(",###");
        // Cached pixel sizes for margins and for the grey-style avatar.
        dp10Px = BaseUtil.dp2px(context, 10);
        dp5Px = BaseUtil.dp2px(context, 5);
    }

    /**
     * Builds a static descriptor for each intercepted call. These are the two
     * LayoutInflater.inflate overloads used by getView, the printStackTrace calls in onClick and
     * showNobleGuide, and DialogFragment.show in showNobleGuide.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveGiftRankListAdapter.java", LiveGiftRankListAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 156);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater",
                        "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 165);
        ajc$tjp_2 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 227);
        ajc$tjp_3 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "androidx.fragment.app.DialogFragment",
                        "androidx.fragment.app.FragmentTransaction:java.lang.String", "transaction:tag", "", "int"), 261);
        ajc$tjp_4 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 263);
    }

    /**
     * True only when an anchor uid has been set and equals the logged-in user's uid; with the
     * default 0, nobody counts as the anchor.
     */
    private boolean isAnchor() {
        return anchorUid > 0 && anchorUid == UserInfoMannage.getUid();
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        RankViewHolder holder = new RankViewHolder();
        holder.rankNumView = convertView.findViewById(R.id.live_rankNumTv);
        holder.nickView = convertView.findViewById(R.id.live_rankNickTv);
        holder.moneyView = convertView.findViewById(R.id.live_rankMoneyTv);
        if (!greyStyle && numberTypeface != null) {
            holder.moneyView.setTypeface(numberTypeface);
        }
        holder.avatarView = convertView.findViewById(R.id.live_rankAvataIv);
        holder.itemView = convertView;
        holder.bottomLineView = convertView.findViewById(R.id.live_bottom_line);
        holder.topIconView = convertView.findViewById(R.id.live_ranktop3);
        holder.fansBgView = convertView.findViewById(R.id.live_rank_fansBg);
        holder.mysticalTipView = convertView.findViewById(R.id.live_mystical_tip);

        if (greyStyle) {
            holder.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.nickView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.moneyView.setTextColor(super.context.getResources().getColor(R.color.live_color_bbbbbb));
            holder.nickView.setTextColor(super.context.getResources().getColor(R.color.live_white_ffffff));
        } else {
            holder.moneyView.setTextColor(super.context.getResources().getColor(R.color.live_color_ff6d6d));
            holder.nickView.setTextColor(super.context.getResources().getColor(R.color.live_color_111111_cfcfcf));
        }
        holder.nobleIconView = convertView.findViewById(R.id.live_rank_noble_iv);
        holder.nickBoxView = convertView.findViewById(R.id.live_rankNick_box);

        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.live_item_liveaudio_giftrank;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Missing data or an out-of-range position falls back to the item type instead of
        // throwing.
        if (listData == null || position < 0 || position >= listData.size()) {
            return VIEW_TYPE_ITEM;
        }
        GiftRankItem item = listData.get(position);
        // Only the MORE_CLICK_ID sentinel from top-three mode becomes the more row. The
        // MORE_ITEM_ID placeholder stays an item row and is hidden during binding.
        if (item.uid == MORE_CLICK_ID) {
            return VIEW_TYPE_MORE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (getItemViewType(position) == VIEW_TYPE_ITEM) {
                BaseViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = layoutInflater;
                    int resource = getConvertViewId();
                    // Inflation runs through LayoutInflaterAspect's around advice; InflateClosure
                    // carries the arguments so the advice can perform the real inflate via
                    // inflateItem.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(resource), null);
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                    // The root slot is null, so the row view comes back unattached to any parent.
                    Object[] state = {this, inflater, Conversions.intObject(resource), null, joinPoint};
                    convertView = (View) aspect.aroundInflate(new InflateClosure(state).linkClosureAndJoinPoint(4112));
                    holder = buildHolder(convertView);
                    // The holder is stored as the tag so the else branch can fetch it when this
                    // view is recycled.
                    convertView.setTag(holder);
                } else {
                    holder = (BaseViewHolder) convertView.getTag();
                }
                bindViewDatas(holder, listData.get(position), position);
            } else if (getItemViewType(position) == VIEW_TYPE_MORE) {
                // The more row is built once per view; it has no per-position data, so a reused
                // view is returned unchanged.
                if (convertView == null) {
                    LayoutInflater inflater = layoutInflater;
                    int resource = R.layout.live_item_rank_click_more_layout;
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, inflater,
                            new Object[]{Conversions.intObject(resource), parent, Conversions.booleanObject(false)});
                    LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                    Object[] state = {this, inflater, Conversions.intObject(resource), parent,
                            Conversions.booleanObject(false), joinPoint};
                    convertView = (View) aspect.aroundInflate(new GetViewAroundClosure(state).linkClosureAndJoinPoint(4112));
                    convertView.setOnClickListener(new MoreClickListener(this));
                    AutoTraceHelper.bindData(convertView, (Object) "");
                }
            }
            // Returns the inflated or reused view; for the more type nothing further is bound.
            return convertView;
        } catch (Throwable t) {
            // Rethrows the original Throwable unchanged, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Body run by InflateClosure; the adapter and join point are passed along for the aspect and
     * are not used here.
     */
    static final View inflateItem(LiveGiftRankListAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
                                  JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * Three-argument inflate variant that matches the more-row join point's signature.
     */
    static final View inflateItemWithAttach(LiveGiftRankListAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
                                            boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    public void onClick(View v, GiftRankItem info, int position, BaseViewHolder holder) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        v.getId();
        if (isAnchor() && roomRole != 2) {
            return;
        }

        // 其他用户的神秘人身份：弹出贵族引导
        if (info != null && info.invisible && info.uid != UserInfoMannage.getUid()) {
            // The flag passed to showNobleGuide comes from myRankInfo.noble of a GiftRankList. It
            // stays false when the list is not a GiftRankList or has no myRankInfo.
            boolean isAnchor = false;
            if (getListData() instanceof GiftRankList) {
                GiftRankItem anchor = ((GiftRankList) getListData()).myRankInfo;
                if (anchor != null) {
                    isAnchor = anchor.noble;
                }
            }
            showNobleGuide(isAnchor);
        } else {
            try {
                // Outside a room, a tap opens the tapped user's anchor space, but only when the
                // adapter's context is a MainActivity; inside a room nothing happens.
                if (!this.fromRoom && info != null && context != null && context instanceof MainActivity) {
                    LiveRouterUtil.openAnchorSpace((MainActivity) context, info.uid, 12);
                }
            } catch (Exception e) {
                // Failures are printed and reported to LogAspect instead of propagating to the
                // click dispatcher.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    /**
     * Shows the guide only when the VIP entrance config exists, is open, and allows either all or
     * rank entry points; otherwise it returns silently.
     */
    private void showNobleGuide(boolean isAnchor) {
        VipOpenEntrance vipOpenEntrance = LiveSettingManager.getVipOpenEntrance();
        if (vipOpenEntrance != null && vipOpenEntrance.isopen && (vipOpenEntrance.showAll() || vipOpenEntrance.showRank())) {
            if (rankFragmentCallback != null && rankFragmentCallback.getFragment() != null && rankFragmentCallback.getFragment().getFragmentManager() != null) {
                FragmentManager fragmentManager = rankFragmentCallback.getFragment().getFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // Removing any guide with the same tag in this transaction, before the new one is
                // added, keeps at most one guide dialog on screen.
                Fragment fragment = fragmentManager.findFragmentByTag("LiveMysticalNobleGuideFragment");
                if (fragment != null) {
                    ft.remove(fragment);
                }
                try {
                    // The dialog gets a NobleGuideClickListener carrying the same flag, so its
                    // click later reaches rankFragmentCallback.goToNobleInfoUrl.
                    FireworkBaseDialogFragment guideFragment =
                            Router.getLiveActionRouter().getFragmentAction().newMysticalNobleGuideFragment(isAnchor,
                                    new NobleGuideClickListener(this, isAnchor));
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, guideFragment, ft, "LiveMysticalNobleGuideFragment");
                    try {
                        guideFragment.show(ft, "LiveMysticalNobleGuideFragment");
                    } finally {
                        // PluginAgent is notified in finally, so this runs even when show throws;
                        // that exception then lands in the outer catch.
                        PluginAgent.aspectOf().afterDFShowT(joinPoint);
                    }
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }
            } else {
                // Reached when the callback, its fragment or that fragment's manager is missing.
                CustomToast.showDebugFailToast("显示开屏贵族引导失败，参数为空");
            }
        }
    }

    public void setRankFragmentCallback(IRankFragmentCallback rankFragmentCallback) {
        this.rankFragmentCallback = rankFragmentCallback;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setRoomRole(int roomRole) {
        this.roomRole = roomRole;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, GiftRankItem model, int position) {
        RankViewHolder viewHolder = (RankViewHolder) holder;
        // The placeholder keeps its space in the list but is invisible and gets no click
        // listeners.
        if (model.uid == MORE_ITEM_ID) {
            viewHolder.itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }

        setClickListener(viewHolder.avatarView, model, position, viewHolder);
        setClickListener(viewHolder.itemView, model, position, viewHolder);
        if (!greyStyle) {
            // With the placeholder present, the last real row is at getCount() - 2. For example,
            // 50 real items plus the placeholder give 51 rows, and dividers are hidden at
            // positions 49 and 50.
            if (hasMoreItem) {
                if ((position == getCount() - 1) || position == getCount() - 2) {
                    viewHolder.bottomLineView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.bottomLineView.setVisibility(View.VISIBLE);
                }
            } else {
                if (position == getCount() - 1) {
                    viewHolder.bottomLineView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.bottomLineView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            viewHolder.bottomLineView.setVisibility(View.INVISIBLE);
        }

        if (greyStyle) {
            // Grey style shrinks the avatar to a 20dp square.
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) viewHolder.avatarView.getLayoutParams());
            layoutParams.width = dp10Px * 2;
            layoutParams.height = dp10Px * 2;
            viewHolder.avatarView.setLayoutParams(layoutParams);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.moneyView.getLayoutParams();
        // Rank types 8 and 9 pin the amount left of live_anchor_gift with a 10dp margin. Other
        // types align it to the parent's right with a 40dp margin in grey style or 15dp otherwise.
        // Each branch clears the other's rule because recycled params keep rules from an earlier
        // bind.
        if (rankType == 8 || rankType == 9) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.live_anchor_gift);
            layoutParams.rightMargin = BaseUtil.dp2px(super.context, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            layoutParams.rightMargin = greyStyle ? dp10Px * 4 : dp5Px * 3;
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        viewHolder.moneyView.setLayoutParams(layoutParams);

        if (!greyStyle) {
            // The first three positions show trophy icons instead of numbers; later rows show
            // position + 1, e.g. position 3 shows 4.
            if (position == 0) {
                viewHolder.topIconView.setVisibility(View.VISIBLE);
                viewHolder.topIconView.setImageResource(R.drawable.live_anchortop_ic_top1);
                viewHolder.rankNumView.setVisibility(View.GONE);
            } else if (position == 1) {
                viewHolder.topIconView.setVisibility(View.VISIBLE);
                viewHolder.topIconView.setImageResource(R.drawable.live_anchortop_ic_top2);
                viewHolder.rankNumView.setVisibility(View.GONE);
            } else if (position == 2) {
                viewHolder.topIconView.setVisibility(View.VISIBLE);
                viewHolder.topIconView.setImageResource(R.drawable.live_anchortop_ic_top3);
                viewHolder.rankNumView.setVisibility(View.GONE);
            } else {
                viewHolder.topIconView.setVisibility(View.GONE);
                viewHolder.rankNumView.setText(String.valueOf(position + 1));
                viewHolder.rankNumView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.topIconView.setVisibility(View.GONE);
            viewHolder.rankNumView.setText(String.valueOf(position + 1));
            viewHolder.rankNumView.setVisibility(View.VISIBLE);
        }

        // The mystical tip is shown only for invisible users. It is selected for every viewer
        // except the anchor.
        UIStateUtil.setVisibleOrGone(model.invisible, viewHolder.mysticalTipView);
        if (model.invisible) {
            // 选中态区分主播与其他用户
            viewHolder.mysticalTipView.setSelected(!isAnchor());
        }

        // Loads the avatar, passing a uid-based local avatar as the default image.
        ImageManager.from(context).displayImage(viewHolder.avatarView, model.avatarPath, LocalImageUtil.getRandomAvatarByUid(model.uid));
        viewHolder.nickView.setText(model.nickname);
        // The noble icon is hidden when there is no medal path and loaded otherwise.
        if (TextUtils.isEmpty(model.nobleMedal)) {
            ViewStatusUtil.setViewsVisibility(View.GONE, viewHolder.nobleIconView);
        } else {
            ImageManager.from(context).displayImage(viewHolder.nobleIconView, model.nobleMedal, 0);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, viewHolder.nobleIconView);
        }
        // Every rank type except 10 shows the amount followed by a space and an 'X' that carries
        // xIconSpan. For example, contribution 1234567 gives 1,234,567 with the icon span on the
        // final character.
        if (rankType != 10) {
            viewHolder.moneyView.setVisibility(View.VISIBLE);
            viewHolder.fansBgView.setVisibility(View.GONE);
            FansIconSpan span = xIconSpan;
            SpannableString spannableString = new SpannableString(moneyFormat.format(model.contribution) + " X");
            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.moneyView.setText(spannableString);
        } else {
            // Rank type 10 shows a fan-club card instead of the amount, with the nick box placed
            // left of the card.
            viewHolder.moneyView.setVisibility(View.GONE);
            viewHolder.fansBgView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams nickLayoutParams = (RelativeLayout.LayoutParams) viewHolder.nickBoxView.getLayoutParams();
            nickLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.live_rank_fansBg);
            viewHolder.nickBoxView.setLayoutParams(nickLayoutParams);

            // The template is looked up by the rankTemplateId from the last GiftRankList; a
            // missing template gives an empty icon path.
            LiveTemplateModel.TemplateDetail detail = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(rankTemplateId));
            // The card is flagged as a club card only when clubName is non-empty.
            viewHolder.fansBgView.bindFansCard(!TextUtils.isEmpty(model.clubName), model.clubName, model.friendshipGrade, detail == null ? "" : detail.getIconPath(), null);

            // The mystical tip sits left of the card when the card is visible, and at the parent's
            // right otherwise.
            if (UIStateUtil.isVisible(viewHolder.mysticalTipView)) {
                RelativeLayout.LayoutParams mysticalLayout = (RelativeLayout.LayoutParams) viewHolder.mysticalTipView.getLayoutParams();
                if (UIStateUtil.isVisible(viewHolder.fansBgView)) {
                    mysticalLayout.addRule(RelativeLayout.LEFT_OF, R.id.live_rank_fansBg);
                } else {
                    mysticalLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                viewHolder.mysticalTipView.setLayoutParams(mysticalLayout);
            }
        }
    }

    @Override
    public void setListData(List<GiftRankItem> list) {
        if (ToolUtil.isEmptyCollects(list)) {
            return;
        }

        // In top-three mode, more than three items become a copy of the first three plus a
        // MORE_CLICK_ID row. For example, 5 items show 4 rows and fullList keeps all 5. Three or
        // fewer items pass through unchanged.
        if (topThreeOnly) {
            if (list.size() > 3) {
                fullList = list;
                list = new ArrayList<>(list.subList(0, 3));
                GiftRankItem item = new GiftRankItem();
                item.uid = MORE_CLICK_ID;
                list.add(item);
                super.setListData(list);
                return;
            }
        } else {
            // Otherwise, the placeholder is appended to the caller's list itself rather than to a
            // copy.
            if (list.size() >= LOAD_MORE_THRESHOLD) {
                GiftRankItem item = new GiftRankItem();
                item.uid = MORE_ITEM_ID;
                list.add(item);
                hasMoreItem = true;
            }
        }
        // Only a GiftRankList carries the fan-club icon id used for rank type 10 cards.
        if (list instanceof GiftRankList) {
            rankTemplateId = ((GiftRankList) list).clubIconId;
        }
        super.setListData(list);
    }

    /**
     * Swaps the fans icon span used by later bindings; styling applied in buildHolder is not
     * redone for rows that are already inflated.
     */
    public void setGreyStyle(boolean greyStyle) {
        this.greyStyle = greyStyle;
        if (greyStyle) {
            xIconSpan = new FansIconSpan(context, R.drawable.live_fanlist_icon_grey);
        } else {
            xIconSpan = new FansIconSpan(context, R.drawable.live_fanlist_icon_pink);
        }
    }

    /**
     * Takes effect on the next setListData call.
     */
    public void setTopThreeOnly(boolean topThreeOnly) {
        this.topThreeOnly = topThreeOnly;
    }

    /**
     * Stores the listener for the show-more row and returns this so setters can be chained.
     */
    public LiveGiftRankListAdapter setShowMoreClickListener(IShowMoreClickListener showMoreClickListener) {
        this.showMoreClickListener = showMoreClickListener;
        return this;
    }

    public LiveGiftRankListAdapter setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
