/*
 * Shows the user's wealth grade, progress toward the next grade and how much wealth the selected
 * gift would add, or how far the user is past the top grade. setProgressModel stores the model
 * from the server, and bindItem stores the selected item and multiplier and draws both. Either
 * call can come first. bindItem does nothing visible until a model exists, and the first model to
 * arrive redraws the item stored earlier. The primary progress is the current position, and the
 * secondary progress is the position after sending the gift.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftWealthProgressModel;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.text.DecimalFormat;

public class GiftWealthLevelView extends RelativeLayout {

    ImageView iconView;
    private TextView contentText;
    private ProgressBar progressBar;
    private TextView countText;
    private TextView maxLevelText;

    private Context context;
    private DecimalFormat numberFormat;
    /**
     * Smallest bar step, so a tiny value or gain still shows as a visible sliver.
     */
    private final int fixedOne = 1;

    private GiftWealthProgressModel progressModel;
    private BaseItem currentItem;
    private int multiplier;
    /**
     * Set once bindItem has run with a non-null model, so setProgressModel redraws on its own only
     * the first time.
     */
    private boolean ready;

    public GiftWealthLevelView(Context context) {
        super(context);
        initView(context);
    }

    public GiftWealthLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftWealthLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Groups thousands with commas and drops fractions, e.g. 12345 becomes "12,345".
        numberFormat = new DecimalFormat(",###");
        LayoutInflater.from(context).inflate(R.layout.live_layout_gift_wealth_level, this);
        iconView = findViewById(R.id.live_iv_gift_wealth_icon);
        progressBar = findViewById(R.id.live_pb_gift_wealth_progress);
        contentText = findViewById(R.id.live_tv_gift_wealth_content);
        countText = findViewById(R.id.live_tv_gift_wealth_count);
        maxLevelText = findViewById(R.id.live_tv_gift_wealth_max_level);
    }

    public void setProgressModel(GiftWealthProgressModel model, boolean refreshFirst) {
        progressModel = model;
        // A forced refresh redraws even when no item is stored yet; otherwise only the first model
        // redraws, and only if an item is waiting.
        if (refreshFirst) {
            bindItem(currentItem, multiplier);
        } else if (!ready && currentItem != null) {
            bindItem(currentItem, multiplier);
        }
    }

    public void bindItem(BaseItem currentItem, int multiplier) {
        this.currentItem = currentItem;
        this.multiplier = multiplier;
        // The item and multiplier are stored before this check, so a later setProgressModel can
        // draw them.
        GiftWealthProgressModel model = progressModel;
        if (model != null) {
            ready = true;
        } else {
            return;
        }
        // A negative grade hides only the icon and leaves the text and bar as they were.
        if (model.grade < 0) {
            iconView.setVisibility(GONE);
            return;
        }

        loadGradeIcon();
        int maxProgress = progressBar.getMax();
        if (progressModel.isMaxLevel()) {
            UIStateUtil.showViews(maxLevelText);
            contentText.setText("超出 " + numberFormat.format(progressModel.overflow) + " 财富值");
            progressBar.setProgress(maxProgress);
            progressBar.setSecondaryProgress(0);
            if (currentItem instanceof GiftInfoCombine.GiftInfo) {
                double gift = ((GiftInfoCombine.GiftInfo) currentItem).xiDiamondWorth;
                // The gift's worth times the acceleration, times the number being sent; longValue
                // below drops any fraction before it is shown.
                double effect = NumberUtil.multiply2(gift, progressModel.acceleration) * multiplier;
                Long effectNumber = new Double(effect).longValue();
                countText.setText("+" + numberFormat.format(effectNumber));
            } else if (currentItem == null || currentItem instanceof PackageInfo.Item) {
                countText.setText("");
            }
        } else {
            UIStateUtil.hideViews(maxLevelText);
            contentText.setText("距离 " + (progressModel.grade + 1) + " 级还差 " + numberFormat.format(progressModel.difference) + " 财富值");
            long totalProgress = progressModel.threshold;
            long progress = totalProgress - progressModel.difference;
            // Scales the current position to the bar, e.g. threshold 1000, difference 400, max 100
            // gives progress 600 and point 60; if the difference were 995, the point would be 0
            // and is raised to 1.
            long pointProgress = progress * maxProgress / totalProgress;
            if (pointProgress < fixedOne) {
                pointProgress = fixedOne;
            }
            progressBar.setProgress(((int) pointProgress));

            if (currentItem instanceof GiftInfoCombine.GiftInfo) {
                double gift = ((GiftInfoCombine.GiftInfo) currentItem).xiDiamondWorth;
                double effect = NumberUtil.multiply2(gift, progressModel.acceleration) * multiplier;
                Long effectNumber = new Double(effect).longValue();
                countText.setText("+" + numberFormat.format(effectNumber));
                // The sum is cast to long before scaling: with progress 600, effect 30 and max
                // 100, (630 * 100) / 1000 gives 63, capped at the bar's max.
                long finalProgress = (long) (progress + effect) * maxProgress / totalProgress;
                if (finalProgress > maxProgress) {
                    finalProgress = maxProgress;
                }

                // keep the secondary progress at least one step ahead so the gain stays visible
                if ((finalProgress - pointProgress) < fixedOne) {
                    // When the point was raised to 1 and the gain rounds to 0, this jumps to 2 so
                    // it stays ahead of the point.
                    if (finalProgress == 0) {
                        finalProgress = fixedOne + fixedOne;
                    } else {
                        finalProgress += fixedOne;
                    }
                }
                progressBar.setSecondaryProgress(((int) finalProgress));
            } else if (currentItem == null || currentItem instanceof PackageInfo.Item) {
                // With no gift to preview, the secondary progress matches the primary, so no gain
                // segment shows.
                progressBar.setSecondaryProgress(((int) pointProgress));
                countText.setText("");
            }
        }
    }

    /**
     * Sizes the icon to the bitmap's aspect ratio at the fixed layout height, e.g. height 40 with
     * a 90x30 bitmap gives width 120. An empty URL leaves the icon as it was. Without a cached
     * bitmap, the image loads asynchronously with a default placeholder, and the callback gets the
     * layout params, height and URL.
     */
    private void loadGradeIcon() {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        int height = layoutParams.height;
        String iconUrl = LiveIconsManager.getInstance().getWealthLevelIcon(progressModel.grade);
        if (!TextUtils.isEmpty(iconUrl)) {
            Bitmap bitmap = BitmapCache.getBitmap(iconUrl);
            if (bitmap != null && bitmap.getWidth() > 0) {
                UIStateUtil.showViews(iconView);
                layoutParams.width = (int) ((height * bitmap.getWidth() * 1.0f) / bitmap.getHeight());
                iconView.setImageBitmap(bitmap);
            } else {
                ImageManager.from(context).displayImage(iconView, iconUrl, R.drawable.live_img_tag_wealth_default
                        , 0, 0, new WealthLevelImageCallback(this, layoutParams, height, iconUrl));
            }
        }
    }

}
