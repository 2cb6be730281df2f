/*
 * A bottom picker with six NumberPicker wheels for year, month, day, hour, minute and second,
 * built from a Builder. Each wheel starts at the matching field of the given or current calendar,
 * and the type flags choose which wheels are shown. Changing the year or month wheel resets the
 * day wheel's upper bound to that month's length. On Confirm the six wheel values are written into
 * a copy of the starting calendar and the resulting Date goes to the listener.
 */
package com.ximalaya.ting.android.host.view.datepicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：年、月、日、时、分、秒六列滚轮，type 决定显示哪几列，“确定”时回调所选时间。
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Wheel i reads and stands for the calendar field at position i; the order is year, month,
     * day, hour, minute, second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener timeSelectListener;
    /**
     * All six wheels are created even when some are hidden, and all six are read on submit.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    /**
     * A copy of the builder's calendar, or the current time, so the caller's Calendar is never
     * changed.
     */
    private final Calendar calendar;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.decorView, builder.submitColor, builder.cancelColor, builder.dividerColor);
        this.timeSelectListener = builder.timeSelectListener;
        this.calendar = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The year range is 100 years either side of the starting year, and months are shown 1-12.
        int[] min = {year - 100, 1, 1, 0, 0, 0};
        // The day bound starts as the length of the starting month and is changed later by
        // updateDays.
        int[] max = {year + 100, 12, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            // A missing labels array, a short one or a null entry all give an empty unit suffix.
            final String label = builder.labels != null && builder.labels.length > i && builder.labels[i] != null ? builder.labels[i] : "";
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            // Calendar.MONTH counts from 0, so the month wheel adds 1 to show 1-12.
            wheel.setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(builder.cyclic);
            // A centre label shows the unit on the selected value only.
            wheel.setFormatter(value -> builder.centerLabel && value != wheel.getValue() ? String.valueOf(value) : value + label);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // NumberPicker.setTextSize, available from Android Q, takes pixels, so contentSize
                // in sp is scaled: 18 sp at a scaled density of 2 gives 36 px.
                wheel.setTextSize(builder.contentSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            wheels[i] = wheel;
            // A null type array, or one too short to reach this wheel, shows the wheel; only an
            // explicit false hides it.
            if (builder.type == null || builder.type.length <= i || builder.type[i]) {
                // Shown wheels get equal weight and so share the row's width evenly.
                contentContainer.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // 年、月变化时，日的上限随当月天数变化
        NumberPicker.OnValueChangeListener monthChange = (picker, oldVal, newVal) -> updateDays();
        // Only the year and month wheels trigger updateDays, because only they change how many
        // days a month has.
        wheels[0].setOnValueChangedListener(monthChange);
        wheels[1].setOnValueChangedListener(monthChange);
    }

    private void updateDays() {
        // Clearing first means no leftover time fields affect the month being tested.
        Calendar c = Calendar.getInstance();
        c.clear();
        // The wheel's 1-12 month goes back to Calendar's 0-11; day 1 is always valid, so setting
        // it cannot roll into the next month.
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View v) {
        if (timeSelectListener == null) {
            return;
        }
        // The copy keeps the starting calendar's time zone and milliseconds, and the stored
        // calendar stays as it was for later submits.
        Calendar c = (Calendar) calendar.clone();
        // Hidden wheels still take part: with type {true, true, true, false, false, false}, the
        // hour, minute and second come from the starting calendar.
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        timeSelectListener.onTimeSelect(c.getTime(), v);
    }

    public static class Builder {
        private final Context context;
        /**
         * Required by the constructor; null makes Confirm only close the picker.
         */
        private final OnTimeSelectListener timeSelectListener;
        private boolean[] type;
        private String[] labels;
        private boolean cyclic;
        private boolean centerLabel;
        private int dividerColor = Color.LTGRAY;
        /**
         * Text size in sp; used only on Android Q and later.
         */
        private int contentSize = 18;
        private Calendar date;
        /**
         * Null lets the base class fall back to the Activity's decor view.
         */
        private ViewGroup decorView;
        private int submitColor = Color.BLACK;
        private int cancelColor = Color.BLACK;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * Whether the unit shows only beside the selected row. These wheels write it after every
         * value, which is what false asks for.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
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

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
