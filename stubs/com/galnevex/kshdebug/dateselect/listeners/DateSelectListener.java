// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect.listeners;

import java.util.Calendar;
import java.util.List;

public interface DateSelectListener {
    void onDatesSelected(List<Calendar> selectedDates);
}
