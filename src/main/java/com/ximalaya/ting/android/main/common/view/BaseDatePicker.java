/*
 * show builds the dialog from the flags the setters stored earlier and keeps one Calendar,
 * selected, as the single picked value. Every wheel reports to onSelect, which changes selected
 * and calls refreshWheels. refreshWheels rebuilds all five wheels and clamps the month and day
 * into the begin–end range for the current year and month. dayOfMonth carries the user's day
 * across year and month changes so that it is clamped rather than lost. The hour and minute wheels
 * are always filled, but without precise time they stay hidden and show sets selected to 00:00.
 */
package com.ximalaya.ting.android.main.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.main.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom dialog for picking a date between a first and a last day: year, month and day wheels,
 * and a confirm button that hands the picked day (at 00:00) to the callback. With precise time on,
 * hour and minute wheels follow.
 */
public class BaseDatePicker implements PickerView.OnSelectListener {

    /**
     * Receives the epoch milliseconds of selected, with seconds and milliseconds set to zero.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Activity activity;
    private final Callback callback;
    private final String title;
    private final Calendar begin = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private Dialog dialog;
    private PickerView yearView;
    private PickerView monthView;
    private PickerView dayView;
    private PickerView hourView;
    private PickerView minuteView;
    private boolean cancelable = true;
    private boolean canShowPreciseTime;
    private boolean scrollLoop = true;
    private boolean canShowSuffix = true;
    private boolean sureButtonUseIv;

    public BaseDatePicker(Activity activity, Callback callback, String title, long beginTime, long endTime) {
        this.activity = activity;
        this.callback = callback;
        this.title = title;
        begin.setTimeInMillis(beginTime);
        end.setTimeInMillis(endTime);
    }

    /**
     * Like the other setters, this takes effect only at the next show, which reads the flags while
     * it builds the dialog.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    /** Whether the wheels show 年, 月, 日 after the numbers. */
    public void setCanShowSuffix(boolean canShowSuffix) {
        this.canShowSuffix = canShowSuffix;
    }

    /** The confirm button as an icon instead of the word. */
    public void setSureButtonUseIv(boolean sureButtonUseIv) {
        this.sureButtonUseIv = sureButtonUseIv;
    }

    public void show(long time) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Example: with a range of 2000 to 2020, a time in 2030 opens at the end time and a time
        // in 1990 at the begin time.
        selected.setTimeInMillis(Math.max(begin.getTimeInMillis(), Math.min(end.getTimeInMillis(), time)));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.main_dialog_date_picker);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) dialog.findViewById(R.id.main_date_picker_title)).setText(title);
        TextView sureText = dialog.findViewById(R.id.main_date_picker_sure);
        ImageView sureIcon = dialog.findViewById(R.id.main_date_picker_sure_iv);
        sureText.setVisibility(sureButtonUseIv ? View.GONE : View.VISIBLE);
        sureIcon.setVisibility(sureButtonUseIv ? View.VISIBLE : View.GONE);
        View.OnClickListener sure = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets whatever selected holds, which the last refreshWheels already
                // clamped into range.
                dialog.dismiss();
                if (callback != null) {
                    callback.onTimeSelected(selected.getTimeInMillis());
                }
            }
        };
        sureText.setOnClickListener(sure);
        sureIcon.setOnClickListener(sure);
        dialog.findViewById(R.id.main_date_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yearView = dialog.findViewById(R.id.main_date_picker_year);
        monthView = dialog.findViewById(R.id.main_date_picker_month);
        dayView = dialog.findViewById(R.id.main_date_picker_day);
        hourView = dialog.findViewById(R.id.main_date_picker_hour);
        minuteView = dialog.findViewById(R.id.main_date_picker_minute);
        hourView.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        minuteView.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        PickerView[] views = {yearView, monthView, dayView, hourView, minuteView};
        for (PickerView view : views) {
            view.setCanScrollLoop(scrollLoop);
            view.setOnSelectListener(this);
        }
        // Without precise time, the day starts at 00:00, which matches the first entries of the
        // hidden wheels.
        if (!canShowPreciseTime) {
            selected.set(Calendar.HOUR_OF_DAY, 0);
            selected.set(Calendar.MINUTE, 0);
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        // Seeding the wanted day lets refreshWheels keep the clamped day instead of the field's
        // initial value of 1.
        dayOfMonth = selected.get(Calendar.DAY_OF_MONTH);
        refreshWheels();
        dialog.show();
    }

    private String label(int value, String suffix) {
        // Example: 2020 becomes "2020年" with suffixes on and "2020" with them off.
        return canShowSuffix ? value + suffix : String.valueOf(value);
    }

    /**
     * Only the digits of a wheel label are kept, so "3月" gives 3 and "2020年" gives 2020; a label
     * with no digits gives 0.
     */
    private static int parse(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }

    /** Rebuilds each wheel from the range the picked year and month allow. */
    private void refreshWheels() {
        int year = selected.get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int y = begin.get(Calendar.YEAR); y <= end.get(Calendar.YEAR); y++) {
            years.add(label(y, "年"));
        }
        yearView.setDataList(years);
        // Wheel positions are offsets from the first listed value, so 2005 in a range starting at
        // 2000 is position 5.
        yearView.setSelected(year - begin.get(Calendar.YEAR));

        // Example: with begin 2019-05-20 and end 2021-03-10, the wheel lists months 5 to 12 in
        // 2019 and 1 to 3 in 2021; Calendar months start at 0, hence m + 1 in the labels.
        int firstMonth = year == begin.get(Calendar.YEAR) ? begin.get(Calendar.MONTH) : 0;
        int lastMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
        // A month outside the year's range moves to the nearer end, so November picked before
        // switching to 2021 becomes March.
        int month = Math.max(firstMonth, Math.min(lastMonth, selected.get(Calendar.MONTH)));
        // Setting day 1 first stops a lenient Calendar from rolling over; setting February on
        // January 31 would otherwise land in March.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        selected.set(Calendar.MONTH, month);
        List<String> months = new ArrayList<>();
        for (int m = firstMonth; m <= lastMonth; m++) {
            months.add(label(m + 1, "月"));
        }
        monthView.setDataList(months);
        monthView.setSelected(month - firstMonth);

        // Only the begin month limits the first day and only the end month limits the last day;
        // with the example range, May 2019 lists days 20 to 31.
        int firstDay = year == begin.get(Calendar.YEAR) && month == begin.get(Calendar.MONTH) ? begin.get(Calendar.DAY_OF_MONTH) : 1;
        // In every other month the last day is the month's real length, read from selected after
        // its month was set, so February gives 28 or 29.
        int lastDay = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)
                ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: a wanted day of 31 in February 2021 becomes 28.
        int day = Math.max(firstDay, Math.min(lastDay, dayOfMonth));
        selected.set(Calendar.DAY_OF_MONTH, day);
        List<String> days = new ArrayList<>();
        for (int d = firstDay; d <= lastDay; d++) {
            days.add(label(d, "日"));
        }
        dayView.setDataList(days);
        dayView.setSelected(day - firstDay);

        // The hour and minute lists are always complete, so their positions equal their values.
        List<String> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(label(h, "时"));
        }
        hourView.setDataList(hours);
        hourView.setSelected(selected.get(Calendar.HOUR_OF_DAY));
        List<String> minutes = new ArrayList<>();
        for (int m = 0; m < 60; m++) {
            minutes.add(label(m, "分"));
        }
        minuteView.setDataList(minutes);
        minuteView.setSelected(selected.get(Calendar.MINUTE));
    }

    /**
     * The day the user wants, kept apart from selected because selected's day is reset to 1 during
     * year and month changes.
     */
    private int dayOfMonth = 1;

    @Override
    public void onSelect(View view, String text) {
        int value = parse(text);
        // The current day is captured before the change, so moving from January 31 to February
        // ends on the 28th or 29th rather than on the 1st.
        dayOfMonth = selected.get(Calendar.DAY_OF_MONTH);
        if (view == yearView) {
            // Day 1 comes first for the same roll-over reason as in refreshWheels, as with
            // February 29, 2020 moved to 2019; the month and day are clamped afterwards.
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.YEAR, value);
        } else if (view == monthView) {
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(Calendar.MONTH, value - 1);
        } else if (view == dayView) {
            // The day is only recorded here; refreshWheels writes it into selected within the
            // allowed range.
            dayOfMonth = value;
        } else if (view == hourView) {
            selected.set(Calendar.HOUR_OF_DAY, value);
        } else if (view == minuteView) {
            selected.set(Calendar.MINUTE, value);
        }
        // Every selection, even of an hour or a minute, rebuilds all of the wheels.
        refreshWheels();
    }
}
