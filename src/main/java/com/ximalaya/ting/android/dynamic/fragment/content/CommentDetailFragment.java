/*
 * Shows one comment in detail inside a vertical-slide panel: a header with author, content,
 * optional picture, time and reply count sits above a list of replies, with a reply input driven
 * by DynamicCommentLayout. initUi reads the comment id from the arguments, sizes the panel, then
 * runs initKeyboard and initListView, which creates listView before initHeaderView adds the header
 * to it. Clicks go through AspectJ join points to handleClick, which dispatches on view id.
 * bindComment fills the header and stores the model in commentLines, which the click branches,
 * openMedalFragment and onReplyRemoved then read.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.comment.CommentPics;
import com.ximalaya.ting.android.dynamic.model.comment.CreateCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentDetailAdapter;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;
import com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 评论详情页面
 */
public class CommentDetailFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener {
    /**
     * Static join-point descriptions built once by initJoinPoints from the static block: ajc$tjp_0
     * for the printStackTrace call in publishComment, ajc$tjp_1 for the execution of onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    RefreshLoadMoreListView listView;
    /**
     * One-based page number sent as "pageId"; the page size stays fixed at 30.
     */
    private int pageIndex = 1;
    private final int pageSize = 30;

    /**
     * 当前展示的评论
     */
    DynamicCommentModel.Lines commentLines;
    /**外层的复合控件*/
    DynamicCommentLayout commentLayout;
    /**当前操作的Id*/

    long replyTargetId;
    /**
     * Read from the "key_dynamic_comment_id" argument that newInstance writes; it stays 0 when
     * there are no arguments, and the reply bar uses it as the reply target.
     */
    private long commentId;
    private long sourceId;
    /**头部*/
    private View headerView;
    /**头像*/
    private RoundImageView authorAvatarView;
    private TextView authorNameView;
    private ImageView authorMedalView;
    private TextView commentLabelView;
    /**关注*/
    private TextView focusView;
    /**内容*/
    private TextView contentView;
    private TextView timeView;
    private TextView countView;
    private ImageView picView;
    /**输入开始*/
    private ViewGroup replyLayout;
    /**
     * onReplyRemoved notifies this parent only when it is a DynamicContentFragment.
     */
    BaseFragment2 mParentFragment;
    DynamicCommentDetailAdapter adapter;

    /**
     * May be null, in which case the close button does nothing.
     */
    private IPageCloseListener closeListener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommentDetailFragment.java", CommentDetailFragment.class);
        // The string arguments spell out the method signature that each join point records:
        // modifiers, name, declaring type, parameter types, parameter names, exceptions and return
        // type.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 243);
        ajc$tjp_1 = factory
                .makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.content.CommentDetailFragment", "android.view.View", "v", "", "void"), 310);
    }

    /**
     * 勋章点击，跳转到详情页
     */
    final void openMedalFragment() {
        // Each link of the chain must exist and the circle id must be positive; otherwise the
        // medal tap is ignored silently.
        if (commentLines == null
                || commentLines.userInfo == null
                || commentLines.userInfo.userCircleMedal == null
                || commentLines.userInfo.userCircleMedal.circleId <= 0) {
            return;
        }
        FragmentNavigator.startFragment(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(commentLines.userInfo.userCircleMedal.circleId));
    }

    private void initHeaderView() {
        // Inflated with no parent because the ListView adopts it through addHeaderView; it stays
        // GONE until bindComment makes it visible.
        headerView = View.inflate(mContext, R.layout.dynamic_layout_comment_detail_header,null);
        authorAvatarView = headerView.findViewById(R.id.dynamic_iv_author_avatar);
        authorAvatarView.setOnClickListener(this);
        authorNameView = headerView.findViewById(R.id.dynamic_tv_author_name);
        authorNameView.setOnClickListener(this);
        authorMedalView = headerView.findViewById(R.id.dynamic_tv_comment_author_medal);
        authorMedalView.setOnClickListener(this);
        commentLabelView = headerView.findViewById(R.id.dynamic_tv_comment_label);
        focusView = headerView.findViewById(R.id.dynamic_tv_focus);
        contentView = headerView.findViewById(R.id.dynamic_tv_comment_content);
        timeView = headerView.findViewById(R.id.dynamic_tv_comment_time);
        headerView.findViewById(R.id.dynamic_iv_comment_header_more).setOnClickListener(this);
        countView = headerView.findViewById(R.id.dynamic_tv_comment_count);
        picView = headerView.findViewById(R.id.dynamic_iv_pic_comment);
        // The header is added here, before initListView calls setAdapter, which older Android
        // ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        headerView.setOnClickListener(new OneClickCommentListener(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_comment_detail;
    }

    @Override
    protected String getPageLogicName() {
        return CommentDetailFragment.class.getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Without arguments commentId keeps its default of 0.
        if (getArguments() != null) {
            commentId = getArguments().getLong("key_dynamic_comment_id");
        }
        //设置框体高度为全屏幕高度减去actionbar和状态栏高度
        int screenHeight = BaseUtil.getHasVirtualNavBarScreenHeight(mContext);
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height);
        int statusBarHeight = BaseUtil.getStatusBarHeight(mContext);
        // For example, screen 2000 px minus action bar 150 px minus status bar 70 px gives a panel
        // height of 1780 px.
        int maxHeight = screenHeight - actionBarHeight - statusBarHeight;
        RelativeLayout commentDetailLayout = (RelativeLayout) findViewById(R.id.dynamic_rl_comment_detail);
        ViewGroup.LayoutParams layoutParams = commentDetailLayout.getLayoutParams();
        layoutParams.height = maxHeight;
        commentDetailLayout.setLayoutParams(layoutParams);

        findViewById(R.id.dynamic_iv_close).setOnClickListener(this);
        replyLayout = (ViewGroup) findViewById(R.id.dynamic_rl_reply_comment);
        replyLayout.setOnClickListener(this);
        // Replying stays off until bindComment enables it, so no reply can start before the
        // comment is shown.
        replyLayout.setEnabled(false);

        //评论输入软键盘
        initKeyboard();
        // Must run after initKeyboard, since list clicks may open the input that commentLayout
        // provides.
        initListView();
    }

    @Override
    protected void loadData() {
        // First page only; load-more requests arrive through CommentLoadMoreListener with
        // isLoadMore true.
        loadComments(false);
    }

    @Override
    public boolean onBackPressed() {
        // When the input keyboard is open, the first back press only closes it and consumes the
        // event.
        if (commentLayout != null && commentLayout.isKeyboardShowing()) {
            commentLayout.hideInput();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point carries this fragment and the view; PluginAgent receives it first,
            // then LambdaViewClickAspectJ receives a closure whose array holds fragment, view and
            // join point in the same order as handleClick's parameters.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new CommentDetailClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable on unchanged and unwrapped, including checked ones.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (commentLayout != null) {
            // Clearing the listener and emotion handler drops the layout's references back to this
            // fragment once its views are gone.
            commentLayout.setListener(null);
            commentLayout.clearEmotionHandler();
        }
    }

    private void postCountUpdate(int num) {
        // Posting defers the runnable to the UI thread's queue, after work already pending on the
        // list.
        listView.post(new CommentScrollRunnable(this, num));
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        BaseKeyboardLayout keyboardLayout = (BaseKeyboardLayout) findViewById(R.id.dynamic_keyboard_comment_detail);
        View shadowMask = findViewById(R.id.dynamic_shadow_mask);
        commentLayout = new DynamicCommentLayout();
        commentLayout.init(this, keyboardLayout, shadowMask);
        // The listener is set last; onDestroyView clears it again.
        commentLayout.dismissKeyboard();

        commentLayout.setListener(new CommentSendListener(this));
    }

    private void initListView() {
        listView = (RefreshLoadMoreListView) findViewById(R.id.dynamic_lv_reply);

        // listView must already be assigned above, because initHeaderView adds the header to it.
        initHeaderView();
        adapter = new DynamicCommentDetailAdapter(this, null);
        adapter.setCommentDetail(true);
        listView.setAdapter(adapter);
        listView.setOnRefreshLoadMoreListener(new CommentLoadMoreListener(this));
        // Pull-to-refresh is off; paging relies on the load-more listener set above.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new CommentItemClickListener(this));
        listView.getRefreshableView().setOnItemLongClickListener(new CommentLongClickListener(this));
        // The inner ListView, not the pull-to-refresh wrapper, is registered as the scrolling
        // child.
        bindSubScrollerView(listView.getRefreshableView());
    }


    public void onReplyRemoved() {
        // Requires commentLines from bindComment; for example, 5 replies become 4 and the header
        // then reads 共4条回复.
        commentLines.replyCount -= 1;
        updateReplyCount(commentLines.replyCount);
        if (mParentFragment instanceof DynamicContentFragment) {
            ((DynamicContentFragment) mParentFragment).onReplyDeleted(commentId);
        }
    }

    public void setSourceId(long id) {
        sourceId = id;
    }

    public static CommentDetailFragment newInstance(long commentId) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        // Uses the same key that initUi reads.
        bundle.putLong("key_dynamic_comment_id", commentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    final void publishComment(String text, String pics) {
        // When requireLoginThen returns false, the method stops before building any request; the
        // task captures the same text and pics.
        if (!UserStateManager.requireLoginThen(new CommentSendTask(this, text, pics), 3)) {
            return;
        }
        CustomToast.showSuccessToast("正在发布");
        CreateCommentModel params = new CreateCommentModel();
        // The reply bar sets replyTargetId to commentId before the input opens.
        params.replyCommentId = replyTargetId;
        params.node = new CreateCommentModel.Nodes();
        if (!TextUtils.isEmpty(pics)) {
            try {
                // pics is expected to be a JSON object; optString and optInt fall back to an empty
                // string and 0 for missing keys, and at most one picture is attached.
                JSONObject json = new JSONObject(pics);
                CommentPics picModel = new CommentPics();
                picModel.originUrl = json.optString("originUrl");
                picModel.height = json.optInt("height");
                picModel.width = json.optInt("width");
                params.node.pics = new ArrayList<>();
                params.node.pics.add(picModel);
            } catch (JSONException e) {
                // On malformed JSON the trace is printed and the request goes on without pictures;
                // the finally block reports to LogAspect even if printing fails.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        params.node.content = text;
        new Gson().toJson(params);
    }

    static final void handleClick(CommentDetailFragment fragment, View v, JoinPoint joinPoint) {
        View view = v;
        // When OneClickHelper rejects the click, the method returns before any branch runs,
        // including the medal check.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }
        CommentDetailFragment commentDetailFragment = fragment;
        if (view.getId() == R.id.dynamic_rl_reply_comment) {
            commentDetailFragment.replyTargetId = commentDetailFragment.commentId;
            commentDetailFragment.showReplyInput("");
        } else if (view.getId() == R.id.dynamic_iv_close) {
            if (commentDetailFragment.closeListener != null) {
                commentDetailFragment.closeListener.onPageClose();
            }
        } else if (view.getId() == R.id.dynamic_iv_author_avatar) {
            if (commentDetailFragment.commentLines != null && commentDetailFragment.commentLines.userInfo != null) {
                commentDetailFragment.startFragment(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(commentDetailFragment.commentLines.userInfo.uid));
            }
        } else if (view.getId() == R.id.dynamic_tv_author_name) {
            if (commentDetailFragment.commentLines != null && commentDetailFragment.commentLines.userInfo != null) {
                commentDetailFragment.startFragment(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(commentDetailFragment.commentLines.userInfo.uid));
            }
        } else if (view.getId() == R.id.dynamic_iv_comment_header_more) {
            DynamicActionsUtil.showLinesMoreDialog(commentDetailFragment, commentDetailFragment.commentLines, new CommentDeleteListener(commentDetailFragment));
        }
        // Matched by view reference rather than id, outside the id chain; the medal page opens
        // only when requireLogin returns true.
        if (v == commentDetailFragment.authorMedalView && UserStateManager.requireLogin(new ReloadTask(commentDetailFragment))) {
            commentDetailFragment.openMedalFragment();
        }
    }

    void showReplyInput(String hintText) {
        // The keyboard is dismissed, then the input is shown, then the hint is set; the reply bar
        // passes an empty hint.
        commentLayout.dismissKeyboard();
        commentLayout.showInput();
        commentLayout.setHintText(hintText);
    }

    /**
     * 拉取评论
     */
    void loadComments(boolean isLoadMore) {
        // Marks the page as loading before the paging parameters are assembled from commentId,
        // pageIndex and pageSize.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        Map<String, String> params = new HashMap<>();
        params.put("replyCommentId", String.valueOf(commentId));
        params.put("pageId", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
    }

    private void bindComment(DynamicCommentModel.Lines lines) {
        // A null model leaves the header and commentLines unchanged.
        if (lines == null) return;
        commentLines = lines;

        //显示评论信息
        if (lines.userInfo != null) {
            ImageManager.from(mContext).displayImage(authorAvatarView, lines.userInfo.avatar, R.drawable.main_admin_avatar_default);
            authorNameView.setText(lines.userInfo.nickname);
            // The label shows only when the comment author's uid equals the feed owner's uid.
            commentLabelView.setVisibility(lines.userInfo.uid == lines.feedUid ? View.VISIBLE : View.GONE);
        }
        //动态内容
        if (lines.node != null) {
            contentView.setText(SeaTextUtil.replaceEmojiWithImages(mContext, lines.node.content));
            List<CommentPics> pics = lines.node.pics;
            if (!ToolUtil.isEmptyCollects(pics)) {
                picView.setVisibility(View.VISIBLE);
                CommentPics commentPics = pics.get(0);
                ViewGroup.LayoutParams picParams = picView.getLayoutParams();
                //图片宽度最大为150dp
                int maxSize = BaseUtil.dp2px(mContext, 150);

                int picWidth = commentPics.width;
                int picHeight = commentPics.height;

                if (picWidth > maxSize || picHeight > maxSize) {
                    //超长比例显示
                    if (1.0f * picWidth / picHeight >= 2
                            || 1.0f * picHeight / picWidth >= 2) {
                        picParams.width = maxSize;
                        picParams.height = maxSize;
                    } else {
                        //限制宽高
                        picParams.width = maxSize;
                        picParams.height = (int) (maxSize * 1.0f * picHeight / picWidth);
                    }
                } else {
                    //正常显示大小
                    picParams.width = picWidth;
                    picParams.height = picHeight;
                }
                picView.setLayoutParams(picParams);

                // A new manager is made on each bind, and the same instance goes to both the
                // loader config and the click listener.
                ImageViewerManager imageManager = new ImageViewerManager();

                imageManager.createConfig()
                        .setThumbUrl(commentPics.thumbnailUrl)
                        .setPlaceholder(R.drawable.main_default_pic_placeholder)
                        .setOriginUrl(commentPics.originUrl)
                        .setImageView(picView)
                        .setManager(imageManager)
                        .setPosition(0)
                        .setCallback(new CommentImageDisplayCallback(this))
                        .load();

                picView.setOnClickListener(new CommentClickListener(this, imageManager));
            }
        }
        // These steps run even when userInfo or node is null: time and count update, replying is
        // enabled and the header becomes visible.
        timeView.setText(TimeFormatUtil.formatRelativeTime(lines.createdTs));
        updateReplyCount(lines.replyCount);
        replyLayout.setEnabled(true);
        headerView.setVisibility(View.VISIBLE);
        //设置新版勋章
        if (commentLines != null && commentLines.userInfo != null && commentLines.userInfo.userCircleMedal != null) {
            int id = commentLines.userInfo.getDrawableIdByGrade();
            if (id > 0) {
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, new View[]{authorMedalView});
                authorMedalView.setImageResource(id);
            } else {
                ViewStatusUtil.setViewsVisibility(View.GONE, new View[]{authorMedalView});
            }
        } else {
            ViewStatusUtil.setViewsVisibility(View.GONE, new View[]{authorMedalView});
        }
    }

    public void updateReplyCount(int count) {
        countView.setText("共" + count + "条回复");
    }

    public void setParentFragment(BaseFragment2 parent) {
        mParentFragment = parent;
    }

    public void setPageCloseListener(IPageCloseListener pageCloseListener) {
        closeListener = pageCloseListener;
    }

    // 以非受检方式重新抛出切面调用中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked Throwable is thrown
        // without being declared; the method never returns normally.
        throw (T) thrown;
    }

    /**
     * Invoked when the close button is tapped.
     */
    public interface IPageCloseListener {
        /**
         * 页面关闭时回调
         */
        void onPageClose();
    }
}
