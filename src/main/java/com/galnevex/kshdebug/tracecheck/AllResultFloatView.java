/*
 * Full-screen floating page that lists trace-check results under a radio filter bar whose labels
 * carry per-category counts. createView inflates the layout through the inflater aspect, and
 * ViewInflateClosure calls back into inflateLayout. initViews then binds the widgets, fills the
 * counts, creates the adapter with all items and registers the listeners. AllResultFilterListener
 * and AllResultDataListener share the adapter and refreshCounts to reload the list when a filter
 * is chosen or the data changes. The data listener registered in initViews is removed in
 * onDestroy, and going to the background only hides the root view.
 */
package com.galnevex.kshdebug.tracecheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.hotchart.ForegroundManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.ForegroundMonitor;
import com.galnevex.kshdebug.ui.base.PageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AllResultFloatView
        extends FloatPage implements ForegroundMonitor.CheckResultListener {
    /**
     * Held in a field so that the instance registered in initViews is the same one removed in
     * onDestroy.
     */
    TraceCheckDataManager.DataChangeListener dataListener = new AllResultDataListener(this);
    private View closeView;
    private EditText resultEdit;
    private RadioGroup filterGroup;
    private RadioButton allCountButton, errorButton, invalidButton, unajaxButton, unTrackButton;
    private RecyclerView resultList;
    /**
     * Package-private so the filter and data listeners can replace its items; it stays null until
     * initViews runs.
     */
    CheckTraceAllAdapter adapter;

    /**
     * Describes the inflate call made in createView and is built once by the static initializer.
     */
    private static JoinPoint.StaticPart tracePoint = null;

    static {
        initTracePoints();
    }

    private static void initTracePoints() {
        Factory factory = new Factory("KshCheckTraceAllResult.java", AllResultFloatView.class);
        tracePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate",
                        "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot",
                        "",
                        "android.view.View"),
                40);
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        resultEdit = (EditText) contentView.findViewById(R.id.dk_checker_all_result_edt);
        closeView = contentView.findViewById(R.id.trace_tv_close_page);

        filterGroup = (RadioGroup) contentView.findViewById(R.id.dk_check_report_menu_rg);

        resultList = (RecyclerView) contentView.findViewById(R.id.dk_ksh_trace_check_result_list);

        allCountButton = (RadioButton) contentView.findViewById(R.id.dk_checker_all_num);
        errorButton = (RadioButton) contentView.findViewById(R.id.dk_checker_all_err);
        invalidButton = (RadioButton) contentView.findViewById(R.id.dk_checker_all_invalid);
        unajaxButton = (RadioButton) contentView.findViewById(R.id.dk_checker_all_un_check);
        unTrackButton = (RadioButton) contentView.findViewById(R.id.dk_checker_all_un_track);
        // Must come after the findViewById calls, because refreshCounts writes to resultEdit and
        // to all five buttons.
        refreshCounts();

        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with all items, the same list the all-count label was just computed
        // from.
        adapter = new CheckTraceAllAdapter(getContext(), TraceCheckDataManager.getInstance().getAllItems());

        resultList.setAdapter(adapter);

        closeView.setOnClickListener(new ResultClickListener(this));
        filterGroup.setOnCheckedChangeListener(new AllResultFilterListener(this));
        // Registered last, after the adapter exists, because AllResultDataListener dereferences
        // adapter on every change.
        TraceCheckDataManager.getInstance().addListener(dataListener);

    }

    @Override
    protected boolean onBackPressed() {
        // Removes the page from the manager by class, the same key OpenAllResultClickListener uses
        // to request it.
        PageManager.getInstance().remove(AllResultFloatView.class);
        return super.onBackPressed();
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        // The page is hidden rather than destroyed, so the list and the listener registration
        // survive a trip to the background.
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * Asks the manager to refresh its items first, so each count below reads fresh lists. Each
     * label is a category name plus a count: 12 items in the all list give 全部(12). It also copies
     * the current foreground page tag into the edit text. The widgets must already be bound by
     * initViews.
     */
    void refreshCounts() {
        TraceCheckDataManager.getInstance().refreshItems();
        resultEdit.setText(ForegroundManager.getInstance().getPageTag());

        allCountButton.setText("全部(" + TraceCheckDataManager.getInstance().getAllItems().size() + ")");
        invalidButton.setText("失效(" + TraceCheckDataManager.getInstance().getSuspiciousItems().size() + ")");
        errorButton.setText("异常(" + TraceCheckDataManager.getInstance().getErrorItems().size() + ")");
        unajaxButton.setText("未校验(" + TraceCheckDataManager.getInstance().getUnverifiedItems().size() + ")");
        unTrackButton.setText("未埋点(" + TraceCheckDataManager.getInstance().getInvalidTrackItems().size() + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, the manager no longer holds this page's data listener, so data changes stop
        // reaching its views.
        TraceCheckDataManager.getInstance().removeListener(dataListener);

    }

    @Override
    protected void onCreate(Context context) {
        super.onCreate(context);
    }

    /**
     * Target of the around advice. ViewInflateClosure unpacks its state array into these
     * parameters; page and joinPoint are not used here.
     */
    static final View inflateLayout(AllResultFloatView page, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    protected View createView(Context paramContext, ViewGroup paramViewGroup) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(paramContext);
            int i = R.layout.dk_float_check_all_result;

            // Arguments are boxed in the order resource, root, attachToRoot, matching the
            // signature built in initTracePoints.
            JoinPoint joinPoint = Factory.makeJP(tracePoint, (Object) this, (Object) layoutInflater, new Object[]{Conversions.intObject(i), (Object) paramViewGroup, Conversions.booleanObject(false)});

            JoinPoint joinPoint1 = (JoinPoint) joinPoint;
            LayoutInflaterAspect aspect = LayoutInflaterAspect.getInstance();

            // The closure state holds page, inflater, resource, root, attachToRoot and join point
            // in the order ViewInflateClosure.run reads them. The aspect's return value is taken
            // as the inflated view. Because attachToRoot is false, the view is not added to
            // paramViewGroup here.
            Object object = aspect.aroundInflate(new ViewInflateClosure(new Object[]{this, layoutInflater, Conversions.intObject(i), (Object) paramViewGroup, Conversions.booleanObject(false), (Object) joinPoint1}).linkClosureAndJoinPoint(4112));

            View view = (View) object;
            return view;
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw keyword only marks this path as
            // ending.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void applyLayoutParams(WindowManager.LayoutParams params) {
        // Makes the page fill the window in both directions.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    // Rethrows any throwable from the inflate advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
