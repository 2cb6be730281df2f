/*
 * Floating debug page that inflates a trace info layout and a separate main menu, then lets the
 * user pick a view whose data binding is opened in a ViewDataBindFloatPage. Both inflations go
 * through LayoutInflaterAspect.aroundInflate with a closure that ends in a static inflate method.
 * The menu's listeners hold this page and use its filter, select callback and highlight list.
 * selectView highlights the picked view and requests the binding page, and onDestroy unregisters
 * the filter and the callback.
 */
package com.galnevex.kshdebug.trace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.checkdatabind.ViewDataBindFloatPage;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TraceInfoFloat extends FloatPage {
    /**
     * Weak references keep this page from holding a highlighted view alive, and cleared references
     * are skipped. After highlight() runs, the list holds one entry.
     */
    List<WeakReference<View>> highlightedViews = new ArrayList<WeakReference<View>>(5);

    ViewFilter viewFilter;

    DebugViewHelper.OnViewSelect viewSelectListener;

    {
        // These are created once per page, so the ViewFilterRegistry add and remove calls receive
        // the same object.
        viewFilter = new ViewSelectFilter(this);
        viewSelectListener = new ViewSelectListener(this);
    }

    static {
        // Runs before the static fields declared below. Those fields have no initializer, so the
        // values set here survive; adding an initializer to them would reset the values after this
        // block.
        initJoinPoints();
    }


    /**
     * Target of InflateMainMenuClosure. With a null root, the inflated view is returned without a
     * parent.
     */
    static final View inflateMainMenu(TraceInfoFloat _this_, LayoutInflater layoutInflater, int resId, ViewGroup root0, JoinPoint jp) {
        return layoutInflater.inflate(resId, root0);
    }

    private void highlight(View view) {
        // Called after the new view already has its overlay. Every other live view loses its
        // overlay, the new view is skipped so its overlay stays, and the list is reset to that
        // view alone. Example: with list [A], selecting B clears A and leaves [B]; selecting B
        // again clears nothing and still leaves [B].
        for (WeakReference<View> wrView : highlightedViews) {
            if (wrView.get() != null && wrView.get() != view) {
                wrView.get().setForeground(null);
            }
        }
        highlightedViews.clear();
        highlightedViews.add(new WeakReference<View>(view));
    }

    /**
     * Removes the overlay from each highlighted view that is still reachable, then empties the
     * list. The menu's close handler and the view-check off branch call this.
     */
    final void clearHighlight() {
        for (WeakReference<View> wrView : highlightedViews) {
            if (wrView.get() != null) {
                wrView.get().setForeground(null);
            }
        }
        highlightedViews.clear();
    }

    private static JoinPoint.StaticPart inflateFloatPoint;
    private static JoinPoint.StaticPart inflateMainMenuPoint;


    private static void initJoinPoints() {
        Factory factory = new Factory("TraceInfoFloat.java", TraceInfoFloat.class);

        //Trace 信息浮窗 inflate 布局
        inflateFloatPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 44);

        //诊断Trace主菜单 inflate  布局
        inflateMainMenuPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 66);
    }

    /**
     * Target of InflateFloatViewClosure. It returns the inflated layout root, which has no parent
     * when root0 is null.
     */
    final static View inflateFloatView(TraceInfoFloat _this_, LayoutInflater layoutInflater, int resId, ViewGroup root0, JoinPoint jp) {
        return layoutInflater.inflate(resId, root0);
    }

    public void selectView(View v) {
        // A null pick only shows a short toast; nothing is highlighted and no page is opened.
        if (v == null) {
            Toast.makeText(getContext(), "无效的控件，请重新选择", Toast.LENGTH_SHORT).show();
            return;
        }

        // Half-transparent green overlay (alpha 0x80). It is set before highlight(), which skips
        // this view when clearing the others.
        v.setForeground(new ColorDrawable(Color.parseColor("#8000ff00")));
        highlight(v);
        try {
            // Requests a ViewDataBindFloatPage tied to the picked view. Any exception is printed
            // and dropped, so the highlight stays even if no page opens.
            FloatPageRequest request = new FloatPageRequest(ViewDataBindFloatPage.class);
            request.type = 1;
            request.extras = new Bundle();
            request.popupWindow = v;
            PageManager.getInstance().add(request);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            int resId = R.layout.dk_float_trace_info_ly;
            // Join point for the inflate call, with this page as caller, the inflater as target,
            // and the layout id and a null root as arguments. The state array below must keep the
            // order that the closure reads.
            JoinPoint joinPoint = Factory.makeJP(inflateFloatPoint, this, layoutInflater, Conversions.intObject(resId), null);

            Object[] _state = new Object[]{this, layoutInflater, Conversions.intObject(resId), null, joinPoint};
            return (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateFloatViewClosure(_state).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // Passes the advice's throwable on unchanged. The throw tells the compiler that the
            // method cannot fall through.
            throw rethrow(throwable);
        }

    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void configureWindowParams(WindowManager.LayoutParams wndLayoutParams) {
        // This assignment replaces any earlier flags, so the window takes no key focus. It sits at
        // 0,0 and wraps its content.
        wndLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wndLayoutParams.x = 0;
        wndLayoutParams.y = 0;
        wndLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wndLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        setupMainMenu();
    }

    private void setupMainMenu() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            int resId2 = R.layout.dk_main_menu_ly;
            JoinPoint joinPoint2 = Factory.makeJP(inflateMainMenuPoint, this, layoutInflater, Conversions.intObject(resId2), null);

            Object[] _state2 = new Object[]{this, layoutInflater, Conversions.intObject(resId2), null, joinPoint2};
            // The menu is inflated with a null root and handed to PageEvents.addMenuView, so it
            // lives outside this page's own layout.
            View mainMenu = (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateMainMenuClosure(_state2).linkClosureAndJoinPoint(4112));
            PageEvents.addMenuView(mainMenu);
            // If the layout lacks any of these ids, the null view throws NullPointerException,
            // which the catch rethrows.
            final TextView checkResult = (TextView) mainMenu.findViewById(R.id.dk_main_m_check_page_result);
            TextView closeDebug = mainMenu.findViewById(R.id.dk_main_m_close_debug);
            checkResult.setOnClickListener(new CheckPageClickListener(this));
            closeDebug.setOnClickListener(new CloseDebugClickListener(this));
            CheckBox viewCheck = mainMenu.findViewById(R.id.dk_main_m_check_view_result);
            viewCheck.setOnCheckedChangeListener(new CheckViewChangeListener(this));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the filter instance that CheckViewChangeListener may have added and clears the
        // select callback before the base class tears the page down.
        ViewFilterRegistry.removeFilter(viewFilter);
        DebugViewHelper.setOnViewSelect(null);
        super.onDestroy();
    }

    // Rethrows a checked throwable from the inflate advice without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable leaves as it is. At the callers, T is
        // inferred as RuntimeException, so they need no throws clause.
        throw (T) thrown;
    }
}
