/*
 * Binds a list of gifts to cells of a ContentGridView, one cell per gift, sized so four cells fit
 * across the screen. getView works in two modes. While the grid is measuring, it only inflates and
 * tags a cell. Otherwise it fills in the price, charm badge, special and text tags, and the cover
 * image, which is either a cached animated WebP or a loaded static image. Each cell's
 * GiftViewHolder applies the selected or normal background. A single field, mSelectedHolder,
 * tracks the one selected holder, and selections and long clicks go to the HolderSelectedCallback
 * set on the base class.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.ContentGridView;
import com.ximalaya.ting.android.live.common.lib.utils.ColorUtils2;
import com.ximalaya.ting.android.live.common.lib.utils.DrawableCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

public class GiftDataAdapter extends BaseHolderAdapter {
    private static final String TAG = "GiftDataAdapter";
    protected Context mContext;
    /**
     * The gift list passed in. Its entries are also added to dataList at construction, so after
     * that the two are separate lists holding the same gifts.
     */
    protected List<GiftInfoCombine.GiftInfo> mList;
    private ImageManager manager;
    private LayoutInflater mInflater;
    private boolean hideCharmValueForce;
    private int mItemWidth;
    private int mItemHeight;
    private GiftViewHolder mSelectedHolder;
    /**
     * Send type from the constructor. Values 5 and 7 turn on the charm badge in getView, and the
     * value is also passed on to setSelected.
     */
    int sendType;

    public GiftDataAdapter(Context context, List<GiftInfoCombine.GiftInfo> list, int sendPid, boolean hideCharmValueForce) {
        mList = list;
        this.dataList.addAll(mList);
        manager = ImageManager.from(context);
        mInflater = LayoutInflater.from(context);
        sendType = sendPid;
        this.hideCharmValueForce = hideCharmValueForce;
        // Four columns with three 6dp gaps and 8dp on each side. For example, a 1080px screen at
        // density 3 gives (1080 - 54 - 48) / 4 = 244px, with integer division dropping the half.
        mItemWidth = (BaseUtil.getScreenWidth(context) - BaseUtil.dp2px(context, 6) * 3 - BaseUtil.dp2px(context, 8) * 2) / 4;
        mItemHeight = BaseUtil.dp2px(context, 105);
        mContext = context;
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list.
        return (null != mList && mList.size() > 0) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null for a null or empty list; otherwise the list's get, which throws for a position out
        // of range.
        return (null != mList && mList.size() > 0) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return null != mList ? position : 0;
    }

    protected int getItemLayoutId() {
        return R.layout.live_item_live_gift_gridview;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftInfoCombine.GiftInfo giftInfo = mList.get(position);
        ItemViewHolder viewHolder = null;
        // parent must be a ContentGridView, or the cast throws. In the measuring pass, a recycled
        // view is returned as it is, with no data bound.
        if (((ContentGridView) parent).isOnMeasure()) {
            // 只创建视图，不绑定数据
            if (convertView == null) {
                viewHolder = new GiftViewHolder(giftInfo);
                convertView = mInflater.inflate(getItemLayoutId(), null);
                ((GiftViewHolder) viewHolder).specialTagView = convertView.findViewById(R.id.live_tv_special_tag);
                ((GiftViewHolder) viewHolder).giftTagView = convertView.findViewById(R.id.live_item_gift_tag);
                ((GiftViewHolder) viewHolder).priceView = convertView.findViewById(R.id.live_tv_gift_price);
                ((GiftViewHolder) viewHolder).nameView = convertView.findViewById(R.id.live_tv_gift_name);
                ((GiftViewHolder) viewHolder).coverView = convertView.findViewById(R.id.live_iv_gift);
                ((GiftViewHolder) viewHolder).itemLayout = convertView.findViewById(R.id.live_rl_item);
                ((GiftViewHolder) viewHolder).charmStub = convertView.findViewById(R.id.live_friends_charm_layout);
                ((GiftViewHolder) viewHolder).charmValueView = convertView.findViewById(getItemLayoutId());
                ((GiftViewHolder) viewHolder).charmIconView = convertView.findViewById(R.id.live_charm_iv);
                convertView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemHeight));
                convertView.setTag(viewHolder);
                // Only newly inflated views are recorded, so convertViewList grows by one per
                // created cell and getItemViewHolder can reach that cell's holder.
                convertViewList.add(convertView);
            }
            return convertView;
        } else {
            if (convertView == null) {
                viewHolder = new GiftViewHolder(giftInfo);
                convertView = mInflater.inflate(R.layout.live_item_live_gift_gridview, null);
                ((GiftViewHolder) viewHolder).specialTagView = convertView.findViewById(R.id.live_tv_special_tag);
                ((GiftViewHolder) viewHolder).giftTagView = convertView.findViewById(R.id.live_item_gift_tag);
                ((GiftViewHolder) viewHolder).priceView = convertView.findViewById(R.id.live_tv_gift_price);
                ((GiftViewHolder) viewHolder).nameView = convertView.findViewById(R.id.live_tv_gift_name);
                ((GiftViewHolder) viewHolder).coverView = convertView.findViewById(R.id.live_iv_gift);
                ((GiftViewHolder) viewHolder).itemLayout = convertView.findViewById(R.id.live_rl_item);
                ((GiftViewHolder) viewHolder).charmStub = convertView.findViewById(R.id.live_friends_charm_layout);
                ((GiftViewHolder) viewHolder).charmValueView = convertView.findViewById(R.id.live_gift_charm_value_tv);
                ((GiftViewHolder) viewHolder).charmIconView = convertView.findViewById(R.id.live_charm_iv);
                convertView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemHeight));
                convertView.setTag(viewHolder);
                convertViewList.add(convertView);
            } else {
                // A recycled view gets a new holder for this gift, which reuses the views found
                // for the holder it was created with.
                GiftViewHolder recycledHolder = (GiftViewHolder) convertView.getTag();
                viewHolder = new GiftViewHolder(giftInfo);
                ((GiftViewHolder) viewHolder).specialTagView = recycledHolder.specialTagView;
                ((GiftViewHolder) viewHolder).giftTagView = recycledHolder.giftTagView;
                ((GiftViewHolder) viewHolder).priceView = recycledHolder.priceView;
                ((GiftViewHolder) viewHolder).nameView = recycledHolder.nameView;
                ((GiftViewHolder) viewHolder).coverView = recycledHolder.coverView;
                ((GiftViewHolder) viewHolder).itemLayout = recycledHolder.itemLayout;
                ((GiftViewHolder) viewHolder).charmStub = recycledHolder.charmStub;
                ((GiftViewHolder) viewHolder).charmLayout = recycledHolder.charmLayout;
                ((GiftViewHolder) viewHolder).charmValueView = recycledHolder.charmValueView;
                ((GiftViewHolder) viewHolder).charmIconView = recycledHolder.charmIconView;
                // Replacing the tag lets getItemViewHolder and later recycling see the holder for
                // the gift now shown.
                convertView.setTag(viewHolder);
            }
        }

        ((GiftViewHolder) viewHolder).priceView.setText(giftInfo.getPriceString());
        LiveTextUtil.setDrawables(((GiftViewHolder) viewHolder).priceView, R.drawable.live_common_ic_dimond_yellow_small,
                0, 0, 0, -1);

        // 魅力值展示逻辑
        boolean showCharmImpact = sendType == 5
                || (sendType == 7 && giftInfo.charmValue != 0);
        // The badge shows for send type 5, or for send type 7 only when the charm value is
        // nonzero; type 7 with charmValue 0 skips it. The icon is positive only for values above
        // zero, while the background is positive for zero too. So with type 5, a value of 0 shows
        // the negative icon on the positive background.
        if (showCharmImpact) {
            ((GiftViewHolder) viewHolder).inflateCharmLayout();
            ((GiftViewHolder) viewHolder).charmValueView.setText(getCharmValueFormat(giftInfo.charmValue));
            ((GiftViewHolder) viewHolder).charmIconView.setImageResource(
                    giftInfo.charmValue > 0 ? R.drawable.live_friends_gift_tag_positive :
                            R.drawable.live_friends_gift_tag_negative);
            ((GiftViewHolder) viewHolder).charmLayout.setBackgroundResource(giftInfo.charmValue >= 0 ?
                    R.drawable.live_bg_gift_friends_charm_positive :
                    R.drawable.live_bg_gift_friends_charm_value);
        }

        // hideCharmValueForce hides the badge even when showCharmImpact is true, though the layout
        // was still inflated and filled above.
        UIStateUtil.setVisibleOrGone(!hideCharmValueForce && showCharmImpact, ((GiftViewHolder) viewHolder).charmLayout);

        // INVISIBLE rather than GONE keeps the cell layout the same whether or not the gift has an
        // interaction link.
        if (!TextUtils.isEmpty(giftInfo.interactionLink)) {
            ((GiftViewHolder) viewHolder).specialTagView.setVisibility(View.VISIBLE);
        } else {
            ((GiftViewHolder) viewHolder).specialTagView.setVisibility(View.INVISIBLE);
        }

        ((GiftViewHolder) viewHolder).nameView.setText(giftInfo.name);
        ((GiftViewHolder) viewHolder).nameView.setTextColor(getGiftNameColor());
        ((GiftViewHolder) viewHolder).priceView.setTextColor(getGiftPriceColor());

        // The tag background is rebuilt on every bind from the gift's tag color, with corner radii
        // 0, 7dp, 5dp and 0 in the builder's argument order.
        if (TextUtils.isEmpty(giftInfo.tag)) {
            ((GiftViewHolder) viewHolder).giftTagView.setVisibility(View.INVISIBLE);
        } else {
            GradientDrawable born = new UIStateUtil.GradientDrawableBuilder()
                    .setColor(giftInfo.getTagColor())
                    .setCornerRadii(0, BaseUtil.dp2px(mContext, 7f), BaseUtil.dp2px(mContext, 5f), 0)
                    .build();
            ((GiftViewHolder) viewHolder).giftTagView.setBackground(born);
            ((GiftViewHolder) viewHolder).giftTagView.setVisibility(View.VISIBLE);
            ((GiftViewHolder) viewHolder).giftTagView.setText(giftInfo.tag);
        }
        
        if (!TextUtils.isEmpty(giftInfo.webpCoverPath)) {
            // webp的礼物渲染
            Drawable drawable = DrawableCache.get(giftInfo.webpCoverPath);
            // Only an animated drawable already in DrawableCache is used directly. Anything else,
            // including a cache miss, is loaded through ImageManager with a WebpDisplayCallback,
            // and setSelected is not called on that path.
            if (drawable instanceof FrameSequenceDrawable) {
                FrameSequenceDrawable fsDrawable = (FrameSequenceDrawable)drawable;
                // A selected gift first shows the decoded first frame, then starts the animation
                // and posts a DrawableSetRunnable on the cover view. An unselected gift gets the
                // stopped drawable.
                if (giftInfo.isSelected()) {
                    Bitmap firstFrameBitmap = GifHelper.getFirstFrame(giftInfo.webpCoverPath, fsDrawable);
                    ((GiftViewHolder) viewHolder).coverView.setImageBitmap(firstFrameBitmap);
                    fsDrawable.start();
                    ((GiftViewHolder) viewHolder).coverView.post(new DrawableSetRunnable(this, (GiftViewHolder) viewHolder, fsDrawable));
                } else {
                    fsDrawable.stop();
                    ((GiftViewHolder) viewHolder).coverView.setImageDrawable(fsDrawable);
                }
                ((GiftViewHolder) viewHolder).setSelected(giftInfo.isSelected(), sendType);
            } else {
                manager.displayImage(((GiftViewHolder) viewHolder).coverView, giftInfo.webpCoverPath,
                        R.drawable.live_common_ic_gift_default_dark,
                        false, new WebpDisplayCallback(this, (GiftViewHolder) viewHolder, giftInfo));
            }
        } else {
            // Static covers load from coverPath with the dark default gift image as placeholder,
            // and the selection background is applied right after.
            manager.displayImageIncludeDownloadCache(((GiftViewHolder) viewHolder).coverView, giftInfo.coverPath,
                    R.drawable.live_common_ic_gift_default_dark, false);
            ((GiftViewHolder) viewHolder).setSelected(giftInfo.isSelected(), sendType);
        }
        // Logs every bind with position, name and both cover paths.
        XmLogger2.log(TAG,"getView, position = " + position + ", name = " + giftInfo.name + ", coverPath = "
                + giftInfo.coverPath + "，webpCoverPath = " + giftInfo.webpCoverPath);
        return convertView;
    }

    public class GiftViewHolder extends ItemViewHolder {
        TextView charmValueView;
        ImageView charmIconView;
        LinearLayout charmLayout;
        ViewStub charmStub;
        RelativeLayout itemLayout;
        public TextView priceView;
        TextView nameView;

        ImageView coverView;
        TextView specialTagView;
        TextView giftTagView;

        public GiftViewHolder(BaseItem item) {
            super(item);
        }

        @Override
        public void setSelected(boolean selected, int sendType) {
            BaseItem item =  getItem2();
            // Selecting resets the previously selected holder's background, notifies the callback
            // with this cover view and records this holder. Deselecting only swaps the background
            // and leaves mSelectedHolder as it is.
            if (selected) {
                if (mSelectedHolder != null && mSelectedHolder != this) {
                    mSelectedHolder.setSelected(false, sendType);
                }
                if (selectedCallback != null) {
                    selectedCallback.onHolderSelected(GiftDataAdapter.this, item, coverView);
                }
                mSelectedHolder = this;
            }
            if (itemLayout != null) {
                itemLayout.setBackground(selected ? getLiveSelectDrawable() : getLiveDefaultDrawable());
            }
        }

        public void inflateCharmLayout() {
            // Inflates the stub once, then points charmValueView and charmIconView at the views
            // inside the inflated layout, replacing those looked up when the cell was created.
            if (charmLayout == null) {
                charmLayout = (LinearLayout) charmStub.inflate();
                charmValueView = charmLayout.findViewById(R.id.live_gift_charm_value_tv);
                charmIconView = charmLayout.findViewById(R.id.live_charm_iv);
            }
        }

        @Override
        public void onLongClick(int position, int priceNeeded) {
            BaseItem item = getItem2();
            // position and priceNeeded are not used, and a holder without an item reports nothing.
            if (item == null) {
                return;
            }
            if (selectedCallback != null) {
                selectedCallback.onHolderLongClick(GiftDataAdapter.this, item);
            }
        }
    }

    private String getCharmValueFormat(long charmValue) {
        // Positive values get a plus sign: 5 gives +5, 0 gives 0, and -3 gives -3.
        return charmValue <= 0 ? String.valueOf(charmValue) : ("+" + charmValue);
    }

    private int getGiftNameColor() {
        // White on the dark palette, #111111 on the light one.
        if (isDarkBackgroundStyle() || BaseFragmentActivity.sIsDarkMode) {
            return 0xffffffff;
        } else {
            return Color.parseColor("#111111");
        }
    }

    private int getGiftPriceColor() {
        // The price uses ColorUtils2.priceTextColor on the dark palette and the same #111111 as
        // the name on the light one.
        if (isDarkBackgroundStyle() || BaseFragmentActivity.sIsDarkMode) {
            return ColorUtils2.priceTextColor;
        } else {
            return Color.parseColor("#111111");
        }
    }
}
