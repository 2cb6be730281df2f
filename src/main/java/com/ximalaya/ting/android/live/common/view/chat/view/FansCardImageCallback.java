/*
 * Applies the result of a custom fans badge download that FansCardView starts, carrying the
 * colours and texts the card should show. A result for a card since rebound to other data is
 * dropped, and a failed download falls back to the gradient-only look. A bitmap is placed as a
 * square icon overlapping the left half of the rounded gradient background, with the texts padded
 * past it. It writes the card's package fields and reads its static sizes.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

class FansCardImageCallback implements ImageManager.DisplayCallback {

    final FansCardView cardView;
    final int [] gradientColors;
    final String nameText;
    final String levelText;
    final Object expectedTag;

    FansCardImageCallback(FansCardView cardView, Object tag, int[] colors, String name, String level) {
        this.cardView = cardView;
        this.expectedTag = tag;
        this.gradientColors = colors;
        this.nameText = name;
        this.levelText = level;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedBitmap) {

        // Skipped when the expected tag is null, so an untagged binding takes any result; a card
        // hidden since (its tag cleared) ignores it. equals compares uid values, not objects.
        if (expectedTag != null) {
            if (!expectedTag.equals(cardView.getTag())) {// 卡片已绑定其他数据，不再继续
                return;
            }
        }

        // The card was hidden by clearIcon when the download began, so it is shown here whichever
        // branch follows.
        UIStateUtil.showViews(cardView.rootView);
        UIStateUtil.setVisibleOrGone(loadedBitmap != null,cardView.customIconView);

        if (loadedBitmap == null) { //下载失败，使用渐变背景展示
            cardView.showGradientFallback(gradientColors, nameText, levelText);
            CustomToast.showDebugFailToast("粉丝团定制勋章下载失败");
            return;
        }

        cardView.customIconView.setImageBitmap(loadedBitmap);
        cardView.nameView.setText(nameText);
        cardView.levelView.setText(levelText);

        GradientDrawable gd = UIStateUtil.createRoundedGradientDrawable(gradientColors, FansCardView.gapSize, FansCardView.gapSize);
        cardView.backgroundView.setBackground(gd);

        // Measuring with zero (unspecified) specs gives the background's natural height before
        // layout has run.
        cardView.backgroundView.measure(0, 0);
        ViewGroup.LayoutParams customParamsMI = cardView.customIconView.getLayoutParams();
        // The icon side is the background height plus gapSize, e.g. 42 px + 12 px = 54 px.
        int customIconSize = cardView.backgroundView.getMeasuredHeight() + FansCardView.gapSize;
        customParamsMI.width = customIconSize;
        customParamsMI.height = customIconSize;
        cardView.customIconView.setLayoutParams(customParamsMI);

        RelativeLayout.LayoutParams customParamsBG = (RelativeLayout.LayoutParams) cardView.backgroundView.getLayoutParams();
        customParamsBG.leftMargin = customIconSize/2;
        cardView.backgroundView.setLayoutParams(customParamsBG);
        // The left padding clears the overlapping half of the icon, e.g. sidePadding 9 px + 27 px
        // = 36 px.
        cardView.backgroundView.setPadding(FansCardView.sidePadding + customParamsBG.leftMargin, 0, FansCardView.sidePadding, 0);

    }
}
