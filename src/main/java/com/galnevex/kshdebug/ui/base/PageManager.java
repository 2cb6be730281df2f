/*
 * Holds every open overlay page in an insertion-ordered map keyed by tag and owns their windows:
 * attach creates a page by reflection, runs its create step, adds its view and shows it, while
 * remove destroys it and takes the view out. init must run first, since it stores the application
 * context and window manager and registers a ForegroundMonitor that calls back here. On entering
 * the background, pages that are shown and allow it are hidden and remembered; on return those are
 * shown again before every page gets the foreground hook.
 */
package com.galnevex.kshdebug.ui.base;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.galnevex.kshdebug.checkdatabind.ClickViewBorderFloatPage;
import com.galnevex.kshdebug.constants.PageKeys;
import com.galnevex.kshdebug.kit.hotchart.HotViewSettingDialogFloat;
import com.galnevex.kshdebug.kit.traceresult.ShowKshTraceFloatPage;
import com.galnevex.kshdebug.tracecheck.AllResultFloatView;
import com.galnevex.kshdebug.tracecheck.CheckResultFloatPage;
import com.galnevex.kshdebug.ui.DebugToolsFloatPage;
import com.galnevex.kshdebug.ui.FloatIconWindow;
import com.galnevex.kshdebug.kit.checksameview.SameViewFloatPage;
import com.galnevex.kshdebug.kit.viewcheck.ViewCheckManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the float pages the debug kit has open, by tag, and puts their views into (and out of) the
 * window manager. Pages are hidden while the app is in the background and shown again when it
 * comes back.
 */
public class PageManager implements ForegroundMonitor.CheckResultListener {
    private static final PageManager INSTANCE = new PageManager();

    private final Map<String, FloatPage> pages = new LinkedHashMap<>();
    /**
     * Pages hidden by onEnterBackground, to be shown again on return; remove drops a page from
     * here too, so a removed page is not shown again.
     */
    private final List<FloatPage> hiddenInBackground = new ArrayList<>();
    private Context context;
    private WindowManager windowManager;

    public static PageManager getInstance() {
        return INSTANCE;
    }

    /** The tag a page is kept under when its opener names none: the key the other pages look it up by. */
    static String defaultTag(Class<? extends FloatPage> pageClass) {
        // These classes get fixed keys that other pages look them up by; any other class, such as
        // SameViewFloatPage, is kept under its simple class name.
        if (pageClass == DebugToolsFloatPage.class) return PageKeys.pageKitFloat;
        if (pageClass == FloatIconWindow.class) return PageKeys.pageIconFloat;
        if (pageClass == ShowKshTraceFloatPage.class) return PageKeys.showKshResult;
        if (pageClass == ClickViewBorderFloatPage.class) return PageKeys.viewBorderPage;
        if (pageClass == ViewCheckManager.class) return PageKeys.pageViewCheck;
        if (pageClass == CheckResultFloatPage.class) return PageKeys.pageCheckFloat;
        if (pageClass == AllResultFloatView.class) return PageKeys.pageAllResultFloat;
        if (pageClass == HotViewSettingDialogFloat.class) return PageKeys.hotSettingDialog;
        return pageClass.getSimpleName();
    }

    public void init(Context context) {
        // Only the first call counts; later calls keep the first context.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // Without an Application context no monitor is registered, and pages stay shown in the
        // background.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new ForegroundMonitor(this));
        }
    }

    public Context getContext() {
        return context;
    }

    /** Opens the page the request names, or shows the one open under its tag (or of its class). */
    public FloatPage attach(FloatPageRequest request) {
        FloatPage page = pages.get(request.tag);
        // A custom tag that is not found opens a new page even if one of the class is open; with
        // the default tag, a page of the exact class that was opened under tag "a" is shown again
        // instead of a second one being made.
        if (page == null && request.tag.equals(defaultTag(request.pageClass))) {
            // Asked for by class only: the open page of the class, whatever its tag.
            for (FloatPage open : pages.values()) {
                if (open.getClass() == request.pageClass) {
                    page = open;
                    break;
                }
            }
        }
        if (page != null) {
            page.show();
            return page;
        }
        try {
            // Needs a no-argument constructor that can be reached; if creation fails nothing is
            // stored and null is returned.
            page = request.pageClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The page is stored even when its view turns out null: it then has no window and is never
        // shown, but remove still destroys it.
        pages.put(request.tag, page);
        page.performCreate(context, request);
        if (page.getRootView() != null) {
            // The window is added before performShow, so the view is attached when the show hooks
            // run.
            windowManager.addView(page.getRootView(), page.getLayoutParams());
            page.performShow();
        }
        return page;
    }

    public FloatPage add(FloatPageRequest request) {
        return attach(request);
    }

    public FloatPage showPage(FloatPageRequest request) {
        return attach(request);
    }

    public FloatPage openPage(FloatPageRequest request) {
        return attach(request);
    }

    public FloatPage requestPage(FloatPageRequest request) {
        return attach(request);
    }

    public FloatPage showPage(Class<? extends FloatPage> pageClass) {
        return attach(new FloatPageRequest(pageClass));
    }

    /** Closes the page of the class if it is open, else opens it. */
    public void togglePage(Class<? extends FloatPage> pageClass) {
        // remove answers false when nothing of the class was open, and only then is a page opened.
        if (!remove(pageClass)) {
            showPage(pageClass);
        }
    }

    /** Opens the view check and the same-view list over it. */
    public void openSameViewCheck() {
        attach(new FloatPageRequest(ViewCheckManager.class));
        attach(new FloatPageRequest(SameViewFloatPage.class));
    }

    public FloatPage getPage(String tag) {
        return pages.get(tag);
    }

    /** Removes every open page of the class; false when none was open. */
    public boolean remove(Class<?> pageClass) {
        boolean removed = false;
        // Iterates a copy because remove(page) changes the map; matching is by exact class, so
        // subclasses stay open.
        for (FloatPage page : new ArrayList<>(pages.values())) {
            if (page.getClass() == pageClass) {
                remove(page);
                removed = true;
            }
        }
        return removed;
    }

    public void remove(FloatPage page) {
        // Removing through the values view drops the map entry; a page not held returns here, so
        // this path never destroys a page twice.
        if (!pages.values().remove(page)) {
            return;
        }
        hiddenInBackground.remove(page);
        page.performDestroy();
        // A page with no view, or whose view is not attached, has no window to remove.
        if (page.getRootView() != null && page.getRootView().getParent() != null) {
            windowManager.removeView(page.getRootView());
        }
    }

    public boolean removePage(Class<?> pageClass) {
        return remove(pageClass);
    }

    public boolean detach(Class<?> pageClass) {
        return remove(pageClass);
    }

    public boolean dismiss(Class<?> pageClass) {
        return remove(pageClass);
    }

    public void removeAll() {
        for (FloatPage page : new ArrayList<>(pages.values())) {
            remove(page);
        }
    }

    public void closeAll() {
        removeAll();
    }

    public void detachAll() {
        removeAll();
    }

    @Override
    public void onEnterBackground() {
        // Iterates a copy because a page's onEnterBackground may remove pages; containsValue then
        // skips any page that is gone.
        for (FloatPage page : new ArrayList<>(pages.values())) {
            page.onEnterBackground();
            if (pages.containsValue(page) && page.isShown() && page.canHide()) {
                page.hide();
                hiddenInBackground.add(page);
            }
        }
    }

    @Override
    public void onEnterForeground() {
        // Each entry is taken out before it is shown, so the list is empty afterwards and the next
        // background pass starts fresh.
        for (Iterator<FloatPage> it = hiddenInBackground.iterator(); it.hasNext(); ) {
            FloatPage page = it.next();
            it.remove();
            page.show();
        }
        for (FloatPage page : new ArrayList<>(pages.values())) {
            page.onEnterForeground();
        }
    }
}
