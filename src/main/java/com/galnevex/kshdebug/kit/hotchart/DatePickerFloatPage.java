/*
 * Shows a date picker as a floating page: onCreate takes a DatePickerConfig from the page
 * arguments, onCreateView inflates the dialog layout through LayoutInflaterAspect, and initUi
 * wires a CalendarView and three buttons to that config. The confirm button follows the selection
 * through the config's selection listener. When pressed, it dismisses the page and passes the
 * selected dates to the config's dates listener. Cancel, back and confirm each close the page
 * through dismissPage. Click handlers report to PluginAgent before doing their work, using join
 * point parts built once in the static initializer.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.galnevex.kshdebug.dateselect.CalendarView;
import com.galnevex.kshdebug.dateselect.core.DatePickerConfig;
import com.galnevex.kshdebug.dateselect.core.DateUtils;
import com.galnevex.kshdebug.dateselect.exception.InvalidDateException;
import com.galnevex.kshdebug.dateselect.listener.OnSelectionChangeListener;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.util.Optional;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DatePickerFloatPage extends FloatPage implements PageEvents.CheckResultListener {
    /**
     * Static call-site descriptions handed to Factory.makeJP for the inflate call and for the
     * today and confirm click lambdas.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;
    private static JoinPoint.StaticPart todayClickStaticPart = null;
    private static JoinPoint.StaticPart positiveClickStaticPart = null;
    /**
     * Set in onCreate and read by every UI method, so initUi relies on onCreate having run first.
     */
    private DatePickerConfig config;
    private AppCompatButton positiveButton;
    private AppCompatButton negativeButton;
    private AppCompatButton todayButton;

    static {
        initJoinPoints();
    }

    // join points for the layout inflation and click tracking aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("DatePickerFloatPage.java", DatePickerFloatPage.class);
        inflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup",
                        "resource:root", "", "android.view.View"), 37);
        todayClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$initUi$2", "com.galnevex.kshdebug.kit.hotchart.DatePickerFloatPage",
                        "com.galnevex.kshdebug.dateselect.CalendarView:android.view.View", "calendarView:v", "", "void"), 94);
        positiveClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initUi$1", "com.galnevex.kshdebug.kit.hotchart.DatePickerFloatPage",
                        "com.galnevex.kshdebug.dateselect.CalendarView:android.view.View", "calendarView:v", "", "void"), 90);
    }

    /**
     * Removes the page from PageManager by its class rather than by instance; used by the cancel
     * listener, the confirm lambda and onBackPressed.
     */
    final void dismissPage() {
        PageManager.getInstance().remove(DatePickerFloatPage.class);
    }

    /**
     * A text colour of 0 means unset; otherwise it is a colour resource id resolved through
     * ContextCompat. The confirm button is left out because setConfirmEnabled colours it by state.
     */
    private void applyTextColors() {
        if (config.getButtonTextColor() != 0) {
            negativeButton.setTextColor(ContextCompat.getColor(getContext(), config.getButtonTextColor()));
            todayButton.setTextColor(ContextCompat.getColor(getContext(), config.getButtonTextColor()));
        }
    }

    /**
     * Hides the today button when today lies outside the config's min to max range, e.g. when the
     * minimum date is tomorrow; nothing here shows it again.
     */
    private void updateTodayButton() {
        if (DateUtils.isAfter(config.getMinDate(), DateUtils.getToday())
                || DateUtils.isBefore(config.getMaxDate(), DateUtils.getToday())) {
            todayButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        initUi(rootView);
    }

    public void initUi(View rootView) {
        // Unlike the button colour, this value is applied directly as a colour int, not as a
        // resource id; 0 keeps the layout's own background.
        if (config.getBackgroundColor() != 0) {
            rootView.setBackgroundColor(config.getBackgroundColor());
        }
        negativeButton = rootView.findViewById(R.id.negative_button);
        positiveButton = rootView.findViewById(R.id.positive_button);
        todayButton = rootView.findViewById(R.id.today_button);
        updateTodayButton();
        applyTextColors();
        // Confirm starts enabled only for selection type 1; for other types it waits for the
        // listener below to report a selection.
        setConfirmEnabled(config.getSelectionType() == 1);
        // Registered on the config before the CalendarView is built from that same config.
        config.setOnSelectionChangeListener((OnSelectionChangeListener) (anyDateSelected -> setConfirmEnabled(anyDateSelected)));
        CalendarView calendarView = new CalendarView(getContext(), config);
        FrameLayout calendarContainer = rootView.findViewById(R.id.calendarContainer);
        calendarContainer.addView(calendarView);
        // An invalid initial date is only printed, and setup goes on.
        Optional.ofNullable(config.getInitialDate()).ifPresent(calendar -> {
            try {
                calendarView.setDate(calendar);
            } catch (InvalidDateException e) {
                e.printStackTrace();
            }
        });
        negativeButton.setOnClickListener(new DismissClickListener(this));

        positiveButton.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(positiveClickStaticPart, this, this, calendarView, v);
            PluginAgent.aspectOf().onClickLambda(joinPoint);
            // The page is removed before the selected dates are handed to the config's listener.
            dismissPage();
            config.getOnDatesSelectedListener().onDatesSelected(calendarView.getSelectedDates());
        });
        todayButton.setOnClickListener(v -> {
            // This lambda's join point carries null for this and target, matching the static
            // signature recorded for it.
            JoinPoint joinPoint = Factory.makeJP(todayClickStaticPart, null, null, calendarView, v);
            PluginAgent.aspectOf().onClickLambda(joinPoint);
            calendarView.showToday();
        });
    }

    @Override
    protected boolean onBackPressed() {
        dismissPage();
        return super.onBackPressed();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hides the root view on top of the base hide handling; onShow reverses it.
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * Target of InflateLayoutClosure.run. onCreateView passes a null root, so the inflated view
     * comes back unattached.
     */
    static final View inflateLayout(DatePickerFloatPage page, LayoutInflater inflater, int layoutId, ViewGroup root,
            JoinPoint joinPoint) {
        return inflater.inflate(layoutId, root);
    }

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.date_picker_dialog;
            // The join point and the state array must carry the same arguments, in the slot order
            // InflateLayoutClosure reads: page, inflater, boxed layout id, root, join point.
            JoinPoint joinPoint = Factory.makeJP(inflateStaticPart, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
            return (View) aspect.aroundInflate(new InflateLayoutClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows any Throwable unchanged, checked ones included, without
            // wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onCreate(Context context) {
        config = (DatePickerConfig) getArgs();
    }

    /**
     * With a custom button colour set, a disabled confirm button switches to the
     * disabledDialogButtonColor resource, and an enabled one switches back.
     */
    private void setConfirmEnabled(boolean anySelected) {
        positiveButton.setEnabled(anySelected);
        if (config.getButtonTextColor() != 0) {
            positiveButton.setTextColor(ContextCompat.getColor(getContext(),
                    anySelected ? config.getButtonTextColor() : R.color.disabledDialogButtonColor));
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
