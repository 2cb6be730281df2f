/*
 * Static counterpart of TraceInfoFloat that builds the same main menu layout without a float page.
 * showMenus inflates the menu through LayoutInflaterAspect, wires its buttons to the Menu
 * listeners and registers it with PageEvents. Checking the view-check box then adds the static
 * filter and select callback, which route picked views to selectView. The highlights, filter,
 * callback and toast context are all static and shared by every menu shown.
 */
package com.galnevex.kshdebug.trace;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.commonaspectj.ViewFilter;
import com.ximalaya.commonaspectj.ViewFilterRegistry;
import com.ximalaya.ting.android.xmpointtrace.DebugViewHelper;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.checkdatabind.ViewDataBindFloatPage;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TraceMenus {
    /**
     * Weak references keep this static list from holding a highlighted view alive. After
     * highlight() runs, the list has at most one entry.
     */
    static List<WeakReference<View>> highlightedViews = new ArrayList<WeakReference<View>>(5);

    /**
     * Single static instances, so every removal here matches what MenuCheckChangeListener
     * registered.
     */
    static ViewFilter viewFilter = new MenuViewFilter();

    static DebugViewHelper.OnViewSelect viewSelectListener = new MenuViewSelectListener();

    // Context for the message shown when no view was selected
    private static Context appContext;

    /**
     * Package-level entry that the menu listeners use to reach the private clearHighlight.
     */
    static void clearHighlights() {
        clearHighlight();
    }

    private static void clearHighlight() {
        for (WeakReference<View> wrView : highlightedViews) {
            if (wrView.get() != null) {
                wrView.get().setForeground(null);
            }
        }
        highlightedViews.clear();
    }

    /**
     * Unregisters only the filter and the select callback; the highlights and the check box state
     * are left as they are.
     */
    public static void hideMenus() {
        ViewFilterRegistry.removeFilter(viewFilter);
        DebugViewHelper.setOnViewSelect(null);
    }

    /**
     * Target of InflateMenuClosure. With a null root, the layout root is returned without a
     * parent.
     */
    static final View inflateMenu(LayoutInflater layoutInflater, int resId, ViewGroup root0, JoinPoint jp) {
        return layoutInflater.inflate(resId, root0);
    }

    private static JoinPoint.StaticPart inflatePoint;

    private static void initJoinPoint() {
        Factory factory = new Factory("TraceMenus.java", TraceMenus.class);
        //诊断Trace主菜单 inflate  布局
        inflatePoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 34);
    }

    static {
        initJoinPoint();
    }

    private static void highlight(View view) {
        // Expects the new view's overlay to be set already. Other live views are cleared, the new
        // view is skipped, and the list becomes that view alone; for example, [A] and then B gives
        // [B] with A cleared.
        for (WeakReference<View> wrView : highlightedViews) {
            if (wrView.get() != null && wrView.get() != view) {
                wrView.get().setForeground(null);
            }
        }
        highlightedViews.clear();
        highlightedViews.add(new WeakReference<View>(view));
    }

    public static void selectView(View v) {
        // Null means there is no usable view. A toast appears only once showMenus has stored a
        // context, and nothing else changes.
        if (v == null) {
            if (appContext != null) {
                Toast.makeText(appContext, "无效的控件，请重新选择", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Half-transparent green overlay, set before highlight() so that it is not cleared there.
        v.setForeground(new ColorDrawable(Color.parseColor("#8000ff00")));
        highlight(v);
        try {
            FloatPageRequest request = new FloatPageRequest(ViewDataBindFloatPage.class);
            request.type = 1;
            request.extras = new Bundle();
            request.popupWindow = v;
            // Exceptions from the request are printed and dropped, and the highlight stays.
            PageManager.getInstance().add(request);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void showMenus(Context context) {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // The application context is stored instead of the passed one, so this static field
            // does not keep an activity alive.
            appContext = context.getApplicationContext();
            int resId2 = R.layout.dk_main_menu_ly;
            // A static method has no enclosing instance, so the caller slot is null. The state
            // below also leaves it out, matching InflateMenuClosure's indexes.
            JoinPoint joinPoint2 = Factory.makeJP(inflatePoint, null, layoutInflater, Conversions.intObject(resId2), null);


            Object[] _state = new Object[]{layoutInflater, Conversions.intObject(resId2), null, joinPoint2};
            View mainMenu = (View) LayoutInflaterAspect.getInstance().aroundInflate(new InflateMenuClosure(_state).linkClosureAndJoinPoint(16));

            // This entry is bound to HideMenuClickListener, which unchecks viewCheck. A missing id
            // causes a NullPointerException, which the catch rethrows.
            TextView hideMenu = mainMenu.findViewById(R.id.dk_main_m_check_page_result);
            TextView closeDebug = mainMenu.findViewById(R.id.dk_main_m_close_debug);
            CheckBox viewCheck = mainMenu.findViewById(R.id.dk_main_m_check_view_result);
            hideMenu.setOnClickListener(new HideMenuClickListener(viewCheck));
            closeDebug.setOnClickListener(new MenuCloseClickListener());
            viewCheck.setOnCheckedChangeListener(new MenuCheckChangeListener());
            PageEvents.addMenuView(mainMenu);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

    }

    // Rethrows a checked throwable from the inflate advice without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable leaves as it is while callers treat it as
        // unchecked.
        throw (T) thrown;
    }
}
