/*
 * Floating page showing a seven-day PV or UV trend line for one meta id, as chosen by its
 * arguments. onViewCreated finds the chart and title views and calls loadArguments, which reads
 * the ids and mode, builds seven yyyy-MM-dd labels ending on the anchor date and asks
 * HotChartManager for values. When that returns null, it registers DataLoadCallback and starts a
 * fetch for the label range, and the callback later calls drawChart; otherwise drawChart runs at
 * once. DateAxisFormatter reads dateLabels back to label the x axis, so labels and values share
 * the same order.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.TraceCheckerUtil;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ViewLineFloatPage extends FloatPage implements PageEvents.CheckResultListener {
    private LineChart lineChart;

    private TextView metaIdView;

    /**
     * Package-visible, like pageMetaId, dateLabels and isPv, because DataLoadCallback and
     * DateAxisFormatter read them from this page.
     */
    int metaId;

    int pageMetaId;

    /**
     * Seven yyyy-MM-dd strings, oldest first; index i matches chart x value i.
     */
    String[] dateLabels;

    boolean isPv;

    /**
     * Last day of the chart: endDate in PV mode, oneDate in UV mode, or yesterday when the
     * argument is absent.
     */
    private String date = null;

    HotChartManager.HotChartListener loadCallback = new DataLoadCallback(this);

    private void loadArguments() {
        // Assumes arguments were supplied; missing int or boolean keys read as 0 or false, and a
        // missing date string as null.
        Bundle args = getArguments();
        metaId = args.getInt("metaId");
        pageMetaId = args.getInt("pageMetaId");
        isPv = args.getBoolean("isPv");
        String metaNameFormat;
        String name = TraceCheckerUtil.getTraceZhName(metaId);
        if (isPv) {
            metaNameFormat = "的" + "PV曲线图";
            date = args.getString("endDate");
        } else {
            metaNameFormat = "的" + "UV曲线图";
            date = args.getString("oneDate");
        }
        // The title is name(metaId) plus the PV/UV suffix, or just (metaId) plus the suffix when
        // no name is found.
        if (name != null) {
            metaIdView.setText(name + "(" + metaId + ")" + metaNameFormat);
        } else {
            metaIdView.setText("(" + metaId + ")" + metaNameFormat);
        }
        dateLabels = new String[7];
        GregorianCalendar calendar = new GregorianCalendar();
        long now = TimeSyncHelper.getServerTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // A missing date falls back to yesterday by server time; the time-of-day fields do not
        // change the formatted day.
        if (date == null) {
            calendar.setTimeInMillis(now);
            calendar.add(Calendar.DATE, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            date = format.format(calendar.getTimeInMillis());
        }
        // If the string does not parse, the anchor becomes now, so the last label is today by
        // server time.
        long anchorDate;
        try {
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
            anchorDate = parseFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            anchorDate = now;
        }
        int index = 0;
        // i from -6 to 0 yields seven days ending on the anchor, oldest first; an anchor on the
        // 10th gives the 4th through the 10th.
        for (int i = -6; i <= 0; i++) {
            if (index >= 7) {
                break;
            }
            calendar.setTimeInMillis(anchorDate);
            calendar.add(Calendar.DATE, i);
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            dateLabels[index] = format.format(calendar.getTimeInMillis());
            index++;
        }
        // A null result means no values yet. The listener is registered before the fetch starts,
        // and the fetch covers the first to the last label for the ids HotChartManager returns for
        // pageMetaId.
        int[] values = HotChartManager.getTrendValues(isPv, pageMetaId, metaId, dateLabels);
        if (values == null) {
            HotChartManager.setListener(loadCallback);
            java.util.Set<Integer> selected = HotChartManager.getSelectedMetaIds(pageMetaId);
            HotChartManager.fetchHotChart(pageMetaId, dateLabels[0], dateLabels[dateLabels.length - 1], selected);
        } else {
            drawChart(values);
        }
    }

    /**
     * Removes this page's class from PageManager before the default handling, the same as a click
     * on the root view.
     */
    @Override
    protected boolean onBackPressed() {
        PageManager.getInstance().removePage(ViewLineFloatPage.class);
        return super.onBackPressed();
    }

    @Override
    public void onHide() {
        super.onHide();
        this.getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        this.getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Views must be found before loadArguments, which writes the title and may draw the chart
     * immediately.
     */
    @Override
    protected void onViewCreated(View view) {
        lineChart = view.findViewById(R.id.dk_hot_view_line);
        metaIdView = view.findViewById(R.id.dk_hot_line_view_metaId);
        lineChart.getDescription().setEnabled(false);
        view.setOnClickListener(new ViewLineClickListener(this));
        loadArguments();
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.dk_hot_view_line_view, parent);
    }

    @Override
    protected void onAttachContext(Context context) {
        super.onAttachContext(context);
    }

    /**
     * Plots values[i] at x = i, fixes the x axis to 0–6, hides the right axis and sets the left
     * axis from 0 to the largest value plus 1000; values peaking at 4200 give a top of 5200.
     */
    void drawChart(int[] values) {
        lineChart.setDrawBorders(true);
        List<Entry> chartData = new ArrayList<>();
        // Starting at 0 means that if every value is 0 or below, or the array is empty, the left
        // axis spans 0 to 1000.
        int maxValue = 0;
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
            if (value > maxValue) {
                maxValue = value;
            }
            Entry entry = new Entry(i, value);
            chartData.add(entry);
        }
        LineDataSet entrySet = new LineDataSet(chartData, "趋势图");
        LineData lineData = new LineData(entrySet);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(6f);
        // Seven forced labels over 0..6 put one label on each integer, each resolved through
        // DateAxisFormatter against dateLabels.
        xAxis.setLabelCount(7, true);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        xAxis.setValueFormatter(new com.galnevex.kshdebug.kit.hotchart.DateAxisFormatter(this, format));
        AxisBase left = lineChart.getAxisLeft();
        left.setAxisMinimum(0f);
        maxValue = maxValue + 1000;
        left.setAxisMaximum(maxValue);
        AxisBase rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        lineChart.setData(lineData);
    }
}
