// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
// Colours, arrows and labels of the real calendar are taken and not used: the platform picker
// draws itself.
package com.galnevex.kshdebug.dateselect.builder;

import android.content.Context;

import com.galnevex.kshdebug.dateselect.listeners.DateSelectListener;
import com.galnevex.kshdebug.dateselect.model.DatePickerConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerBuilder {
    private final DatePickerConfig config = new DatePickerConfig();

    public DatePickerBuilder(Context context, DateSelectListener listener) {
        config.setOnDatesSelectedListener(listener);
    }

    public DatePickerBuilder setMode(int mode) {
        config.setSelectionType(mode);
        return this;
    }

    public DatePickerBuilder setTodayDate(Calendar today) {
        config.setInitialDate(today);
        return this;
    }

    public DatePickerBuilder setMinDate(Calendar date) {
        config.setMinDate(date);
        return this;
    }

    public DatePickerBuilder setMaxDate(Calendar date) {
        config.setMaxDate(date);
        return this;
    }

    public DatePickerBuilder setSelectedDates(List<Calendar> dates) {
        config.setSelectedDates(new ArrayList<>(dates));
        return this;
    }

    public DatePickerBuilder setSelectableCount(int count) {
        config.setSelectableCount(count);
        return this;
    }

    public DatePickerBuilder setTitleColor(int color) { return this; }

    public DatePickerBuilder setCurrentMonthDayColor(int color) { return this; }

    public DatePickerBuilder setCurrentMonthColor(int color) { return this; }

    public DatePickerBuilder setDaysLabelColor(int color) { return this; }

    public DatePickerBuilder setWeekLabelColor(int color) { return this; }

    public DatePickerBuilder setAccentColor(int color) { return this; }

    public DatePickerBuilder setSelectedColor(int color) { return this; }

    public DatePickerBuilder setSelectedTextColor(int color) { return this; }

    public DatePickerBuilder setRangeColor(int color) { return this; }

    public DatePickerBuilder setRangeBackground(int color) { return this; }

    public DatePickerBuilder setTodayColor(int color) { return this; }

    public DatePickerBuilder setDayTextColor(int color) { return this; }

    public DatePickerBuilder setHeaderColor(int color) { return this; }

    public DatePickerBuilder setLeftArrow(int drawable) { return this; }

    public DatePickerBuilder setRightArrow(int drawable) { return this; }

    public DatePickerBuilder setFirstDayOfWeek(int day) { return this; }

    public DatePickerConfig build() {
        return config;
    }
}
