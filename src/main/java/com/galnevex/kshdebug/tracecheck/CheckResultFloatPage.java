/*
 * Full-screen overlay that shows the results of a trace-check session and a menu of check actions.
 * createView and initMenu each inflate through LayoutInflaterAspect with a closure that calls back
 * into inflateResultLayout or inflateMenuLayout. initViews sets up the status text and result
 * list, registers resultListener and a reset listener with TraceCheckDataManager, and builds the
 * menu last. refresh either opens CheckNameInputFloatPage to ask for a name or, once startCheck
 * has set checking, shows the cid and enables ForegroundManager. unregister and onDestroy undo the
 * registration and the session state.
 */
package com.galnevex.kshdebug.tracecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ScrollViewCrawler;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ViewCrawler;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.galnevex.kshdebug.kit.hotchart.ForegroundManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CheckResultFloatPage extends FloatPage {
    /**
     * Metadata for the three-argument result inflate in createView (this field) and the
     * two-argument menu inflate in initMenu (the next one); both are set once by the static
     * initializer.
     */
    private static JoinPoint.StaticPart resultInflateStaticPart = null;
    private static JoinPoint.StaticPart menuInflateStaticPart = null;

    /**
     * Status line; initViews clears it and showCheckingState sets it to the checking text with the
     * cid.
     */
    TextView statusText;
    RecyclerView resultList;
    /**
     * Created with an empty list in initViews.
     */
    CheckTraceResultAdapter adapter;
    View resultMenu;
    /**
     * All menu buttons are assigned in initMenu; showCheckingState null-checks reportButton and
     * endButton before showing them.
     */
    TextView notAutoCheckButton;
    TextView autoCheckButton;
    TextView reportButton;
    TextView endButton;
    TextView backButton;

    /**
     * Name set by startCheck and passed to ForegroundManager in showCheckingState; it stays null
     * until the first startCheck.
     */
    private String sessionName;
    /**
     * Refreshed from the trace config each time showCheckingState runs.
     */
    int sessionId;

    /**
     * Passed unchanged to ForegroundManager.enableForPage along with sessionName; this class only
     * reads it.
     */
    boolean checkStarted;
    /**
     * True from startCheck until onDestroy. It decides whether refresh asks for a name or shows
     * the checking state, and whether onDestroy finishes the crawler check.
     */
    boolean checking = false;

    /**
     * Held in a field so that the instance initViews adds is the same one unregister later
     * removes.
     */
    TraceCheckDataManager.DataChangeListener resultListener = new CurrResultDataListener(this);

    static {
        initStaticParts();
    }

    // Join point metadata for the woven LayoutInflater.inflate calls
    private static void initStaticParts() {
        Factory factory = new Factory("KshCheckTraceCurrResult.java", CheckResultFloatPage.class);
        resultInflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 43);
        menuInflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 106);
    }

    /**
     * With no session running, opens the name-input page; during a session, redraws the status
     * with the current cid.
     */
    final void refresh() {
        if (!checking) {
            openCheckFloat();
        } else {
            showCheckingState();
        }
    }

    /**
     * Clears page events, detaches resultListener, stops the data manager, toggles this page, and
     * finally disables foreground tracking.
     */
    final void unregister() {
        PageEvents.clear();

        TraceCheckDataManager.getInstance().removeListener(resultListener);
        TraceCheckDataManager.getInstance().stop();

        PageManager.getInstance().togglePage(CheckResultFloatPage.class);
        ForegroundManager.getInstance().disable();
    }

    /**
     * Inflates the menu layout with a null root, hands it to PageEvents, looks up the buttons and
     * gives each one a listener holding this page.
     */
    private void initMenu() {
        View view;
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = R.layout.dk_check_trace_first_menu;
            // The menu JoinPoint has two arguments, the boxed id and a null root, matching the
            // two-argument inflate in inflateMenuLayout.
            JoinPoint joinPoint = Factory.makeJP(menuInflateStaticPart, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The order must match CheckMenuViewInflater.run: 0 page, 1 inflater, 2 boxed id, 3
            // root, 4 joinPoint.
            Object[] args = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
            view = (View) aspect.aroundInflate(new CheckMenuViewInflater(args).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
        // Because the menu was inflated without a parent, PageEvents.bindView receives a detached
        // view.
        PageEvents.bindView(view);
        notAutoCheckButton = view.findViewById(R.id.dk_check_m_not_auto_check);
        autoCheckButton = view.findViewById(R.id.dk_check_m_auto_check);
        reportButton = view.findViewById(R.id.dk_check_m_to_report);
        endButton = view.findViewById(R.id.dk_check_m_end);
        backButton = view.findViewById(R.id.dk_check_m_back);
        resultMenu = view.findViewById(R.id.dk_check_result_menu);

        notAutoCheckButton.setOnClickListener(new FilterOffClickListener(this));

        reportButton.setOnClickListener(new OpenAllResultClickListener(this));
        endButton.setOnClickListener(new CheckStopClickListener(this));
        autoCheckButton.setOnClickListener(new FilterOnClickListener(this));
        backButton.setOnClickListener(new CheckCancelClickListener(this));
    }

    /**
     * Asks PageManager to show CheckNameInputFloatPage with launchMode 1. That page's submit
     * listener later looks up the page registered as page_check_float and calls startCheck on it.
     */
    private void openCheckFloat() {
        FloatPageRequest request = new FloatPageRequest(CheckNameInputFloatPage.class);
        request.launchMode = 1;
        PageManager.getInstance().requestPage(request);
    }

    private void showCheckingState() {
        // Read fresh on each call, so repeated refresh calls pick up a changed cid; for example,
        // cid 42 ends the status with (cid:42).
        sessionId = XMTraceApi.getInstance().getTraceConfig().getCid();
        statusText.setText("正在校验...  (cid:" + sessionId + ")");

        // Foreground tracking is enabled with the name stored by startCheck, which is null if
        // startCheck has not run.
        ForegroundManager.getInstance().enableForPage(checkStarted, sessionName);

        // Report and end become visible only in the checking state; the null checks skip any
        // button that initMenu has not assigned yet.
        if (reportButton != null) {
            reportButton.setVisibility(View.VISIBLE);
        }
        if (endButton != null) {
            endButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean canDismiss() {
        return super.canDismiss();
    }

    @Override
    public void onHide() {
        super.onHide();
        getFloatView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        getFloatView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The crawler check is finished only if a session was running, while checking and the
        // crawler session id are reset on every destroy.
        if (checking) {
            ScrollViewCrawler.getInstance().finishCheck();
        }
        checking = false;

        ViewCrawler.clearSessionId();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        statusText = view.findViewById(R.id.dk_checker_work_stat);
        statusText.setText("");
        statusText.setTextColor(getContext().getResources().getColor(R.color.background_debug));

        resultList = view.findViewById(R.id.dk_ksh_trace_check_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty; results arrive through the listener registered below.
        adapter = new CheckTraceResultAdapter(getContext(), new ArrayList<>());
        resultList.setAdapter(adapter);

        // Registered only after the list and adapter exist, and removed again in unregister.
        TraceCheckDataManager.getInstance().addListener(resultListener);
        // A set rather than an add, so this CheckFinishListener replaces any earlier reset
        // listener, which is the one CheckResultTimerTask calls.
        TraceCheckDataManager.getInstance().setResetListener(new CheckFinishListener(this));

        // The menu is built last, so the button fields stay null until initViews completes.
        initMenu();
    }

    /**
     * Called back from CheckResultViewInflater.run for createView; the page and joinPoint
     * arguments are not used.
     */
    static final View inflateResultLayout(CheckResultFloatPage page, LayoutInflater inflater, int resource,
            ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Stores the name, marks the session as running and shows the checking state at once; refresh
     * keeps showing that state until onDestroy clears checking.
     */
    public void startCheck(String sessionName) {
        this.sessionName = sessionName;

        checking = true;
        showCheckingState();
    }

    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.dk_float_view_check_curr_result;
            JoinPoint joinPoint = Factory.makeJP(resultInflateStaticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The order must match CheckResultViewInflater.run: 0 page, 1 inflater, 2 boxed id, 3
            // parent, 4 boxed attach flag, 5 joinPoint.
            Object[] args = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false),
                    joinPoint};
            return (View) aspect.aroundInflate(new CheckResultViewInflater(args).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called back from CheckMenuViewInflater.run with a null root, so the menu view comes back
     * unattached.
     */
    static final View inflateMenuLayout(CheckResultFloatPage page, LayoutInflater inflater, int resource,
            ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    @Override
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The flags are assigned, not OR'ed, so any earlier flags are dropped. NOT_TOUCHABLE lets
        // touches pass through the full-screen overlay, and NOT_FOCUSABLE keeps key input away
        // from it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
    }

    // Rethrows a throwable from the around advice without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
