/*
 * Full-screen overlay for picking the dates behind a hot chart, in one of two modes: while pvMode
 * is true it keeps a start/end range, otherwise a single date, all as yyyy-MM-dd strings.
 * onViewCreated binds the layout, fills the date text with defaults and attaches listeners to the
 * mode radio group and the buttons. dispatchDatePicker opens a DatePickerFloatPage set up either
 * as a range picker or as a seven-day picker with last week preselected, passing this page as the
 * selection listener. Selections come back through onDatesSelected, which checks the last date,
 * stores the strings and refreshes the text.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.util.ScreenUtil;
import com.galnevex.kshdebug.dateselect.DateRangeUtil;
import com.galnevex.kshdebug.dateselect.builder.DatePickerBuilder;
import com.galnevex.kshdebug.dateselect.listeners.DateSelectListener;
import com.galnevex.kshdebug.dateselect.model.DatePickerConfig;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class HotViewSettingDialogFloat extends FloatPage implements PageEvents.CheckResultListener, DateSelectListener {
    /**
     * Range bounds used in pvMode; refreshDateText fills both when either is empty, and
     * onDatesSelected writes endDate in both modes.
     */
    String startDate;

    String endDate;

    /**
     * Date shown when pvMode is false.
     */
    String singleDate;

    /**
     * Chooses which date state refreshDateText shows and onDatesSelected updates; starts in range
     * mode.
     */
    boolean pvMode = true;

    TextView dateResultView;

    DateCallback callback;

    /**
     * Asks PageManager to remove the page registered under this class; onBackPressed calls it
     * before the default back handling.
     */
    final void showPage() {
        PageManager.getInstance().removePage(HotViewSettingDialogFloat.class);
    }

    /**
     * Start of today (00:00:00.000 in the default time zone), computed from server-synchronised
     * time rather than the device clock; onDatesSelected rejects end dates later than this
     * instant.
     */
    private long getTodayStartMillis() {
        GregorianCalendar todayEnd = new GregorianCalendar();
        long totalMillis = TimeSyncHelper.getServerTimeMillis();
        todayEnd.setTimeInMillis(totalMillis);
        todayEnd.add(Calendar.DATE, 0);
        todayEnd.set(Calendar.HOUR_OF_DAY, 0);
        todayEnd.set(Calendar.MINUTE, 0);
        todayEnd.set(Calendar.SECOND, 0);
        todayEnd.set(Calendar.MILLISECOND, 0);
        return todayEnd.getTimeInMillis();
    }

    /**
     * Shows the current mode's dates in dateResultView, so it must run after bindPageViews has
     * found that view. Empty values are first filled from the device clock: the range becomes the
     * week ending today, and the single date becomes today.
     */
    final void refreshDateText() {
        if (pvMode) {
            if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
                long now = System.currentTimeMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // 60*60*1000*24*7 = 604,800,000 ms, seven days, small enough for int arithmetic;
                // run on the 15th this gives the 8th to the 15th.
                startDate = sdf.format(now - 60 * 60 * 1000 * 24 * 7);
                endDate = sdf.format(now);
            }
            dateResultView.setText(startDate + "-" + endDate);
        } else {
            if (TextUtils.isEmpty(singleDate)) {
                singleDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
            }
            dateResultView.setText(singleDate);
        }
    }

    @Override
    protected boolean onBackPressed() {
        showPage();
        return super.onBackPressed();
    }

    /**
     * The root view's visibility follows the page's hide and show events.
     */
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

    public void setSingleDate(String singleDate) {
        this.singleDate = singleDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    private void bindPageViews(View root) {
        RadioGroup dateSelect = root.findViewById(R.id.dk_pv_uv_select);
        dateResultView = root.findViewById(R.id.dk_date_selected_result);
        // dateResultView is assigned just above because refreshDateText writes to it.
        refreshDateText();
        dateSelect.setOnCheckedChangeListener(new DateModeChangeListener(this));
        View dateSelector = root.findViewById(R.id.dk_date_select_bt);
        dateSelector.setOnClickListener(new ToggleClickListener(this));
        View cancelSetting = root.findViewById(R.id.dk_cancel_setting_dialog);
        cancelSetting.setOnClickListener(new OpenDialogClickListener(this));
        View sureBt = root.findViewById(R.id.dk_date_select_sure);
        sureBt.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Stores the mode and checks the matching radio button, so the root view must already exist.
     * Checking a button that was unchecked makes the RadioGroup call its change listener.
     */
    public void setPvMode(boolean pvMode) {
        this.pvMode = pvMode;
        if (pvMode) {
            RadioButton pv = getRootView().findViewById(R.id.dk_pv_select);
            pv.toggle();
        } else {
            RadioButton uv = getRootView().findViewById(R.id.dk_uv_select);
            uv.toggle();
        }
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        bindPageViews(view);
    }

    /**
     * Needs a foreground activity as the picker's context; without one it shows a toast and opens
     * nothing.
     */
    void dispatchDatePicker(boolean forPvMode) {
        Activity current = TraceDebugManager.getTopActivity();
        if (current == null) {
            Toast.makeText(getContext(), "请将应用切换到前台！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (forPvMode) {
            showRangePicker(current);
        } else {
            showWeekPicker(current);
        }
    }

    /**
     * Builds a picker whose selectable span runs from five months ago up to now, with this page as
     * its DateSelectListener.
     */
    private void showRangePicker(Context dialogContext) {
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -5);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 0);
        DatePickerBuilder fiveWeekBuilder = new DatePickerBuilder(dialogContext, this)
                .setMode(1)
                .setTodayDate(endDate)
                .setTitleColor(R.color.colorPrimaryDark)
                .setCurrentMonthDayColor(R.color.currentMonthDayColor)
                .setDaysLabelColor(R.color.daysLabelColor)
                .setAccentColor(R.color.colorAccent)
                .setSelectedColor(android.R.color.holo_green_dark)
                .setRangeColor(android.R.color.holo_purple)
                .setLeftArrow(R.drawable.ic_chevron_left_black_24dp)
                .setRightArrow(R.drawable.ic_chevron_right_black_24dp)
                .setHeaderColor(R.color.colorPrimaryDark)
                .setMinDate(startDate)
                .setMaxDate(endDate)
                .setDayTextColor(R.color.sampleLighter)
                .setFirstDayOfWeek(0);
        openDatePage(fiveWeekBuilder);
    }

    /**
     * The built config reaches the new DatePickerFloatPage through the request's config field
     * before PageManager.openPage is called.
     */
    private void openDatePage(DatePickerBuilder builder) {
        DatePickerConfig config = builder.build();
        FloatPageRequest request = new FloatPageRequest(DatePickerFloatPage.class);
        request.config = config;
        PageManager.getInstance().openPage(request);
    }

    /**
     * Preselects the seven days from a week ago through yesterday, allows at most seven selected
     * days and no date after now.
     */
    private void showWeekPicker(Context context) {
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE, -7);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, -1);
        DatePickerBuilder multiWeekBuilder = new DatePickerBuilder(context, this)
                .setMode(3)
                .setTitleColor(R.color.sampleDark)
                .setCurrentMonthColor(R.color.sampleLight)
                .setTodayColor(android.R.color.white)
                .setHeaderColor(R.color.sampleLighter)
                .setDaysLabelColor(android.R.color.white)
                .setWeekLabelColor(R.color.sampleDark)
                .setAccentColor(R.color.dialogAccent)
                .setSelectedColor(android.R.color.white)
                .setSelectedTextColor(android.R.color.white)
                .setRangeBackground(R.color.sampleLighter);
        List<Calendar> preselectedDays = new ArrayList<>();
        preselectedDays.add(startDate);
        // The two ends are added around whatever DateRangeUtil.getDatesBetween returns; run on the
        // 15th, the ends are the 8th and the 14th.
        preselectedDays.addAll(DateRangeUtil.getDatesBetween(startDate, endDate));
        preselectedDays.add(endDate);
        multiWeekBuilder.setSelectedDates(preselectedDays)//预选中
                .setMaxDate(currentDate)//最大可选择日期
                .setSelectableCount(7);//最多可选日期天数
        openDatePage(multiWeekBuilder);
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout to parent and returns parent.
        return LayoutInflater.from(context).inflate(R.layout.dk_float_hot_setting_dialog, parent);
    }

    @Override
    protected void applyWindowParams(WindowManager.LayoutParams params) {
        // Assigning flags replaces earlier ones: the window takes no key focus, fills the screen
        // and starts one status-bar height down.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.x = 0;
        params.y = ScreenUtil.getStatusBarHeight(getContext());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * The last entry is taken as the end date. If it lies after today's start by server time, a
     * toast is shown and nothing is stored, so an entry at exactly midnight today still passes. In
     * range mode the first entry becomes startDate; otherwise endDate is copied into singleDate. A
     * null or empty list only shows an error toast.
     */
    @Override
    public void onDatesSelected(List<Calendar> selectedDates) {
        if (selectedDates != null && selectedDates.size() > 0) {
            Calendar endDate = selectedDates.get(selectedDates.size() - 1);
            if (endDate.getTimeInMillis() > getTodayStartMillis()) {
                Toast.makeText(getContext(), "只能选择今日之前的日期！", Toast.LENGTH_LONG).show();
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            this.endDate = sdf.format(endDate.getTimeInMillis());
            if (pvMode) {
                Calendar startDate = selectedDates.get(0);
                this.startDate = sdf.format(startDate.getTimeInMillis());
            } else {
                singleDate = this.endDate;
            }
            refreshDateText();
        } else {
            Toast.makeText(getContext(), "日期选择错误", Toast.LENGTH_LONG).show();
        }
    }

    public void setCallback(DateCallback callback) {
        this.callback = callback;
    }

    /**
     * Two callbacks, one taking a single date string and one taking a start and end pair.
     */
    interface DateCallback {
        void onDateSelected(String date);

        void onDateRangeSelected(String start, String end);
    }

    /** The inflate the trace aspect wraps (run by SettingDialogViewClosure). */
    static View inflateWithTrace(HotViewSettingDialogFloat page, LayoutInflater inflater, int resource, ViewGroup root, org.aspectj.lang.JoinPoint joinPoint) {
        // Same call as createView's inflate: a non-null root makes the inflater attach the layout
        // and return root.
        return inflater.inflate(resource, root);
    }
}
