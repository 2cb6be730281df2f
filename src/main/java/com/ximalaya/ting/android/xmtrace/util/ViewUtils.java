/*
 * Reads what the tracer needs from views and pages. getTraceData is the main path: it climbs from
 * the view to the page root (the nearest ancestor counted as a page, else the top of the
 * hierarchy), takes the page class, id, layout id and data provider from that root's tags, then
 * the view's text, path, list index and unique id, and finally the nearest ancestor tagged with a
 * module type as the mark. Most other methods are thin names over a few primitives (view tags,
 * resource entry names, parent walks), so different callers reach the same answers. The rest are
 * device checks, gzip decoding and message helpers; nothing is cached between calls.
 */
package com.ximalaya.ting.android.xmtrace.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.model.UbtSourceModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.zip.GZIPInputStream;

/**
 * View helpers of the tracer: the ids and pages views belong to, the data bound to them, and the
 * trace data (page, view id, content) an event is built from.
 */
public class ViewUtils {
    private static final String TAG = "TraceViewUtils";

    /** What an event knows of the view or page it happened on. */
    public static class ViewTraceData {
        /**
         * The page class joined with its page id by combinePageId, e.g. "a.HomeFragment#tab1".
         */
        public String pageName;
        public String pageId;
        /**
         * Set from AutoTraceHelper.getViewPageKey rather than from getPageKey here.
         */
        public String pageKey;
        public String pageClassName;
        public String pageTitle;
        public String viewId;
        public String resolvedViewId;
        /**
         * A TextView's text, else the content description; null when neither is set.
         */
        public String viewContent;
        /**
         * Class names with sibling indexes from the top of the hierarchy down, as built by
         * getViewPath.
         */
        public String viewPath;
        public Bundle bundle;
        public AutoTraceHelper.IDataProvider dataProvider;
        /**
         * buildTraceData stores the item data passed to it here.
         */
        public Object dialogData;
        /**
         * True when the window's root view carries the dialog-or-popup mark.
         */
        public boolean isDialog;
        public int matchType;
        public String traceId;
        public String fromPage;
        public String traceSource;
        public String sourceInfo;
        public List<UbtSourceModel> ubtSource;
        /** The module the view belongs to (its bound module type). */
        public String moduleId;
        /** The nearest ancestor (or the view) marked with a module: its id name and path to it. */
        public String markId;
        public String markPath;
        /** The view's position in its list, else its index in its parent. */
        public int index;
        /** The view's and its mark's ids made unique within the page (see generateViewId). */
        public String uniqueViewId;
        public String uniqueMarkId;

        public ViewTraceData() {
        }

        /**
         * Fills only the page fields and provider; the view fields stay null and index stays 0.
         */
        public ViewTraceData(String pageName, String pageId, Bundle bundle, AutoTraceHelper.IDataProvider dataProvider) {
            this.pageName = pageName;
            this.pageId = pageId;
            this.bundle = bundle;
            this.dataProvider = dataProvider;
        }
    }

    public static ViewTraceData getViewTraceData(View view, String viewId, SpecialProperty sp) {
        return getTraceData(view, viewId, sp);
    }

    public static ViewTraceData getTraceData(View view, String viewId) {
        // Passes a fresh, empty SpecialProperty.
        return getTraceData(view, viewId, new SpecialProperty());
    }

    /** The page the view is on (fragment or activity), its id in the page and the text it shows. */
    public static ViewTraceData getTraceData(View view, String viewId, SpecialProperty sp) {
        ViewTraceData data = new ViewTraceData();
        // A null view yields an empty data object rather than null, so callers can read fields
        // without a null check.
        if (view == null) return data;
        // The page root supplies the page class, page id, layout id and data provider used below.
        View pageRoot = findPageRoot(view);
        Object pageClass = pageRoot == null ? null : pageRoot.getTag(R.id.trace_record_page_class_current);
        // A page class recorded on the page root wins; without one the hosting activity's class
        // names the page, and without an activity it stays null.
        if (pageClass != null) {
            data.pageClassName = pageClass.toString();
        } else {
            Activity activity = getActivity(view.getContext());
            if (activity != null) data.pageClassName = activity.getClass().getCanonicalName();
        }
        data.pageId = pageRoot == null ? null : getPageId(pageRoot);
        // e.g. class "a.HomeFragment" with page id "tab1" gives "a.HomeFragment#tab1"; an empty id
        // gives the class name alone.
        data.pageName = getPageName(data.pageClassName, data.pageId);
        data.pageKey = AutoTraceHelper.getViewPageKey(view);
        data.viewId = viewId;
        data.viewContent = getViewContent(view);
        data.viewPath = getViewPath(view);
        data.isDialog = isInDialog(view);
        data.dataProvider = getDataProvider(pageRoot);
        data.moduleId = AutoTraceHelper.getBindModuleType(view);
        // The index comes back as text; toInt turns it into a number, so a list position "3" gives
        // 3 and a list's no-position answer stays -1.
        data.index = toInt(getHeatMapIndex(view));
        String layoutId = pageRoot == null ? null : (String) pageRoot.getTag(R.id.trace_record_layout_file_id);
        // A unique id bound to the view replaces the one built from page, layout and id name.
        data.uniqueViewId = generateViewId(view, data.pageName, layoutId, viewId, null, isTrackedView(view), getUniqueId(view));
        View mark = view;
        // Starts with the view itself and stops at the first view with a module type tag; with no
        // such ancestor the mark fields stay null.
        while (mark != null && mark.getTag(R.id.trace_record_view_module_type) == null) {
            ViewParent parent = mark.getParent();
            mark = parent instanceof View ? (View) parent : null;
        }
        if (mark != null) {
            data.markId = getViewIdResName(mark);
            data.markPath = getViewPath(mark);
            // The mark's id gets its module type as category and the tracked suffix, so it differs
            // from uniqueViewId even when the mark is the view itself, unless a unique id is
            // bound.
            data.uniqueMarkId = generateViewId(mark, data.pageName, layoutId, data.markId, getCategoryName(mark), true, getUniqueId(mark));
        }
        return data;
    }

    /**
     * parseInt(null) also throws NumberFormatException, so a null value gives -1 as well.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static ViewTraceData buildTraceData(View view, Object itemData, SpecialProperty sp) {
        // The view id is its resource entry name; item data, when given, is kept in dialogData.
        ViewTraceData data = getTraceData(view, getViewIdName(view), sp);
        if (itemData != null) data.dialogData = itemData;
        return data;
    }

    private static String getViewContent(View view) {
        // Buttons and edit fields are TextViews, so they report their text; other views report
        // their content description.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? null : text.toString();
        }
        CharSequence desc = view.getContentDescription();
        return desc == null ? null : desc.toString();
    }

    private static String getViewPath(View view) {
        // Built by prepending each level while climbing, so the top comes first, e.g.
        // "/DecorView[0]/LinearLayout[1]/TextView[2]"; the top's index is 0 because its parent is
        // not a ViewGroup.
        StringBuilder sb = new StringBuilder();
        View current = view;
        while (current != null) {
            sb.insert(0, "/" + current.getClass().getSimpleName() + "[" + getViewIndex(current) + "]");
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return sb.toString();
    }

    private static View findPageRoot(View view) {
        View current = view;
        while (current != null) {
            if (AutoTraceHelper.isPageView(current)) return current;
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        // With no page view on the way up, the top of the view's hierarchy stands in as the page
        // root, so attached views always get one.
        return view == null ? null : view.getRootView();
    }

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; an application or service
        // context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Object[] findViewInfo(View view, String tag) {
        // Slot 0 holds the pop class name tagged on the view, else the given tag; slot 1 the bound
        // data. A null view leaves both slots null.
        Object[] infos = new Object[2];
        if (view == null) return infos;
        Object module = view.getTag(R.id.trace_id_key_pop_class_name);
        infos[0] = module != null ? module.toString() : tag;
        infos[1] = getBindData(view);
        return infos;
    }

    public static String getViewIdName(View view) {
        return getViewIdResName(view);
    }

    public static String getViewIdResName(CompoundButton view) {
        return getViewIdResName((View) view);
    }

    public static String getViewIdResName(View view) {
        // Views without an id give null; ids missing from the resources, such as generated ones,
        // fall back to the number as text.
        if (view == null || view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    public static String getPageKey(Object object) {
        if (object == null) return null;
        // Class name plus identity hash in hex, e.g. "a.HomeFragment@1b2c3d", so two instances of
        // one page class are told apart by identity rather than by equals.
        return object.getClass().getCanonicalName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    public static String keyOf(Object object) {
        // Uses the object's own toString, unlike getPageKey.
        return object == null ? null : String.valueOf(object);
    }

    public static String getObjectId(Object object) {
        return getPageKey(object);
    }

    public static String getObjectId(Fragment fragment) {
        return getPageKey((Object) fragment);
    }

    public static String getPageId(View view) {
        if (view == null) return null;
        Object id = view.getTag(R.id.trace_record_fragment_id);
        return id == null ? null : id.toString();
    }

    public static String getViewPageId(View view) {
        return getPageId(view);
    }

    public static String combinePageId(String pageName, String pageId) {
        // A null or empty page id returns the name unchanged; otherwise the result is "name#id".
        if (TextUtils.isEmpty(pageId)) return pageName;
        return pageName + "#" + pageId;
    }

    public static String getPageName(String pageName, String pageId) {
        return combinePageId(pageName, pageId);
    }

    public static String getFragmentTag(Fragment fragment) {
        return fragment == null ? null : fragment.getTag();
    }

    public static AutoTraceHelper.IDataProvider getDataProvider(View view) {
        if (view == null) return null;
        Object data = view.getTag(R.id.trace_record_view_data);
        // Only a tag that implements IDataProvider counts; anything else stored under the same tag
        // gives null.
        return data instanceof AutoTraceHelper.IDataProvider ? (AutoTraceHelper.IDataProvider) data : null;
    }

    public static AutoTraceHelper.IDataProvider getActivityDataProvider(View decorView) {
        return getDataProvider(decorView);
    }

    public static Object getBindData(View view) {
        return AutoTraceHelper.getBindData(view);
    }

    public static Object getItemData(View view) {
        return getBindData(view);
    }

    public static Map<String, String> getLogTag(View view) {
        if (view == null) return null;
        Object module = view.getTag(R.id.trace_record_view_module_type);
        if (module == null) return null;
        // A one-entry map under "module", built only when the view has a module type.
        Map<String, String> tag = new HashMap<>();
        tag.put("module", module.toString());
        return tag;
    }

    public static int getViewIndex(View view) {
        // -1 for a null view; 0 for a top view whose parent is not a ViewGroup.
        if (view == null) return -1;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) return ((ViewGroup) parent).indexOfChild(view);
        return 0;
    }

    /** The item position of the view in the list it is shown in, else its index in its parent. */
    public static String getHeatMapIndex(View view) {
        View current = view;
        // Climbs to the first list ancestor and asks it for the position of the child just below
        // it, so a text deep inside a row reports the row's position; a list that has no position
        // for it answers -1, and a view outside any list falls back to its index in its parent.
        while (current != null && current.getParent() instanceof View) {
            View parent = (View) current.getParent();
            if (parent instanceof RecyclerView) {
                return String.valueOf(((RecyclerView) parent).getChildAdapterPosition(current));
            }
            if (parent instanceof AbsListView) {
                return String.valueOf(((AbsListView) parent).getPositionForView(current));
            }
            current = parent;
        }
        return String.valueOf(getViewIndex(view));
    }

    public static boolean isTrackable(View view) {
        // A click listener or bound data is enough.
        return view != null && (view.hasOnClickListeners() || getBindData(view) != null);
    }

    public static boolean isScrollContainer(View view) {
        // A ViewPager counts alongside the two list types.
        return view instanceof RecyclerView || view instanceof AbsListView || view instanceof ViewPager;
    }

    public static boolean isTraceContainer(View view) {
        return isScrollContainer(view);
    }

    public static boolean isTraceItem(View view) {
        return view != null && view.getTag(R.id.trace_record_view_module_type) != null;
    }

    public static boolean hasExposureTag(View view) {
        return view != null && view.getTag(R.id.trace_record_view_module_type) != null;
    }

    public static boolean hasExposureData(View view) {
        return getBindData(view) != null;
    }

    public static boolean needExposureCheck(View view) {
        // Views in dialogs or popups never need the check here, whatever their tags or data.
        return view != null && !isInDialog(view) && (hasExposureTag(view) || hasExposureData(view));
    }

    public static boolean needItemExposureCheck(View view) {
        if (view == null) return false;
        ViewParent parent = view.getParent();
        // Only direct children of a list, the rows themselves, qualify.
        return parent instanceof RecyclerView || parent instanceof AbsListView;
    }

    public static boolean isInDialog(View view) {
        return getDialogRootView(view) != null;
    }

    public static View getDialogRootView(View view) {
        if (view == null) return null;
        // The mark is read from the window's root view, so every view of a marked dialog or popup
        // answers the same.
        View root = view.getRootView();
        if (root != null && root.getTag(R.id.trace_mark_window_is_dialog_or_pp_view) != null) return root;
        return null;
    }

    public static void enqueueChildren(Queue<View> queue, ViewGroup group) {
        if (group == null) return;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only VISIBLE children are queued, so INVISIBLE and GONE children and everything
            // below them are left out.
            if (child != null && child.getVisibility() == View.VISIBLE) queue.offer(child);
        }
    }

    public static void enqueueChildren(Queue<View> queue, View view) {
        if (view instanceof ViewGroup) enqueueChildren(queue, (ViewGroup) view);
    }

    public static void addChildren(Queue<View> queue, ViewGroup group) {
        enqueueChildren(queue, group);
    }

    public static void addChildren(Queue<View> queue, View view) {
        enqueueChildren(queue, view);
    }

    public static boolean isCompressed(byte[] bytes) {
        // Tests for the two leading bytes of the gzip format; arrays of two bytes or fewer are
        // never taken as compressed.
        return bytes != null && bytes.length > 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b;
    }

    public static String decompress(byte[] bytes, String charset) throws IOException {
        // Reads the whole stream into memory and decodes it with the named charset; an unknown
        // charset name throws UnsupportedEncodingException, an IOException, and both streams close
        // either way.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toString(charset);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLockScreenShowing(Context context) {
        if (context == null) return false;
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as not locked.
        return km != null && km.isKeyguardLocked();
    }

    /** Views shown over the lock screen are exposed only while it is showing. */
    public static boolean isLockExposed(Context context) {
        return isLockScreenShowing(context);
    }

    public static boolean isDebugBuild(Context context) {
        // FLAG_DEBUGGABLE follows the manifest's debuggable attribute.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean canUseDebugConfig(Context context) {
        return isDebugBuild(context);
    }

    public static String formatMessage(String message) {
        return message == null ? "" : message;
    }

    public static String safeMessage(String message) {
        if (message == null) return "";
        // Keeps the first 500 chars, e.g. a 1200-char message keeps chars 0 to 499; null becomes
        // an empty string.
        return message.length() > 500 ? message.substring(0, 500) : message;
    }

    public static void logException(Throwable e) {
        // Logs only toString(), class and message, as a warning, without the stack trace.
        if (e != null) Logger2.logWarn(TAG, e.toString());
    }

    // ---- the point-trace checks and the debug kit read views with these ----

    public static String getIdName(Context context, int id) {
        // Gives null both for NO_ID and for ids missing from the resources, unlike
        // getViewIdResName, which falls back to the number.
        if (context == null || id == View.NO_ID) return null;
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        // Any failure, a null context included, gives null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static Activity getTopActivity() {
        return ContextHolder.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return ContextHolder.getCurrentActivity();
    }

    public static boolean hasClickListener(View view) {
        return view != null && view.hasOnClickListeners();
    }

    public static boolean hasLongClickListener(View view) {
        // Reads the long-clickable flag, so a view flagged long-clickable counts even with no
        // listener set.
        return view != null && view.isLongClickable();
    }

    /** A view the user can click: enabled for clicks and with a listener (or a checkable button). */
    public static boolean isClickable(View view) {
        // A CompoundButton needs no listener here; a view whose clickable flag is off never
        // counts, even with a listener.
        return view != null && view.isClickable() && (view.hasOnClickListeners() || view instanceof CompoundButton);
    }

    /** An item of a list that listens for item clicks. */
    public static boolean isItemClickable(View view) {
        if (view == null) return false;
        ViewParent parent = view.getParent();
        // Only the direct parent is asked, so views nested inside a row do not count.
        return parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemClickListener() != null;
    }

    public static boolean isScrollable(View view) {
        // The canScroll checks answer for the current position, so a view at one end still counts
        // through the other direction, while a plain view whose content fits counts for none.
        return view != null && (isScrollContainer(view) || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1));
    }

    public static boolean isScrollableView(View view) {
        return isScrollable(view);
    }

    /** A scrolling view that is no list: a pager or a horizontal scroll view. */
    public static boolean isSpecialScrollView(View view) {
        return view instanceof ViewPager || view instanceof HorizontalScrollView;
    }

    public static boolean isContainer(View view) {
        return isScrollContainer(view);
    }

    /** A RecyclerView inside an item of another list. */
    public static boolean isInnerRecyclerView(View view) {
        if (!(view instanceof RecyclerView)) return false;
        ViewParent parent = view.getParent();
        // Climbs through every ancestor, not just the parent, so a RecyclerView nested in a row at
        // any depth counts.
        while (parent instanceof View) {
            if (parent instanceof RecyclerView || parent instanceof AbsListView) return true;
            parent = parent.getParent();
        }
        return false;
    }

    /** A view with trace data or a module bound to it. */
    public static boolean isTrackedView(View view) {
        return view != null && (getBindData(view) != null || hasExposureTag(view));
    }

    public static boolean isTraceableView(View view) {
        return isClickable(view) || isTrackedView(view);
    }

    public static boolean isTraceableItem(View view) {
        // Either its list listens for item clicks, or it is a row of a list with data bound to it.
        return isItemClickable(view) || (needItemExposureCheck(view) && getBindData(view) != null);
    }

    public static boolean isWindowVisible(View decorView) {
        // The window must be visible and the decor view and all its ancestors shown.
        return decorView != null && decorView.getWindowVisibility() == View.VISIBLE && decorView.isShown();
    }

    /** A view in a window of its own (a dialog or popup) rather than an activity's. */
    public static boolean isSubWindowView(View view) {
        if (view == null) return false;
        View root = view.getRootView();
        // The dialog-or-popup mark decides first; otherwise any window type other than
        // TYPE_BASE_APPLICATION, the type of an activity's own window, counts as a sub window.
        if (root.getTag(R.id.trace_mark_window_is_dialog_or_pp_view) != null) return true;
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        return lp instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) lp).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    /** A mask dimming what lies below: a childless view filled with a see-through colour. */
    public static boolean isBedimView(View view) {
        // A group with children is left out; only a ColorDrawable background is judged, so alpha 0
        // (clear) and 255 (opaque) are rejected and e.g. 128 counts.
        if (view == null || view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) return false;
        if (!(view.getBackground() instanceof ColorDrawable)) return false;
        int alpha = ((ColorDrawable) view.getBackground()).getAlpha();
        return alpha > 0 && alpha < 255;
    }

    public static boolean isNumeric(String value) {
        // An optional minus then digits only: "-12" is numeric, "1.5" and "+3" are not, and the
        // value may still be too long for an int.
        return !TextUtils.isEmpty(value) && value.matches("-?\\d+");
    }

    public static Object getViewData(View view) {
        return getBindData(view);
    }

    public static AutoTraceHelper.IDataProvider getViewDataProvider(View view) {
        return getDataProvider(view);
    }

    public static AutoTraceHelper.IDataProvider getFragmentDataProvider(View view) {
        return getDataProvider(view);
    }

    public static AutoTraceHelper.IDataProvider getFragmentDataProvider(Fragment fragment) {
        return fragment == null ? null : getDataProvider(fragment.getView());
    }

    public static AutoTraceHelper.IDataProvider getPageDataProvider(View view) {
        return getDataProvider(view);
    }

    /** The provider of a page: an activity's (on its window) or a fragment's (on its view). */
    public static AutoTraceHelper.IDataProvider getPageDataProvider(Object page) {
        if (page instanceof Activity) {
            // An activity's provider is read from its decor view's tag.
            return getDataProvider(((Activity) page).getWindow().getDecorView());
        }
        if (page instanceof Fragment) {
            // A fragment's provider is read from its root view, which is null before that view is
            // created, giving null.
            return getFragmentDataProvider((Fragment) page);
        }
        return page instanceof View ? getDataProvider((View) page) : null;
    }

    /** The data provider of the view or of the nearest ancestor that has one. */
    public static AutoTraceHelper.IDataProvider findDataProvider(View view) {
        View current = view;
        while (current != null) {
            AutoTraceHelper.IDataProvider provider = getDataProvider(current);
            if (provider != null) return provider;
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The page the view is shown on: its fragment, else its activity. */
    public static Object findPageObject(View view) {
        if (view == null) return null;
        try {
            // findFragment throws IllegalStateException when no fragment owns the view; the
            // activity then stands in, or null when the context holds none.
            return androidx.fragment.app.FragmentManager.findFragment(view);
        } catch (IllegalStateException e) {
            return getActivity(view.getContext());
        }
    }

    public static Object findPage(View view) {
        return findPageObject(view);
    }

    /** The view's trace data, with the page's data provider when the page is one or has one. */
    public static ViewTraceData createViewTraceData(View view, Object page, SpecialProperty sp) {
        ViewTraceData data = getTraceData(view, getViewIdResName(view), sp);
        // A page that itself implements IDataProvider replaces the provider found on the page
        // root; otherwise the page's provider replaces it only when there is one.
        if (page instanceof AutoTraceHelper.IDataProvider) {
            data.dataProvider = (AutoTraceHelper.IDataProvider) page;
        } else if (page != null) {
            AutoTraceHelper.IDataProvider provider = getPageDataProvider(page);
            if (provider != null) data.dataProvider = provider;
        }
        return data;
    }

    public static ViewTraceData createViewTraceData(View view, Object page) {
        return createViewTraceData(view, page, new SpecialProperty());
    }

    public static ViewTraceData wrapViewData(View view, Object page, SpecialProperty sp) {
        return createViewTraceData(view, page, sp);
    }

    /**
     * An id of the view that is unique within its page: page, layout, the view's id name (its path
     * when it has none) and category, joined by "/"; the view's own unique id when it has one.
     */
    public static String generateViewId(View view, String pageName, String layoutId, String idName, String categoryName,
                                        boolean tracked, String uniqueId) {
        // A bound unique id wins outright. Otherwise, e.g. page "a.HomeFragment", layout "main",
        // id "btn_play", category "banner" and tracked give
        // "a.HomeFragment/main/btn_play/banner/tracked"; without an id name the view path takes
        // its place.
        if (!TextUtils.isEmpty(uniqueId)) return uniqueId;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(pageName)) sb.append(pageName);
        if (!TextUtils.isEmpty(layoutId)) sb.append('/').append(layoutId);
        sb.append('/').append(!TextUtils.isEmpty(idName) ? idName : (view == null ? "" : getViewPath(view)));
        if (!TextUtils.isEmpty(categoryName)) sb.append('/').append(categoryName);
        if (tracked) sb.append("/tracked");
        return sb.toString();
    }

    /** The unique id the app bound to the view (its trace id), if any. */
    public static String getUniqueId(View view) {
        return view == null ? null : AutoTraceHelper.getViewTraceId(view);
    }

    public static String getTraceTag(View view) {
        return getViewIdResName(view);
    }

    public static String getCategoryName(View view) {
        return view == null ? null : AutoTraceHelper.getBindModuleType(view);
    }

    /** The texts shown inside a view group, joined by "|". */
    public static String getSubText(View view) {
        if (!(view instanceof ViewGroup)) return null;
        StringBuilder sb = new StringBuilder();
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        // Breadth-first over visible descendants, so texts of shallower views come first, e.g. a
        // title above an author gives "Title|Author"; empty texts are skipped and a group with no
        // text gives null.
        enqueueChildren(queue, (ViewGroup) view);
        while (!queue.isEmpty()) {
            View child = queue.poll();
            if (child instanceof TextView && !TextUtils.isEmpty(((TextView) child).getText())) {
                if (sb.length() > 0) sb.append('|');
                sb.append(((TextView) child).getText());
            }
            enqueueChildren(queue, child);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public static void fillSpecialProperty(ViewGroup group, SpecialProperty sp) {
        if (sp == null) return;
        // Overwrites any earlier subText, with null when the group shows no text.
        sp.subText = getSubText(group);
    }

    public static String getPageTitle(View pageRoot) {
        Object title = pageRoot == null ? null : pageRoot.getTag(R.id.trace_record_fragment_title);
        return title == null ? null : title.toString();
    }

    /** The tag the fragment was added under, which is appended to its page id. */
    public static String getAppendPageId(Fragment fragment) {
        if (fragment == null) return null;
        // The fragment id tag on the fragment's root view comes first; the manager tag is used
        // only when that is missing, which includes before the view exists.
        String tag = getFragmentTag(fragment.getView());
        return tag != null ? tag : fragment.getTag();
    }

    public static String getFragmentTag(View pageRoot) {
        Object tag = pageRoot == null ? null : pageRoot.getTag(R.id.trace_record_fragment_id);
        return tag == null ? null : tag.toString();
    }

    public static String formatFragmentTag(String tag) {
        // Prefixes "#" so a missing tag adds nothing: "main" gives "#main", null or empty gives
        // "".
        return TextUtils.isEmpty(tag) ? "" : "#" + tag;
    }

    public static String getFragmentId(Fragment fragment) {
        if (fragment == null) return null;
        // e.g. "a.HomeFragment#tab1", or the class name alone when there is no tag.
        return fragment.getClass().getCanonicalName() + formatFragmentTag(getAppendPageId(fragment));
    }

    public static String getViewDesc(View view) {
        if (view == null) return "";
        String idName = getViewIdResName(view);
        // e.g. "#tab1(btn_play)"; missing parts are dropped, down to an empty string.
        return formatFragmentTag(getFragmentTag(view)) + (idName == null ? "" : "(" + idName + ")");
    }

    public static String getPageObjString(Object page) {
        return getPageKey(page);
    }

    public static String getObjectString(Activity activity) {
        return getPageKey(activity);
    }

    /** The dialog an activity context shows is named after the activity. */
    public static String getDialogName(Object context) {
        // Unwraps the context to its activity; an object that is no Context, or a context without
        // an activity, gives null.
        Activity activity = context instanceof Context ? getActivity((Context) context) : null;
        return activity == null ? null : activity.getClass().getCanonicalName();
    }

    public static String getPopClassName(View view) {
        if (view == null) return null;
        // Read from the window's root view, so every view of a popup shares its name.
        Object name = view.getRootView().getTag(R.id.trace_id_key_pop_class_name);
        return name == null ? null : name.toString();
    }

    public static String getDialogId(String dialogId, String popClassName) {
        // A non-empty dialog id wins over the popup class name.
        return !TextUtils.isEmpty(dialogId) ? dialogId : popClassName;
    }

    /** The item's position in the list and its view type. */
    public static int[] getItemPosition(AbsListView list, View child) {
        int position = list.getPositionForView(child);
        int viewType = 0;
        // The view type is asked for only when the position lies within the adapter's count;
        // otherwise, -1 included, it stays 0.
        if (position >= 0 && list.getAdapter() != null && position < list.getAdapter().getCount()) {
            viewType = list.getAdapter().getItemViewType(position);
        }
        return new int[]{position, viewType};
    }

    public static int[] getListPosition(AbsListView list, View child) {
        return getItemPosition(list, child);
    }

    public static String getViewType(RecyclerView recyclerView, View child) {
        // getChildViewHolder throws IllegalArgumentException for a view that is not a direct child
        // of this RecyclerView.
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        return holder == null ? null : String.valueOf(holder.getItemViewType());
    }

    public static String getRecyclerViewType(RecyclerView recyclerView, View child) {
        return getViewType(recyclerView, child);
    }

    /** Tells what the id of a view is called. */
    public static void showViewInfo(Context context, int id) {
        String name = getIdName(context, id);
        // An id without a resource name is shown as its number.
        Toast.makeText(context, "id: " + (name == null ? String.valueOf(id) : name), Toast.LENGTH_LONG).show();
    }
}
