/*
 * A bottom picker with one NumberPicker wheel over a list of option strings. The Builder collects
 * the options, starting index, button colours and listener; build passes them to the constructor,
 * which fills the wheel. On Confirm the wheel's value, which is the chosen option's index, goes to
 * the listener.
 */
package com.ximalaya.ting.android.host.view.datepicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 单列选项选择器，“确定”时回调所选下标。
 */
public class OptionPickView extends BasePickerView {

    public interface OnOptionSelectListener {
        void onOptionSelect(int options1);
    }

    /**
     * May be null, in which case Confirm only closes the picker.
     */
    private final OnOptionSelectListener optionSelectListener;
    /**
     * Its values run from 0 to options.size() - 1, so a value doubles as an index into the
     * options.
     */
    private final NumberPicker wheel;

    private OptionPickView(Builder builder) {
        // A null decor view makes the base class attach to the Activity's window, and the divider
        // is always light grey here.
        super(builder.context, null, builder.submitColor, builder.cancelColor, Color.LTGRAY);
        this.optionSelectListener = builder.optionSelectListener;
        wheel = new NumberPicker(context);
        // This stops the wheel's built-in text field from taking focus, so the user can scroll it
        // but not type into it.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With wrapping off, scrolling stops at the first and last options.
        wheel.setWrapSelectorWheel(false);
        List<String> options = builder.options;
        // With null or empty options the wheel keeps its default range and no labels are set.
        if (options != null && !options.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(options.size() - 1);
            // The range is set first so that the label array maps one to one onto values 0 to size
            // - 1.
            wheel.setDisplayedValues(options.toArray(new String[0]));
            // The starting index is clamped into range: 7 with five options becomes 4, and -2
            // becomes 0.
            wheel.setValue(Math.max(0, Math.min(builder.selectedIndex, options.size() - 1)));
        }
        contentContainer.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSubmit(View v) {
        if (optionSelectListener != null) {
            optionSelectListener.onOptionSelect(wheel.getValue());
        }
    }

    public static class Builder {
        private final Context context;
        private List<String> options;
        /**
         * Defaults to 0, the first option.
         */
        private int selectedIndex;
        private int submitColor = Color.BLACK;
        private int cancelColor = Color.BLACK;
        private OnOptionSelectListener optionSelectListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOptions(List<String> options) {
            this.options = options;
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setOnOptionSelectListener(OnOptionSelectListener listener) {
            this.optionSelectListener = listener;
            return this;
        }

        public OptionPickView build() {
            return new OptionPickView(this);
        }
    }
}
