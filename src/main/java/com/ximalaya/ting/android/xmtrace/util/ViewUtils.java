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
import android.widget.AbsListView;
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
        public String pageName;
        public String pageId;
        public String pageKey;
        public String pageClassName;
        public String pageTitle;
        public String viewId;
        public String resolvedViewId;
        public String viewContent;
        public String viewPath;
        public Bundle bundle;
        public AutoTraceHelper.IDataProvider dataProvider;
        public Object dialogData;
        public boolean isDialog;
        public int matchType;
        public String traceId;
        public String fromPage;
        public String traceSource;
        public String sourceInfo;
        public List<UbtSourceModel> ubtSource;

        public ViewTraceData() {
        }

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

    /** The page the view is on (fragment or activity), its id in the page and the text it shows. */
    public static ViewTraceData getTraceData(View view, String viewId, SpecialProperty sp) {
        ViewTraceData data = new ViewTraceData();
        if (view == null) return data;
        View pageRoot = findPageRoot(view);
        Object pageClass = pageRoot == null ? null : pageRoot.getTag(R.id.trace_record_page_class_current);
        if (pageClass != null) {
            data.pageClassName = pageClass.toString();
        } else {
            Activity activity = getActivity(view.getContext());
            if (activity != null) data.pageClassName = activity.getClass().getCanonicalName();
        }
        data.pageId = pageRoot == null ? null : getPageId(pageRoot);
        data.pageName = getPageName(data.pageClassName, data.pageId);
        data.pageKey = AutoTraceHelper.getViewPageKey(view);
        data.viewId = viewId;
        data.viewContent = getViewContent(view);
        data.viewPath = getViewPath(view);
        data.isDialog = isInDialog(view);
        data.dataProvider = getDataProvider(pageRoot);
        return data;
    }

    public static ViewTraceData buildTraceData(View view, Object itemData, SpecialProperty sp) {
        ViewTraceData data = getTraceData(view, getViewIdName(view), sp);
        if (itemData != null) data.dialogData = itemData;
        return data;
    }

    private static String getViewContent(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? null : text.toString();
        }
        CharSequence desc = view.getContentDescription();
        return desc == null ? null : desc.toString();
    }

    private static String getViewPath(View view) {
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
        return view == null ? null : view.getRootView();
    }

    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Object[] findViewInfo(View view, String tag) {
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
        if (view == null || view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    public static String getPageKey(Object object) {
        if (object == null) return null;
        return object.getClass().getCanonicalName() + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    public static String keyOf(Object object) {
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
        Map<String, String> tag = new HashMap<>();
        tag.put("module", module.toString());
        return tag;
    }

    public static int getViewIndex(View view) {
        if (view == null) return -1;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) return ((ViewGroup) parent).indexOfChild(view);
        return 0;
    }

    /** The item position of the view in the list it is shown in, else its index in its parent. */
    public static String getHeatMapIndex(View view) {
        View current = view;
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
        return view != null && (view.hasOnClickListeners() || getBindData(view) != null);
    }

    public static boolean isScrollContainer(View view) {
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
        return view != null && !isInDialog(view) && (hasExposureTag(view) || hasExposureData(view));
    }

    public static boolean needItemExposureCheck(View view) {
        if (view == null) return false;
        ViewParent parent = view.getParent();
        return parent instanceof RecyclerView || parent instanceof AbsListView;
    }

    public static boolean isInDialog(View view) {
        return getDialogRootView(view) != null;
    }

    public static View getDialogRootView(View view) {
        if (view == null) return null;
        View root = view.getRootView();
        if (root != null && root.getTag(R.id.trace_mark_window_is_dialog_or_pp_view) != null) return root;
        return null;
    }

    public static void enqueueChildren(Queue<View> queue, ViewGroup group) {
        if (group == null) return;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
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
        return bytes != null && bytes.length > 2 && (bytes[0] & 0xff) == 0x1f && (bytes[1] & 0xff) == 0x8b;
    }

    public static String decompress(byte[] bytes, String charset) throws IOException {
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
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLockScreenShowing(Context context) {
        if (context == null) return false;
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    /** Views shown over the lock screen are exposed only while it is showing. */
    public static boolean isLockExposed(Context context) {
        return isLockScreenShowing(context);
    }

    public static boolean isDebugBuild(Context context) {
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
        return message.length() > 500 ? message.substring(0, 500) : message;
    }

    public static void logException(Throwable e) {
        if (e != null) Logger2.logWarn(TAG, e.toString());
    }
}
