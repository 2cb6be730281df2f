// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect.core;

import com.galnevex.kshdebug.dateselect.listener.OnSelectionChangeListener;
import com.galnevex.kshdebug.dateselect.listeners.DateSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What the calendar shows and allows; the builder fills it. */
public class DatePickerConfig {
    protected int selectionType;
    protected Calendar minDate;
    protected Calendar maxDate;
    protected Calendar initialDate;
    protected int backgroundColor;
    protected int buttonTextColor;
    protected int selectableCount;
    protected List<Calendar> selectedDates = new ArrayList<>();
    protected DateSelectListener onDatesSelectedListener;
    protected OnSelectionChangeListener onSelectionChangeListener;

    public int getSelectionType() {
        return selectionType;
    }

    public Calendar getMinDate() {
        return minDate;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    public Calendar getInitialDate() {
        return initialDate;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getSelectableCount() {
        return selectableCount;
    }

    public List<Calendar> getSelectedDates() {
        return selectedDates;
    }

    public DateSelectListener getOnDatesSelectedListener() {
        return onDatesSelectedListener;
    }

    public OnSelectionChangeListener getOnSelectionChangeListener() {
        return onSelectionChangeListener;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.onSelectionChangeListener = listener;
    }
}
