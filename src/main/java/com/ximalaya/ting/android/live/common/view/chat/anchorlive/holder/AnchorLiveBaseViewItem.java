/*
 * Base chat row for the anchor live room. It binds the avatar, nickname and tag views that the
 * rows share, and routes their clicks to the adapter's item listener. bindMessage stores the
 * message and position, loads the avatar and lays out the name and tags; subclasses call it first
 * and then fill their own content. Avatar loading follows list scrolling: during a scroll, rows
 * with no known avatar URL show a placeholder and set abortAvatarLoad, and onChatListScrollEnd
 * reloads them if their position falls inside the visible range. Clicks pass through aspect join
 * points before dispatchClick acts on them.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.live.common.view.chat.decorate.ChatAvatarDecorateUtil;
import com.ximalaya.ting.android.live.common.view.chat.view.LiveChatTagsView;
import com.ximalaya.ting.android.live.common.view.widget.AvatarDecorateImageView;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The avatar and nickname views are null-checked in bindMessage, so a layout may leave them out.
 */
public abstract class AnchorLiveBaseViewItem<T extends IAnchorLiveMessage> extends BaseItemView<T> implements View.OnClickListener, View.OnLongClickListener {


    static final String TAG = "AnchorLiveBaseViewItem";
    protected T message;
    protected Context context;
    protected ImageView vipIcon;
    protected TextView nicknameView;
    protected ImageView avatarView;
    protected AvatarDecorateImageView avatarDecorateView;
    protected Handler mainHandler;
    protected LiveChatTagsView tagsLayout;

    /**
     * These pixel widths are shared by all instances and are computed once. maxContentWidth
     * doubles as the flag that shows whether they have been set.
     */
    protected static int minWidth;
    protected static int narrowWidth;
    protected static int mediumWidth;
    protected static int maxContentWidth;
    protected LiveChatTagsView tagsView;

    /**
     * Adapter position from the last bindMessage call, compared against the visible range when a
     * scroll ends.
     */
    protected int position;
    /**
     * Set when displayAvatar met a cache miss during a scroll; onChatListScrollEnd checks it to
     * retry the load.
     */
    protected boolean abortAvatarLoad;
    protected boolean scrolling;
    /**
     * Visible range reported by the last scroll end; in this class it is only written to the logs.
     */
    protected int firstVisible;
    protected int lastVisible;
    /**
     * The room and anchor ids are passed to the tags layout in showNameAndTags, so set them before
     * binding.
     */
    protected long roomId;
    protected long anchorId;

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public AnchorLiveBaseViewItem(ViewGroup parent, int itemViewType) {
        super(parent, itemViewType);
        context = parent.getContext();
        vipIcon = (ImageView) findViewById(R.id.live_iv_vip_icon);
        tagsLayout = (LiveChatTagsView) findViewById(R.id.live_tags_layout);
        nicknameView = (TextView) findViewById(R.id.live_nickname);
        avatarView = (ImageView) findViewById(R.id.live_avatar);
        avatarDecorateView = (AvatarDecorateImageView) findViewById(R.id.live_avatar_decorate_view);

        mainHandler = new Handler(Looper.getMainLooper());
        // Runs only for the first item built: 200, 170, 100 and 80 dp are converted with that
        // item's context and reused by every later item.
        if (maxContentWidth == 0) {
            maxContentWidth = BaseUtil.dp2px(context, 200);
            mediumWidth = BaseUtil.dp2px(context, 170);
            narrowWidth = BaseUtil.dp2px(context, 100);
            minWidth = BaseUtil.dp2px(context, 80);
        }

        XmLogger2.info(TAG, "AnchorLiveBaseViewItem, ClassName = " + this.getClass().getSimpleName());
    }

    @Override
    protected void notifyViewRecycled() {
        // Asks the decoration view to recycle its drawable when this row is recycled.
        XmLogger2.info(TAG, "onViewRecycled");
        if (avatarDecorateView != null) {
            avatarDecorateView.recycleDrawable();
        }
    }

    @Override
    public void onChatListScrollBegin() {
        super.onChatListScrollBegin();

        LiveHelper.Logger2.log("zsx-scroll onChatListScrollBegin, " + getDataPosition() + ",mScrolling: " + scrolling + ",mAbortLoadAvatarByScrolling: " + abortAvatarLoad);

        // While this is true, displayAvatar defers avatars that have no URL instead of resolving
        // them.
        scrolling = true;
    }

    @Override
    public void onChatListScrollEnd(int firstVisibleItem, int lastVisibleItem) {
        super.onChatListScrollEnd(firstVisibleItem, lastVisibleItem);

        LiveHelper.Logger2.log("zsx-scroll onChatListScrollEnd, " + getDataPosition() + ",mScrolling: " + scrolling + ",mAbortLoadAvatarByScrolling: " + abortAvatarLoad);

        scrolling = false;
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        if (abortAvatarLoad) { // 判断当前的View位置在显示范围内：需要加载
            // Example: with a visible range of 10 to 15, position 12 reloads its avatar. Position
            // 20 does not, and abortAvatarLoad stays set for a later scroll end.
            if (position >= firstVisibleItem && position <= lastVisibleItem) {
                displayAvatar(avatarView, message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point goes to the trace agent and then to the click aspect, together with a
            // closure whose run calls dispatchClick. The real click handling happens only through
            // that closure.
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);

            PluginAgent.aspectOf().onClick(makeJP);
            LambdaViewClickAspectJ.aspectOf().onClick(
                    (new AnchorLiveClickClosure(new Object[]{this, v, makeJP}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            // Throwables from the aspects, checked ones included, are rethrown unchanged.
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Static and given the item explicitly because AnchorLiveClickClosure calls it. OneClickHelper
     * drops rapid repeats. An avatar tap goes to onAvatarClick and a nickname or tags tap goes to
     * onWealthTagClick, each with the bound message and its data position. Nothing happens when
     * the adapter has no item listener.
     */
    static final void dispatchClick(final AnchorLiveBaseViewItem anchorLiveBaseViewItem, View view, JoinPoint joinPoint) {

        if (OneClickHelper.getInstance().onClick(view)) {
            if (view == anchorLiveBaseViewItem.avatarView) {
                AnchorLiveChatListView.ItemListener listener = (AnchorLiveChatListView.ItemListener) anchorLiveBaseViewItem.holder.getAdapter().getItemListener();
                if (null == listener)
                    return;

                listener.onAvatarClick(anchorLiveBaseViewItem.message, view, anchorLiveBaseViewItem.getDataPosition());
                return;
            }

            if (view == anchorLiveBaseViewItem.nicknameView || view == anchorLiveBaseViewItem.tagsLayout) {
                AnchorLiveChatListView.ItemListener listener = (AnchorLiveChatListView.ItemListener) anchorLiveBaseViewItem.holder.getAdapter().getItemListener();
                if (null == listener)
                    return;
                listener.onWealthTagClick(anchorLiveBaseViewItem.message, view, anchorLiveBaseViewItem.getDataPosition());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long clicks are traced directly, without the closure path that onClick uses.
        JoinPoint joinPoint = Factory.makeJP(onLongClickJoinPoint, this, this, v);

        PluginAgent.aspectOf().onLongClick(joinPoint);
        // A long click filtered out as a repeat is still reported as consumed.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return true;
        }
        if (v == avatarView) {
            AnchorLiveChatListView.ItemListener listener = (AnchorLiveChatListView.ItemListener) holder.getAdapter().getItemListener();
            if (null == listener)
                return true;
            listener.onAvatarLongClick(message, v, getDataPosition());
            return true;
        }
        // Every path returns true, so a long press is always consumed and no click follows it.
        return true;
    }

    @Override
    @CallSuper
    public void bindMessage(T data, int position) {
        // Message and position are stored first, because displayAvatar and a later
        // onChatListScrollEnd read them.
        this.message = data;
        this.position = position;
        if (avatarView != null) {
            displayAvatar(avatarView, data);
            avatarView.setOnClickListener(this);
            AutoTraceHelper.bindData(avatarView, "default", data.getUid());
            avatarView.setOnLongClickListener(this);
        }
        if (nicknameView != null) {
            showNameAndTags(data);
            nicknameView.setOnClickListener(this);
        }
        if (tagsLayout != null) {
            tagsLayout.setOnClickListener(this);
        }
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }


    /**
     * Puts the nickname either beside the tags or wrapped beneath them. The tags layout is
     * measured at its natural size, and that width plus its margins and the right margin to the
     * parent are subtracted from the screen width. The rest is compared with the nickname's text
     * width plus its margins and padding.
     */
    protected void showNameAndTags(T data) {
        if (data == null) {
            return;
        }

        XmLogger2.debug("AnchorLiveBaseViewItemmTagsView", "showNameAndTags, width = " + tagsLayout.getMeasuredWidth()
                + ", nickname = " + data.getNickName() + ", position = " + position + ", content = " + data.getData());

        tagsLayout.setHostUid(anchorId).setRoomId(roomId);

        tagsLayout.bindMessage(data);
        String nickname = data.getNickName();
        nicknameView.setText(nickname);
        // measure(0, 0) is an UNSPECIFIED measure, which gives the tags their natural width even
        // before layout.
        tagsLayout.measure(0, 0);

        int tagsViewMeasuredWidth = tagsLayout.getMeasuredWidth();

        XmLogger2.debug("AnchorLiveBaseViewItemmTagsView", "width = " + tagsViewMeasuredWidth);

        int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.live__chat_item_margin_right_to_parent);
        int screenWidth = BaseUtil.getScreenWidth(context);

        RelativeLayout.LayoutParams tagsLp = (RelativeLayout.LayoutParams) tagsLayout.getLayoutParams();
        int leftMargin = tagsLp.leftMargin;
        int rightMargin2 = tagsLp.rightMargin;

        // Example: a 1080 px screen, a 30 px right margin, 300 px of tags and tag margins of 10
        // and 10 leave 730 px for the nickname.
        int modWidth = screenWidth - rightMargin - tagsViewMeasuredWidth - leftMargin - rightMargin2;

        RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) nicknameView.getLayoutParams();
        int nameLpLeftMargin = nameLp.leftMargin;
        int nameLpRightMargin = nameLp.rightMargin;

        int nameWidth = (int) nicknameView.getPaint().measureText(nickname);

        int nicknameViewPaddingLeft = nicknameView.getPaddingLeft();
        int nicknameViewPaddingRight = nicknameView.getPaddingRight();

        int totalNickNameWidth = nameWidth + nameLpLeftMargin + nameLpRightMargin + nicknameViewPaddingLeft +
                nicknameViewPaddingRight;

        if (totalNickNameWidth > modWidth) {
            // 换行显示

            nicknameView.setVisibility(View.INVISIBLE);

            // RIGHT_OF set to 0 removes that rule. Aligning with the tags' left edge starts the
            // name on the same line as the tags; the leading margin below pushes its first line
            // past them, and later lines wrap under the tags.
            nameLp.addRule(RelativeLayout.RIGHT_OF, 0);
            nameLp.addRule(RelativeLayout.ALIGN_LEFT, R.id.live_tags_layout);

            nicknameView.setLayoutParams(nameLp);

            SpannableString spannableString = new SpannableString(nickname);
            // The first line is indented by the measured tags width and the following lines by 0.
            LeadingMarginSpan.Standard spandWdith = new LeadingMarginSpan.Standard(tagsViewMeasuredWidth, 0);
            spannableString.setSpan(spandWdith, 0, nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            nicknameView.setText(spannableString);

            nicknameView.setVisibility(View.VISIBLE);
        } else {
            // The name fits on one line. ALIGN_LEFT is cleared because a recycled view may still
            // carry it from an earlier wrapped binding.
            nameLp.addRule(RelativeLayout.RIGHT_OF, R.id.live_tags_layout);
            nameLp.addRule(RelativeLayout.ALIGN_LEFT, 0);
            nicknameView.setLayoutParams(nameLp);
        }


        // When tags exist, the vip icon is shown only if tag 1 is in the list; otherwise it is
        // made INVISIBLE and keeps its space. Without tags the verified flag decides, and a hidden
        // icon is GONE.
        if (!ToolUtil.isEmptyCollects(data.getTags())) {
            boolean contains = data.getTags().contains(Integer.valueOf(1));
            UIStateUtil.setVisibleOrInvisible(contains, vipIcon);
        } else {
            UIStateUtil.setVisibleOrGone(data.isVerified(), vipIcon);
        }
    }

    /**
     * Looks for the avatar URL on the message first and then in ChatUserAvatarCache by uid. With a
     * URL, it shows the decoration and loads the image, or restarts an animated drawable already
     * shown for the same uid. Without a URL, it shows a placeholder chosen by uid and queues the
     * uid with the cache, in one of two queues depending on whether the list is scrolling.
     */
    private void displayAvatar(ImageView avatarView, IAnchorLiveMessage entity) {
        LiveLogger.info(TAG, "displayAvatar, clickPosition = " + getDataPosition() + ", mScrolling=" + scrolling + ", first  " + firstVisible + ", last " + lastVisible);
        if (entity == null) {
            // A null message gets the placeholder chosen for uid -1.
            setDefaultAvatar(avatarView, -1);
            return;
        }

        // A placeholder of 0 means none has been picked yet. One is derived from the uid and
        // stored on the message so later binds reuse it.
        if (entity.getAvatarPlaceHolder() == 0) {
            entity.setAvatarPlaceHolder(LocalImageUtil.getRandomAvatarByUid(entity.getUid()));
        }
        String avatarUrl = entity.getAvatarUrl();

        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = ChatUserAvatarCache.self().getLoadedAvatarUrl(entity.getUid());
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            // During a scroll, the decoration is hidden and the load is deferred. abortAvatarLoad
            // makes the scroll-end callback come back here if the row is still visible.
            if (scrolling) { //scroll state
                abortAvatarLoad = true;
                setDefaultAvatar(avatarView, entity.getUid());
                UIStateUtil.hideViews(avatarDecorateView);
                ChatUserAvatarCache.self().appendUiWhenListNotIdle(entity.getUid());
            } else {
                UIStateUtil.showViews(avatarDecorateView);
                //idle state
                ChatAvatarDecorateUtil.setAvatarDecorate(context, entity, avatarDecorateView);
                // The cache is checked again after the decoration is set. On a miss, the uid is
                // queued for loading while the list is idle.
                avatarUrl = ChatUserAvatarCache.self().getLoadedAvatarUrl(entity.getUid());
                if (TextUtils.isEmpty(avatarUrl)) {
                    setDefaultAvatar(avatarView, entity.getUid());
                    ChatUserAvatarCache.self().appendUidWhenListIdle(entity.getUid());
                } else {
                    entity.setAvatarUrl(avatarUrl);
                    // The view's tag holds the uid whose image it last requested. A match on a
                    // recycled view lets the current drawable be reused.
                    if ((avatarView.getTag() instanceof Long) && (Long) avatarView.getTag() == entity.getUid()) {
                        //如果加载过直接播放gif
                        if (avatarView.getDrawable() instanceof FrameSequenceDrawable) {
                            ((FrameSequenceDrawable) avatarView.getDrawable()).start();
                        } else {
                            ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(avatarView, avatarUrl,
                                    entity.getAvatarPlaceHolder());
                        }
                    } else {
                        ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(avatarView, avatarUrl,
                                entity.getAvatarPlaceHolder());
                        avatarView.setTag(entity.getUid());
                    }
                    LiveLogger.info(TAG, "displayAvatar, avatar cache, position=" + position + ", first=" + firstVisible + ", last=" + lastVisible + ", scrolling=" + scrolling);
                }
            }
            LiveLogger.info(TAG, "displayAvatar, avatar empty, position=" + position + ", first=" + firstVisible + ", last=" + lastVisible + ", scrolling=" + scrolling);
        } else {
            // The URL is written back to the message, so later binds of it skip the cache lookup.
            entity.setAvatarUrl(avatarUrl);
            UIStateUtil.showViews(avatarDecorateView);
            ChatAvatarDecorateUtil.setAvatarDecorate(context, entity, avatarDecorateView);
            if ((avatarView.getTag() instanceof Long) && (Long) avatarView.getTag() == entity.getUid()) {
                //如果加载过直接播放gif
                if (avatarView.getDrawable() instanceof FrameSequenceDrawable) {
                    ((FrameSequenceDrawable) avatarView.getDrawable()).start();
                } else {
                    ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(avatarView, avatarUrl,
                            entity.getAvatarPlaceHolder());
                }
            } else {
                ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(avatarView, avatarUrl,
                        entity.getAvatarPlaceHolder());
                // Recorded only after the load request, so the next bind for this uid can match
                // it.
                avatarView.setTag(entity.getUid());
            }
            LiveLogger.info(TAG, "displayAvatar, avatar loaded, position=" + position + ", first=" + firstVisible + ", last=" + lastVisible + ", scrolling=" + scrolling);
        }
    }

    private void setDefaultAvatar(ImageView imageView, long uid) {
        if (imageView != null) {
            imageView.setImageResource(LocalImageUtil.getRandomAvatarByUid(uid));
        }
    }

    /**
     * Builds the static join-point parts that onLongClick and onClick pass to the trace agent and
     * the click aspect; the static block below runs this before any click. The fields are declared
     * further down without initializers, so the values set here stay in place.
     */
    private static void initJoinPoints8() {
        Factory makeJPFactory = new Factory("AnchorLiveBaseViewItem.java", AnchorLiveBaseViewItem.class);

        onLongClickJoinPoint =
                makeJPFactory.makeSJP(
                "method-execution",
                makeJPFactory.makeMethodSig("1", "onLongClick",
                "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveBaseViewItem",
                "android.view.View", "v", "", "boolean"), 145);

        onClickJoinPoint =
                makeJPFactory.makeSJP(
                "method-execution",
                makeJPFactory.makeMethodSig("1", "onClick",
                "com.ximalaya.ting.android.live.common.view.chat.anchorlive.item.AnchorLiveBaseViewItem",
                "android.view.View", "v", "", "void"), 160);

    }

    static {
        initJoinPoints8();
    }

    // Rethrows any throwable from the click aspect without wrapping it.
    private static <E extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws E {
        // The cast to the unchecked type variable E means the caller need not declare any checked
        // exception. The method never returns; its return type only lets onClick write throw.
        throw (E) thrown;
    }

    private static JoinPoint.StaticPart onLongClickJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
}
