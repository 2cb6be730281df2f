package com.ximalaya.ting.android.xmtrace;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.xmtrace.model.ViewResourceModel;
import com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the data the click and exposure tracing reports to views, and keeps a page's parameters on
 * the page's root view. Everything is stored in the views' tags.
 */
public class AutoTraceHelper {
    public static final String MODULE_DEFAULT = "default";
    private static final String PAGE_KEY = "pageKey";

    /**
     * Gives the data of a view whose data is only known when it is reported.
     */
    public interface IDataProvider {
        Object getData();

        Object getModule();

        String getModuleType();
    }

    /**
     * Data of an item in a list, with its position.
     */
    public static class DataWrap {
        private final int index;
        private final Object data;

        public DataWrap(int index, Object data) {
            this.index = index;
            this.data = data;
        }

        public int getIndex() {
            return index;
        }

        public Object getData() {
            return data;
        }
    }

    public static void bindData(View view, Object data) {
        bindData(view, MODULE_DEFAULT, data);
    }

    public static void bindData(View view, String moduleType, Object data) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.trace_record_view_module_type, moduleType);
        view.setTag(R.id.trace_record_view_data, data);
    }

    public static void a(View view, Object data) {
        bindData(view, data);
    }

    public static void bindTraceData(View view, Object data) {
        bindData(view, data);
    }

    public static void bindTraceData(View view, String moduleType, Object data) {
        bindData(view, moduleType, data);
    }

    /*
     * The binding calls under the other names the app's views use.
     */
    public static void bindModuleData(View view, String moduleType, Object data) {
        bindData(view, moduleType, data);
    }

    public static void autoTraceClickView(View view, Object data) {
        bindData(view, data);
    }

    public static void bindViewData(View view, Object data) {
        bindData(view, data);
    }

    /**
     * A pager's tab indicator: its tabs are traced as a static module.
     */
    public static void bindIndicator(View indicator) {
        bindDataWithStaticView(indicator, MODULE_DEFAULT);
    }

    /**
     * The view's data is asked of the provider when the view is reported.
     */
    public static void setDataProvider(View view, IDataProvider provider) {
        bindDataProvider(view, provider);
    }

    public static void bindDataProvider(View view, IDataProvider provider) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.trace_record_view_data, provider);
    }

    /**
     * The page's data is asked of the provider when the page is reported (kept on the page's
     * view, so the fragment must have created it).
     */
    public static void bindDataProvider(Fragment fragment, IDataProvider provider) {
        if (fragment != null) {
            bindDataProvider(fragment.getView(), provider);
        }
    }

    /**
     * A view that stays in place (not in a list): bound with no data, under its module type.
     */
    public static void bindDataWithStaticView(View view, String moduleType) {
        bindData(view, moduleType, "");
    }

    public static void bindDataWithModule(View view, String moduleType, Object module) {
        if (view == null) {
            return;
        }
        bindData(view, moduleType, "");
        view.setTag(R.id.trace_record_view_module, module);
    }

    public static Object getBindData(View view) {
        return view == null ? null : view.getTag(R.id.trace_record_view_data);
    }

    public static String getBindModuleType(View view) {
        Object type = view == null ? null : view.getTag(R.id.trace_record_view_module_type);
        return type instanceof String ? (String) type : null;
    }

    public static boolean isPageView(View view) {
        return view != null && view.getTag(R.id.trace_mark_view_is_page_root_view) != null;
    }

    /**
     * The page key of a page's root view (the page's class), null for other views.
     */
    public static String getViewPageKey(View view) {
        if (!isPageView(view)) {
            return null;
        }
        Map<String, String> data = getPageData(view);
        if (data != null && data.containsKey(PAGE_KEY)) {
            return data.get(PAGE_KEY);
        }
        Object pageClass = view.getTag(R.id.trace_record_page_class_current);
        return pageClass instanceof String ? (String) pageClass : null;
    }

    public static boolean hasPageData(View view) {
        return getPageData(view) != null;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getPageData(View view) {
        Object data = view == null ? null : view.getTag(R.id.trace_record_page_data);
        return data instanceof Map ? (Map<String, String>) data : null;
    }

    public static Map<String, String> getPageInfo(ViewGroup view) {
        return getPageData(view);
    }

    public static void setFragmentPageParams(Fragment fragment, Bundle bundle) {
        if (fragment == null || fragment.getView() == null) {
            return;
        }
        fragment.getView().setTag(R.id.trace_record_page_data, buildPageData(fragment, bundle));
    }

    public static void setActivityPageParams(Activity activity, Bundle bundle) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().setTag(R.id.trace_record_page_data, buildPageData(activity, bundle));
    }

    private static Map<String, String> buildPageData(Object page, Bundle bundle) {
        Map<String, String> data = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        data.put(PAGE_KEY, page.getClass().getCanonicalName());
        return data;
    }

    /**
     * The page's key in the trace sources; when the page goes (show false) it is taken off the page
     * stack.
     */
    public static String updatePageSource(Fragment fragment, boolean show) {
        if (fragment == null) {
            return null;
        }
        String pageKey = TraceSourceManager.getPageKey(fragment.getView());
        if (TextUtils.isEmpty(pageKey)) {
            pageKey = fragment.getClass().getCanonicalName();
        }
        if (!show) {
            TraceSourceManager.popPageKey(pageKey);
        }
        return pageKey;
    }

    public static String getViewTraceId(View view) {
        Object id = view == null ? null : view.getTag(R.id.trace_record_view_ubt_trace_id);
        return id instanceof String ? (String) id : null;
    }

    public static void setViewUbtTraceId(View view, String traceId) {
        if (view != null) {
            view.setTag(R.id.trace_record_view_ubt_trace_id, traceId);
        }
    }

    public static void setViewResourceModel(View view, ViewResourceModel model) {
        if (view != null) {
            view.setTag(R.id.trace_record_view_resource_model, model);
        }
    }

    public static ViewResourceModel getViewResourceModel(View view) {
        Object model = view == null ? null : view.getTag(R.id.trace_record_view_resource_model);
        return model instanceof ViewResourceModel ? (ViewResourceModel) model : null;
    }
}
