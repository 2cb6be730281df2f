/*
 * Feeds a GridView with one page of live-room emoji items. Each cell is a vertical LinearLayout
 * built in code, containing a round image and an optional name label. getView builds a cell only
 * when there is no recycled view, and it stores an EmotionItemViewHolder as the view's tag.
 * bindItemData then fills the holder's image, name and current item for each position. A tap on an
 * image sends a local broadcast carrying the holder's current item. Repeat taps within 600 ms are
 * ignored.
 */
package com.ximalaya.ting.android.live.common.input.emotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.drawable.RoundDrawable;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.input.emoji.IEmojiItem;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public class LiveEmotionGridAdapter extends BaseAdapter {
    /**
     * Shared by every cell of this adapter, so a tap on any cell blocks taps on all other cells
     * for the gap.
     */
    long mLastClickTime;
    Context mContext;
    private List<IEmojiItem> mEmotionItemList;
    private int mIndex;
    /**
     * The gap is in milliseconds and is compared against System.currentTimeMillis differences.
     */
    static long SHORT_TIME_GAP = 600;


    public LiveEmotionGridAdapter(Context context, List<IEmojiItem> emotionItemList, int index) {
        mContext = context;
        mEmotionItemList = emotionItemList;
        mIndex = index;
    }

    /**
     * mIndex is the page position passed in by the pager. Ids are therefore offset by page: page
     * 2, position 3 gives id 5.
     */
    @Override
    public long getItemId(int position) {
        return mIndex + position;
    }

    @Override
    public Object getItem(int position) {
        if (mEmotionItemList != null) {
            return mEmotionItemList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return mEmotionItemList != null ? mEmotionItemList.size() : 0;
    }

    /**
     * Creation and binding are kept apart. A recycled cell keeps the layout and click listener it
     * was built with, and only receives fresh data from bindItemData.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmotionItemViewHolder holder;
        if (convertView == null) {
            holder = new EmotionItemViewHolder();
            convertView = createItemView(holder, (IEmojiItem) getItem(position));
            convertView.setTag(holder);
        } else {
            holder = (EmotionItemViewHolder) convertView.getTag();
        }
        bindItemData(convertView, position, holder);
        return convertView;
    }


    /**
     * Sizes the cell from the item at the position where the cell is first created. A recycled
     * cell keeps those dimensions when it is rebound to another item.
     */
    private View createItemView(final EmotionItemViewHolder holder, final IEmojiItem item) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // With no item, it returns a bare layout whose holder has no image or name view set.
        if (holder == null || item == null) {
            return linearLayout;
        }

        holder.mImageView = new RoundImageView(mContext);
        holder.mImageView.setHasPressDownShade(true);
        holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if (holder.mImageView.getDrawable() instanceof RoundDrawable) {
            ((RoundDrawable) holder.mImageView.getDrawable()).setPressDownColor(Color.parseColor("#e8e8e8"));
        }

        if (mContext != null && mContext.getResources() != null) {
            holder.mImageView.setBackground(mContext.getResources().getDrawable(R.drawable.live_bg_emotion_item_selector));
        }

        // The listener reads holder.mItem when the tap happens, not when the cell is created.
        // Because bindItemData replaces that field, a recycled cell always broadcasts the item it
        // currently shows.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 忽略过快的连续点击
                if (System.currentTimeMillis() - mLastClickTime < SHORT_TIME_GAP) {
                    return;
                }

                mLastClickTime = System.currentTimeMillis();

                Intent intent = new Intent("com.ximalaya.ting.android.action.ACTION_CLICK_GIFT_EMOJI_LIVE");
                intent.putExtra("click_emoji_item", holder.mItem);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });

        // Item width and height are taken as dp. An item with the default 30x30 becomes dp2px(30)
        // on each side, with 10 dp above it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, item.getWidth()),
                BaseUtil.dp2px(mContext, item.getHeight())
        );

        params.topMargin = BaseUtil.dp2px(mContext, 10);
        linearLayout.addView(holder.mImageView, params);

        // The label starts hidden. bindItemData shows it only for items that have a non-empty
        // name.
        holder.mNameTv = new TextView(mContext);
        holder.mNameTv.setGravity(Gravity.CENTER);
        holder.mNameTv.setVisibility(View.GONE);
        holder.mNameTv.setTextSize(11);
        holder.mNameTv.setSingleLine(true);
        holder.mNameTv.setEllipsize(TextUtils.TruncateAt.END);
        holder.mNameTv.setPadding(0, BaseUtil.dp2px(mContext, 3), 0, 0);
        holder.mNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.live_color_dark_50));

        // The label is 20 dp wider than the image, so a 30 dp image gets a 50 dp label before it
        // is ellipsized.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                BaseUtil.dp2px(mContext, item.getWidth() + 20),
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        linearLayoutParams.topMargin = BaseUtil.dp2px(mContext, 10);
        linearLayout.addView(holder.mNameTv, linearLayoutParams);

        linearLayout.setLayoutParams(new AbsListView.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        return linearLayout;
    }

    /**
     * Returns early when the position has no item. In that case the cell keeps whatever it showed
     * before.
     */
    private void bindItemData(View convertView, int position, EmotionItemViewHolder holder) {

        IEmojiItem bean = (IEmojiItem) getItem(position);

        if (holder == null || bean == null) {
            return;
        }

        holder.mItem = bean;
        AutoTraceHelper.a(convertView, bean);

        ImageManager.from(mContext).displayImage(holder.mImageView, bean.getEmotionStaticPicUrl(), R.drawable.host_image_default_202);

        // Visibility is set on every bind. A recycled cell that showed a name hides it again when
        // the new item has none.
        boolean hasName = !TextUtils.isEmpty(bean.getName());
        UIStateUtil.setVisibleOrGone(hasName, holder.mNameTv);
        if (hasName) {
            holder.mNameTv.setText(bean.getName());
        }
    }

    public List<IEmojiItem> getEmotionItemList() {
        return mEmotionItemList;
    }

    public static class EmotionItemViewHolder {
        RoundImageView mImageView;
        TextView mNameTv;
        IEmojiItem mItem;
    }
}
