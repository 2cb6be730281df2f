/*
 * Supplies the cells of one grid page within one emotion tab, reading each item from EmotionManage
 * by tab key and the absolute index mStart plus cell position. The item's type selects the
 * binding: default emotions with a trailing delete key, hot tags with a leading search button, or
 * image emotions with a name label. In the favorite tab, image emotions also get a leading add
 * button. Clicks on a cell's icon go to the listener set by setOnItemClickListener.
 */
package com.ximalaya.ting.android.host.adapter.emotion;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.data.model.emotion.HotTagM;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.view.keyboard.PreviewImageView;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * 表情适配器，
 * 支持本地表情、热表情、热标签
 */
public class ChatEmotionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Absolute index of this page's first item in the tab; 0 marks the tab's first page, where the
     * favorite add button and the hot tag search button appear.
     */
    private int mStart;// 偏移量
    private int mEnd;// 结束
    private EmotionManage.EmotionTab mPkgInfo;
    /**
     * Package-private so the click listener in ChatEmotionAdapter$1 can read it; may stay null, in
     * which case clicks are ignored.
     */
    IOnItemClickListener mListener;

    public ChatEmotionAdapter(Context context, int start, int end, EmotionManage.EmotionTab pkgInfo) {
        mContext = context;
        mStart = start;
        mEnd = end;
        mPkgInfo = pkgInfo;
    }

    private int getEmotionCount() {
        return mEnd - mStart;
    }

    /**
     * Only position 0 of the favorite tab's first page becomes the add button. Every other emotion
     * gets its thumbnail over a grey placeholder, and the label shows the emotion text outside the
     * favorite tab; visibility is set both ways because a recycled cell may still show a previous
     * label.
     */
    private void bindDataForEmotion(int position, EmotionItemViewHolder viewHolder, EmotionM.Emotion emotion) {

        if (mStart == 0 && position == 0 && mPkgInfo.key.equals("favorite")) {
            viewHolder.icon.setImageResource(R.drawable.host_btn_emotion_add);
        } else {
            viewHolder.icon.setEmotion(emotion);
            ImageManager.from(mContext).displayImage(viewHolder.icon, emotion.thumb,
                    R.drawable.host_image_default_f3f4f5, false);

            if (!mPkgInfo.key.equals("favorite")) {
                viewHolder.name.setVisibility(View.VISIBLE);
                viewHolder.name.setText(emotion.text);
            } else {
                viewHolder.name.setVisibility(View.GONE);
            }


        }
    }

    /**
     * The last cell of the page is the delete key; for a normal tab getCount is pageSize plus one,
     * so with pageSize 20, positions 0 to 19 show emotions and position 20 shows delete.
     */
    private void bindDataForDefaultEmotion(int position, ImageView iv, int defaultEmotion) {
        if (position == getCount() - 1) {
            iv.setImageResource(R.drawable.host_delete_selector);
        } else {
            iv.setImageResource(defaultEmotion);
        }
    }

    /**
     * The first cell of the tab's first page is the search button. Other cells draw the tag's text
     * as a label over its cover image, which needs the view to be a PreviewImageView, as getView's
     * icon always is.
     */
    private void bindDataForHotTag(int position, ImageView iv, HotTagM.HotTag hotTag) {
        if (mStart == 0 && position == 0) {
            iv.setImageResource(R.drawable.host_btn_emotion_search);
        } else {
            PreviewImageView previewImageView = (PreviewImageView) iv;
            previewImageView.setStroke(1, R.color.host_color_e8e8e8);
            previewImageView.setPkgLabel(hotTag.text);
            ImageManager.from(mContext).displayImage(iv, hotTag.cover,
                    R.drawable.host_image_default_f3f4f5, false);
        }
    }


    @Override
    public int getCount() {

        // With no tab there are no cells, so getView, which reads mPkgInfo without a check, is not
        // asked for a view.
        if (mPkgInfo == null) {
            return 0;
        } else if (mPkgInfo.isNormalTab()) {
            return mPkgInfo.pageSize + 1;
        }
        return mPkgInfo.pageSize;
    }

    @Override
    public Object getItem(int position) {

        return EmotionManage.getInstance().getItem(mPkgInfo.key, mStart + position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the absolute index in the tab, so ids stay distinct across pages of the same tab.
        return mStart + position;
    }

    class EmotionItemViewHolder {
        PreviewImageView icon;
        TextView name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EmotionItemViewHolder viewHolder = null;
        if (convertView == null) {
            // A new cell is built in code: a vertical LinearLayout with an itemWidth by itemHeight
            // dp icon above a hidden itemWidth by paddingSlots dp label, holder kept in the tag.
            LinearLayout container = new LinearLayout(mContext);
            container.setOrientation(LinearLayout.VERTICAL);
            convertView = container;
            viewHolder = new EmotionItemViewHolder();
            viewHolder.icon = new PreviewImageView(mContext);
            viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(viewHolder.icon, new LinearLayout.LayoutParams(BaseUtil.dp2px(mContext, mPkgInfo.itemWidth), BaseUtil.dp2px(mContext, mPkgInfo.itemHeight)));
            viewHolder.name = new TextView(mContext);

            viewHolder.name.setGravity(Gravity.CENTER);
            viewHolder.name.setVisibility(View.GONE);
            viewHolder.name.setTextSize(13);
            viewHolder.name.setPadding(0,BaseUtil.dp2px(mContext, 3),0,0);
            viewHolder.name.setTextColor(ContextCompat.getColor(mContext, R.color.host_color_999999));
            container.addView(viewHolder.name, new LinearLayout.LayoutParams(BaseUtil.dp2px(mContext, mPkgInfo.itemWidth), BaseUtil.dp2px(mContext, mPkgInfo.paddingSlots)));
            container.setLayoutParams(new AbsListView.LayoutParams(BaseUtil.dp2px(mContext, mPkgInfo.itemWidth), ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmotionItemViewHolder) convertView.getTag();
        }

        final EmotionManage.EmotionItem item = EmotionManage.getInstance().getItem(mPkgInfo.key, mStart + position);

        // A new listener is attached on every bind so a recycled icon reports its current
        // position, not the one it was created for.
        viewHolder.icon.setOnClickListener(new ChatEmotionAdapter$1(this, viewHolder, position));
        AutoTraceHelper.bindData((View) viewHolder.icon, (Object) "");


        if (item != null) {
            // 0: 默认表情，1: 热标签，2: 表情
            switch (item.type) {
                // Default emotions are centred without cropping and have long-press turned off;
                // only type 2 emotions enable it.
                case 0: {
                    viewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    viewHolder.icon.setLongPressEnabled(false);
                    if (item.payload instanceof Integer) {
                        bindDataForDefaultEmotion(position, viewHolder.icon,
                                (int) item.payload);
                    }
                    break;
                }

                case 1: {
                    viewHolder.icon.setLongPressEnabled(false);
                    if (item.payload instanceof HotTagM.HotTag) {
                        bindDataForHotTag(position, viewHolder.icon,
                                (HotTagM.HotTag) item.payload);
                    }
                    break;
                }

                case 2: {
                    viewHolder.icon.setLongPressEnabled(true);
                    if (item.payload instanceof EmotionM.Emotion) {
                        EmotionItemViewHolder emotionItemViewHolder = (EmotionItemViewHolder) viewHolder;
                        bindDataForEmotion(position, emotionItemViewHolder, (EmotionM.Emotion) item.payload);
                    }
                    break;
                }

                default:
                    break;
            }
        }
        return convertView;
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    public interface IOnItemClickListener {
        /**
         * 表情Item点击回调
         */
        void onItemClick(View v, int position);

    }
}
