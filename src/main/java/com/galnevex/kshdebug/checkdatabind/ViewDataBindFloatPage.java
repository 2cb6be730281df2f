/*
 * Floating debug page that shows, for its target view, the trace check result, the page's data and
 * the data bound to the view. createView inflates the layout through the layout-inflater aspect's
 * around advice, and ViewInflateClosure calls back into inflateLayout for the real inflate.
 * onViewCreated then binds the views, wires the listeners and fills the panels at once.
 * showCheckResult checks the view against the top activity and formats the first page check;
 * fillBindData then adds page names, id, path and bound data. Hiding removes the page from
 * PageManager.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.ScrollViewCrawlerUtils;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.TraceCheckerUtil;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;
import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.base.FloatPage;
import com.galnevex.kshdebug.ui.base.PageEvents;
import com.galnevex.kshdebug.ui.base.PageManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ViewDataBindFloatPage extends FloatPage implements PageEvents.CheckResultListener {

    /**
     * Built once by the static initializer; each createView pairs it with the live inflater and
     * arguments.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;

    static {
        initJoinPoints();
    }
    private TextView pageNameView;
    private LinearLayout pagesContainer;
    private TextView bindDataView;
    private TextView pageDataView;
    private TextView traceInfoView;
    /**
     * Package-visible, unlike the fields above, so listeners in this package such as
     * PageDataToggleListener can read and change these views.
     */
    TextView traceLabelView;
    TextView checkDataView;
    View traceContainer;
    View pageDataContainer;

    /**
     * Set by showCheckResult just before it calls fillBindData, which reads it.
     */
    private List<String> pageNames;
    /**
     * Shown in the page-data panel, and nothing else is filled, when XMTraceApi has no config
     * model.
     */
    private static final String noConfigHint = "没有配置文件，请检查是否正确下载了了配置文件:\n" +
            " 杀死APP重新打开，抓包过滤\"tracks/cdn\" \n " +
            "如果请求成功，则再继续查看返回结果的\n" +
            "json文件是否下载成功";
    /**
     * Every lookup needs the root inflated by createView; the panels are filled last because
     * showCheckResult and fillBindData write into these fields.
     */
    private void bindPageViews(View root) {
        pageNameView = root.findViewById(R.id.dk_ksh_pages_name);
        pagesContainer = root.findViewById(R.id.dk_ksh_pages_container);
        pageDataView = root.findViewById(R.id.dk_ksh_pages_data);
        bindDataView = root.findViewById(R.id.dk_ksh_view_bind_data);
        traceInfoView = root.findViewById(R.id.dk_ksh_page_trace_info);
        traceLabelView = root.findViewById(R.id.dk_check_page_trace_label);
        checkDataView = root.findViewById(R.id.dk_check_page_data);
        traceContainer = root.findViewById(R.id.dk_page_trace_container);
        pageDataContainer = root.findViewById(R.id.dk_page_data_container);

        root.findViewById(R.id.trace_tv_close_page).setOnClickListener(new ViewDataBindOpenListener(this));
        traceLabelView.setOnClickListener(new ViewDataBindToggleListener(this));
        checkDataView.setOnClickListener(new PageDataToggleListener(this));
        showCheckResult();
    }

    /**
     * Returns early, leaving the panels unfilled, unless the target is a View and the top activity
     * is a FragmentActivity. With no config model it only shows noConfigHint. Otherwise it writes
     * the first page check to traceInfoView and its page data to pageDataView, then calls
     * fillBindData.
     */
    private void showCheckResult() {
        if (!(getTarget()instanceof  View)){
            return;
        }
        Activity topActivity = TraceDebugManager.getTopActivity();
        if(!(topActivity instanceof  FragmentActivity)){
            return;
        }
        View view = (View)getTarget();
        // The crawler map's "pageName" entry is cast unchecked to a list of names.
        pageNames = (List<String>) ScrollViewCrawlerUtils.getAllAliveFragmentForActivity(topActivity).get("pageName");
        ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
        StringBuilder showContent = new StringBuilder();
        if(configDataModel == null){
            showContent.append(noConfigHint);
            pageDataView.setText(showContent.toString());
            return;
        }
        // The result is keyed by the top activity's class name, and checkView fills its page map
        // from the target view.
        CheckResult checkResult = new CheckResult(topActivity.getClass().getName());
        ScrollViewCrawlerUtils.checkView(view , checkResult ,false);
        // startIndex and endIndex mark the result message inside showContent for coloring; they
        // stay 0 when no trace check is shown, and the startIndex>0 test below relies on that.
        int startIndex=0,endIndex=0;
        int color = getContext().getResources().getColor(R.color.dk_color_99000000);
        if(checkResult.getPageCheckMap().values().size()>0){
            CheckResult.PageCheck pageCheck = null;
            // Only the first page check from the map's iteration is shown.
            Iterator<CheckResult.PageCheck> iterator = checkResult.getPageCheckMap().values().iterator();
            if(iterator.hasNext()){
                pageCheck = iterator.next();
            }
            if(pageCheck == null){
                showContent.append("检测未知错误").append("\n");
            }else {
                    showContent.append("pageId: ").append("\n");
                    showContent.append(pageCheck.pageName).append("\n");

                // With trace checks, only the first is shown with its ids, name, colored result
                // and attributes; with none, the page-level error and any similar pages are shown
                // instead.
                if(pageCheck.traces.size()!=0){
                    CheckResult.TraceCheck traceCheck = pageCheck.traces.get(0);
                    //viewId
                    showContent.append("viewId: ").append("\n");
                    showContent.append(traceCheck.viewId).append("\n");

                    //metaId
                    showContent.append("metaId: ");
                    showContent.append(traceCheck.metaId).append("\n");

                    //埋点名称
                    showContent.append("埋点名称: ");
                    String traceName ;
                    // A positive metaId is looked up for a display name, falling back to a
                    // not-found text; zero or below means no working trace point.
                    if(traceCheck.metaId>0){
                         traceName = TraceCheckerUtil.getTraceZhName(traceCheck.metaId);
                        if(traceName == null){
                            traceName = "未找到";
                        }
                    }else {
                        traceName = "未埋点or埋点失效";
                    }
                    showContent.append(traceName).append("\n");
                    //result
                    showContent.append("结果：");
                    String msg = traceCheck.getErrorDes();
                    if(TextUtils.isEmpty(msg)){
                        msg = "未知";
                    }
                    // Example: with 120 chars already in showContent and msg "未知" (2 chars), the
                    // span is 120 to 122, so only the message is colored.
                    startIndex  = showContent.length();
                    endIndex = startIndex + msg.length();
                    // Codes 0, 11 and 3 each pick their own color resource; every other code uses
                    // background_error.
                    if(traceCheck.getCode()==0){
                        color = getContext().getResources().getColor(R.color.dk_color_79DE79);
                    } else if(traceCheck.getCode() == 11){
                        color = getContext().getResources().getColor(R.color.dk_color_ffF4674C);
                    }else if(traceCheck.getCode() == 3){
                        color = getContext().getResources().getColor(R.color.dk_color_FAD337);
                    }else {
                        color = getContext().getResources().getColor(R.color.background_error);

                    }
                    showContent.append(msg).append("\n");
                    if(traceCheck.similarityId != null){
                        showContent.append("下面是与其相似的id，请检查是否ui改变导致埋点失效：").append("\n");
                        showContent.append(traceCheck.similarityId).append("\n");
                    }
                    if(traceCheck.traceAttrs.size()>0){
                        // Each attribute prints as name(display name):result on its own line.
                        for (CheckResult.AttrCheck attrCheck: traceCheck.traceAttrs){
                            showContent.append(attrCheck.attrName).append("(").append(TraceCheckerUtil.getPropertyZhName(attrCheck.attrName)).append(")").append(":").append(attrCheck.result).append("\n");
                        }
                    }
                }else {
                    showContent.append(pageCheck.getErrorDes()).append("\n");
                    if(pageCheck.getSimilarityTraceDes()!=null){
                        showContent.append("相似的页面如下：").append("\n");
                        showContent.append(pageCheck.getSimilarityTraceDes()).append("\n");

                    }
                }

                // startIndex is positive only when a trace check was formatted, since showContent
                // is never empty by then; otherwise the text is set without a span.
                if(startIndex>0){
                    traceInfoView.setText(Utils.getSp(showContent.toString(),startIndex,endIndex,color));
                }else{
                    traceInfoView.setText(showContent.toString());
                }

                StringBuilder checkData = new StringBuilder("页面数据：");
                checkData.append("\n");
                Bundle pageData = pageCheck.getPageData();
                Object appendData = pageCheck.getAppendPageData();
                Object mapObj = null;
                try{
                    // The Bundle's backing map is read by reflection from a field named mMap,
                    // declared on the Bundle class up to API 20 and on its superclass from API 21.
                    // If the lookup throws, the catch blocks leave the panel with just its
                    // heading.
                    if(pageData!=null){
                        if(Build.VERSION.SDK_INT<=20){
                            Field mMap = pageData.getClass().getDeclaredField("mMap");
                            mMap.setAccessible(true);
                            mapObj = mMap.get(pageData);
                        }else if(Build.VERSION.SDK_INT>=21){
                            Field mMap = pageData.getClass().getSuperclass().getDeclaredField("mMap");
                            mMap.setAccessible(true);
                            mapObj = mMap.get(pageData);
                        }
                    }
                    // A missing Bundle or field value becomes an empty map, so appended data can
                    // still be shown.
                    if(mapObj == null){
                        mapObj = new HashMap();
                    }

                    if(mapObj instanceof  Map){
                        Map mapPageData = (Map)mapObj;
                        if(appendData != null){
                            // Field.get returns the map object itself, so this entry is also
                            // written into the Bundle's own map.
                            mapPageData.put("append#data",appendData);
                        }

                        // Empty means neither the Bundle nor the appended data had entries;
                        // otherwise the map prints as pretty JSON.
                        if(mapPageData.size() == 0){
                            checkData.append("没有页面数据");
                        }else{
                            checkData.append(Utils.obj2JsonPretty(mapPageData));
                        }
                    }
                }catch (NoSuchFieldException mE){
                    mE.printStackTrace();
                }catch (IllegalAccessException mE){
                    mE.printStackTrace();
                }catch(Exception e){
                    e.printStackTrace();
                }
                pageDataView.setText(checkData.toString());
            }
        }

        // Runs whenever a config model exists, even if the check produced no page entry.
        fillBindData(view);
    }

    /**
     * The removal happens before the base call, so it takes place even when the base returns
     * false.
     */
    @Override
    protected boolean canHide() {
        PageManager.getInstance().remove(ViewDataBindFloatPage.class);
        return super.canHide();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onShown() {
        super.onShown();
        getRootView().setVisibility(View.VISIBLE);
    }

    private static void initJoinPoints() {
        Factory $factory = new Factory("ViewDataBindFloatPage.java", ViewDataBindFloatPage.class);
        inflateJoinPoint = $factory.makeSJP("method-call", $factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 54);
    }

    /**
     * The plain inflate that ViewInflateClosure.run calls with the arguments createView packed.
     */
    final static View inflateLayout(ViewDataBindFloatPage page, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource,root,attachToRoot);
    }
    /**
     * Writes the page names, then the view's id, path, mark path, special properties and bound
     * data.
     */
    private void fillBindData(View view) {
        StringBuilder pages = new StringBuilder();
        // Names are joined with no separator, so ["A", "B"] shows as AB.
        for (int i = 0; i < pageNames.size(); i++) {
            pages.append(pageNames.get(i));
        }
        pageNameView.setText(pages.toString());
        // traceId is the resource name of the view's id; getTraceData also receives data, whose
        // JSON is printed below.
        String traceId = ViewUtils.getIdName(view.getContext(), view.getId());
        //数据绑定的数据
        StringBuilder bindViewData = new StringBuilder();
        bindViewData.append("控件绑定的数据：").append("\n");
        String bindData = null;
        SpecialProperty data = new SpecialProperty();
        try {
            //控件id和路径信息
            ViewUtils.ViewTraceData viewTraceData = ViewUtils.getTraceData(view, traceId, data);
            bindViewData.append("id: ").append("\n");
            bindViewData.append(viewTraceData.viewId).append("\n");
            bindViewData.append("path: ").append("\n");
            bindViewData.append(viewTraceData.viewPath).append("\n\n");
            bindViewData.append("markPath: ").append("\n");
            bindViewData.append(viewTraceData.markPath).append("\n\n");
            //控件绑定的数据
            Object bindObject = ViewUtils.getBindData(view);
            // Null and an object identical to the empty literal get their own text; any other
            // object prints as pretty JSON.
            if (bindObject == null) {
                bindData = "没有绑定数据";
            } else if (bindObject == "") {
                bindData = "绑定数据为空字符串";
            } else {
                bindData = Utils.obj2JsonPretty(bindObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still null only when an exception was thrown before bindData was set; the lines already
        // appended stay.
        if(bindData == null){
            bindData = "获取绑定数据错误";
        }
        // Set after the try, so the special-property JSON carries the heat-map index even if
        // getTraceData threw.
        String heatMapIndex = ViewUtils.getHeatMapIndex(view)+"";
        data.heatMapIndex = heatMapIndex;
        bindViewData.append("特殊属性:").append("\n");
        bindViewData.append(Utils.obj2JsonPretty(data)).append("\n")
                    .append("绑定数据: ").append("\n").append(bindData).append("\n");
        bindDataView.setText(bindViewData.toString());
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        bindPageViews(view);
    }

    /**
     * The state array order must match the indexes ViewInflateClosure.run reads; the view is never
     * attached to parent here.
     */
    @Override
    protected View createView(Context context, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = R.layout.dk_ksh_view_data_and_check_result;
            JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            // inflate 调用交由切面的 around 通知执行
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent,
                    Conversions.booleanObject(false), joinPoint};
            return (View) aspect.aroundInflate(new ViewInflateClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void adjustLayoutParams(WindowManager.LayoutParams params) {
        // The page's window fills the screen in both directions.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    // 原样抛出受检异常，不做包装
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs; the return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}
