// Stand-in for the date-picker library the debug kit bundles (shrunk into com.galnevex.kshdebug.dateselect):
// the calendar is the platform DatePicker; only the members the kit calls.
package com.galnevex.kshdebug.dateselect.listener;

public interface OnSelectionChangeListener {
    void onSelectionChanged(boolean anyDateSelected);
}
