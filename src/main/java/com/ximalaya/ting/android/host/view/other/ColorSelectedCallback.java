/*
 * Updates the emotion selector's color icon when a color is picked in a ColorLayout: a color of 0
 * restores the default icon with no tint, and any other value shows a tinted icon.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.res.ColorStateList;
import android.os.Build;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.ColorPalette;

/*
颜色选择回调，设置图标
 */
class ColorSelectedCallback implements ColorLayout.Callback {
    final EmotionSelector emotionSelector;

    ColorSelectedCallback(EmotionSelector emotionSelector) {
        this.emotionSelector = emotionSelector;
    }

    @Override
    public void onColorSelected(int color) {
        if (emotionSelector.mIvColor == null) {
            return;
        }

        // setImageTintList needs API 21, so on older devices the icon stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero means no color; a nonzero value is mapped through ColorPalette.getPaletteColor
            // and becomes a single-state tint.
            if (color == 0) {
                emotionSelector.mIvColor.setImageResource(R.drawable.host_ic_danmuku_color_default);
                // The tint is cleared because a tint from an earlier selection would otherwise
                // stay on the default icon.
                emotionSelector.mIvColor.setImageTintList(null);
            } else {
                ColorStateList colorStateList = ColorStateList.valueOf(ColorPalette.getPaletteColor(color));
                emotionSelector.mIvColor.setImageResource(R.drawable.host_ic_danmuku_color);
                emotionSelector.mIvColor.setImageTintList(colorStateList);
            }
        }
    }
}
