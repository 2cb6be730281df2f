// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.galnevex.kshdebug.dateselect.core.DatePickerConfig;
import com.galnevex.kshdebug.dateselect.core.DateUtils;
import com.galnevex.kshdebug.dateselect.exception.InvalidDateException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A platform DatePicker kept within the config's min and max dates. The dates the config preselects
 * stand until a day is picked; then the picked day is the selection.
 */
public class CalendarView extends FrameLayout {
    private final DatePickerConfig config;
    private final DatePicker picker;
    private final List<Calendar> selectedDates = new ArrayList<>();

    public CalendarView(Context context, DatePickerConfig config) {
        super(context);
        this.config = config;
        selectedDates.addAll(config.getSelectedDates());
        picker = new DatePicker(context);
        if (config.getMinDate() != null) {
            picker.setMinDate(config.getMinDate().getTimeInMillis());
        }
        if (config.getMaxDate() != null) {
            picker.setMaxDate(config.getMaxDate().getTimeInMillis());
        }
        Calendar shown = selectedDates.isEmpty() ? Calendar.getInstance() : selectedDates.get(selectedDates.size() - 1);
        picker.init(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar day = Calendar.getInstance();
                        day.set(year, monthOfYear, dayOfMonth);
                        selectedDates.clear();
                        selectedDates.add(day);
                        if (CalendarView.this.config.getOnSelectionChangeListener() != null) {
                            CalendarView.this.config.getOnSelectionChangeListener().onSelectionChanged(true);
                        }
                    }
                });
        addView(picker);
    }

    /** Shows the date's month; a date outside the min/max range is refused. */
    public void setDate(Calendar date) throws InvalidDateException {
        if (DateUtils.isBefore(date, config.getMinDate() == null ? date : config.getMinDate())
                || DateUtils.isAfter(date, config.getMaxDate() == null ? date : config.getMaxDate())) {
            throw new InvalidDateException("date out of range");
        }
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void showToday() {
        Calendar today = DateUtils.getToday();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public List<Calendar> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }
}
