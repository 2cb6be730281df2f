// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect.core;

import java.util.Calendar;

public final class DateUtils {

    /** Today at midnight. */
    public static Calendar getToday() {
        return dayOf(Calendar.getInstance());
    }

    /** True when the first date's day is after the second's (false if the first is null). */
    public static boolean isAfter(Calendar date, Calendar other) {
        return date != null && dayOf(date).after(dayOf(other));
    }

    /** True when the first date's day is before the second's (false if the first is null). */
    public static boolean isBefore(Calendar date, Calendar other) {
        return date != null && dayOf(date).before(dayOf(other));
    }

    static Calendar dayOf(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
