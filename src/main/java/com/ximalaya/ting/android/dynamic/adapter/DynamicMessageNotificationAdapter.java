/*
 * Binds a list of notification lines into a RecyclerView with two row kinds. A line that is a
 * TitleLine gets a title row showing only its eventTag; every other line gets a content row. A
 * content row shows the sender's avatar and nickname, a relative time and the event tag. It then
 * fills a plain-link section (comment text and an optional picture that opens a preview when
 * tapped) and a rich-link section (a picture or text from the original post). Avatar and nickname
 * taps open the sender's page, while comment and whole-row taps go to an optional
 * IOnItemClickListener. getLastScore reports the score of the last line in the list.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.notification.DynamicMessageNotification;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;

import java.util.List;

public class DynamicMessageNotificationAdapter extends
        MultiTypeRecyclerAdapter<DynamicMessageNotification.Line, DynamicMessageNotificationAdapter.DynamicMessageNotificationViewHolder> {

    /**
     * 评论消息
     */
    public final static int TYPE_CONTENT = 0;

    /**
     * 标题头信息
     */
    public final static int TYPE_TITLE = 1;

    /**
     * Receives the plain-link and whole-row taps; while null, those taps do nothing.
     */
    private IOnItemClickListener mOnItemClickListener;

    /**
     * 间距5
     */
    private final int mSmallPadding;

    /**
     * 间距10
     */
    private final int mLargePadding;

    /**
     * 头像尺寸
     */
    private final int mAvatarSize;

    /**
     * 被删除的背景颜色
     */
    private final int mDeletedBackgroundColor;

    /**
     * 被删除的文字颜色
     */
    private final int mDeletedTextColor;

    /**
     * 普通链接文字颜色
     */
    private final int mPlainLinkTextColor;

    /**
     * 富链接文字颜色
     */
    private final int mRichLinkTextColor;

    private Context mContext;

    /**
     * Spacing and sizes are converted to pixels once here so every bind reuses them; for example
     * 10dp on a density 3.0 screen is about 30px.
     */
    public DynamicMessageNotificationAdapter(Context context, List<DynamicMessageNotification.Line> datas) {
        super(context, datas);
        mContext = context;
        mSmallPadding = BaseUtil.dp2px(context, 5);
        mLargePadding = BaseUtil.dp2px(context, 10);
        mAvatarSize = BaseUtil.dp2px(context, 40);
        mDeletedBackgroundColor = ContextCompat.getColor(context, R.color.dynamic_color_F1F1F1);
        mDeletedTextColor = ContextCompat.getColor(context, R.color.main_color_757575);
        mPlainLinkTextColor = AppColors.BLACK_GREY;
        mRichLinkTextColor = ContextCompat.getColor(context, R.color.main_color_sub_title_color);
    }

    /**
     * Both row kinds share one holder class, and findViewById returns null for any view a layout
     * lacks, so title rows must touch only mDescriptionView.
     */
    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(TYPE_CONTENT, R.layout.dynamic_item_message_notification,
                DynamicMessageNotificationViewHolder.class);
        registerTypeAndHolderClazz(TYPE_TITLE, R.layout.dynamic_item_message_notification_title,
                DynamicMessageNotificationViewHolder.class);
    }

    /**
     * The type is chosen only by class: TitleLine rows get the title layout, and every other line
     * gets the content layout whatever its fields hold.
     */
    @Override
    protected int getDataType(int position, DynamicMessageNotification.Line lineDynamicMessage) {
        if (lineDynamicMessage instanceof TitleLine) {
            return TYPE_TITLE;
        }
        return TYPE_CONTENT;
    }


    /**
     * Holders are recycled, so each branch below sets visibility, padding, background and colours
     * itself; a branch that skipped one would show state left over from the line bound before.
     */
    @Override
    protected void onBindDataToViewHolder(DynamicMessageNotificationViewHolder holder, DynamicMessageNotification.Line model, int position, int viewType) {
        // Title rows stop here because the other holder views may be null in the title layout.
        if (viewType == TYPE_TITLE) {
            holder.mDescriptionView.setText(model.eventTag);
            return;
        }
        // The placeholder is picked from the uid and shows until the avatar URL loads.
        if (model.userInfo != null) {
            // 显示头像
            DisplayUtil.obtainBuilder().setTarget(holder.mAvatarView)
                    .setPlaceholder(LocalImageUtil.getRandomAvatarByUid(model.userInfo.uid))
                    .setUrl(model.userInfo.avatar)
                    .display();

            // 显示昵称
            holder.mNicknameView.setText(model.userInfo.nickname);
        }

        // 显示时间
        holder.mTimeView.setText(TimeFormatUtil.formatRelativeTime(model.createdTs));

        // 显示描述信息
        holder.mDescriptionView.setText(model.eventTag);

        // 显示普通跳转信息
        holder.mOriginPictureView.setOnClickListener(null);
        // Clears the listener and clickability a recycled picture row may still carry; only the
        // non-deleted picture branch below attaches a new one.
        holder.mOriginPictureView.setClickable(false);
        if (model.plainLinkContent != null) {
            // A deleted plain link shows its deletedText in a padded grey box, and the picture is
            // hidden.
            if (model.plainLinkContent.deleted) {
                // 已删除
                holder.mCommentView.setPadding(mLargePadding, mSmallPadding, mLargePadding, mSmallPadding);
                holder.mCommentView.setBackgroundColor(mDeletedBackgroundColor);
                holder.mCommentView.setTextColor(mDeletedTextColor);
                holder.mCommentView.setVisibility(View.VISIBLE);
                holder.mCommentView.setText(model.plainLinkContent.deletedText);

                holder.mOriginPictureView.setVisibility(View.GONE);
            } else {
                // Undoes the padding and grey box the deleted branch may have left on a recycled
                // holder.
                holder.mCommentView.setPadding(0, 0, 0, 0);
                holder.mCommentView.setBackgroundColor(Color.TRANSPARENT);
                holder.mCommentView.setTextColor(mPlainLinkTextColor);

                // 描述信息
                if (!TextUtils.isEmpty(model.plainLinkContent.text)) {
                    holder.mCommentView.setVisibility(View.VISIBLE);
                    holder.mCommentView.setText(SeaTextUtil.replaceEmojiWithImages(mContext, model.plainLinkContent.text));
                } else {
                    holder.mCommentView.setVisibility(View.GONE);
                }

                // With no pictureUrl the picture view is hidden, so a recycled holder shows no
                // stale image.
                if (!TextUtils.isEmpty(model.plainLinkContent.pictureUrl)) {
                    holder.mOriginPictureView.setVisibility(View.VISIBLE);

                    // A new viewer manager is made on each bind, and the same instance goes to
                    // setManager and to ImageClickListener, so a tap previews the picture this row
                    // loaded.
                    ImageViewerManager viewerManager = new ImageViewerManager();
                    // Thumbnail and original both use pictureUrl, and the picture is requested at
                    // 100dp square.
                    int imageSize = BaseUtil.dp2px(mContext, 100);
                    viewerManager.createConfig()
                            .setThumbUrl(model.plainLinkContent.pictureUrl)
                            .setPlaceholder(R.drawable.dynamic_message_image_default)
                            .setOriginUrl(model.plainLinkContent.pictureUrl)
                            .setImageView(holder.mOriginPictureView)
                            .setManager(viewerManager)
                            .setPosition(position)
                            .setWidth(imageSize)
                            .setHeight(imageSize)
                            .setCallback(new ImageLoadCallback(this)).load();
                    // 设置查看原图点击事件
                    holder.mOriginPictureView.setOnClickListener(new ImageClickListener(this, viewerManager, position));
                } else {
                    holder.mOriginPictureView.setVisibility(View.GONE);
                }
            }
        } else {
            // With no plain-link content, both the comment and the picture are hidden.
            holder.mCommentView.setVisibility(View.GONE);
            holder.mOriginPictureView.setVisibility(View.GONE);
        }

        // 显示富链接
        if (model.richLinkContent != null) {
            // This block runs after the plain-link block, so its settings for mOriginPictureView
            // win; when rich content is null or deleted, the picture is hidden even if the
            // plain-link block showed one.
            if (model.richLinkContent.deleted) {
                holder.mOriginTextView.setTextColor(mDeletedTextColor);
                holder.mOriginTextView.setVisibility(View.VISIBLE);
                holder.mOriginTextView.setText(model.richLinkContent.deletedText);

                holder.mOriginPictureView.setVisibility(View.GONE);

                holder.mOriginTextView.setTextColor(AppColors.SILVER);
                holder.mOriginTextView.setBackground(null);
            } else {
                // Non-deleted rich content gets a rounded 4dp background, and bindRichLinkContent
                // may then override the text colour.
                GradientDrawable drawable = DrawableUtil.newShapeBuilder().setCornerRadius((float) BaseUtil.dp2px(mContext, 4))
                        .setColor(AppColors.OFF_WHITE).build();
                holder.mOriginTextView.setBackground(drawable);
                holder.mOriginTextView.setTextColor(AppColors.STEEL_GREY);
                bindRichLinkContent(holder, model);
            }
        } else {
            holder.mOriginTextView.setVisibility(View.GONE);
            holder.mOriginPictureView.setVisibility(View.GONE);
        }

        // 设置点击事件
        setOnClickListener(holder.mAvatarView, holder, position, model);
        // These four views are the ones onClick tells apart: avatar and nickname open the user
        // page, while the comment and the whole row go to mOnItemClickListener.
        setOnClickListener(holder.mNicknameView, holder, position, model);
        setOnClickListener(holder.mCommentView, holder, position, model);
        setOnClickListener(holder.itemView, holder, position, model);
    }

    /**
     * Needs a non-null richLinkContent and shows either a picture or text, never both. For
     * example, pictureUrl "a.jpg" with text "hi" shows only the picture, while an empty pictureUrl
     * with text "hi" shows only the text.
     */
    protected void bindRichLinkContent(DynamicMessageNotificationViewHolder holder, DynamicMessageNotification.Line model) {
        // 图片和文字同时只能存在一个
        if (!TextUtils.isEmpty(model.richLinkContent.pictureUrl)) {
            // INVISIBLE rather than GONE keeps the space in the row, and the text is cleared so a
            // recycled view shows no earlier content.
            holder.mOriginTextView.setVisibility(View.INVISIBLE);
            holder.mOriginTextView.setText("");

            holder.mOriginPictureView.setVisibility(View.VISIBLE);
            DisplayUtil.obtainBuilder().setTarget(holder.mOriginPictureView).setPlaceholder(R.drawable.dynamic_message_image_default)
                    .setUrl(model.richLinkContent.pictureUrl).display();
        } else if (!TextUtils.isEmpty(model.richLinkContent.text)) {
            holder.mOriginPictureView.setVisibility(View.INVISIBLE);

            holder.mOriginTextView.setVisibility(View.VISIBLE);
            holder.mOriginTextView.setTextColor(mRichLinkTextColor);
            holder.mOriginTextView.setText(SeaTextUtil.replaceEmojiWithImages(mContext, model.richLinkContent.text));
        } else {
            // With neither a picture nor text, a fixed label is shown in the deleted text colour.
            holder.mOriginTextView.setVisibility(View.VISIBLE);
            holder.mOriginTextView.setTextColor(mDeletedTextColor);
            holder.mOriginTextView.setText("动态");
        }
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Chooses the action by comparing the tapped view with the holder's views; a view that matches
     * none of them does nothing.
     */
    @Override
    protected void onClick(View view, DynamicMessageNotificationViewHolder holder,
                           int position, DynamicMessageNotification.Line data, int viewType) {
        if (view == holder.mAvatarView || view == holder.mNicknameView) {
            // 跳转到用户详情
            if (data.userInfo == null) {
                // A line without userInfo cannot open a user page, so a toast is shown instead.
                CustomToast.showToast("用户信息不存在");
            } else {
                // Opens the sender's space page by uid, without a transition animation.
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage()
                        .newOtherSpaceFragment(data.userInfo.uid));
            }
        } else if (view == holder.mCommentView) {
            // 处理普通跳转
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClickPlainLinkContentView(view, data, position);
            }
        } else if (view == holder.itemView) {
            // 处理富链接跳转
            if (mOnItemClickListener != null) {
                // A tap anywhere else on the row counts as a rich-link tap.
                mOnItemClickListener.onClickRickLinkContentView(view, data, position);
            }
        }
    }


    public static class DynamicMessageNotificationViewHolder extends SimpleViewHolder {
        /**
         * 头像
         */
        RoundImageView mAvatarView;

        /**
         * 昵称
         */
        TextView mNicknameView;

        /**
         * 描述
         */
        TextView mDescriptionView;

        /**
         * 时间
         */
        TextView mTimeView;

        /**
         * 评论
         */
        TextView mCommentView;

        /**
         * 原始动态图片
         */
        ImageView mOriginPictureView;

        /**
         * 原始动态文字
         */
        TextView mOriginTextView;

        /**
         * Looks up every view once per holder; views missing from the inflated layout stay null.
         */
        public DynamicMessageNotificationViewHolder(View itemView) {
            super(itemView);
            mAvatarView = itemView.findViewById(R.id.dynamic_iv_avatar);
            mNicknameView = itemView.findViewById(R.id.dynamic_tv_nickname);
            mDescriptionView = itemView.findViewById(R.id.dynamic_tv_notification_desc);
            mTimeView = itemView.findViewById(R.id.dynamic_tv_time);
            mCommentView = itemView.findViewById(R.id.dynamic_tv_comment);
            mOriginPictureView = itemView.findViewById(R.id.dynamic_iv_origin_dynamic_picture);
            mOriginTextView = itemView.findViewById(R.id.dynamic_tv_origin_dynamic_text);
            // The title layout may not contain this view; on content rows the bind code later
            // replaces this pale background.
            if (mOriginTextView != null) {
                GradientDrawable drawable = DrawableUtil.newShapeBuilder().setCornerRadius((float) BaseUtil.dp2px(itemView.getContext(), 4))
                        .setColor(AppColors.PALE_GREY).build();
                mOriginTextView.setBackground(drawable);
            }
        }
    }

    /**
     * 返回最后一条动态的分数，没有时返回当前时间
     *
     * @return 返回最后一条动态的分数
     */
    public long getLastScore() {
        // For example, a last line with score 1700 gives 1700, while a null last line, a score of
        // 0 or less, or an empty or null list gives System.currentTimeMillis().
        if (getDataList() != null && !getDataList().isEmpty()) {
            DynamicMessageNotification.Line line = getDataList().get(getDataList().size() - 1);
            if (line != null && line.score > 0) {
                return line.score;
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * 类别标题行
     */
    public static class TitleLine extends DynamicMessageNotification.Line {
        /**
         * Only eventTag is set, which is the one field title rows display.
         */
        public TitleLine(String itemTitle) {
            this.eventTag = itemTitle;
        }
    }

    /**
     * Both methods get the tapped view, the bound line and its position at bind time.
     */
    public interface IOnItemClickListener {
        void onClickPlainLinkContentView(View view, DynamicMessageNotification.Line data, int position);

        void onClickRickLinkContentView(View view, DynamicMessageNotification.Line data, int position);
    }
}
