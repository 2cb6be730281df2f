// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect.model;

/** The config as the builder hands it out (the calendar reads it as the core config). */
public class DatePickerConfig extends com.galnevex.kshdebug.dateselect.core.DatePickerConfig {

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public void setMinDate(java.util.Calendar minDate) {
        this.minDate = minDate;
    }

    public void setMaxDate(java.util.Calendar maxDate) {
        this.maxDate = maxDate;
    }

    public void setInitialDate(java.util.Calendar initialDate) {
        this.initialDate = initialDate;
    }

    public void setSelectableCount(int selectableCount) {
        this.selectableCount = selectableCount;
    }

    public void setSelectedDates(java.util.List<java.util.Calendar> selectedDates) {
        this.selectedDates = selectedDates;
    }

    public void setOnDatesSelectedListener(com.galnevex.kshdebug.dateselect.listeners.DateSelectListener listener) {
        this.onDatesSelectedListener = listener;
    }
}
