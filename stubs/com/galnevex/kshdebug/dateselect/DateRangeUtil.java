// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class DateRangeUtil {

    /** The days strictly between the two dates. */
    public static List<Calendar> getDatesBetween(Calendar start, Calendar end) {
        List<Calendar> days = new ArrayList<>();
        Calendar day = (Calendar) start.clone();
        day.add(Calendar.DATE, 1);
        while (day.get(Calendar.YEAR) < end.get(Calendar.YEAR)
                || (day.get(Calendar.YEAR) == end.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) < end.get(Calendar.DAY_OF_YEAR))) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        return days;
    }
}
