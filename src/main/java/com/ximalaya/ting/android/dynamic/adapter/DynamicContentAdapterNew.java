/*
 * Feeds a detail page's list: the post's content nodes (text, pictures, links), an optional circle
 * card and a comment-count header come first, followed by the loaded comments or a single
 * no-comment placeholder. Two lists are kept in step: mAllList is the backing data shown by the
 * adapter, and mCommentList mirrors only its trailing comment entries. Each mutator edits both
 * lists, recomputes the shared comment-count item, and then calls notifyDataSetChanged.
 * getItemViewType maps each item's class to a type constant, and getView routes comments to the
 * parent adapter and every other type to createOrBindView. setDetailContent must run before any
 * comment-count row binds or the circle card is built, because both read detailContent.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.dynamic.view.LinkMovementMethodWeb;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageItem;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.HttpLinkNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.TextNode;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页面的帖子内容列表
 */
public class DynamicContentAdapterNew extends DynamicContentAdapter {

    /**
     * View type ids in the range 0 to 6. getViewTypeCount returns TYPE_CIRCLE + 1, so any new type
     * must stay below that count or the count must be raised.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_COMMENT_COUNT = 3;
    public static final int TYPE_NO_COMMENT = 4;
    public static final int TYPE_LINK = 5;
    public static final int TYPE_CIRCLE = 6;

    /**
     * Set by setDetailContent. The comment-count row reads it for its tracking event, and
     * getCircleData copies its circle fields.
     */
    protected DynamicDetailContent detailContent;
    /**
     * Built lazily by getCircleData and then reused, so later changes to detailContent do not
     * reach the circle card.
     */
    private IConchDynamicListItem.CircleData circleData;

    public DynamicContentAdapterNew(BaseFragment2 baseFragment2, List<IConchBaseListItem> contentItems) {
        super(baseFragment2, contentItems);
        // this.contentItems here is this class's field, which is initialised only after the super
        // call returns, not the constructor parameter. Content items are added before comments so
        // that comments occupy the tail of mAllList.
        mAllList = new ArrayList<>();
        mAllList.addAll(this.contentItems);
        mAllList.addAll(this.mCommentList);
        setListData(mAllList);
    }

    /**
     * 添加一条评论
     *
     * @param lines
     */
    public void appendNewComment(DynamicCommentModel.Lines lines) {
        // A lone no-comment placeholder means there were no real comments, so it is dropped from
        // both lists before the first real one is added.
        if (this.mCommentList.size() == 1 && this.mCommentList.contains(getNoComment())) {
            //之前是无评论的,将其移除
            this.mCommentList.clear();
            this.mAllList.remove(getNoComment());
        }
        // Comments sit at the end of mAllList, so this index is where the first comment starts.
        // With 5 content rows and 3 comments, index = 8 - 3 = 5. The new comment goes in before
        // the older ones, at the head of both comment views, so the newest comment shows first.
        int index = this.mAllList.size() - this.mCommentList.size();
        this.mAllList.add(index, lines);
        this.mCommentList.add(0, lines);
        // Bumps the count by exactly one regardless of the comment's replyCount, unlike
        // refreshCommentList, which recounts.
        getCommentCount().count++;
        notifyDataSetChanged();
    }

    /**
     * Created on first use by getImageViewerManager and then shared by every picture row and by
     * collectImageItems, which hands it the gallery items.
     */
    ImageViewerManager imageViewerManager;

    public ImageViewerManager getImageViewerManager() {
        if (imageViewerManager == null) {
            imageViewerManager = new ImageViewerManager();
        }
        return imageViewerManager;
    }

    /**
     * Holds the non-comment rows in display order: the nodes, then the optional circle card, then
     * the comment-count item. collectImageItems uses each entry's index here as the gallery key.
     */
    public ArrayList<IConchBaseListItem> contentItems = new ArrayList<>();

    public ArrayList<IConchBaseListItem> getContentItems() {
        return contentItems;
    }

    /**
     * 清除所有的评论
     */
    public void resetComments() {
        // Removes the current comment entries from the display list before the placeholder
        // replaces them. The count is forced to 0 rather than recomputed.
        mAllList.removeAll(mCommentList);
        mCommentList.clear();
        mCommentList.add(getNoComment());
        mAllList.add(getNoComment());
        getCommentCount().count = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Evaluates to 7, one slot per type constant 0 to 6. The list framework requires every
        // value returned by getItemViewType to be below this.
        return TYPE_CIRCLE + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Picks the type by the item's runtime class, checked in this order. Any class not listed
        // falls back to the parent adapter's choice.
        IConchBaseListItem temp = (IConchBaseListItem) getItem(position);
        if (temp instanceof DynamicCommentModel.Lines) {
            return TYPE_COMMENT;
        } else if (temp instanceof IConchDynamicListItem.CommentCount) {
            return TYPE_COMMENT_COUNT;
        } else if (temp instanceof TextNode) {
            return TYPE_TEXT;
        } else if (temp instanceof PictureNode) {
            return TYPE_PICTURE;
        } else if (temp instanceof HttpLinkNode) {
            return TYPE_LINK;
        } else if (temp instanceof IConchDynamicListItem.NoComment) {
            return TYPE_NO_COMMENT;
        } else if (temp instanceof IConchDynamicListItem.CircleData) {
            return TYPE_CIRCLE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Comment rows are bound by the parent adapter. Every other type, including unknown ones,
        // is built here.
        if (type != TYPE_COMMENT) {
            //不是评论
            return createOrBindView(type, position, convertView, parent);
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * 用新的评论列表替换当前评论
     *
     * @param list
     */
    public void refreshCommentList(List<DynamicCommentModel.Lines> list) {
        // Empties the comment section of both lists before loading the replacement page.
        mAllList.removeAll(mCommentList);
        mCommentList.clear();
        // The count covers top-level comments plus their replies. Two comments with replyCount 3
        // and 0 give 2 + 3 = 5. An empty list yields 0 and adds no no-comment placeholder, unlike
        // resetComments.
        int replyCount = 0;
        if (!ToolUtil.isEmptyCollects(list)) {
            mCommentList.addAll(list);
            mAllList.addAll(list);
            for (DynamicCommentModel.Lines lines : list) {
                replyCount += lines.replyCount;
            }
        }
        getCommentCount().count = mCommentList.size() + replyCount;
        notifyDataSetChanged();
    }

    /**
     * 根据type类型来初始化view并且绑定数据
     *
     * @param type
     * @param proPosition
     * @param convertView
     * @param parent
     * @return
     */
    protected View createOrBindView(int type, int proPosition, View convertView, ViewGroup parent) {
        // Every branch reuses convertView when given and reads its holder from the view tag. This
        // relies on the list passing back only views of the same type, which getItemViewType and
        // getViewTypeCount ensure. Layouts are inflated without a parent.
        View view = null;
        Object object = getItem(proPosition);
        switch (type) {
            case TYPE_TEXT://文本
                TextHolder textHolder;
                TextNode node = (TextNode) object;
                if (convertView == null) {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.dynamic_layout_item_text_node,
                                    null);
                    textHolder = new TextHolder((ViewGroup)view);
                    view.setTag(textHolder);
                } else {
                    view = convertView;
                    textHolder = (TextHolder) view.getTag();
                }
                textHolder.text.setTextColor(ContextCompat.getColor(context, mReverseColor
                        ? R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
                // The movement method makes spans in the parsed text clickable, and a long press
                // goes to the copy listener with this holder.
                textHolder.text.setText(node.getParseText());
                textHolder.text.setMovementMethod(new LinkMovementMethodWeb(new DynamicLinkClickListener(this)));
                textHolder.text.setOnLongClickListener(new CopyTextLongClickListener(this, textHolder));
                break;
            case TYPE_PICTURE://图片node
                PictureNode pictureNode = (PictureNode) object;
                PictureHolder pictureHolder;
                if (convertView == null) {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.dynamic_layout_item_picture_node,
                                    null);
                    pictureHolder = new PictureHolder((ViewGroup)view);
                    view.setTag(pictureHolder);
                } else {
                    view = convertView;
                    pictureHolder = (PictureHolder) view.getTag();
                }
                ViewGroup.LayoutParams layoutParams = pictureHolder.image.getLayoutParams();
                FrameLayout.LayoutParams realLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                // The picture fills the screen width minus 30dp of margin, and its height keeps
                // the source aspect ratio in integer math. On a 1080px screen at density 3, the
                // width is 1080 - 90 = 990, so an 800x600 picture gets a height of 990 * 600 / 800
                // = 742. pictureNode.width must be nonzero or the division throws.
                realLayoutParams.width = BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 30);
                realLayoutParams.height = realLayoutParams.width * pictureNode.height / pictureNode.width;
                // Attaches the node to the image view under this id key, separate from the view's
                // own holder tag.
                pictureHolder.image.setTag(R.id.dynamic_id_content_pic_node_url, pictureNode);
                String url = pictureNode.originUrl;

                String thumbnailUrl = pictureNode.getThumbnailUrlOfRowContainOne();
                // 当容器比图片尺寸大时,使用图片实际宽高
                int thumbnailWidth = realLayoutParams.width > pictureNode.width ? pictureNode.width : realLayoutParams.width;
                int thumbnailHeight = realLayoutParams.width > pictureNode.width ? pictureNode.height : realLayoutParams.height;
                // The shared manager loads the thumbnail into the row, with the original URL kept
                // for full view. The adapter position is passed so a tap can find this image among
                // the items given by collectImageItems.
                getImageViewerManager().createConfig().setThumbUrl(thumbnailUrl)
                        .setPlaceholder(R.drawable.main_default_pic_placeholder).setOriginUrl(url).setPosition(proPosition).setImageView(pictureHolder.image)
                        .setManager(getImageViewerManager()).setWidth(thumbnailWidth).setHeight(thumbnailHeight)
                        .setCallback(new NewAdapterImageCallback(this)).load();
                setImageClickListener(pictureHolder.image, proPosition);
                break;
            case TYPE_COMMENT_COUNT: //评论数量
                IConchDynamicListItem.CommentCount counts = (IConchDynamicListItem.CommentCount) object;
                CommentCountHolder holder;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_comment_count, null);
                    holder = new CommentCountHolder(view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (CommentCountHolder) view.getTag();
                }
                // A positive count shows in full-width parentheses. Zero, or a negative count
                // after decreaseCommentCount, shows only the label.
                String content = counts.count > 0 ? "评论（" + counts.count + "）" : "评论";

                holder.text.setTextColor(ContextCompat.getColor(context, mReverseColor ?
                        R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
                holder.text.setText(content);

                // The expose flag makes the tracking event fire once per flag set, even though the
                // row is re-bound on every scroll. This needs detailContent to be non-null.
                if (counts.expose) {
                    XMTraceEvents.trackPostDetailSlip(String.valueOf(detailContent.contentId));
                    counts.expose = false;
                }
                break;
            case TYPE_LINK://超链接
                LinkHolder linkHolder;
                HttpLinkNode httpLinkNode = (HttpLinkNode) object;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_item_type_link, null);
                    linkHolder = new LinkHolder(view);
                    view.setTag(linkHolder);
                } else {
                    view = convertView;
                    linkHolder = (LinkHolder) view.getTag();
                }
                int placeholder = mReverseColor ? R.drawable.dynamic_item_link_image_default_black :
                        R.drawable.dynamic_item_link_image_default_white;
                // The placeholder image matches the colour scheme chosen by mReverseColor.
                ImageManager.from(context).displayImage(linkHolder.image, httpLinkNode.image, placeholder);
                // An empty or null title hides the title view instead of showing blank text.
                if (!TextUtils.isEmpty(httpLinkNode.title)) {
                    linkHolder.title.setText(httpLinkNode.title);
                } else {
                    linkHolder.title.setVisibility(View.GONE);
                }
                linkHolder.title.setTextColor(ContextCompat.getColor(context, mReverseColor
                        ? R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
                linkHolder.url.setText(httpLinkNode.domain);
                linkHolder.url.setTextColor(ContextCompat.getColor(context, mReverseColor
                        ? R.color.dynamic_color_802c2c2c : R.color.main_color_sub_title_color));
                int icon = mReverseColor ? R.drawable.main_ic_domain_link_black : R.drawable.main_ic_domain_link_white;

                Drawable drawable = ContextCompat.getDrawable(context, icon);
                // Puts the link icon on the left of the domain text at the drawable's own size.
                linkHolder.url.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                int poster = mReverseColor ? R.drawable.dynamic_shape_create_link_reverse : R.drawable.dynamic_shape_create_link;
                linkHolder.container.setBackground(ContextCompat.getDrawable(context, poster));
                linkHolder.container.setOnClickListener(new HttpLinkClickListener(this, httpLinkNode));
                break;
            case TYPE_CIRCLE:
                IConchDynamicListItem.CircleData circle = (IConchDynamicListItem.CircleData) object;
                CircleHolder circleHolder;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_item_type_circle, null);
                    circleHolder = new CircleHolder(view);
                    view.setTag(circleHolder);
                } else {
                    view = convertView;
                    circleHolder = (CircleHolder) view.getTag();
                }
                //加载圈子头像
                DisplayUtil.obtainBuilder().setTarget(circleHolder.avatar)
                        .setPlaceholder(R.drawable.main_admin_avatar_default)
                        .setUrl(circle.circleAvatar)
                        .display();
                circleHolder.name.setTextColor(ContextCompat.getColor(context,
                        mReverseColor ? R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
                circleHolder.name.setText(circle.circleName);
                // Counts go through CountFormatUtil before display, with a label prefix.
                circleHolder.memberCount.setText("成员：" + CountFormatUtil.formatCountEnglish(circle.circleUserCount));
                circleHolder.memberCount.setTextColor(ContextCompat.getColor(context,
                        mReverseColor ? R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
                circleHolder.postCount.setText("帖子：" + CountFormatUtil.formatCountEnglish(circle.circleFeedCount));
                circleHolder.postCount.setTextColor(ContextCompat.getColor(context,
                        mReverseColor ? R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
                circleHolder.entryIcon.setImageResource(mReverseColor ? R.drawable.dynamic_ic_arrow_right_black
                        : R.drawable.dynamic_ic_arrow_right_white);
                // The click listener gets the circle data for this row. CircleHolder makes the
                // whole row the container, so any tap on the card triggers it.
                circleHolder.container.setOnClickListener(new CircleClickListener(this, circle));
                break;
            case TYPE_NO_COMMENT://无评论
            // Unknown types fall through to the no-comment layout, so the view returned is never
            // null.
            default:
                EmptyCommentHolder emptyCommentHolder;
                if (convertView == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_no_comment, null);
                    emptyCommentHolder = new EmptyCommentHolder(view);
                    view.setTag(emptyCommentHolder);
                } else {
                    view = convertView;
                    emptyCommentHolder = (EmptyCommentHolder) view.getTag();
                }
                emptyCommentHolder.textView.setTextColor(ContextCompat.getColor(context, mReverseColor ?
                        R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
                break;
        }
        return view;
    }


    /**
     * Each image tap carries its adapter position to ItemClickListener.
     */
    private void setImageClickListener(ImageView imageView, int position) {
        imageView.setOnClickListener(new ItemClickListener(this, position));
    }

    /**
     * Base for every holder here. It keeps the row's root view.
     */
    public static class ItemHolder extends HolderAdapter.BaseViewHolder {

        private View rootView;

        public ItemHolder(View rootView) {
            this.rootView = rootView;
        }
    }

    public static class EmptyCommentHolder extends ItemHolder {

        TextView textView;

        public EmptyCommentHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.dynamic_tv_comment_empty);
        }
    }

    public static class CommentCountHolder extends ItemHolder {

        private TextView text;

        public CommentCountHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.dynamic_tv_comment);
        }
    }

    public static class PictureHolder extends ItemHolder {

        ImageView image;

        public PictureHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.image = (ImageView) viewGroup.findViewById(R.id.dynamic_item_node_picture_iv);
        }
    }

    public static class TextHolder extends DynamicContentAdapterNew.ItemHolder {

        TextView text;

        public TextHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.text = (TextView) viewGroup.findViewById(R.id.dynamic_item_text_node_tv);
        }
    }

    /**
     * Builds a picture container in code using the same width and aspect-ratio rule as the picture
     * row. It uses the top activity for the views but the adapter context for sizes.
     */
    private ViewGroup createPictureLayout(PictureNode node) {
        ViewGroup viewGroup = new FrameLayout(BaseApplication.getTopActivity());
        ImageView imageView = new ImageView(BaseApplication.getTopActivity());
        LinearLayout.LayoutParams realLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        realLayoutParams.topMargin = BaseUtil.dp2px(context, 16);
        realLayoutParams.width = BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 30);
        // Same integer math as the picture row, so node.width must be nonzero.
        realLayoutParams.height = realLayoutParams.width * node.height / node.width;
        realLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewGroup.addView(imageView, realLayoutParams);
        return viewGroup;
    }

    /**
     * 收集内容中的所有图片,交给图片查看器
     */
    private void collectImageItems() {
        // With no content items, the manager's existing items are left as they are.
        if (ToolUtil.isEmptyCollects(contentItems)) {
            return;
        }
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        // The index counts every content item, not only pictures. A picture at content position 2
        // gets key 2, which matches its adapter position when content items lead mAllList.
        int index = 0;
        for (IConchBaseListItem contentItem : contentItems) {
            if (contentItem instanceof PictureNode) {
                PictureNode node = (PictureNode) contentItem;
                ImageItem item = new ImageItem();
                // The gallery entry uses the thumbnail URL as its name and the original URL for
                // full view, the same pair the picture row loads.
                item.setKey(index).setName(node.getThumbnailUrlOfRowContainOne()).setUrl(node.originUrl);
                imageItems.add(item);
            }
            index++;
        }
        getImageViewerManager().setItems(imageItems);
    }

    public void setDetailContent(DynamicDetailContent dynamicContent) {
        // Assigned first because getCircleData and the comment-count row both read it.
        this.detailContent = dynamicContent;
        ArrayList<DynamicNode> mDynamicNodes = detailContent.mDynamicNodes;
        // With no nodes, the circle and count items are appended without clearing contentItems,
        // and the method returns before notifying the list or collecting images.
        if (ToolUtil.isEmptyCollects(mDynamicNodes)) {
            if (dynamicContent.showCircle) {
                this.contentItems.add(getCircleData());
            }
            this.contentItems.add(getCommentCount());
            mAllList.addAll(contentItems);
            return;
        }
        // Rebuilds the content as nodes, then the circle card if showCircle is set, then the
        // comment-count item last. contentItems is cleared, but mAllList only gets the new items
        // appended to it.
        this.contentItems.clear();
        this.contentItems.addAll(mDynamicNodes);
        if (dynamicContent.showCircle) {
            this.contentItems.add(getCircleData());
        }
        this.contentItems.add(getCommentCount());
        mAllList.addAll(this.contentItems);
        notifyDataSetChanged();
        // Runs after contentItems is rebuilt so the gallery keys match the new order.
        collectImageItems();
    }

    protected IConchDynamicListItem.CircleData getCircleData() {
        // Built once from detailContent, which must already be set. Later calls return the cached
        // object unchanged.
        if (circleData == null) {
            circleData = new IConchDynamicListItem.CircleData();
            circleData.circleAvatar = detailContent.circleAvatar;
            circleData.circleName = detailContent.circleName;
            circleData.circleFeedCount = detailContent.circleFeedCount;
            circleData.circleUserCount = detailContent.circleUserCount;
            circleData.circleId = detailContent.circleId;
        }
        return circleData;
    }

    @Override
    public void onClick(View v, IConchBaseListItem item, int position, HolderAdapter.BaseViewHolder holder) {
        // Adds nothing to the parent's handling.
        super.onClick(v, item, position, holder);
    }

    /**
     * 追加一页评论
     *
     * @param list
     */
    public void appendCommentList(List<DynamicCommentModel.Lines> list) {
        // An empty or null page is ignored, and the count is left untouched.
        if (ToolUtil.isEmptyCollects(list)) {
            return;
        }
        mCommentList.addAll(list);
        mAllList.addAll(list);
        int replyCount = 0;
        // Reply counts are summed over every loaded entry, not just the new page. Entries that are
        // not comments are skipped. With 10 loaded comments holding 4 replies and a new page of 5
        // holding 2, the count becomes 15 + 6 = 21.
        for (Object item : mCommentList) {
            if (item instanceof DynamicCommentModel.Lines) {
                replyCount += ((DynamicCommentModel.Lines) item).replyCount;
            }
        }
        // The loaded top-level count is added to the reply count of all loaded items.
        getCommentCount().count = mCommentList.size() + replyCount;
        notifyDataSetChanged();
    }

    /**
     * 评论数加一
     */
    public void increaseCommentCount() {
        // Adjusts only the counter; neither list changes.
        getCommentCount().count++;
        notifyDataSetChanged();
    }

    /**
     * 评论数减去指定数量
     *
     * @param count
     */
    public void decreaseCommentCount(int count) {
        // The result is not clamped, so it can go below zero. The count row then shows the bare
        // label.
        getCommentCount().count = getCommentCount().count - count;
        notifyDataSetChanged();
    }

    public static class CircleHolder extends ItemHolder {
        View container;
        RoundImageView avatar;
        TextView name;
        TextView memberCount;
        TextView postCount;
        ImageView entryIcon;

        public CircleHolder(View itemView) {
            super(itemView);
            // The root view itself is the click target, so the whole card responds to taps.
            this.container = itemView;
            avatar = (RoundImageView) itemView.findViewById(R.id.dynamic_iv_circle_avatar);
            name = (TextView) itemView.findViewById(R.id.dynamic_tv_circle_name);
            memberCount = (TextView) itemView.findViewById(R.id.dynamic_tv_member_count);
            postCount = (TextView) itemView.findViewById(R.id.dynamic_tv_post_count);
            entryIcon = (ImageView) itemView.findViewById(R.id.dynamic_iv_circle_entry);
        }
    }

    public static class LinkHolder extends ItemHolder {
        View container;
        ImageView image;
        TextView title;
        TextView url;

        public LinkHolder(View view) {
            super(view);
            // The click target here is the inner whole-link layout, not the row's root view.
            this.container = view.findViewById(R.id.dynamic_rl_link_whole);
            this.image = (ImageView) view.findViewById(R.id.dynamic_iv_link_pic);
            this.title = (TextView) view.findViewById(R.id.dynamic_tv_link_title);
            this.url = (TextView) view.findViewById(R.id.dynamic_tv_link_url);
        }
    }
}
