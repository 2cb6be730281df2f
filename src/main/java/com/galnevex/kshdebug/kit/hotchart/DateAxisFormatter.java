/*
 * Turns chart x-axis positions into labels by looking them up in the page's dateLabels array and
 * reformatting each entry from the format given at construction to month/day.
 */
package com.galnevex.kshdebug.kit.hotchart;

import com.github.mikephil.charting.components.AxisBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateAxisFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    final ViewLineFloatPage page;
    final SimpleDateFormat dateFormat;

    DateAxisFormatter(ViewLineFloatPage page, SimpleDateFormat format) {
        this.page = page;
        this.dateFormat = format;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {

        int index;
        index = (int) value;
        String label;
        // The float is truncated to an int index, so 2.7 reads dateLabels[2]. Indexes at or past
        // the array length get the literal "label", and a string the format cannot parse is
        // returned unchanged.
        if (index < page.dateLabels.length) {
            label = page.dateLabels[index];
            try {
                Date date = dateFormat.parse(label);
                SimpleDateFormat format = new SimpleDateFormat("MM/dd");
                label = format.format(date.getTime());
            } catch (ParseException e1) {
                e1.printStackTrace();
                return page.dateLabels[index];
            }
        } else {
            label = "label";
        }
        return label;
    }
}
