/*
 * Backs the RecyclerView that lists a post's comments: top-level comments (Lines), reply rows
 * (ReplyCommentModel) and a single "no comment" placeholder. getDataType picks a view type per
 * item, and onBindDataToViewHolder fills the matching registered layout. onClick forwards taps to
 * the ICommentOperationCallback that the host sets. showPlaceholder swaps in the placeholder, and
 * the insert and append overrides drop it before adding real items. removeReplies and removeReply
 * edit mDataList in place; both assume a comment's replies sit contiguously right after it, and
 * both report removed counts back to the callback.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:动态评论adapter
 **/
public class DynamicContentAndCommentAdapter extends MultiTypeRecyclerAdapter<IConchDynamicListItem, DynamicContentAndCommentAdapter.CommentViewHolder> {
    private final String ellipsisText = "... 更多";
    private final int maxLines = 3;

    private TextPaint textPaint;
    private Canvas canvas;
    /**
     * Fixed at construction as screen width minus 83dp. For example, a 1080 px screen at density 3
     * gives 1080 - 249 = 831 px. It is not recomputed when the screen width changes.
     */
    private final int maxTextWidth;
    private BaseFragment2 fragment;
    private ICommentOperationCallback callback;

    OnItemLongClickListener itemLongClickListener;
    private Context mContext;
    private NoCommentItem noCommentItem;

    /**
     * The fragment's context is read once here and kept as mContext for image loading, emoji text
     * and sizing.
     */
    public DynamicContentAndCommentAdapter(BaseFragment2 fragment, List list) {
        super(fragment.getContext(), list);
        this.fragment = fragment;
        mContext = fragment.getContext();
        int screenWidth = BaseUtil.getScreenWidth(mContext);
        int specialWidth = BaseUtil.dp2px(mContext, 83.0F);
        maxTextWidth = screenWidth - specialWidth;
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // All four types share CommentViewHolder. Views a layout lacks come back null from
        // findViewById, so binding code must touch only the fields that exist in that type's
        // layout. TYPE_DEFAULT is never registered.
        registerTypeAndHolderClazz(TYPE_FIRST_COMMENT, R.layout.dynamic_item_first_content_comment, CommentViewHolder.class);
        registerTypeAndHolderClazz(TYPE_SECOND_COMMENT, R.layout.dynamic_item_second_content_comment, CommentViewHolder.class);
        registerTypeAndHolderClazz(TYPE_HIDDEN_COMMENT, R.layout.dynamic_item_second_hide_content_comment, CommentViewHolder.class);
        registerTypeAndHolderClazz(TYPE_NO_COMMENT, R.layout.dynamic_layout_no_comment, CommentViewHolder.class);
    }

    /**
     * One lazily created instance, so removePlaceholder can remove it by object identity and
     * showPlaceholder never adds two.
     */
    public NoCommentItem getNoCommentItem() {
        if (noCommentItem == null) {
            noCommentItem = new NoCommentItem();
        }
        return noCommentItem;
    }

    @Override
    public void appendList(List<IConchDynamicListItem> list) {
        // The placeholder is dropped first, so it never stays above real comments once data
        // arrives.
        removePlaceholder();
        super.appendList(list);
    }

    public void showPlaceholder() {
        // All existing items are discarded; the list then holds only the placeholder.
        mDataList.clear();
        mDataList.add(getNoCommentItem());
        notifyDataSetChanged();
    }

    @Override
    public void insert(int position, List<IConchDynamicListItem> l) {
        removePlaceholder();
        super.insert(position, l);
    }

    @Override
    public void insert(int position, IConchDynamicListItem l) {
        removePlaceholder();
        super.insert(position, l);
    }

    protected void removePlaceholder() {
        // The placeholder is removed only when it is the sole item. A list where it sits among
        // other items is left unchanged. No notify call is made here.
        if (getDataList() != null && getDataList().size() == 1 && getDataList().get(0) instanceof NoCommentItem) {
            getDataList().remove(getNoCommentItem());
        }
    }

    /**
     * 动态评论ViewHolder
     */
    public static class CommentViewHolder extends SimpleViewHolder {
        public ImageView avatarView;
        public TextView authorNameText;
        public TextView authorLabelText;
        public TextView timeText;
        public TextView contentText;
        public ImageView medalView;
        public View dividerView;
        public TextView replyText;
        public RelativeLayout commentLayout;

        //TypeSecond
        public TextView expandText;
        public ImageView atIconView;
        public TextView atNameText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.dynamic_iv_comment_author_avatar);
            authorNameText = itemView.findViewById(R.id.dynamic_tv_comment_author_name);
            authorLabelText = itemView.findViewById(R.id.dynamic_tv_comment_label);
            timeText = itemView.findViewById(R.id.dynamic_tv_comment_time);
            contentText = itemView.findViewById(R.id.dynamic_tv_content);
            medalView = itemView.findViewById(R.id.dynamic_tv_comment_author_medal);

            expandText = itemView.findViewById(R.id.dynamic_tv_expand);
            dividerView = itemView.findViewById(R.id.dynamic_comment_divider);
            replyText = itemView.findViewById(R.id.dynamic_tv_reply);
            commentLayout = itemView.findViewById(R.id.dynamic_layout_comment);

            atIconView= itemView.findViewById(R.id.dynamic_iv_at);
            atNameText = itemView.findViewById(R.id.dynamic_tv_comment_at_name);
        }
    }

    /**
     * getDataType never returns TYPE_DEFAULT, and it has no registered layout.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FIRST_COMMENT = 1;
    public static final int TYPE_SECOND_COMMENT = 2;
    public static final int TYPE_HIDDEN_COMMENT = 3;
    public static final int TYPE_NO_COMMENT = 4;

    @Override
    protected void onBindDataToViewHolder(final CommentViewHolder viewHolder, IConchDynamicListItem item, final int position, int rawIntType) {
        // TYPE_HIDDEN_COMMENT and TYPE_NO_COMMENT match no case, so their rows are inflated but
        // receive no data or listeners.
        switch (rawIntType) {
            case TYPE_FIRST_COMMENT:
                final NewDynamicCommentModel.Lines comment = (NewDynamicCommentModel.Lines) item;
                // A new long-click listener is built on every bind so it captures the current
                // comment and position of this recycled holder.
                viewHolder.itemView.setOnLongClickListener(new CommentLinesLongClickListener(this, comment, position));
                if (comment.userInfo != null) {
                    viewHolder.authorNameText.setText(comment.userInfo.nickname);
                    ImageManager.from(mContext).displayImage(viewHolder.avatarView, comment.userInfo.avatar
                            , LocalImageUtil.getRandomAvatarByUid(comment.userInfo.uid));
                }
                // The author label is shown only when the commenter's uid equals the post owner's
                // feedUid; a missing userInfo hides it.
                viewHolder.authorLabelText.setVisibility(comment.userInfo != null && (comment.userInfo.uid == comment.feedUid) ? View.VISIBLE : View.GONE);
                viewHolder.timeText.setText(TimeFormatUtil.formatRelativeTime(comment.createdTs));
                // There are three outcomes. A null node gives INVISIBLE, which keeps the row's
                // space. Empty content gives GONE. Otherwise the text is shown with emoji replaced
                // by images.
                if (comment.node != null) {
                    if (!TextUtils.isEmpty(comment.node.content)) {
                        viewHolder.contentText.setVisibility(View.VISIBLE);
                        viewHolder.contentText.setText(SeaTextUtil.replaceEmojiWithImages(mContext, comment.node.content != null ? comment.node.content : ""));
                    } else {
                        viewHolder.contentText.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.contentText.setVisibility(View.INVISIBLE);
                }
                // The divider is hidden only on the row at position 0 and shown on every later
                // comment.
                int visibility = position != 0 ? View.VISIBLE : View.GONE;
                ViewStatusUtil.setViewsVisibility(visibility, viewHolder.dividerView);
                // These four views route taps to onClick, which picks the action by comparing the
                // tapped view with the holder's fields.
                setOnClickListener(viewHolder.replyText, viewHolder, position, item);
                setOnClickListener(viewHolder.avatarView, viewHolder, position, item);
                setOnClickListener(viewHolder.authorNameText, viewHolder, position, item);
                setOnClickListener(viewHolder.contentText, viewHolder, position, item);
                viewHolder.contentText.setOnLongClickListener(new NewCommentLinesLongClickListener(this, comment, position));
                break;
            case TYPE_SECOND_COMMENT:
                final ReplyCommentModel replyComment = (ReplyCommentModel) item;
                viewHolder.itemView.setOnLongClickListener(new ReplyCommentLongClickListener(this, replyComment, position));
                if (replyComment.userInfo != null) {
                    viewHolder.authorNameText.setText(replyComment.userInfo.nickname);
                    ImageManager.from(mContext).displayImage(viewHolder.avatarView, replyComment.userInfo.avatar,
                            LocalImageUtil.getRandomAvatarByUid(replyComment.userInfo.uid));
                }
                viewHolder.authorLabelText.setVisibility(replyComment.userInfo != null &&
                        (replyComment.userInfo.uid == replyComment.feedUid) ? View.VISIBLE : View.GONE);
                // The @ icon and name are shown or hidden together, depending only on whether the
                // reply targets another user.
                if (null != replyComment.atUserInfo) {
                    ViewStatusUtil.setViewsVisibility(View.VISIBLE, viewHolder.atNameText, viewHolder.atIconView);
                    viewHolder.atNameText.setText(replyComment.atUserInfo.nickname);
                } else {
                    ViewStatusUtil.setViewsVisibility(View.GONE, viewHolder.atNameText, viewHolder.atIconView);
                }
                viewHolder.timeText.setText(TimeFormatUtil.formatRelativeTime(replyComment.createdTs));
                ViewStatusUtil.setViewsVisibility(replyComment.isShowExpand ? View.VISIBLE : View.GONE, viewHolder.expandText);

                if (replyComment.isShowExpand) {
                    // hasMore false gives "收起". hasMore true with requestOffset 1 shows the total,
                    // e.g. replyCount 5 gives "展开 共5条回复". Any other offset gives "展开更多回复".
                    viewHolder.expandText.setText(!replyComment.hasMore ? "收起" :
                            (replyComment.requestOffset == 1 ? ("展开 共" + replyComment.replyCount + "条回复") : "展开更多回复"));
                }
                if (replyComment.node != null) {
                    if (!TextUtils.isEmpty(replyComment.node.content)) {
                        viewHolder.contentText.setVisibility(View.VISIBLE);
                        viewHolder.contentText.setText(SeaTextUtil.replaceEmojiWithImages(mContext, replyComment.node.content != null ? replyComment.node.content : ""));
                    } else {
                        viewHolder.contentText.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.contentText.setVisibility(View.INVISIBLE);
                }
                setOnClickListener(viewHolder.replyText, viewHolder, position, item);
                setOnClickListener(viewHolder.expandText, viewHolder, position, item);
                setOnClickListener(viewHolder.avatarView, viewHolder, position, item);
                setOnClickListener(viewHolder.authorNameText, viewHolder, position, item);
                setOnClickListener(viewHolder.contentText, viewHolder, position, item);
                setOnClickListener(viewHolder.atNameText, viewHolder, position, item);
                viewHolder.contentText.setOnLongClickListener(new ReplyLongClickListener(this, replyComment, position));
                break;
        }
    }

    @Override
    protected int getDataType(int i, IConchDynamicListItem iConchDynamicListItem) {
        // Checks run in order: Lines, then replies (split by shouldShow), then the placeholder.
        // Any other class falls back to TYPE_FIRST_COMMENT, whose binding casts the item to Lines.
        if (iConchDynamicListItem instanceof NewDynamicCommentModel.Lines) {
            return TYPE_FIRST_COMMENT;
        } else if (iConchDynamicListItem instanceof ReplyCommentModel) {
            final ReplyCommentModel r = (ReplyCommentModel) iConchDynamicListItem;
            if (r.shouldShow) {
                return TYPE_SECOND_COMMENT;
            } else {
                return TYPE_HIDDEN_COMMENT;
            }
        } else if (iConchDynamicListItem instanceof NoCommentItem) {
            return TYPE_NO_COMMENT;
        }
        return TYPE_FIRST_COMMENT;
    }

    /**
     * 设置一级评论的评论操作回调
     */
    public void setCommentOperationCallback(ICommentOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onClick(View view, CommentViewHolder viewHolder,
                        int position, IConchDynamicListItem item, int viewType) {
        // 点头像/点昵称
        if ((view == viewHolder.avatarView || view == viewHolder.authorNameText) && item instanceof NewDynamicCommentModel.CommentModel) {
            // Avatar and name taps reach the callback only for CommentModel items; for other items
            // the tap matches none of the later branches either.
            if (null != callback) {
                callback.avatarClick(((NewDynamicCommentModel.CommentModel) item).uid);
            }
            // 展开回复
        } else if (view == viewHolder.expandText) {
            if (null != callback && item instanceof ReplyCommentModel) {
                ReplyCommentModel replyCommentModel = (ReplyCommentModel) item;
                // The same expand view toggles: hasMore true asks the host to load more replies,
                // false asks it to collapse them.
                if (replyCommentModel.hasMore) {
                    callback.showMoreReply(replyCommentModel, position);
                } else {
                    callback.hideMoreReply(replyCommentModel, position);
                }
            }
            // 点内容 || 点回复
        } else if (view == viewHolder.replyText || view == viewHolder.contentText) {
            // Both the reply button and the content text start a reply to the tapped item, for
            // top-level comments and replies alike.
            if (callback != null) {
                callback.replyComment(item, position);
            }
        } else if (view == viewHolder.atNameText && item instanceof ReplyCommentModel) {
            // The @ name opens the profile of the user being replied to, not the reply's author.
            if (((ReplyCommentModel) item).atUserInfo != null && callback != null) {
                callback.avatarClick(((NewDynamicCommentModel.CommentModel) item).atUserInfo.uid);
            }
        }
    }

    /**
     * A marker class with no state; getDataType maps it to TYPE_NO_COMMENT.
     */
    public static class NoCommentItem implements IConchDynamicListItem {
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(IConchDynamicListItem item, int position);
    }

    /**
     * The host's implementation carries out these actions; this adapter calls all six, from
     * onClick, removeReplies and removeReply.
     */
    public interface ICommentOperationCallback {
        /**
         * 显示两条回复
         */
        void showTwoReply(ReplyCommentModel replyCommentModel, int position);

        /**
         * 显示更多回复
         */
        void showMoreReply(ReplyCommentModel replyCommentModel, int position);

        /**
         * 收起回复
         */
        void hideMoreReply(ReplyCommentModel replyCommentModel, int position);

        /**
         * 评论/回复
         */
        void replyComment(IConchDynamicListItem item, int position);

        /**
         * 删除回复
         */
        void deleteReplyCount(int num);

        /**
         * 点头像/昵称
         */
        void avatarClick(long feedUid);
    }

    /*
     * 删除评论
     * */
    public void removeReplies(NewDynamicCommentModel.Lines comment) {
        // Finds the Lines whose id matches, then collects each following reply whose rootId equals
        // that id, stopping at the first item that does not match. For example, [A, r1(A), r2(A),
        // B] removing A collects A, r1 and r2, then removes 3 items from index 0.
        List<IConchDynamicListItem> needRemoveViews = new ArrayList<>();
        boolean shouldRemove = false;
        int start = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            IConchDynamicListItem item = mDataList.get(i);
            if (shouldRemove) {
                if (item instanceof ReplyCommentModel && ((ReplyCommentModel) item).rootId == comment.id) {
                    needRemoveViews.add(item);
                } else {
                    break;
                }
            } else {
                if (item instanceof NewDynamicCommentModel.Lines && ((NewDynamicCommentModel.Lines) item).id == comment.id) {
                    shouldRemove = true;
                    start = i;
                    needRemoveViews.add(item);
                }
            }
        }
        if (needRemoveViews.size() > 0) {
            mDataList.removeAll(needRemoveViews);
            // The range notification relies on the collected items being contiguous from start,
            // which the early break above guarantees.
            notifyItemRangeRemoved(start, needRemoveViews.size());
        }
        if (callback != null) {
            // The count passed includes the root comment itself and is 0 when no match was found;
            // the callback is invoked in both cases.
            callback.deleteReplyCount(needRemoveViews.size());
        }
    }

    /*
     * 删除回复
     * */
    public void removeReply(ReplyCommentModel replyComment) {
        // Walks to the root Lines whose id is replyComment.rootId, then through its contiguous
        // replies. Each reply's replyCount is decremented. Replies after the deleted one also get
        // requestOffset and offset decremented. Then the deleted reply is removed and the whole
        // list is refreshed, because several rows' texts may change.
        IConchDynamicListItem itemToRemove = null;
        boolean isRoot = false;
        boolean showAllChildren = false;
        int position = 0;
        int showAllPosition = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            IConchDynamicListItem item = mDataList.get(i);
            if (isRoot) {
                if (item instanceof ReplyCommentModel && ((ReplyCommentModel) item).rootId == replyComment.rootId) {
                    ReplyCommentModel currentReplyComment = (ReplyCommentModel) item;
                    // position counts replies under this root from 1, so position 1 means the
                    // first reply after the root.
                    position++;
                    currentReplyComment.replyCount--;
                    // showAllPosition is still 0 until the target is found. Since the root
                    // precedes the target, the target's index is at least 1, so only replies after
                    // the deleted one are shifted.
                    if (showAllPosition > 0) {
                        currentReplyComment.requestOffset--;
                        currentReplyComment.offset--;
                    }
                    if (replyComment.id == currentReplyComment.id) {
                        // When the deleted reply carries the expand row, that row must survive the
                        // deletion.
                        if (currentReplyComment.isShowExpand) {
                            if (position > 1 && i > 1) {
                                // If a reply precedes it, that reply takes over isShowExpand and
                                // the hasMore state. For example, in [Root, r1, r2(expand)],
                                // deleting r2 moves the expand row onto r1.
                                if (mDataList.get(i - 1) instanceof ReplyCommentModel) {
                                    ((ReplyCommentModel) mDataList.get(i - 1)).isShowExpand = true;
                                    ((ReplyCommentModel) mDataList.get(i - 1)).hasMore = currentReplyComment.hasMore;
                                }
                            } else if (position == 1) {
                                // When the first reply carries the expand row, no earlier reply
                                // can take it, so showAllChildren is set to ask the host to reload
                                // replies after removal.
                                showAllPosition = i;
                                showAllChildren = true;
                                itemToRemove = item;
                                continue;
                            }
                        }
                        showAllPosition = i;
                        itemToRemove = item;
                    }
                } else {
                    break;
                }
            } else {
                if (item instanceof NewDynamicCommentModel.Lines && ((NewDynamicCommentModel.Lines) item).id == replyComment.rootId) {
                    isRoot = true;
                }
            }
        }
        if (null != itemToRemove) {
            mDataList.remove(itemToRemove);
            // A full refresh is used because replyCount, offsets and expand flags may change on
            // several rows besides the removed one.
            notifyDataSetChanged();
            // For example, with [Root, r1(expand, hasMore true)], deleting r1 removes the only
            // visible reply and calls showTwoReply with index 1.
            if (showAllChildren && ((ReplyCommentModel) itemToRemove).hasMore) {
                callback.showTwoReply(replyComment, showAllPosition);
            }
        }
        if (callback != null) {
            // Exactly one is reported on every call, even when no matching reply was found.
            callback.deleteReplyCount(1);
        }
    }
}
