/*
 * Binds comment items into list rows, showing the commenter's avatar, nickname, medal, author
 * label, reply count, time, like state and count, laid-out text and an optional first picture.
 * bindViewDatas handles only DynamicCommentModel.Lines items and builds the text through
 * getStaticLayout. That method cuts text longer than MAX_LINES and ends it with a clickable expand
 * span; ShowAllClickSpan then lays out the full text and sets isShowOpen, so later binds skip the
 * cut. Taps on six row views are dispatched by view in onClick. Likes send a request through
 * doPraise, while doPraise2 updates the model and the row at once without waiting for the reply.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.model.comment.CommentPics;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.util.DynamicActionsUtil;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.main.common.view.StaticLayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicContentAdapter extends HolderAdapter<IConchBaseListItem> {
    /**
     * Starts empty. deleteCommentAction removes from it and puts the shared no-comment placeholder
     * in when it becomes empty.
     */
    public ArrayList<IConchBaseListItem> mCommentList;
    BaseFragment2 mFragment;
    /**
     * Never assigned in this class, yet deleteCommentAction dereferences it, so it must be set
     * before any deletion; it is kept in step with mCommentList.
     */
    protected ArrayList<IConchBaseListItem> mAllList;
    /**
     * Picks the reverse row layout and a custom unliked text color, but only when not in
     * comment-detail mode.
     */
    protected boolean mReverseColor;
    /**
     * Created lazily by getCommentCount; deleteCommentAction lowers its count.
     */
    protected IConchDynamicListItem.CommentCount mCommentCount;
    protected IConchDynamicListItem.NoComment mNoComment;

    /**
     * TextView 最多可以展示的行数
     */
    private final int MAX_LINES = 5;
    /**
     * Its length is what getStaticLayout trims from the fifth line to make room for it, and its
     * last two characters are the ones made clickable.
     */
    private final String ELLIPSIS_END_STRING = "... 展开";
    /**
     * Created once and reconfigured on every getStaticLayout call. ShowAllClickSpan reuses it, so
     * it carries the settings of the most recent call, including any tag color.
     */
    private TextPaint mTextPaint;
    private Canvas mCanvas;
    /**
     * Layout width for every StaticLayout: screen width minus 83dp, e.g. 1080px minus 249px =
     * 831px if dp2px scales by a density of 3. It is computed once in the constructor.
     */
    private final int mWidth;
    /**
     * In detail mode a reply prefix is shown, the reply count is hidden, and the default layout
     * and colors are used.
     */
    private boolean mIsCommentDetail;

    private IDetailClickListener mDetailClickListener;

    private Context mContext;

    /**
     * The fragment's context serves both the superclass and this adapter's own Context field.
     */
    public DynamicContentAdapter(BaseFragment2 fragment, List<IConchBaseListItem> objectList) {
        super(fragment.getContext(), objectList);
        mCommentList = new ArrayList<>();
        mFragment = fragment;
        mContext = mFragment.getContext();
        mWidth = BaseUtil.getScreenWidth(mContext) - BaseUtil.dp2px(mContext, 83);
    }

    /**
     * 点赞
     */
    private void doPraise(DynamicCommentModel.Lines model) {
        if (model.isPraised) {
            Map map = new HashMap();
            map.put("commentId", String.valueOf(model.id));
            DynamicCommonRequest.deletePraiseComment(new Gson().toJson(map), new ToastErrorCallback(this));
        } else {
            Map map = new HashMap();
            map.put("commentId", String.valueOf(model.id));
            DynamicCommonRequest.createPraiseComment(new Gson().toJson(map), new PraiseCommentCallback(this));
        }
    }

    /**
     * Updates the row at once, before any reply. Example: not liked with count 3 sends a create
     * request, then the count becomes 4, "4" is shown and the icon is selected. Liked with count 1
     * drops to 0 and hides the count text.
     */
    final void doPraise2(CommentViewHolder holder, DynamicCommentModel.Lines model) {
        doPraise(model);
        int emptyIcon = R.drawable.main_ic_like_00000;
        // !model.isPraised is the state after the toggle, read before the flag flips below.
        DynamicOperationManager.getInstance().setLikeViewState(holder.praiseImage, !model.isPraised, emptyIcon);
        if (model.isPraised) {
            model.commentPraiseCount--;
            model.isPraised = false;
        } else {
            model.commentPraiseCount++;
            model.isPraised = true;
        }

        int praiseCount = model.commentPraiseCount;
        if (praiseCount == 0) {
            holder.praiseCountText.setVisibility(View.GONE);
        } else {
            holder.praiseCountText.setText(String.valueOf(praiseCount));
            holder.praiseCountText.setVisibility(View.VISIBLE);
        }
        holder.praiseImage.setSelected(model.isPraised);
        // Same color rule as bindViewDatas, so a toggled row matches a freshly bound one.
        if (mIsCommentDetail || !mReverseColor) {
            DynamicOperationManager.setTextColorByState(holder.praiseCountText, model.isPraised);
        } else {
            // An 8-digit #AARRGGBB string, so it includes alpha.
            int dislikedColor = Color.parseColor("#b32c2c2c");
            DynamicOperationManager.setTextColorByState(holder.praiseCountText, model.isPraised, dislikedColor);
        }
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        return new CommentViewHolder(convertView);
    }

    protected IConchDynamicListItem.CommentCount getCommentCount() {
        if (mCommentCount == null) {
            mCommentCount = new IConchDynamicListItem.CommentCount();
        }
        return mCommentCount;
    }

    public ArrayList<IConchBaseListItem> getCommentList() {
        return mCommentList;
    }

    /**
     * 删除一个评论
     */
    public void deleteCommentAction(DynamicCommentModel.Lines lines) {
        mCommentList.remove(lines);
        mAllList.remove(lines);
        getCommentCount().count -= lines.replyCount + 1;
        if (mCommentList.size() == 0) {
            mCommentList.add(getNoComment());
            mAllList.add(getNoComment());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getConvertViewId() {
        // The reverse layout applies only outside detail mode, matching the color choices
        // elsewhere.
        if (mReverseColor && !mIsCommentDetail) {
            return R.layout.dynamic_item_content_comment_reverse;
        } else {
            return R.layout.dynamic_item_content_comment;
        }
    }

    /**
     * Lazily created and reused, so every placeholder added is the same instance.
     */
    public IConchDynamicListItem.NoComment getNoComment() {
        if (mNoComment == null) {
            mNoComment = new IConchDynamicListItem.NoComment();
        }
        return mNoComment;
    }

    public void setCommentDetail(boolean commentDetail) {
        mIsCommentDetail = commentDetail;
    }

    public void setIDetailClickListener(IDetailClickListener commentDetailClickListener) {
        mDetailClickListener = commentDetailClickListener;
    }

    public void setReverseColor(boolean reverseColor) {
        mReverseColor = reverseColor;
    }

    @Override
    public void bindViewDatas(final BaseViewHolder holder, final IConchBaseListItem model, final int position) {
        if (model == null) {
            return;
        }
        if (!(model instanceof DynamicCommentModel.Lines)) {
            return;
        }
        DynamicCommentModel.Lines lines = (DynamicCommentModel.Lines) model;
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        // The image resource is cleared to 0 when hidden, so a recycled row never keeps another
        // user's medal.
        if (lines != null && lines.userInfo != null && lines.userInfo.userCircleMedal != null) {
            int grade = lines.userInfo.getDrawableIdByGrade();
            if (grade > 0) {
                commentViewHolder.medalImage.setImageResource(grade);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, commentViewHolder.medalImage);
            } else {
                ViewStatusUtil.setViewsVisibility(View.GONE, commentViewHolder.medalImage);
                commentViewHolder.medalImage.setImageResource(0);
            }
        } else {
            ViewStatusUtil.setViewsVisibility(View.GONE, commentViewHolder.medalImage);
            commentViewHolder.medalImage.setImageResource(0);
        }

        // set nick name
        if (lines.userInfo != null) {
            commentViewHolder.nicknameText.setText(lines.userInfo.nickname);
            ImageManager.from(mContext).displayImage(commentViewHolder.avatarImage, lines.userInfo.avatar,
                    R.drawable.main_admin_avatar_default);
        }

        // The label shows only when the commenter's uid equals the feed owner's uid.
        commentViewHolder.labelText.setVisibility(lines.userInfo != null && lines.userInfo.uid == lines.feedUid ? View.VISIBLE : View.GONE);

        // set content
        if (mIsCommentDetail && lines.atUserInfo != null) {
            lines.replyStr = "回复@" + lines.atUserInfo.nickname + "：";
        } else {
            lines.replyStr = "";
        }
        // lines.isShowOpen 这个字段是评论展开和收起都依赖的
        if (lines.node != null) {
            // 若评论内容为空则隐藏
            if (TextUtils.isEmpty(lines.node.content) && TextUtils.isEmpty(lines.replyStr)) {
                commentViewHolder.contentLayout.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) commentViewHolder.picImage.getLayoutParams();
                marginParams.topMargin = BaseUtil.dp2px(mContext, 12);
                commentViewHolder.picImage.setLayoutParams(marginParams);
            } else {
                commentViewHolder.contentLayout.setVisibility(View.VISIBLE);
                Layout staticLayout = getStaticLayout(lines, commentViewHolder,
                        lines.replyStr + (lines.node.content != null ? lines.node.content : ""));
                commentViewHolder.contentLayout.setLayout(staticLayout);
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) commentViewHolder.picImage.getLayoutParams();
                marginParams.topMargin = BaseUtil.dp2px(mContext, 9);
                commentViewHolder.picImage.setLayoutParams(marginParams);
            }
            // Only the first picture is shown.
            if (!ToolUtil.isEmptyCollects(lines.node.pics)) {
                commentViewHolder.picImage.setVisibility(View.VISIBLE);
                CommentPics commentPics = lines.node.pics.get(0);
                ViewGroup.LayoutParams layoutParams = commentViewHolder.picImage.getLayoutParams();
                int loadImgSize = BaseUtil.dp2px(mContext, 150);
                float width = commentPics.width;
                float height = commentPics.height;
                // 图片尺寸大于150dp,对w,h进行重新计算
                boolean isBigImage = width > loadImgSize || height > loadImgSize;
                if (isBigImage) {
                    // 长图，固定为150dp
                    if (width * 1.0f / height >= 2 || height * 1.0f / width >= 2) {
                        layoutParams.width = loadImgSize;
                        layoutParams.height = loadImgSize;
                    } else {
                        // 等比例缩放
                        layoutParams.width = loadImgSize;
                        // Keeps the aspect ratio at full width, e.g. 900x600 gives 450 wide and
                        // 600*450/900 = 300 high.
                        layoutParams.height = (int) (height * loadImgSize * 1.0f / width);
                    }
                } else {
                    // 图片尺寸不大于150dp，以原始尺寸展示
                    layoutParams.width = commentPics.width;
                    layoutParams.height = commentPics.height;
                }
                commentViewHolder.picImage.setLayoutParams(layoutParams);
                // A new manager is made on each bind and handed to the click listener with the
                // position, so a tap opens the viewer from this same configuration.
                ImageViewerManager manager = new ImageViewerManager();
                manager.createConfig()
                        .setThumbUrl(commentPics.thumbnailUrl)
                        .setPlaceholder(R.drawable.main_default_pic_placeholder)
                        .setOriginUrl(commentPics.originUrl)
                        .setImageView(commentViewHolder.picImage)
                        .setManager(manager)
                        .setPosition(position)
                        .setWidth(layoutParams.width)
                        .setHeight(layoutParams.height)
                        .setCallback(new AdapterImageCallback(this))
                        .load();
                commentViewHolder.picImage.setOnClickListener(new CommentImageClickListener(this, manager, position));
            } else {
                commentViewHolder.picImage.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE, not GONE, so the text area still takes up space when there is no node.
            commentViewHolder.contentLayout.setVisibility(View.INVISIBLE);
            commentViewHolder.picImage.setVisibility(View.GONE);
        }

        if (mIsCommentDetail) {
            commentViewHolder.replyCountText.setVisibility(View.INVISIBLE);
        } else {
            // INVISIBLE keeps the row height stable whether or not replies exist.
            if (lines.replyCount != 0) {
                commentViewHolder.replyCountText.setText(CountFormatUtil.formatCountCapped(lines.replyCount) + "条回复 >");
                commentViewHolder.replyCountText.setVisibility(View.VISIBLE);
            } else {
                // 无回复则隐藏
                commentViewHolder.replyCountText.setVisibility(View.INVISIBLE);
            }
        }

        // set time
        commentViewHolder.timeText.setText(TimeFormatUtil.formatRelativeTime(lines.createdTs));

        // Same hide-at-zero rule as doPraise2.
        int praiseCount = lines.commentPraiseCount;
        if (praiseCount == 0) {
            commentViewHolder.praiseCountText.setVisibility(View.GONE);
        } else {
            commentViewHolder.praiseCountText.setText(String.valueOf(praiseCount));
            commentViewHolder.praiseCountText.setVisibility(View.VISIBLE);
        }

        // Sets the static liked or unliked frame. doPraise2 uses DynamicOperationManager for the
        // change when a like is toggled.
        if (lines.isPraised) {
            commentViewHolder.praiseImage.setImageResource(R.drawable.main_ic_like_00014);
        } else {
            commentViewHolder.praiseImage.setImageResource(R.drawable.main_ic_like_00000);
        }
        if (mIsCommentDetail || !mReverseColor) {
            DynamicOperationManager.setTextColorByState(commentViewHolder.praiseCountText, lines.isPraised);
        } else {
            int dislikedColor = Color.parseColor("#b32c2c2c");
            DynamicOperationManager.setTextColorByState(commentViewHolder.praiseCountText, lines.isPraised, dislikedColor);
        }

        setClickListenerAndBindTrace(model, position, commentViewHolder);
    }

    /**
     * Registers six views, each with the model, position and holder that onClick then uses to tell
     * which one was tapped.
     */
    private void setClickListenerAndBindTrace(IConchBaseListItem model, int position, CommentViewHolder commentViewHolder) {
        setClickListener(commentViewHolder.replyCountText, model, position, commentViewHolder);
        setClickListener(commentViewHolder.moreImage, model, position, commentViewHolder);
        setClickListener(commentViewHolder.avatarImage, model, position, commentViewHolder);
        setClickListener(commentViewHolder.nicknameText, model, position, commentViewHolder);
        setClickListener(commentViewHolder.praiseLayout, model, position, commentViewHolder);
        setClickListener(commentViewHolder.medalImage, model, position, commentViewHolder);
    }

    /**
     * 生成评论内容的排版，超过 MAX_LINES 行且未展开时截断，并在末尾加上可点击的"展开"
     *
     * @return StaticLayout
     */
    private Layout getStaticLayout(DynamicCommentModel.Lines lines, CommentViewHolder commentViewHolder, String content) {
        // Lays out the text twice. The first pass only counts lines; the second lays out the
        // final, possibly cut and spanned text that is returned.
        CharSequence source = content;

        // 处理emoj
        source = SeaTextUtil.replaceEmojiWithImages(mContext, source);

        // The paint is reset each call, because a previous row's tag may have changed its color.
        if (mTextPaint == null) {
            mTextPaint = new TextPaint();
        }
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.dynamic_color_white));
        mTextPaint.setTextSize(BaseUtil.sp2px(mContext, 14));

        // The content view's tag must be a String, or this fails.
        String tag = (String) commentViewHolder.contentLayout.getTag();
        // For example, a tag made of textColor, one separator character and #ffffff leaves #ffffff
        // for parseColor.
        if (tag.startsWith("textColor")) {
            // 跳过前缀及其后的分隔符
            String substring = tag.substring(10);
            mTextPaint.setColor(Color.parseColor(substring));
        }

        // 排版主要用于处理换行
        // StaticLayout支持Spanned
        // 1.4f 行间距倍数  0f行间的额外添加值
        StaticLayout staticLayout = new StaticLayout(source, mTextPaint, mWidth, Layout.Alignment.ALIGN_NORMAL, 1.4f, 0, true);

        int maxLine = MAX_LINES;
        // getLineEnd(maxLine - 1) is the offset just after the fifth line, since line indexes
        // start at 0.
        boolean isShowEllipsisEnd = staticLayout.getLineCount() > maxLine;
        if (isShowEllipsisEnd && !lines.isShowOpen) {
            int lineEnd = staticLayout.getLineEnd(maxLine - 1);
            String substring;
            // Keeps lineEnd minus the suffix length, then adds the suffix. A fifth line ending at
            // offset 120 keeps 114 characters plus the 6-character suffix, giving 120 in total.
            if (lineEnd > ELLIPSIS_END_STRING.length()) {
                // Joining with a String drops the emoji spans from the first pass, which is why
                // emoji are replaced again below.
                substring = source.subSequence(0, lineEnd - ELLIPSIS_END_STRING.length()) + ELLIPSIS_END_STRING;
            } else {
                // When the fifth line ends within the suffix length, nothing is cut and the suffix
                // is simply appended.
                substring = source + ELLIPSIS_END_STRING;
            }

            source = SeaTextUtil.replaceEmojiWithImages(mContext, substring);
        } else {
            // Text that is already expanded or short enough gets no suffix and no expand span.
            isShowEllipsisEnd = false;
        }

        SpannableString lSpannableString = new SpannableString(source);
        if (isShowEllipsisEnd) {
            try {
                // Covers the last two characters of the suffix, starting at length - 2. The try
                // keeps a failing setSpan from stopping the bind.
                lSpannableString.setSpan(new ShowAllClickSpan(lines, commentViewHolder,
                                mFragment.getResources().getColor(R.color.dynamic_color_17AEFF)),
                        lSpannableString.length() - 2, lSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Added after the cut, so the nickname span is placed on the final text.
        setReplyStyle(lines, lSpannableString);

        staticLayout = new StaticLayout(lSpannableString, mTextPaint, mWidth, Layout.Alignment.ALIGN_NORMAL, 1.4f, 0, true);
        if (mCanvas == null) {
            mCanvas = new Canvas();
        }
        staticLayout.draw(mCanvas);
        return staticLayout;
    }

    /**
     * With nickname Ann the prefix has 7 characters, so the span runs over [2, 6). That covers the
     * @ and the name, and leaves out the two leading characters and the trailing colon.
     */
    private void setReplyStyle(DynamicCommentModel.Lines lines, SpannableString spannableString) {
        if (TextUtils.isEmpty(lines.replyStr)) {
            return;
        }

        int end = lines.replyStr.length() - 1;
        try {
            spannableString.setSpan(new NickNameClickSpan(lines, ContextCompat.getColor(mContext, R.color.dynamic_color_17AEFF)),
                    2, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view, IConchBaseListItem model, int position, BaseViewHolder holder) {
        if (!(model instanceof DynamicCommentModel.Lines)) {
            return;
        }
        DynamicCommentModel.Lines lines = (DynamicCommentModel.Lines) model;
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

        if (OneClickHelper.getInstance().onClick(view)) {
            if (view == commentViewHolder.replyCountText) {
                if (mDetailClickListener != null) {
                    mDetailClickListener.onClickDetail(lines);
                }
            } else if (view == commentViewHolder.moreImage) {
                showMoreDialog(lines);
            } else if (view == commentViewHolder.avatarImage) {
                if (lines.userInfo != null) {
                    BaseFragment2 fragment = MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(lines.userInfo.uid);
                    mFragment.startFragment(fragment);
                }
            } else if (view == commentViewHolder.nicknameText) {
                if (lines.userInfo != null) {
                    BaseFragment2 fragment = MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(lines.userInfo.uid);
                    mFragment.startFragment(fragment);
                }
            }
        }
        if (view == commentViewHolder.praiseLayout) {
            // When requireLoginThen returns true, doPraise2 runs now; otherwise a PraiseRunnable
            // holding this holder and model is handed over instead.
            if (UserStateManager.requireLoginThen(new PraiseRunnable(this, commentViewHolder, lines), 12)) {
                doPraise2(commentViewHolder, lines);
            }
        }

        if (view == commentViewHolder.medalImage) {
            if (UserStateManager.requireLogin(new SignMedalRunnable(this, lines))) {
                // Relies on bindViewDatas showing the medal only when userInfo and userCircleMedal
                // are non-null.
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(lines.userInfo.userCircleMedal.circleId));
            }
        }
    }

    /**
     * The listener gets this adapter and the comment, so actions from the dialog can act on the
     * list.
     */
    private void showMoreDialog(DynamicCommentModel.Lines lines) {
        DynamicActionsUtil.showLinesMoreDialog(mFragment, lines, new MoreDialogListener(this, lines));
    }

    /**
     * 评论详情的回调
     */
    public interface IDetailClickListener {
        void onClickDetail(DynamicCommentModel.Lines lines);
    }

    /**
     * Looks up every child view once per row view. getStaticLayout reads contentLayout's tag for
     * an optional text color.
     */
    public static class CommentViewHolder extends BaseViewHolder {
        View itemView;
        RoundImageView avatarImage;
        TextView nicknameText, labelText;
        TextView timeText;
        TextView replyCountText;
        ImageView moreImage;
        RelativeLayout praiseLayout;
        ImageView praiseImage;
        TextView praiseCountText;
        StaticLayoutView contentLayout;
        ImageView picImage;
        ImageView medalImage;

        public CommentViewHolder(View itemView) {
            this.itemView = itemView;
            avatarImage = itemView.findViewById(R.id.dynamic_iv_comment_author_avatar);
            nicknameText = itemView.findViewById(R.id.dynamic_tv_comment_author_name);
            labelText = itemView.findViewById(R.id.dynamic_tv_comment_label);
            timeText = itemView.findViewById(R.id.dynamic_tv_comment_time);
            replyCountText = itemView.findViewById(R.id.dynamic_tv_reply_count);
            moreImage = itemView.findViewById(R.id.dynamic_iv_comment_more);

            praiseLayout = itemView.findViewById(R.id.dynamic_rl_comment_praise);
            praiseImage = itemView.findViewById(R.id.dynamic_iv_comment_praise);
            praiseCountText = itemView.findViewById(R.id.dynamic_tv_comment_praise_count);
            contentLayout = itemView.findViewById(R.id.dynamic_view_static_layout);
            picImage = itemView.findViewById(R.id.dynamic_iv_pic_comment);
            medalImage = itemView.findViewById(R.id.dynamic_tv_comment_author_medal);
        }
    }

    /**
     * 展开
     */
    class ShowAllClickSpan extends ClickableSpan {
        DynamicCommentModel.Lines lines;
        CommentViewHolder holder;
        int color;

        public ShowAllClickSpan(DynamicCommentModel.Lines lines, CommentViewHolder holder, int color) {
            this.lines = lines;
            this.holder = holder;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (!OneClickHelper.getInstance().onClick(widget)) {
                return;
            }
            if (lines != null && lines.node != null) {
                String content = lines.replyStr + lines.node.content;
                CharSequence source = SeaTextUtil.replaceEmojiWithImages(mContext, content);
                SpannableString lSpannableString = new SpannableString(source);
                setReplyStyle(lines, lSpannableString);
                Layout staticLayout = new StaticLayout(lSpannableString, mTextPaint, mWidth, Layout.Alignment.ALIGN_NORMAL,
                        1.4f, 0, true);
                lines.isShowOpen = true;
                holder.contentLayout.setLayout(staticLayout);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            if (color != 0) {
                ds.setColor(color);
            }
        }
    }

    class NickNameClickSpan extends ClickableSpan {
        DynamicCommentModel.Lines lines;
        int color;

        public NickNameClickSpan(DynamicCommentModel.Lines lines, int color) {
            this.lines = lines;
            this.color = color;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (!OneClickHelper.getInstance().onClick(widget)) {
                return;
            }
            if (lines.atUserInfo != null) {
                BaseFragment2 fragment = MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(lines.atUserInfo.uid);
                mFragment.startFragment(fragment);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Always applied, unlike ShowAllClickSpan, which skips a color of 0.
            ds.setColor(color);
        }
    }
}
