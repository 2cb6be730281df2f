/*
 * Shows a draggable floating bar that loads hot-chart statistics for the page currently on screen.
 * On attach it defaults to range mode and yesterday's date. Once its views exist, it wires the
 * controls, collects tracking meta ids from the top activity and its live fragments, and asks
 * HotChartManager for data through crawlListener. The package-visible date fields, rangeMode and
 * pageMetaId are shared with the helper listeners, and buildQueryParams turns them into chart
 * data. Dismissal removes the activity and fragment listeners and turns view selection off.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ViewCrawler;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.settings.SettingFlags;
import com.galnevex.kshdebug.ui.base.DragHelper;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HotViewSettingBarFloatPage extends FloatPage implements DragHelper.DragListener {
    /**
     * Static descriptions of the two LayoutInflater.inflate(int, ViewGroup) calls, built once by
     * the static initializer and used to make a join point on each call.
     */
    private static JoinPoint.StaticPart floatInflatePart = null;
    private static JoinPoint.StaticPart barInflatePart = null;
    DragHelper pageHelper = new DragHelper(this);
    protected WindowManager windowManager;
    /**
     * Meta id of the current page; zero or less means no page is chosen, and loadMetaIds resets it
     * to zero each time it runs.
     */
    int pageMetaId = 0;
    /**
     * Each listener is created once per page and kept, so the same instance is passed to both the
     * register and unregister calls.
     */
    private ViewFilter traceListener = new ViewSelectClickHandler(this);
    private DebugViewHelper.OnViewSelect viewSelectListener = new ViewSelectListener(this);
    HotChartManager.HotChartListener crawlListener = new PageStatsLoadCallback(this);
    ViewCrawler.FragmentLifecycleListener fragmentListener = new FragmentShowListener(this);
    /**
     * Reassigned by initBarMenu after bindSettingViews has set it, so after onViewCreated it
     * points at the bar-menu checkbox.
     */
    private CheckBox showNumCheck;
    /**
     * Range bounds used in range mode; oneDate is the single day used otherwise and defaults to
     * yesterday.
     */
    String startDate;
    String endDate;
    String oneDate;
    /**
     * True selects the start–end query and the isPv detail page; onAttach sets it to true.
     */
    boolean rangeMode;
    Handler handler;
    TraceDebugManager.ActivityStateListener activityListener = new PageTrackedCheckListener(this);

    static class SettingData {
        public String title;
        public String subtitle;
        public int count;
        public String tag;
        public boolean checked;
    }


    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("HotViewSettingBarFloatPage.java", HotViewSettingBarFloatPage.class);
        // Both parts describe the same inflate signature and differ only in their last argument,
        // which keeps the join points of the floating view and the bar menu apart.
        floatInflatePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 66);
        barInflatePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 174);
    }

    /**
     * Undoes the registrations made in onViewCreated and turns view selection off before asking
     * PageManager to remove all pages.
     */
    final void unregisterListeners() {
        TraceDebugManager.removeActivityListener(activityListener);
        ViewCrawler.unRegisterListener(fragmentListener);
        setViewSelectEnabled(false);

        PageManager.getInstance().removeAll();
    }

    /**
     * Returns null when HotChartManager yields no data for the current meta id and dates; range
     * data is marked all-selected and single-day data is not.
     */
    final HotChartManager.HotChartData buildQueryParams() {
        HotChartManager.HotChartData chartData;
        if (rangeMode) {
            chartData = HotChartManager.getChartData(pageMetaId, startDate, endDate);
            if (chartData == null) return null;
            chartData.setAllSelected(true);
        } else {
            chartData = HotChartManager.buildChartData(pageMetaId, oneDate);
            if (chartData == null) return null;
            chartData.setAllSelected(false);
        }
        return chartData;
    }

    /**
     * Steps the synced clock back one calendar day, with month and year rolling over as needed.
     * Setting noon doesn't change the yyyy-MM-dd text, so any time on day D gives day D−1.
     */
    private String getYesterdayDate() {
        GregorianCalendar ca = new GregorianCalendar();
        ca.setTimeInMillis(TimeSyncHelper.getCurrentTime());
        ca.add(Calendar.DATE, -1);
        ca.set(Calendar.HOUR_OF_DAY, 12);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd").format(ca.getTimeInMillis());
    }

    private void initBarMenu() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int resource = R.layout.dk_hot_view_bar_menu_ly;
            JoinPoint point = Factory.makeJP(barInflatePart, this, inflater, Conversions.intObject(resource), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.getInstance();
            // Order must match the indices that BarMenuViewClosure.run reads: page, inflater,
            // boxed id, root, join point.
            Object[] state = {this, inflater, Conversions.intObject(resource), null, point};
            // Inflation runs through the layout inflater aspect's around advice
            View result = (View) aspect.aroundInflate(new BarMenuViewClosure(state).linkClosureAndJoinPoint(4112));
            PageEvents.attach(result);
            setViewSelectEnabled(false);
            showNumCheck = (CheckBox) result.findViewById(R.id.dk_hot_view_show_num_check);
            updateCheckText();
            showNumCheck.setOnCheckedChangeListener(new PageSwitchListenerAlt(this));
            result.findViewById(R.id.dk_hot_view_m_back).setOnClickListener(new ClearRecordClickListener(this));
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself; the outer throw only lets Java's flow analysis see
            // that the block ends here.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The label follows rangeMode, so call it again whenever rangeMode changes; showNumCheck must
     * already be set.
     */
    final void updateCheckText() {
        showNumCheck.setText(rangeMode ? "查看\n次数" : "查看\n人数");
    }

    @Override
    protected boolean onDismiss() {
        unregisterListeners();
        return super.onDismiss();
    }

    @Override
    public void onHide() {
        super.onHide();
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        getRootView().setVisibility(View.VISIBLE);
    }

    private void bindSettingViews(View result) {
        result.findViewById(R.id.dk_hot_setting).setOnClickListener(new SettingButtonClickListener(this));
        showNumCheck = (CheckBox) result.findViewById(R.id.dk_hot_show_num);
        showNumCheck.setOnCheckedChangeListener(new PageSwitchListener(this));
        getRootView().setOnTouchListener(new PageTouchListener(this));
    }

    @Override
    protected void onViewCreated(View result) {
        super.onViewCreated(result);
        // bindSettingViews runs before initBarMenu, so the bar menu's checkbox ends up in
        // showNumCheck. loadMetaIds then starts the first query with a null title and tag, before
        // the activity and fragment listeners are added.
        bindSettingViews(result);
        initBarMenu();
        loadMetaIds(null, null);
        TraceDebugManager.addActivityListener(activityListener);
        ViewCrawler.registerListener(fragmentListener);
    }

    /**
     * Returns false for ids ≤ 0, leaving pageMetaId alone. It also returns false when no chart
     * data exists, but by then pageMetaId already holds the new id.
     */
    boolean applyMetaId(int metaId) {
        if (metaId <= 0) return false;
        pageMetaId = metaId;
        HotChartManager.HotChartData chartData = buildQueryParams();
        if (chartData == null) return false;
        showPageStats(chartData);
        return true;
    }

    @Override
    protected View onCreateView(Context context, ViewGroup container) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int resource = R.layout.dk_float_hot_view_setting;
            JoinPoint point = Factory.makeJP(floatInflatePart, this, inflater, Conversions.intObject(resource), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.getInstance();
            // Order must match the indices that FloatSettingViewClosure.run reads: page, inflater,
            // boxed id, root, join point.
            Object[] state = {this, inflater, Conversions.intObject(resource), null, point};
            // Inflation runs through the layout inflater aspect's around advice
            return (View) aspect.aroundInflate(new FloatSettingViewClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
        windowManager = SystemServiceManager.getWindowManager(context);
        rangeMode = true;
        handler = new Handler(Looper.getMainLooper());
        oneDate = getYesterdayDate();
    }

    /**
     * Disabling passes null to DebugViewHelper, so it clears whatever selection callback is set at
     * that moment, not only this page's.
     */
    void setViewSelectEnabled(boolean enable) {
        if (enable) {
            ViewFilterRegistry.addFilter(traceListener);
            DebugViewHelper.setOnViewSelect(viewSelectListener);
        } else {
            ViewFilterRegistry.removeFilter(traceListener);
            DebugViewHelper.setOnViewSelect(null);
        }
    }

    /**
     * Opens a ViewLineFloatPage for one tracked view with the range dates; isPv is true here,
     * while openDayDetailPage sends false and oneDate instead.
     */
    void openRangeDetailPage(int metaId, ViewUtils.ViewTraceData traceData) {
        FloatPageRequest request = new FloatPageRequest(ViewLineFloatPage.class);
        request.traceData = traceData;
        Bundle bundle = new Bundle();
        bundle.putInt("metaId", metaId);
        bundle.putInt("pageMetaId", pageMetaId);
        bundle.putBoolean("isPv", true);
        bundle.putString("startDate", startDate);
        bundle.putString("endDate", endDate);
        request.args = bundle;
        PageManager.getInstance().add(request);
    }

    void openDayDetailPage(int metaId, ViewUtils.ViewTraceData traceData) {
        FloatPageRequest request = new FloatPageRequest(ViewLineFloatPage.class);
        request.traceData = traceData;
        Bundle bundle = new Bundle();
        bundle.putInt("metaId", metaId);
        bundle.putInt("pageMetaId", pageMetaId);
        bundle.putString("oneDate", oneDate);
        bundle.putBoolean("isPv", false);
        request.args = bundle;
        PageManager.getInstance().add(request);
    }

    /**
     * pageMetaId takes the first positive id, from the activity first and otherwise from fragments
     * in the set's iteration order, while metaSet is passed to every lookup. With no top activity
     * it returns silently. With no page id or an empty set it shows a toast and skips the fetch.
     * Otherwise crawlListener is set before the fetch starts.
     */
    void loadMetaIds(String title, String tag) {
        pageMetaId = 0;
        Activity activity = TraceDebugManager.getTopActivity();
        if (activity == null) return;
        Set<Fragment> fragmentSet = Utils.getAllAliveFragmentForActivity(activity);
        Set<Integer> metaSet = new HashSet<>(50);
        int metaId = Utils.getAllMetaIds(activity, metaSet);
        if (metaId > 0 && pageMetaId <= 0) pageMetaId = metaId;

        if (fragmentSet.size() > 0) {
            for (Fragment fragment : fragmentSet) {
                metaId = Utils.getAllMetaIds(fragment, metaSet);
                if (metaId > 0 && pageMetaId <= 0) pageMetaId = metaId;
            }
        }
        if (pageMetaId <= 0) {
            Toast.makeText(activity, "当前无有效的页面！", Toast.LENGTH_LONG).show();
            return;
        }
        if (metaSet.size() <= 0) {
            Toast.makeText(activity, "当前页面无有效埋点！", Toast.LENGTH_LONG).show();
            return;
        }
        HotChartManager.setListener(crawlListener);
        HotChartManager.fetchHotChart(pageMetaId, title, tag, metaSet);
    }

    /**
     * Chart data is given to ForegroundManager before enable(), so it is in place when enabling
     * runs.
     */
    void showPageStats(HotChartManager.HotChartData chartData) {
        SettingFlags.setEnabled(true);
        ForegroundManager.getInstance().setPvTracker(chartData);
        ForegroundManager.getInstance().enable();
    }

    @Override
    protected void configureLayoutParams(WindowManager.LayoutParams lp) {
        // Not focusable, so the floating window doesn't take key focus from the app beneath it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Starts 80 dp from the left and 100 dp above the bottom edge. If dp2px scales by a
        // density of 3, a 1920 px tall screen gives x = 240 and y = 1920 − 300 = 1620.
        lp.x = UIUtils.dp2px(getContext(), 80.0f);
        lp.y = UIUtils.getScreenHeight(getContext()) - UIUtils.dp2px(getContext(), 100.0f);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDragStart(int deltaX, int deltaY) {
    }

    @Override
    public void onDrag(int deltaX, int deltaY, int screenX, int screenY) {
        // Shifts the window by the screen offsets passed in by DragHelper and pushes the new
        // params; windowManager is set in onAttach.
        getLayoutParams().x += screenX;
        getLayoutParams().y += screenY;
        windowManager.updateViewLayout(getRootView(), getLayoutParams());
    }

    @Override
    public void onDragEnd(int deltaX, int deltaY) {
    }

    // Body of the woven inflate call, run by the closure when the advice proceeds
    static final View inflateBarMenuView(HotViewSettingBarFloatPage page, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint point) {
        return inflater.inflate(resource, root);
    }


    // Body of the woven inflate call, run by the closure when the advice proceeds
    static final View inflateFloatView(HotViewSettingBarFloatPage page, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint point) {
        return inflater.inflate(resource, root);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so checked exceptions pass through unwrapped.
        throw (T) thrown;
    }
}
