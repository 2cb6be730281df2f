/*
 * Connects the color picker view to the background color screen. Each color change passes the
 * picker's value straight to fragment.applyColor, and touch start and stop are ignored.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.dynamic.view.ColorPickerView;

class ColorPickerListener implements ColorPickerView.OnColorPickerChangeListener {
    final SelectBackgroundColorFragment fragment;

    ColorPickerListener(SelectBackgroundColorFragment fragment) {
        this.fragment = fragment;
    }

    public void onColorChanged(ColorPickerView colorPickerView, int i) {
        fragment.applyColor(i);
    }

    public void onStartTrackingTouch(ColorPickerView colorPickerView) {
    }

    public void onStopTrackingTouch(ColorPickerView colorPickerView) {
    }
}
