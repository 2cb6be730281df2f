/*
 * Floating debug page that lists the pages alive in the top activity, their page data and a trace
 * check result. When the view is created, bindPageViews looks up the texts and containers,
 * attaches the close and two section-toggle listeners, and fills the texts once through
 * refreshPages. The layout is inflated through LayoutInflaterAspect: createView packs its
 * arguments into a PageDataInflateClosure, whose run calls back into inflateView. The toggle
 * listeners read and change this page's package-visible view fields directly, so those fields must
 * be bound before any click arrives.
 */
package com.galnevex.kshdebug.kit.checkpagedata;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ScrollViewCrawler;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ScrollViewCrawlerUtils;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PageDataFloatPage extends FloatPage implements PageEvents.CheckResultListener {

    /**
     * Used as the trace text when XMTraceApi has no config data model; it tells the user to
     * restart the app, capture traffic filtered on "tracks/cdn" and check that the returned JSON
     * file was downloaded.
     */
    static final String CONFIG_HINT = "没有配置文件，请检查是否正确下载了了配置文件:\n 杀死APP重新打开，抓包过滤\"tracks/cdn\" \n 如果请求成功，则再继续查看返回结果的\njson文件是否下载成功";

    /**
     * Package-visible so PageTraceToggleListener and PageDataToggleListener can switch the
     * containers and label icons.
     */
    TextView pageNameText;
    TextView pageDataText;
    TextView traceInfoText;
    View traceContainer;
    View dataContainer;
    TextView traceLabel;
    TextView dataLabel;
    LinearLayout pagesContainer;
    private static JoinPoint.StaticPart joinPoint = null;

    private List<String> pageNames;
    private Map<String, String> pageDataMap;

    static {
        initJoinPoints();
    }

    static final View inflateView(PageDataFloatPage page, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint point) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Every text view must be found before refreshPages runs at the end, since it writes into each
     * of them.
     */
    private void bindPageViews(View view) {
        pageNameText = view.findViewById(R.id.dk_ksh_pages_name);
        pagesContainer = view.findViewById(R.id.dk_ksh_pages_container);
        pageDataText = view.findViewById(R.id.dk_ksh_pages_data);
        traceInfoText = view.findViewById(R.id.dk_ksh_page_trace_info);
        traceLabel = view.findViewById(R.id.dk_check_page_trace_label);
        dataLabel = view.findViewById(R.id.dk_check_page_data);
        traceContainer = view.findViewById(R.id.dk_page_trace_container);
        dataContainer = view.findViewById(R.id.dk_page_data_container);
        view.findViewById(R.id.trace_tv_close_page).setOnClickListener(new PageDataCloseListener(this));
        traceLabel.setOnClickListener(new PageTraceToggleListener(this));
        dataLabel.setOnClickListener(new PageDataToggleListener(this));
        refreshPages();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("PageDataFloatPage.java", PageDataFloatPage.class);
        joinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 46);
    }

    /**
     * Reads the crawler result for the top activity under the keys pageName, pageData and
     * liveFragment; page names are joined with no separator, so ["A", "B"] shows as "AB".
     */
    private void refreshPages() {
        Activity context = TraceDebugManager.getTopActivity();
        Map<String, Object> result = ScrollViewCrawlerUtils.getAllAliveFragmentForActivity(context);
        pageNames = (List<String>) result.get("pageName");
        pageDataMap = (Map<String, String>) result.get("pageData");
        List liveFragment = (List) result.get("liveFragment");
        CharSequence traceInfo;
        // Without a config model the trace text becomes CONFIG_HINT; with one,
        // ScrollViewCrawler.checkPages builds it from the live fragment list.
        if (XMTraceApi.getInstance().getConfigDataModel() == null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(CONFIG_HINT);
            pageDataText.setText(stringBuilder.toString());
            traceInfo = stringBuilder.toString();
        } else {
            traceInfo = ScrollViewCrawler.getInstance().checkPages(context, liveFragment);
        }
        StringBuilder pageNameBuilder = new StringBuilder();
        for (int i = 0; i < pageNames.size(); i++) {
            pageNameBuilder.append(pageNames.get(i));
        }
        traceInfoText.setText(traceInfo);
        pageNameText.setText(pageNameBuilder.toString());

        // Each entry is written as key, newline, value, newline, so {"Home"="x"} gives
        // "Home\nx\n"; this text is set last and replaces anything written to pageDataText above.
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : pageDataMap.entrySet()) {
            stringBuilder.append(entry.getKey()).append("\n").append(entry.getValue()).append("\n");
        }
        pageDataText.setText(stringBuilder.toString());
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        bindPageViews(view);
    }

    /**
     * Dismisses through PageManager before delegating, whatever the base class then returns.
     */
    @Override
    protected boolean onBackPressed() {
        PageManager.getInstance().dismiss(PageDataFloatPage.class);
        return super.onBackPressed();
    }

    /**
     * Besides the base hide, the root view goes GONE; onShow sets it VISIBLE again.
     */
    @Override
    public void hide() {
        super.hide();
        getView().setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * The state array order (page, inflater, boxed id, parent, boxed false, join point) must match
     * the indices PageDataInflateClosure.run reads; attachToRoot is false, so parent only supplies
     * layout params and the caller attaches the view.
     */
    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int id = R.layout.dk_ksh_page_data;
            JoinPoint point = Factory.makeJP(joinPoint, this, inflater, new Object[]{Conversions.intObject(id), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] args = new Object[]{this, inflater, Conversions.intObject(id), parent, Conversions.booleanObject(false), point};
            return (View) layoutInflaterAspect.aroundInflate((new PageDataInflateClosure(args)).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable from the around advice without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
