/*
 * Shows one feed post in detail: a header built from the post, a list of top-level comments with
 * expandable replies, a title bar that fades in as the list scrolls, and a bottom bar for writing
 * comments. onCreate reads the launch arguments and registers this fragment with
 * DynamicOperationManager and FollowManager, and onDestroy unregisters it. initUi finds the views
 * and wires the list and comment input. loadData then requests the post, and refreshContentView
 * binds the header, background, like icon and first comment page once content is set. Comment,
 * like, follow and delete actions share the content, header and adapter fields, and each reply
 * action updates the adapter's rows in place.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.DynamicContentAndCommentAdapter;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.model.comment.CreateCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;
import com.ximalaya.ting.android.dynamic.view.content.IDynamicContentHeader;
import com.ximalaya.ting.android.dynamic.view.content.IDynamicOperationCallback;
import com.ximalaya.ting.android.dynamic.view.content.NewDynamicCommentLayout;
import com.ximalaya.ting.android.dynamic.view.content.NewDynamicContentHeader;
import com.ximalaya.ting.android.dynamic.view.content.NewDynamicVoiceContentHeader;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.NewDynamicDetailContent;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.utils.ColorUtils2;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDynamicContentFragment extends BaseFragment2 implements View.OnClickListener,
        CommentDetailFragment.IPageCloseListener,
        IDynamicOperationCallback, DynamicOperationManager.IDynamicOperationCallback,
        FollowManager.FollowCallback,
        DynamicContentAndCommentAdapter.ICommentOperationCallback, DynamicContentAndCommentAdapter.OnItemLongClickListener {
    /**
     * Length in milliseconds of the hide animation started by animateHide.
     */
    private static final long ANIMATION_DURATION = 300;
    public static final boolean isDebug = false;
    protected RoundImageView titleAvatarView;
    protected TextView titleView;
    protected TextView titleNickView;
    protected ImageView praiseIcon;
    protected TextView commentView;
    protected ImageView emotionIcon;
    protected NewDynamicCommentLayout commentLayout;
    protected BaseKeyboardLayout keyboardLayout;
    protected ImageView backgroundImage;
    protected FrameLayout backgroundLayout;
    public TextView titleFollowView;
    public SmartRefreshRecycleView refreshRecyclerView;
    /**
     * Page number sent with each request for top-level comments; the constructor starts it at 1.
     */
    int pageId;
    /**
     * Set by updateTitleByOffset once the scroll offset passes one third of the title range;
     * onFollow reads it to decide whether to show the title-bar follow button again.
     */
    boolean isTitleShown;
    int maxScrollOffset;
    /**
     * Filled lazily with 200dp on the first title update; zero means not yet computed.
     */
    private int titleHeight;
    protected View emptyView;
    /**
     * Scroll distance (100dp) over which onTitleScrolled ramps the title-bar background from clear
     * to its maximum alpha.
     */
    public int scrollThreshold;
    /**
     * Comment being answered; null means the next sent text becomes a top-level comment on the
     * post, so each "write a comment" entry point resets it to null.
     */
    protected IConchDynamicListItem replyTarget;
    protected int replyPosition;
    protected View blurView;
    /**
     * Post being shown; it stays null until the detail request returns, which is why click and
     * follow handlers check it first.
     */
    protected NewDynamicDetailContent content;
    protected DynamicContentAndCommentAdapter adapter;
    private int screenWidth;
    private int screenHeight;
    private int titleBarHeight;
    /**
     * Built for the current content by bindHeader; methods that call it directly, such as
     * onCommentAdded, assume content has already been bound.
     */
    protected IDynamicContentHeader header;
    protected LinearLayout bottomCommentLayout;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Launch options read from the arguments in onCreate; scrollToComment makes refreshContentView
     * open the comment input as soon as content is shown.
     */
    protected boolean scrollToComment;
    protected boolean isCommentPage;
    protected long contentId, rootCommentId, anchorCommentId;
    private boolean fromCircle;

    /**
     * Number of top-level comments asked for in each page request.
     */
    private final int pageSize = 30;
    /**
     * Shared by every animator animateHide creates, so repeated hides drive the same
     * SlideUpdateListener.
     */
    ValueAnimator.AnimatorUpdateListener alphaUpdateListener = new SlideUpdateListener(this);

    /**
     * Sets the scroll threshold to 100dp and starts comment paging at page 1 before any arguments
     * are read.
     */
    public NewDynamicContentFragment() {
        super(true, null);
        scrollThreshold = BaseUtil.dp2px(mContext, 100);
        pageId = 1;
    }

    /**
     * Animates a float from 0 to 1 over 300ms with an accelerating curve; SlideUpdateListener
     * handles each frame and SlideAnimatorListener handles the animation's lifecycle events.
     */
    public void animateHide() {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0f, 1f);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(alphaUpdateListener);
        valueAnimator.addListener(new SlideAnimatorListener(this));
        valueAnimator.start();
    }

    /**
     * Shows the first replies under a top-level comment. If reply rows with the same rootId
     * already follow position, it marks them visible instead of making a request. For example,
     * with replies at 5 and 6 and another item at 7, count is 2 and 2 rows starting at 4 are
     * refreshed. Otherwise it asks for 2 replies starting at offset 0, and ReplyListCallback
     * handles the result.
     */
    @Override
    public void showTwoReply(ReplyCommentModel item, int position) {
        List<IConchDynamicListItem> dataList = adapter.getDataList();
        int count = 0;
        /**
         * 默认兼容已展开情况
         */
        if (dataList.size() - 1 > position && dataList.get(position + 1) instanceof ReplyCommentModel && ((ReplyCommentModel) dataList.get(position + 1)).rootId == item.rootId) {
            item.isShowExpand = false;
            // Scans forward only through the unbroken run of rows that are replies to the same
            // root, stopping at the first other row.
            for (int i = position + 1; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof ReplyCommentModel && ((ReplyCommentModel) dataList.get(i)).rootId == item.rootId) {
                    ((ReplyCommentModel) dataList.get(i)).shouldShow = true;
                    count++;
                } else {
                    break;
                }
            }
            adapter.notifyItemRangeChanged(position, count);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("replyCommentId", String.valueOf(item.rootId));
        params.put("offset", String.valueOf(0));
        params.put("maxRows", String.valueOf(2));
        DynamicCommonRequest.querySecondComment(params, new ReplyListCallback(NewDynamicContentFragment.this, item, position));
    }

    /**
     * Same cached path as showTwoReply, but a fresh request pages onward: it asks for up to 8
     * replies starting at requestOffset + 1, so requestOffset 2 gives offset 3.
     * ExpandReplyCallback merges the result at position.
     */
    @Override
    public void showMoreReply(ReplyCommentModel item, int position) {
        List<IConchDynamicListItem> dataList = adapter.getDataList();
        /**
         * 默认兼容已展开情况
         */
        int count = 0;
        if (dataList.size() - 1 > position && dataList.get(position + 1) instanceof ReplyCommentModel && ((ReplyCommentModel) dataList.get(position + 1)).rootId == item.rootId) {
            item.isShowExpand = false;
            for (int i = position + 1; i < dataList.size(); i++) {
                if (dataList.get(i) instanceof ReplyCommentModel && ((ReplyCommentModel) dataList.get(i)).rootId == item.rootId) {
                    ((ReplyCommentModel) dataList.get(i)).shouldShow = true;
                    count++;
                } else {
                    break;
                }
            }
            adapter.notifyItemRangeChanged(position, count);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("replyCommentId", String.valueOf(item.rootId));
        params.put("offset", String.valueOf(item.requestOffset + 1));
        params.put("maxRows", String.valueOf(8));
        DynamicCommonRequest.querySecondComment(params, new ExpandReplyCallback(NewDynamicContentFragment.this, item, position));
    }

    /**
     * Collapses replies that were expanded, where item is the last shown reply and item.offset is
     * how many rows were expanded. lastItemPosition works out to position - offset + 1. For
     * example, position 10 and offset 4 give 7. Row 7 gets its expand control back, rows 8 to 10
     * are hidden, and 4 rows starting at 7 are refreshed.
     */
    @Override
    public void hideMoreReply(ReplyCommentModel item, int position) {
        List<IConchDynamicListItem> dataList = adapter.getDataList();
        int lastItemPosition = position - item.offset + 2;
        lastItemPosition -= 1;
        // Only the start row is checked against the list size; the rows from lastItemPosition + 1
        // up to position are expected to exist, since position came from the adapter.
        if (lastItemPosition < dataList.size() &&
                dataList.get(lastItemPosition) instanceof ReplyCommentModel) {
            ((ReplyCommentModel) dataList.get(lastItemPosition)).hasMore = true;
            ((ReplyCommentModel) dataList.get(lastItemPosition)).isShowExpand = true;
            for (int i = lastItemPosition + 1; i <= position; i++) {
                if (dataList.get(i) instanceof ReplyCommentModel) {
                    ((ReplyCommentModel) dataList.get(i)).shouldShow = false;
                }
            }
            adapter.notifyItemRangeChanged(lastItemPosition, item.offset);
        }
    }

    /**
     * Opens the user space page for uid without a transition animation.
     */
    @Override
    public void avatarClick(long uid) {
        FragmentNavigator.startFragmentNoAnim(
                MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(uid));
    }


    /**
     * Returns 0 while no header has been bound yet.
     */
    final int getHeaderTopDistance() {
        if (header != null) {
            return header.getTopDistance();
        }
        return 0;
    }

    /**
     * Increments the local comment count, shows it in the header, and broadcasts the new comment
     * through DynamicOperationManager so other registered screens can react.
     */
    final void onCommentAdded() {
        content.commentCount += 1;
        header.updateCommentCount(content);
        DynamicOperationManager.getInstance().notifyNewCommentPost(content.contentId);
    }

    private void placeholderHook() {
    }

    /**
     * Opens the comment input with an empty hint.
     */
    @Override
    public void showInput() {
        showCommentInput("");
    }

    /**
     * Starts the adapter with an empty list and registers this fragment for comment actions and
     * long clicks before attaching it to the list.
     */
    private void initAdapter() {
        adapter = new DynamicContentAndCommentAdapter(this, new ArrayList<>());
        adapter.setCommentOperationCallback(this);
        adapter.setItemLongClickListener(this);
        refreshRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns the first adapter index whose view type is 3. It also returns 0 when no such item
     * exists, so a result of 0 does not tell these cases apart.
     */
    private int findFirstItemIndexOfType() {
        int index = 0;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int viewType = adapter.getItemViewType(i);
            if (3 == viewType) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Back presses are handled in order: an open keyboard is closed first, then a comment page
     * slides away through animateHide, and only otherwise does the default handling run.
     */
    @Override
    public boolean onBackPressed() {
        if (commentLayout != null && commentLayout.isKeyboardShowing()) {
            commentLayout.hideInput();
            return true;
        }
        if (isCommentPage) {
            animateHide();
            return true;
        }
        return super.onBackPressed();
    }

    private void initCommentViews() {
        commentView = (TextView) findViewById(R.id.tv_comment);

        // Light grey pill background with a 50dp corner radius.
        GradientDrawable drawable = DrawableUtil.newShapeBuilder().setColor(Color.parseColor("#f8f8f8")).setCornerRadius(BaseUtil.dp2px(getContext(), 50)).build();
        commentView.setBackground(drawable);

        emotionIcon = (ImageView) findViewById(R.id.dynamic_iv_emotion);
        commentView.setOnClickListener(this);
        // The comment and emoji entries stay disabled until refreshContentView enables them after
        // the post is loaded, so no comment can be written without content.
        commentView.setEnabled(false);
        emotionIcon.setOnClickListener(this);
        emotionIcon.setEnabled(false);

        keyboardLayout = (BaseKeyboardLayout) findViewById(R.id.dynamic_layout_keyboard);
        View shadowMask = findViewById(R.id.dynamic_shadow_mask);
        commentLayout = new NewDynamicCommentLayout();
        commentLayout.init(this, keyboardLayout, shadowMask);
        // Keyboard starts hidden; NewCommentLayoutListener receives the input events.
        commentLayout.dismissKeyboard();
        commentLayout.setListener(new NewCommentLayoutListener(this));
    }

    /**
     * The title says quiz when sourceTypeDesc equals "from_quizzes" and post otherwise. Because
     * equals is called on sourceTypeDesc, it must be non-null. Confirming runs
     * DeleteDynamicDialogCallback.
     */
    final void showDeleteDialog() {
        DialogBuilder builder = new DialogBuilder(BaseApplication.getTopActivity());
        String type = content.sourceTypeDesc.equals("from_quizzes") ? "小测验" : "此动态";
        builder.setTitle("确认删除" + type + "？");
        builder.setOkBtn(new DeleteDynamicDialogCallback(this));
        builder.setCancelBtn(new NewDynamicDialogCallback(this));
        builder.showConfirm();
    }

    /**
     * Resets the keyboard state before opening the input, then sets the hint, so each call starts
     * from a closed keyboard.
     */
    void showCommentInput(String hintText) {
        commentLayout.dismissKeyboard();
        commentLayout.showInput();
        commentLayout.setHintText(hintText);
    }

    /**
     * Dynamic type 1 gets NewDynamicContentHeader and every other type gets
     * NewDynamicVoiceContentHeader; bindHeader relies on these being the only two results.
     */
    protected IDynamicContentHeader createHeader(NewDynamicDetailContent content) {
        return content.getDynamicType() == 1 ? new NewDynamicContentHeader(mActivity) :
                new NewDynamicVoiceContentHeader(mActivity);
    }

    /**
     * Finds and wires the title bar, bottom bar and list views. The empty view's height is set to
     * the action bar height plus the status bar, matching the title bar. The list is set up before
     * initCommentViews.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        praiseIcon = (ImageView) findViewById(R.id.dynamic_iv_praise);
        praiseIcon.setOnClickListener(this);
        refreshRecyclerView = (SmartRefreshRecycleView) findViewById(R.id.dynamic_refresh_recycler_view);

        screenWidth = BaseUtil.getScreenWidth(mContext);
        screenHeight = BaseUtil.getHasVirtualNavBarScreenHeight(mContext);
        // Title bar height is the action bar dimension plus the status bar height.
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height) + BaseUtil.getStatusBarHeight(mContext);

        titleFollowView = (TextView) findViewById(R.id.main_mine_space_title_follow);
        titleFollowView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.main_mine_dynamic_title);
        bottomCommentLayout = (LinearLayout) findViewById(R.id.dynamic_ll_bottom_comment);
        bottomCommentLayout.setOnClickListener(this);
        titleAvatarView = (RoundImageView) findViewById(R.id.main_mine_space_avatar);
        titleNickView = (TextView) findViewById(R.id.main_mine_space_title_nick);
        titleNickView.setOnClickListener(new NewAuthorSpaceClickListener(this));
        blurView = findViewById(R.id.main_mine_space_blur_view);

        emptyView = findViewById(R.id.dynamic_view_empty);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        layoutParams.height = titleBarHeight;
        emptyView.setLayoutParams(layoutParams);
        emptyView.setOnClickListener(new NewDynamicRefreshClickListener(this));

        initRecyclerView();

        backgroundLayout = (FrameLayout) findViewById(R.id.dynamic_fl_background);
        backgroundImage = (ImageView) findViewById(R.id.dynamic_background_iv);

        ((ImageView) findViewById(R.id.main_mine_space_back)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.main_mine_space_setting)).setOnClickListener(this);
        initCommentViews();
    }

    /**
     * Makes sure the list view and adapter exist, then sets up a vertical layout. Pull-to-refresh
     * is turned off, so RefreshLoadListener is reached only through load-more.
     * NewDynamicScrollListener watches the inner RecyclerView's scrolling.
     */
    protected void initRecyclerView() {
        if (refreshRecyclerView == null) {
            refreshRecyclerView = (SmartRefreshRecycleView) findViewById(R.id.dynamic_refresh_recycler_view);
        }
        if (refreshRecyclerView == null) {
            return;
        }
        if (adapter == null) {
            initAdapter();
        }
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        refreshRecyclerView.setLayoutManager(manager);
        refreshRecyclerView.getRecyclerView().addOnScrollListener(new NewDynamicScrollListener(this));

        refreshRecyclerView.setOnItemClickListener(new NewCommentItemClickListener(this));
        refreshRecyclerView.setEnableRefresh(false);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshLoadListener(this));
    }

    /**
     * Puts the page in its loading state and hides the list while the post request is pending;
     * DetailDataCallback receives the result.
     */
    @Override
    protected void loadData() {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        refreshRecyclerView.setVisibility(View.GONE);

        CommonMainRequest.queryDynamicContent(contentId, new DetailDataCallback(NewDynamicContentFragment.this));
    }

    /**
     * Renders content, which must be non-null. It binds a new header and fills it, then hides the
     * circle entry. A background image URL is used when present; otherwise a parsable background
     * color is applied, and a color that fails to parse is only logged. It then syncs the like
     * icon, requests the first comment page, and enables the comment entries.
     */
    protected void refreshContentView() {
        if (adapter == null) {
            initAdapter();
        }
        bindHeader(content);
        header.update(content);

        if (!fromCircle) {
            long circleId = content.circleId;
        }
        content.showCircle = false;
        // The data list itself is not replaced here; this only redraws the list with the new
        // header.
        adapter.notifyDataSetChanged();

        String bg = content.getBackground();
        if (!TextUtils.isEmpty(bg)) {
            DisplayUtil.obtainBuilder().setTarget(backgroundImage).setUrl(bg).display();
        } else {
            String color = content.getBackgroundColor();
            if (!TextUtils.isEmpty(color)) {
                try {
                    backgroundImage.setBackgroundColor(Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The frame's foreground is cleared only in the color branch, and only when a
                // color string is present.
                backgroundLayout.setForeground(null);
            }
        }
        DynamicOperationManager.getInstance().setLikeIconFromData(content, praiseIcon);

        // false marks a first load, so loadFirstComments clears any earlier no-more-data state
        // before asking for the current page.
        loadFirstComments(false);

        commentView.setEnabled(true);
        emotionIcon.setEnabled(true);
        if (scrollToComment) {
            showInput();
        }
    }

    @Override
    public void onPageClose() {
        animateHide();
    }

    /**
     * OneClickHelper filters repeated clicks before any branch runs. The follow branch is taken
     * only when checkNetworkAndToast returns false. The settings button shows delete for the
     * user's own post and private chat plus report for anyone else's.
     */
    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.main_mine_space_back) {
            finishFragment();
        } else if (vId == R.id.dynamic_ll_bottom_comment) {
            // A bottom-bar tap starts a top-level comment, so any earlier reply target is cleared.
            replyTarget = null;
            showInput();
        } else if (v == titleFollowView && !NetworkCheckUtil.checkNetworkAndToast()) {
            if (content == null) {
                return;
            }
            follow(content.getAuthorUid());
        } else if (vId == R.id.main_mine_space_setting) {
            if (content == null) {
                return;
            }
            if (content.getAuthorUid() == UserInfoMannage.getUid()) {
                new BottomDialogBuilder(BaseApplication.getTopActivity())
                        .addItem("删除", BottomDialogBuilder.COLOR_RED)
                        .setOnItemClickListener(new DynamicLoginClickListener(this))
                        .show();
            } else {
                if (content == null) {
                    return;
                }
                new BottomDialogBuilder(BaseApplication.getTopActivity())
                        .addItem("私聊")
                        .addItem("举报")
                        .setOnItemClickListener(new DynamicMoreMenuListener(this))
                        .show();
            }
        } else if (vId == R.id.tv_comment) {
            replyTarget = null;
            showCommentInput("");
        } else if (vId == R.id.dynamic_iv_emotion) {
            replyTarget = null;
            showCommentInput("");
            // The emoji button opens the input a second time on top of showCommentInput, then
            // posts ContentRefreshTask to the main thread 150ms later.
            commentLayout.showInput();
            ThreadUtil.postMainDelayed(new ContentRefreshTask(this), 150);
        } else if (vId == R.id.dynamic_iv_praise) {
            if (content == null) {
                return;
            }
            // Like toggling and icon updates go through DynamicOperationManager; onDynamicLike
            // later syncs isPraised.
            DynamicOperationManager.getInstance().toggleLike(content, praiseIcon, false);
        }
    }

    /**
     * Remembers the item and position as the reply target. The hint reads "reply to" plus the
     * nickname only when the data list is non-empty and the comment has user info. Items that are
     * not CommentModel still become the target but open no input.
     */
    @Override
    public void replyComment(IConchDynamicListItem item, int position) {
        replyTarget = item;
        replyPosition = position;
        String hintText = "";
        if (item instanceof NewDynamicCommentModel.CommentModel) {
            NewDynamicCommentModel.CommentModel comment = (NewDynamicCommentModel.CommentModel) item;
            if (!ToolUtil.isEmptyCollects(adapter.getDataList()) && comment.userInfo != null) {
                hintText = "回复" + comment.userInfo.nickname;
            }
            if (commentLayout != null) {
                showCommentInput(hintText);
            }
        }
    }

    /**
     * Subtracts comments removed along with a deleted comment and shows the new count in the
     * header.
     */
    @Override
    public void deleteReplyCount(int deleteCount) {
        content.commentCount -= deleteCount;
        header.updateCommentCount(content);
    }

    /**
     * Rejects positions outside the adapter's item count, then reads the same position from the
     * data list. Only CommentModel rows get the options sheet, with NewCommentDeleteListener
     * handling a delete.
     */
    @Override
    public void onItemLongClick(IConchDynamicListItem item, int position) {
        if (position < 0 || adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        List<IConchDynamicListItem> dataList = adapter.getDataList();
        if (ToolUtil.isEmptyCollects(dataList)) {
            return;
        }
        IConchBaseListItem baseItem = dataList.get(position);
        if (baseItem instanceof NewDynamicCommentModel.CommentModel) {
            NewDynamicCommentModel.CommentModel commentModel = (NewDynamicCommentModel.CommentModel) baseItem;
            if (ToolUtil.isEmptyCollects(dataList)) {
                return;
            }
            DynamicActionsUtil.showCommentOptions(this, commentModel, new NewCommentDeleteListener(this, commentModel));
        }
    }

    /**
     * The uid parameter is not used; unfollow always targets the post's author through a
     * confirmation dialog, so content must already be loaded.
     */
    @Override
    public void unFollow(long currentUid) {
        FollowManager.getInstance().showUnfollowDialog(content.getAuthorUid(), new UnfollowCallback(this));
    }

    /**
     * Like unFollow, ignores the parameter and follows the post's author.
     */
    @Override
    public void follow(long currentUid) {
        FollowManager.getInstance().follow(content.getAuthorUid(), new FollowCallback(this));
    }

    /**
     * Ignores events when the UI cannot update, when the user followed is the current user, when
     * no post is loaded, or when the event concerns another user. Following hides the title-bar
     * follow button. Unfollowing shows it again only while the compact title is visible. Both
     * cases store the new state on content.
     */
    @Override
    public void onFollow(boolean isFollowed, long followUid) {
        if (!canUpdateUi() || followUid == UserInfoMannage.getUid() || content == null || followUid != content.getAuthorUid()) {
            return;
        }

        if (isFollowed) {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, titleFollowView);
            content.setFollow(true);
        } else {
            if (isTitleShown) {
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleFollowView);
            }
            content.setFollow(false);
        }
    }

    @Override
    public void onFollowError(int errorCode, String msg) {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_new_content_detail;
    }

    /**
     * Keeps the local praise flag in step with like changes broadcast for this post's id.
     */
    @Override
    public void onDynamicLike(ICommonDynamicData data, long contentId, boolean isLiked) {
        if (content != null && content.contentId == contentId) content.isPraised = isLiked;
    }

    /**
     * A delete broadcast for this post shows a success toast, hides any progress dialog and closes
     * the page, but only while the UI can still update.
     */
    @Override
    public void onDynamicDelete(long contentId) {
        if (canUpdateUi()) {
            if (content != null && content.contentId == contentId) {
                CustomToast.showToast("删除成功");
                hideProgressDialog();
                closeFragment();
            }
        }
    }

    @Override
    public void onCommentDelete(int commentCount, long replyId) {

    }

    @Override
    public void onAnswerStateChange(long contentId, int status) {

    }

    @Override
    public void onNewCommentPost(long contentId) {

    }

    /**
     * Unregisters the callbacks added in onCreate before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        DynamicOperationManager.getInstance().removeCallback(this);
        FollowManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    /**
     * Reads the post id, the scroll-to-comment flag, the comment ids and the circle flag from the
     * arguments, then registers with both managers so their broadcasts reach this fragment until
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentId = SafeArgs.getLongArg(this, "key_dynamic_content_id");
        scrollToComment = SafeArgs.getBooleanArg(this, "key_dynamic_scroll_comment");

        rootCommentId = SafeArgs.getLongArg(this, "key_dynamic_root_comment_id");
        anchorCommentId = SafeArgs.getLongArg(this, "key_dynamic_anchor_comment_id");
        fromCircle = SafeArgs.getBooleanArg(this, "key_from_circle");
        DynamicOperationManager.getInstance().addCallback(this);
        FollowManager.getInstance().addCallback(this);
    }

    /**
     * Builds a fragment whose comment input opens as soon as the post is shown.
     */
    public static NewDynamicContentFragment newScrollToCommentInstance(long contentId) {
        NewDynamicContentFragment fragment = new NewDynamicContentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        bundle.putBoolean("key_dynamic_scroll_comment", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment that carries only the post id.
     */
    public static NewDynamicContentFragment newInstance(long contentId) {
        NewDynamicContentFragment fragment = new NewDynamicContentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment whose arguments mark it as opened from a circle.
     */
    public static NewDynamicContentFragment newCircleInstance(long contentId) {
        NewDynamicContentFragment dynamicContentFragment = new NewDynamicContentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        bundle.putBoolean("key_from_circle", true);
        dynamicContentFragment.setArguments(bundle);
        return dynamicContentFragment;
    }

    /**
     * Builds a fragment that also carries a root comment id and an anchor comment id.
     */
    public static NewDynamicContentFragment newInstanceWithComment(long contentId, long rootCommentId, long anchorCommentId) {
        NewDynamicContentFragment dynamicContentFragment = new NewDynamicContentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        bundle.putLong("key_dynamic_root_comment_id", rootCommentId);
        bundle.putLong("key_dynamic_anchor_comment_id", anchorCommentId);
        dynamicContentFragment.setArguments(bundle);
        return dynamicContentFragment;
    }

    /**
     * Subclasses can override this to change how the page closes after a delete; here it just
     * finishes the fragment.
     */
    protected void closeFragment() {
        finishFragment();
    }

    /**
     * Creates the header for this content and adds it as a full-width, wrap-height list header.
     * The else branch can cast to the voice header because createHeader returns only the two
     * types. This fragment receives the header's operation callbacks.
     */
    private void bindHeader(NewDynamicDetailContent content) {
        header = createHeader(content);
        if (header instanceof NewDynamicContentHeader) {
            ((NewDynamicContentHeader) header).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            refreshRecyclerView.addHeaderView3(((NewDynamicContentHeader) header));
        } else {
            ((NewDynamicVoiceContentHeader) header).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            refreshRecyclerView.addHeaderView3(((NewDynamicVoiceContentHeader) header));
        }
        header.setDynamicOperationCallback(this);
    }

    /**
     * Maps alpha from 0 to 90 onto an 8-bit channel as alpha * 2 / 100 * 255, capped at 255. For
     * example, 30 gives 153 and anything from 50 up is fully opaque. The color is white unless
     * content has a background color, whose parsed red, green and blue are used instead.
     */
    private void updateBackgroundAlpha(float alpha) {
        float da = alpha * 2.0f / 100.0f * 255;
        final int alphaValue = (int) (da > 255 ? 255 : da);
        int bgColor = Color.argb(alphaValue, 255, 255, 255);
        if (content != null) {
            String colorString = content.getBackgroundColor();
            if (!TextUtils.isEmpty(colorString)) {
                final int[] cc = ColorUtils2.parseHexColor(colorString);
                bgColor = Color.argb(alphaValue, cc[0], cc[1], cc[2]);
            }
        }
        blurView.setBackgroundColor(bgColor);
    }

    /**
     * Below the threshold, alpha grows linearly as 90 * |dy| / threshold; at or above it, alpha
     * stays 90. For example, a 300px threshold and dy of 150 give alpha 45. When dy is zero or
     * negative, the header's follow button is made fully opaque again.
     */
    protected void onTitleScrolled(int dy) {
        float alpha = 90.0f;
        if (Math.abs(dy) < scrollThreshold) {
            alpha *= (Math.abs(dy) * 1.0f / scrollThreshold);
        }

        if (dy <= 0 && header != null && header.getFollowView() != null) {
            header.getFollowView().setAlpha(1);
        }

        XmLogger2.log("xm_conch", "handTitleBarChanged alpha " + alpha);
        updateBackgroundAlpha(alpha);
    }

    /**
     * Shows the compact title once the scroll offset passes a third of allHeight and fades it in
     * as the offset grows. With 3x density and a 72px status bar, allHeight is 600 - (72 + 150) =
     * 378, a third is 126 and two thirds is 252. An offset of 200 gives alpha (378 - 200) / 252 ≈
     * 0.71, so the title shows at about 0.29 opacity. At 378 or more the title is fully opaque.
     */
    protected void updateTitleByOffset(int numOffset) {
        int offset = Math.abs(numOffset);

        // True when the nickname text is still empty, so the author name is filled in only the
        // first time.
        boolean hadTitle = TextUtils.isEmpty(titleNickView.getText());
        if (hadTitle) {
            String title = content != null ? content.getAuthorName() : "";

            if (!TextUtils.isEmpty(title)) {
                titleNickView.setText(title);
            } else {
                titleNickView.setText("");
            }
        }
        // The avatar load runs on every call, with the same placeholder each time.
        DisplayUtil.obtainBuilder()
                .setTarget(titleAvatarView)
                .setPlaceholder(LocalImageUtil.getRandomAvatarByUid(0))
                .setUrl(content != null ? content.getAuthorAvatar() : "").display();
        if (titleHeight == 0) {
            titleHeight = BaseUtil.dp2px(mActivity, 200);
        }
        int allHeight = BaseUtil.dp2px(mActivity, 200) - (BaseUtil.getStatusBarHeight(mContext) + BaseUtil.dp2px(mContext, 50));
        int _3part = allHeight / 3;
        int _2part = allHeight * 2 / 3;


        if (offset > _3part) {
            isTitleShown = true;
        } else {
            isTitleShown = false;
        }

        if (isTitleShown) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleNickView, titleAvatarView);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, titleView);
        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, titleNickView, titleAvatarView);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleView);
        }

        if (!isTitleShown) {
            titleNickView.setAlpha(0);
            titleFollowView.setAlpha(0);
            titleAvatarView.setAlpha(0);
            return;
        }
        float alpha = 0.0f;
        if (offset > _3part) {
            if (offset < allHeight) {
                alpha = (allHeight - offset) * 1.0f / (_2part);
            }
        }
        XmLogger2.log("xm_conch", "titleNickAlpha " + alpha);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleNickView);
        titleAvatarView.setAlpha(1 - alpha);
        titleNickView.setAlpha(1 - alpha);
        // The title-bar follow button appears only for an author the user does not follow and who
        // is not the user; it fades in opposite to the header's own follow button.
        if (content != null && !content.isFollowed && content.authorInfo != null && content.authorInfo.uid != UserInfoMannage.getUid()) {
            titleFollowView.setVisibility(View.VISIBLE);
            titleFollowView.setAlpha(1 - alpha);
            header.getFollowView().setAlpha(alpha);
        } else {
            titleFollowView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 发布一级评论/二级回复
     *
     */
    void sendComment(String commit) {
        // If login is needed, DynamicContentReloadRunnable is handed to the login flow with the
        // text, and sending stops here. With a reply target, the text is sent as a second-level
        // reply to the target's id. Otherwise it becomes a first-level comment on this post. Each
        // model is sent as Gson JSON.
        if (!UserStateManager.requireLoginThen(new DynamicContentReloadRunnable(NewDynamicContentFragment.this, commit), 3)) {
            return;
        }
        if (replyTarget != null) {
            CreateCommentModel model = new CreateCommentModel();
            model.replyCommentId = ((NewDynamicCommentModel.CommentModel) replyTarget).id;
            model.node = new CreateCommentModel.Nodes();
            model.node.content = commit;
            DynamicCommonRequest.createSecondComment(new Gson().toJson(model), new ReplyCommentSubmitCallback(NewDynamicContentFragment.this));
        } else {
            if (content == null) {
                return;
            }
            CreateCommentModel model = new CreateCommentModel();
            model.feedId = content.contentId;
            model.node = new CreateCommentModel.Nodes();
            model.node.content = commit;
            DynamicCommonRequest.createFirstComment(new Gson().toJson(model), new LinesCommentSubmitCallback(NewDynamicContentFragment.this));
        }

    }

    /**
     * Appends a new top-level comment after the last adapter item.
     */
    final void insertLines(NewDynamicCommentModel.Lines newLine) {
        adapter.insert(adapter.getItemCount(), newLine);
    }

    /**
     * 初始化评论
     */
    public void loadFirstComments(boolean isLoadMore) {
        if (!canUpdateUi() || content == null) {
            return;
        }
        if (!isLoadMore) refreshRecyclerView.setNoMoreData(false);
        Map<String, String> params = new HashMap<>();
        params.put("feedId", String.valueOf(content.contentId));
        params.put("pageId", String.valueOf(pageId));
        params.put("pageSize", String.valueOf(pageSize));
        DynamicCommonRequest.queryFirstComment(params, new CommentLoadCallback(NewDynamicContentFragment.this, isLoadMore));
    }

    /**
     * Removes the given comment from the adapter. A reply is checked first and removed alone; a
     * Lines item removes its replies through removeReplies. Null input or a missing adapter does
     * nothing.
     */
    public void addCommentModel(NewDynamicCommentModel.CommentModel commentModel) {
        if (adapter != null && commentModel != null) {
            if (commentModel instanceof ReplyCommentModel) {
                adapter.removeReply((ReplyCommentModel) commentModel);
            } else if (commentModel instanceof NewDynamicCommentModel.Lines) {
                adapter.removeReplies((NewDynamicCommentModel.Lines) commentModel);
            }
        }
    }

    /**
     * Hides the floating play button on this page.
     */
    @Override
    protected boolean isShowPlayButton() {
        return false;
    }
}
