// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect.exception;

/** A date outside the picker's allowed range. */
public class InvalidDateException extends Exception {
    public InvalidDateException(String message) {
        super(message);
    }
}
