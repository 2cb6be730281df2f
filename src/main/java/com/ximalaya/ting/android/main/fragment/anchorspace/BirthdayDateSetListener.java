/*
 * Copies the date chosen in a date picker dialog into the edit fragment's year, month and day
 * fields, then refreshes the birth-date text and, when that view exists, the constellation. The
 * picker's month is zero-based, so it is stored unchanged but shown plus one.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ximalaya.ting.android.main.constellation.ConstellationUtil;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EditPersonalInfoFragment editFragment;

    BirthdayDateSetListener(EditPersonalInfoFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Month 0 is January and passes this check; a non-positive year or day, or a negative
        // month, leaves everything unchanged.
        if (year <= 0 || month < 0 || dayOfMonth <= 0) {
            return;
        }
        editFragment.year = year;
        editFragment.month = month;
        editFragment.day = dayOfMonth;

        if (editFragment.birthDateView != null) {
            // Example: year 1990, month 4, day 7 displays "1990-5-7".
            editFragment.birthDateView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
        }
        if (editFragment.constellationView != null) {
            editFragment.constellation = ConstellationUtil.getConstellation(month, dayOfMonth);
            editFragment.constellationView.setText(editFragment.constellation);
        }
    }
}
