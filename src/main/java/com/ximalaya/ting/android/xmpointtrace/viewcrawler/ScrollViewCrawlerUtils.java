/*
 * Checks views and pages against the tracking configuration, and captures screen structure and
 * screenshots for upload. The two checkPage/checkView paths look up a page entry in the shared
 * CheckResult map, build an Event, match it to configured exposure or track rules, and record one
 * check object per page, view or attribute with result codes, ids and collected property values.
 * The upload path serializes ViewInfo lists and a PNG screenshot as one JSON document written by
 * hand onto an output stream. Several helpers walk the view tree breadth-first, and several reach
 * window roots through reflection on framework-internal classes so that a dialog or popup window
 * can be captured over its host.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.util.ContextHolder;
import com.ximalaya.ting.android.xmtrace.util.FragmentFinder;
import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.ErrorInfo;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.model.WrapModuleData;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Stateless helper class: every member is static, and the check results are accumulated in the
 * CheckResult passed in by the caller.
 */
public class ScrollViewCrawlerUtils {

    /**
     * The text of an empty org.json object, "{}". It is written as a fallback wherever a raw JSON
     * fragment is empty, so the hand-assembled output stays valid JSON.
     */
    public static final String EMPTY_JSON_DATA = new JSONObject().toString();
    public static final String TAG = ScrollViewCrawlerUtils.class.getSimpleName();

    /**
     * Returns true when the page counts as configured. That is the case either because an entry
     * already exists in the result map or because a page config is found. Only pages of type 1
     * (configModel.isCommon == 0) go on to have their exposure attributes checked.
     */
    public static boolean checkPage(String traceId, String pageName, String pageId, String moduleId, Bundle pageBundle, Object appendData, AutoTraceHelper.IDataProvider dataProvider, SpecialProperty specialProperty, CheckResult result) {
        boolean hasConfig = false;
        // An entry keyed by pageName + pageId wins over one keyed by pageName alone. Any existing
        // entry, whatever its type, skips the config lookup and is treated as configured.
        CheckResult.PageCheck pageCheck =  result.getPageCheckMap().get(pageName + pageId);
        if (pageCheck == null){
            pageCheck = result.getPageCheckMap().get(pageName);
        }

        ViewUtils.ViewTraceData viewTraceData = new ViewUtils.ViewTraceData(pageName, pageId, pageBundle, dataProvider);
        // With no earlier entry, the config decides the page type: isCommon 0 gives type 1,
        // isCommon 1 gives type 2, and no config gives type 0 with code 1. The new entry is stored
        // under pageName only, never under pageName + pageId.
        if (pageCheck == null){
            ConfigModel configModel = ConfigDataModel.findPageConfigModel(pageName, pageId, viewTraceData);
            if (configModel != null) {
                hasConfig = true;
                if (configModel.isCommon == 0) {
                    pageCheck =  new CheckResult.PageCheck(pageName, 1);
                } else if (configModel.isCommon == 1) {
                    pageCheck =  new CheckResult.PageCheck(pageName, 2);
                }

            } else {
                pageCheck =  new CheckResult.PageCheck(pageName, 0);
                pageCheck.setCode(1);
            }
            //添加到集合
            result.getPageCheckMap().put(pageName, pageCheck);
        }else{
            hasConfig=true;
        }

        //页面未配置直接返回
        if (!hasConfig){
            //添加未配置的时候，查询相似页面
            ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
            if (configDataModel == null || configDataModel.pages == null)
                return hasConfig;
            List<CheckResult.SimilarityTrace> similarityPages = Utils.getPageSimilarityTrace(configDataModel, pageName, pageId);
            pageCheck.setSimilarityPages(similarityPages);
            return hasConfig;
        }

        // Only type-1 pages get a page event built from the bundle and append data. The page check
        // keeps both objects so the raw inputs can be shown next to the results.
        if (pageCheck.pageType == 1){
            Event event = Event.createPageEvent(traceId, pageBundle, pageName, pageId, moduleId, specialProperty, 1, PluginAgent.getSeq(), 0);
            event.setPageAppendData(appendData);
            event.setWrapViewData(viewTraceData);

            pageCheck.setPageData(pageBundle);
            pageCheck.setAppendPageData(appendData);

            ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
            if (configDataModel == null) {
                pageCheck.setCode(8); //配置数据为空，不能进行检查
                return hasConfig;
            }
            ConfigModel.ExposureEvent exposureEvent = event.findPageConfig(configDataModel);
            if (exposureEvent != null) {
                pageCheck.setDataId(exposureEvent.dataId);
                pageCheck.setMetaId(exposureEvent.metaId);
                // A rule that needs properties beyond special or pageData values cannot be met
                // when both the bundle and the append data are null, so the check stops with code
                // 2 before parsing.
                if (hasOtherAttrs(exposureEvent.attrs) && appendData == null && pageBundle == null) {
                    pageCheck.setCode(2); //表示选择参数，但是appendData/bundle均为null,不符合规范
                    return hasConfig;
                }

                // The error info must exist before parsing, because parsing records per-property
                // failures in it, and createCheckAttrs reads those failures to set each
                // attribute's code.
                event.createErrorInfo();
                event.parsePageTraceData(exposureEvent);

                List<CheckResult.AttrCheck> attrCheckList = createCheckAttrs(exposureEvent.attrs, event.getProperties(), event.getError());
                pageCheck.setExposureAttrs(attrCheckList);
            } else {
                pageCheck.setCode(8); //未找到页面配置，不能进行检查
            }
        }
        return hasConfig;
    }

    /**
     * Checks one view against the configured view, scroll or scroll-depth rules of a page that
     * checkPage has already registered; nothing is recorded if no page entry exists. The module id
     * is the simple page name plus the viewId, with the pageId inserted between them when the page
     * was registered under pageName + pageId. For example, pageName "a.b.HomeFragment" with viewId
     * "btn" gives moduleId "HomeFragmentbtn".
     */
    public static void checkView(View rootView, final String pageName, final String pageId, final String moduleId, final String viewId, Object appendData, SpecialProperty specialProperty, CheckResult result){
        CheckResult.PageCheck pageCheck =  result.getPageCheckMap().get(pageName + pageId);

        String pageSmpName = null;
        // The simple name is the text after the last dot, e.g. "a.b.HomeFragment" becomes
        // "HomeFragment". A name without a dot leaves it null, and only a log line records that.
        if (!TextUtils.isEmpty(pageName) && pageName.contains(".")){
            pageSmpName = pageName.substring(pageName.lastIndexOf(".") + 1, pageName.length());
        }else{
            Logger2.e(TAG, "pageSmpName == null");
        }

        if (TextUtils.isEmpty(viewId)) return;
        String _traceId = pageName;
        String _moduleId = pageSmpName + viewId;
        if (pageCheck != null) {
            _traceId = pageName + pageId;
            _moduleId = pageSmpName + pageId + viewId;
        } else {
            pageCheck =  result.getPageCheckMap().get(pageName);
        }

        // The trace check is added to the page entry before any config lookup. A missing config
        // therefore still leaves a visible entry carrying code 8.
        if (pageCheck == null) return;
        CheckResult.TraceCheck traceCheck = new CheckResult.TraceCheck(_traceId, _moduleId);
        // The view is held weakly so that keeping the result does not keep a detached view alive.
        traceCheck.weakView = new WeakReference<>(rootView);
        pageCheck.addTraceCheck(traceCheck);

        // This first event, of type 0, is used for the page data, and for the config lookup of
        // views that are neither lists nor RecyclerViews.
        Event event = Event.createViewEvent(0, pageName, _moduleId, pageId, moduleId, appendData, specialProperty, 0, PluginAgent.getSeq());
        pageCheck.setPageData(event.getPageDataObj());
        pageCheck.setAppendPageData(event.getPageAppendData());

        ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
        if (configDataModel == null){
            traceCheck.setCode(8);
            return;
        }

        ViewUtils.ViewTraceData viewTraceData = null;
        // A failure to build the trace data is only printed. viewTraceData can then be null, and
        // the events below are given null wrap data.
        try {
           viewTraceData = ViewUtils.createViewTraceData(rootView, ViewUtils.findPageObject(rootView), specialProperty);
           event.setWrapViewData(viewTraceData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //针对recyclerView，Lv进行单独检查
        if (rootView instanceof ListView || rootView instanceof RecyclerView){
            try {
                event = Event.createViewEvent(0, pageName, _moduleId, pageId, moduleId, appendData, specialProperty, 2, PluginAgent.getSeq());
                event.setWrapViewData(viewTraceData);

                event.findAndParseScrollEvent();
                if (event.trackEvent == null) {
                    traceCheck.setCode(3);
                } else {
                    ConfigModel.TrackEvent trackEvent = event.trackEvent;
                    traceCheck.setDataId(trackEvent.dataId);
                    traceCheck.setMetaId(trackEvent.metaId);
                    traceCheck.setTraceDesc(trackEvent.desc);
                    // Code 4 is set when the rule needs bound properties but no append data was
                    // given. Parsing and the attribute checks still run, so each attribute still
                    // gets its own result.
                    if (appendData == null && hasOtherAttrs(trackEvent.attrs)) {
                        traceCheck.setCode(4);
                    }

                    event.createErrorInfo();
                    event.parseViewTraceDataForCheck(trackEvent);

                    List<CheckResult.AttrCheck> attrCheckList = createCheckAttrs(trackEvent.attrs, event.getProperties(), event.getError());
                    traceCheck.setTraceAttrs(attrCheckList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //创造_traceId, _moduleId相同，但是类型为深度类型的traceCheck
            traceCheck = new CheckResult.TraceCheck(_traceId, _moduleId);
            traceCheck.weakView = new WeakReference<>(rootView);
            pageCheck.addTraceCheck(traceCheck);

            event = Event.createViewEvent(0, pageName, _moduleId, pageId, moduleId, appendData, specialProperty, 7, PluginAgent.getSeq());
            event.setWrapViewData(viewTraceData);

            // The scroll-depth attributes are built from the event's current properties and error
            // info. No parse step is run for this rule.
            ConfigModel.ScrollDepths scrollDepths = event.findAndParseScrollDepthsConfig();
            if (scrollDepths == null) {
                traceCheck.setCode(3);
            } else {
                traceCheck.setDataId(scrollDepths.dataId);
                traceCheck.setMetaId(scrollDepths.metaId);
                traceCheck.setTraceDesc(scrollDepths.desc);
                if (appendData == null && hasOtherAttrs(scrollDepths.attrs)) {
                    traceCheck.setCode(4);
                }

                event.createErrorInfo();
                List<CheckResult.AttrCheck> attrCheckList = createCheckAttrs(scrollDepths.attrs, event.getProperties(), event.getError());
                traceCheck.setTraceAttrs(attrCheckList);
            }
        } else {
            // For an ordinary view, code 3 is set when no matching track rule exists. A snapshot
            // of the view is then kept so the unmatched view can be shown.
            ConfigModel.TrackEvent trackEvent = event.findViewTraceConfig(configDataModel);
            if (trackEvent == null) {
                traceCheck.setCode(3);
                traceCheck.bitmap = getViewBitmap(rootView);
                return;
            }

            traceCheck.setDataId(trackEvent.dataId);
            traceCheck.setMetaId(trackEvent.metaId);
            traceCheck.setTraceDesc(trackEvent.desc);

            if (appendData == null && hasOtherAttrs(trackEvent.attrs)) {
                traceCheck.setCode(4);
            }
            event.createErrorInfo();
            event.parseViewTraceDataForCheck(trackEvent);

            List<CheckResult.AttrCheck> attrCheckList = createCheckAttrs(trackEvent.attrs, event.getProperties(), event.getError());
            traceCheck.setTraceAttrs(attrCheckList);
            // The snapshot is kept only when a problem code was set, which avoids holding a bitmap
            // for every passing view.
            if (traceCheck.getCode() != 0) {
                traceCheck.bitmap = getViewBitmap(rootView);
            }
        }
    }

    /**
     * Checks a single view with no page registered beforehand: page name, ids and bound data all
     * come from the view itself. The new page entry replaces any entry stored under the same page
     * name. Any exception ends the check, and only a stack trace is printed.
     */
    public static void checkView(View rootView, CheckResult result, boolean skipBitmap) {
        SpecialProperty specialProperty = new SpecialProperty();
        try {
            ViewUtils.ViewTraceData viewTraceData = ViewUtils.createViewTraceData(rootView, ViewUtils.findPageObject(rootView), specialProperty);
            Object appendData = ViewUtils.getBindData(rootView);
            Event event;
            // Views inside a dialog are matched through a dialog trace event; all other views use
            // an ordinary view event.
            if (!viewTraceData.isDialog) {
                event = Event.createViewEvent(0L, viewTraceData.pageName, viewTraceData.viewId, viewTraceData.pageId, viewTraceData.moduleId, appendData, specialProperty, 0, 0L);
            } else {
                event = Event.createDialogTraceEvent(viewTraceData.pageName, viewTraceData.viewId, appendData, specialProperty, 0, 0L);
            }
            event.setWrapViewData(viewTraceData);
            event.createErrorInfo();
            // The view's index among its siblings goes into the event's view index, which the
            // config matching reads.
            event.addViewIndex("" + ViewUtils.getViewIndex(rootView));

            CheckResult.PageCheck pageCheck = new CheckResult.PageCheck(viewTraceData.pageName, 0);
            pageCheck.setPageData(event.getPageDataObj());
            pageCheck.setAppendPageData(event.getPageAppendData());

            // The type is set from the config the same way as in checkPage: isCommon 0 gives type
            // 1, isCommon 1 gives type 2, and no config gives type 0 with code 1.
            ConfigModel configModel = ConfigDataModel.findPageConfigModel(viewTraceData.pageName, viewTraceData.pageId, viewTraceData);
            if (configModel != null) {
                if (configModel.isCommon == 0) {
                    pageCheck.setPageType(1);
                    pageCheck.setPageName(viewTraceData.pageName);
                } else if (configModel.isCommon == 1) {
                    pageCheck.setPageType(2);
                }
            } else {
                pageCheck.setPageName(viewTraceData.pageName);
                pageCheck.setPageType(0);
                pageCheck.setCode(1);
            }
            result.getPageCheckMap().put(viewTraceData.pageName, pageCheck);

            //页面未配置时，查询相似页面
            if (pageCheck.getPageType() == 0) {
                pageCheck.setSimilarityPages(Utils.getPageSimilarityTrace(XMTraceApi.getInstance().getConfigDataModel(), viewTraceData.pageName, viewTraceData.pageId));
                return;
            }

            CheckResult.TraceCheck traceCheck = new CheckResult.TraceCheck(viewTraceData.pageName, viewTraceData.viewId);
            pageCheck.traces.add(traceCheck);

            ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
            if (configDataModel == null) {
                traceCheck.setCode(8);
                return;
            }

            ConfigModel.TrackEvent trackEvent = event.findViewTraceConfig(configDataModel);
            // With no matching track rule, similar configured views are attached as suggestions,
            // and a snapshot is taken unless skipBitmap is set.
            if (trackEvent == null) {
                traceCheck.setCode(3);
                traceCheck.setSimilarityViews(Utils.getSimilarityView(viewTraceData.viewId, viewTraceData.pageId, configDataModel));
                if (!skipBitmap) {
                    traceCheck.bitmap = getViewBitmap(rootView);
                }
                return;
            }

            traceCheck.setDataId(trackEvent.dataId);
            traceCheck.setMetaId(trackEvent.metaId);
            traceCheck.setTraceDesc(trackEvent.desc);
            traceCheck.setPageId(event.getPageId());
            pageCheck.setPageName(event.getPageId());

            if (appendData == null && hasOtherAttrs(trackEvent.attrs)) {
                traceCheck.setCode(4);
            }
            event.createErrorInfo();
            event.parseViewTraceDataForCheck(trackEvent);

            List<CheckResult.AttrCheck> attrCheckList = createCheckAttrs(trackEvent.attrs, event.getProperties(), event.getError());
            traceCheck.setTraceAttrs(attrCheckList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each configured attribute into one AttrCheck in config order; a null attrs list gives
     * an empty list. Each attribute gets either an error code taken from error.errorProperties or
     * the value collected in mMap, never both. error must not be null. Example: errorProperties
     * {"albumId": 1} gives that attribute code 6 and no result value.
     */
    public static List<CheckResult.AttrCheck> createCheckAttrs(List<ConfigModel.Attr> attrs, Map<String, String> mMap, ErrorInfo error){
        List<CheckResult.AttrCheck> attrCheckList = new ArrayList<>();
        if (attrs == null) return attrCheckList;
        for (ConfigModel.Attr attr : attrs) {
            String type = attr.type;
            String key = attr.name;
            String express = attr.value;
            CheckResult.AttrCheck attrCheck = new CheckResult.AttrCheck(express, key, type);
            attrCheckList.add(attrCheck);

            boolean setC = false;
            if (error.errorProperties != null){
                Integer code = error.errorProperties.get(key);
                if (code != null){
                    setC = true;
                    // The error code recorded by the event is mapped to the check code: 0 and 2
                    // both give 7, 1 gives 6, and any other value gives 9.
                    switch (code){
                        case 0:
                            attrCheck.setCode(7);
                            break;
                        case 1:
                            attrCheck.setCode(6);
                            break;
                        case 2:
                            attrCheck.setCode(7);
                            break;
                            default:
                                attrCheck.setCode(9);
                    }
                }
            }

            // The collected value is stored only when no error was recorded. A key missing from
            // mMap yields a null result.
            if (!setC && mMap != null){
                attrCheck.setResult(mMap.get(key));
            }
        }
        return attrCheckList;
    }

    /**
     * Draws the region 'from' of the source bitmap into 'to' on a new RGB_565 bitmap sized to
     * 'to', scaling it when the two rectangles differ in size. 'to' is also the draw destination
     * inside that new bitmap.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, Rect from, Rect to){
        Bitmap newBitmap = Bitmap.createBitmap(to.width(), to.height(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        Rect src = from;
        Rect dst = to;
        Paint paint = null;
        canvas.drawBitmap(bitmap, src, dst, paint);
        return newBitmap;
    }

    /**
     * Writes the upload envelope around the data produced by uploadViewInfos. In every case,
     * including failure, the finally block recycles the image and empties both caller-supplied
     * lists, so none of them may be used after this call.
     */
    public static void doUploadScreenInfo(OutputStream outputStream, Bitmap image, List<ScrollViewCrawler.ViewInfo> viewInfos, List<ScrollViewCrawler.ViewInfo> subWindowInfos, int upHeight, int type){
        try{
            OutputStreamWriter out = new OutputStreamWriter(outputStream);
            out.write("{");
            out.write("\"type\":"+type+",");
            out.write("");
            out.write("\"android\",");
            out.write("\"version\":");
            out.write("\""+getVersion(ContextHolder.getContext())+"\",");
            out.write("\"appId\":");
            out.write("\""+XMTraceApi.getInstance().getTraceConfig().getAppId()+"\"" + ",");
            out.write("\"domV\":");
            out.write(6 + ",");
            // The envelope writer must be flushed before uploadViewInfos writes to the same raw
            // stream through its own writer. Otherwise buffered envelope text would land after the
            // data.
            out.flush();
            out.write("\"data\":");
            out.flush();
            uploadViewInfos(image, viewInfos, subWindowInfos, outputStream, upHeight);
            out.write("}");
            out.flush();
            // Closing the writer also closes the caller's output stream.
            out.close();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if (image != null && !image.isRecycled()) {
                image.recycle();
            }
            if (viewInfos != null) {
                viewInfos.clear();
            }
            if (subWindowInfos != null){
                subWindowInfos.clear();
            }
        }
    }

    /**
     * Breadth-first search that returns the shallowest RecyclerView, ListView or ScrollView that
     * passes isVisible, or null. A match that fails isVisible still has its children searched.
     */
    public static View findScrollView(View rootView) {
        LinkedList<View> queue = new LinkedList<>();
        queue.add(rootView);
        while (!queue.isEmpty()) {
            View poll = queue.poll();
            if ((poll instanceof RecyclerView || poll instanceof ListView || poll instanceof ScrollView) && isVisible(poll)) {
                return poll;
            }

            if (!(poll instanceof ViewGroup)) {
                continue;
            }

            ViewGroup viewGroup = (ViewGroup) poll;
            if (viewGroup.getChildCount() == 0) {
                continue;
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                queue.add(viewGroup.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Writes a one-element JSON array describing the main window, then an optional sub-window,
     * then the screenshot. viewInfos must not be empty, because its first entry is taken as the
     * main root. The writer, the JsonWriter and writeBitmapJSON all share the same stream, so each
     * one is flushed before the next writes.
     */
    public static void uploadViewInfos(Bitmap image, List<ScrollViewCrawler.ViewInfo> viewInfos, List<ScrollViewCrawler.ViewInfo> subWindowInfo, OutputStream out, int upHeight) throws IOException {
        ScrollViewCrawler.ViewInfo mainRootViewInfo = viewInfos.get(0);
        View mainRootView;

        // The main root comes from the first entry's weak reference. If that has been cleared, the
        // content view of the current activity is used, which needs a current activity to exist.
        if (mainRootViewInfo.refView != null && mainRootViewInfo.refView.get() != null){
            mainRootView = mainRootViewInfo.refView.get();
        }else{
            Activity currentActivity = ContextHolder.getCurrentActivity();
            mainRootView = currentActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        }

        OutputStreamWriter writer = new OutputStreamWriter(out);

        writer.write("[{");
        writer.write("\"activity\":");
        writer.write(JSONObject.quote(mainRootViewInfo.pageName));
        writer.write(",");
        writer.write("\"scale\":");
        float scale = ContextHolder.getContext().getResources().getDisplayMetrics().density;
        writer.write(String.format("", scale));
        writer.write(",");
        writer.write("\"height\":");
        // Height and width are written as JSON strings, not numbers.
        writer.write("\""+mainRootViewInfo.height+"\",");
        writer.write("\"width\":");
        writer.write("\""+mainRootView.getWidth()+"\",");
        writer.write("\"views\":");

        JsonWriter j = new JsonWriter(writer);
        j.beginArray();
        // Page entries have their height raised by upHeight while they are written; see
        // writeViewInfo.
        for (ScrollViewCrawler.ViewInfo viewInfo : viewInfos) {
            writeViewInfo(writer, j, viewInfo, upHeight);
        }
        j.endArray();
        j.flush();

        //不管是子窗口还是普通窗口都填充screenshot
        writer.write(",");
        if (subWindowInfo!=null && !subWindowInfo.isEmpty()){
            ScrollViewCrawler.ViewInfo subWindowRootInfo = subWindowInfo.get(0);

            // When the bitmap's density is known, the sub-window size is scaled by 240 / density,
            // with +0.5 for rounding. For example, a 1080x1920 image at density 480 gives scale
            // 0.5 and reports 540x960. With no density, the display density factor is used
            // instead.
            int densityDpi = image.getDensity();

            float _scale = scale;
            int dpixscale = 240;
            if (densityDpi != 0){
                _scale = dpixscale / (float)densityDpi;
            }

            int windowHeight = (int) (image.getHeight()*_scale+0.5);
            int windowWidth = (int) (image.getWidth()*_scale+0.5);

            j = new JsonWriter(writer);


            writer.write("\"subWindow\":");
            writer.write("{");
            writer.write("\"height\":"+windowHeight+",");
            writer.write("\"width\":"+windowWidth+",");
            writer.write("\"views\":");
            j.beginArray();
            for (ScrollViewCrawler.ViewInfo viewInfo : subWindowInfo) {
                // Sub-window views are written with upHeight 0, so their page heights are left
                // unchanged.
                writeViewInfo(writer, j, viewInfo, 0);
            }
            j.endArray();
            j.flush();
            writer.write(",");
            writer.flush();

            writer.write("\"subWindowVisible\":");
            writer.write(true + ",");


            writer.flush();
            writer.write("\"dialogId\":");
            String dialogId = ViewUtils.getDialogId(subWindowRootInfo.appendPageId, subWindowRootInfo.popClassName);
            // When no dialog id can be resolved, a fixed placeholder message is written in its
            // place.
            writer.write(JSONObject.quote(dialogId == null ? "未找到有效的dialog id" : dialogId));
            writer.flush();
            // Page data is added only for non-String append data whose serialization succeeds.
            if (subWindowRootInfo.pageAppendData != null && !(subWindowRootInfo.pageAppendData instanceof String)) {
                String pageData = Utils.obj2Json(subWindowRootInfo.pageAppendData);
                if (pageData != null) {
                    writer.write(",");
                    writer.write("\"pageData\":");
                    writer.write(pageData);
                }
            }
            writer.write("}");
            writer.write(",");
        }

        writer.write("\"screenshot\":");
        writer.flush();
        // The writer was flushed just above, so the base64 bytes written straight to 'out' follow
        // the "screenshot" key in order.
        writeBitmapJSON(image, out);

        writer.write("}");
        writer.write("]");
        writer.flush();
    }

    /**
     * Writes one view object. Most members go through the JsonWriter, but datas, special and
     * pageData are written straight to the same writer as raw JSON text. Each raw fragment starts
     * with a comma, which is valid because the JsonWriter has already written members into this
     * object. For the same reason these fragments must themselves be valid JSON.
     */
    private static void writeViewInfo(OutputStreamWriter out, JsonWriter j, ScrollViewCrawler.ViewInfo viewInfo, int upHeight) throws IOException {
        j.beginObject();
        j.name("hashCode").value(viewInfo.hashCode);
        j.name("className").value(viewInfo.className);
        j.name("").value(viewInfo.viewId);
        j.name("idName").value(viewInfo.idName);
        j.name("layoutName").value(viewInfo.layoutName);
        j.name("isPage").value(viewInfo.isPage);
        j.name("pageName").value(viewInfo.pageName);
        j.name("").value(viewInfo.isH5);
        j.name("").value(viewInfo.isRn);

        // pageSmpName is the text after the last dot of pageName. For example, "a.b.HomeFragment"
        // becomes "HomeFragment"; a name without a dot is written unchanged.
        String pageNameFix = viewInfo.pageName;
        if (pageNameFix != null && pageNameFix.contains(".")){
            pageNameFix = pageNameFix.substring(pageNameFix.lastIndexOf(".") + 1, pageNameFix.length());
        }
        j.name("pageSmpName").value(pageNameFix);


        // This changes the passed ViewInfo itself: a page's stored height grows by upHeight, and
        // that larger height is the one written below.
        if (viewInfo.isPage) {
            viewInfo.height += upHeight;
            j.name("pageTitle").value(viewInfo.pageTitle == null ? "" : viewInfo.pageTitle);
            j.name("appendPageId").value(viewInfo.appendPageId == null ? "" : viewInfo.appendPageId);
        }

        CharSequence contentDescription = viewInfo.contentDescription;
        if (contentDescription == null) {
            j.name("contentDescription").nullValue();
        } else {
            j.name("contentDescription").value(contentDescription.toString());
        }

        if (!TextUtils.isEmpty(viewInfo.text)) {
            j.name("text").value(viewInfo.text);
        }

        if (!TextUtils.isEmpty(viewInfo.srcHash)) {
            j.name("").value(viewInfo.srcHash);
        }

        j.name("left").value(viewInfo.left);
        j.name("top").value(viewInfo.top);
        j.name("width").value(viewInfo.width);
        j.name("height").value(viewInfo.height);
        j.name("c_width").value(viewInfo.c_width);
        j.name("c_height").value(viewInfo.c_height);
        j.name("scrollX").value(viewInfo.scrollX);
        j.name("scrollY").value(viewInfo.scrollY);
        j.name("hidden").value(viewInfo.hidden);
        j.name("clickable").value(viewInfo.clickable);
        j.name("isScrollable").value(viewInfo.isScrollable);
        j.name("unique_v_id").value(viewInfo.unique_v_id);

        if (!TextUtils.isEmpty(viewInfo.unique_mark_id)) {
            j.name("unique_mark_id").value(viewInfo.unique_mark_id);
        }

        out.write(",\"datas\":");
        out.write(!TextUtils.isEmpty(viewInfo.datas) ? viewInfo.datas : EMPTY_JSON_DATA);

        writeGlobalProperties(out, viewInfo);

        if (viewInfo.isPage) {
            out.write(",\"pageData\":");
            out.write(!TextUtils.isEmpty(viewInfo.pageData) ? viewInfo.pageData : EMPTY_JSON_DATA);
        }

        // children is written after the raw fragments. The JsonWriter still adds its own
        // separating comma, because it has already emitted earlier members.
        j.name("children");
        j.beginArray();
        for (String c : viewInfo.children) {
            j.value(c);
        }
        j.endArray();
        j.endObject();
    }

    /**
     * Copies position and vpIndex into the special property, then writes only its non-empty values
     * as the raw "special" member, or "{}" when serialization gives nothing. Exceptions are
     * printed and not rethrown.
     */
    public static void writeGlobalProperties(OutputStreamWriter out, ScrollViewCrawler.ViewInfo viewInfo) {
        try {
            viewInfo.specialProperty.position = viewInfo.position;
            viewInfo.specialProperty.vpIndex = viewInfo.vpIndex;
            String json = Utils.obj2Json(viewInfo.specialProperty.copyNotEmptyValue());
            out.write(",\"special\":");
            out.write(TextUtils.isEmpty(json) ? EMPTY_JSON_DATA : json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getVersion(Context context) {
        String version = ViewUtils.getVersionName(context);
        if (TextUtils.isEmpty(version)){
            return "";
        }
        String[] vars = version.split("\\.");
        if (vars != null && vars.length > 3){
            StringBuilder sbVersion = null;
            String var;
            for (int i = 0; i < 3; i++) {
                var = vars[i];
                if (!TextUtils.isEmpty(var) && ViewUtils.isNumeric(var)){
                    if (sbVersion == null){
                        sbVersion = new StringBuilder();
                        sbVersion.append(var);
                    }else{
                        sbVersion.append(".").append(var);
                    }
                }
            }

            // If none of the first three parts is numeric, the full original version is returned.
            if (sbVersion != null){
                version = sbVersion.toString();
            }
        }
        return version;
    }

    /**
     * Writes the bitmap as a quoted base64 PNG string, or the bare JSON literal null when the
     * bitmap is missing or has zero width or height. NO_CLOSE lets closing the base64 stream flush
     * its final bytes without closing 'out'. NO_WRAP keeps line breaks out of the JSON string.
     * Calls are serialized on the class lock.
     */
    public static synchronized void writeBitmapJSON(Bitmap bitmap, OutputStream out) throws IOException {

        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0){
            out.write('"');
            Base64OutputStream base64Out = new Base64OutputStream(out, Base64.NO_WRAP | Base64.NO_CLOSE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, base64Out);
            base64Out.close();
            out.write('"');
        } else {
            byte[] bytes = "null".getBytes();
            out.write(bytes);
        }
    }

    /**
     * Snapshot in RGB_565 over a white background; see getBitmap(View, Config, int).
     */
    public static Bitmap getBitmap(View rootView){
        return getBitmap(rootView, Bitmap.Config.RGB_565, Color.WHITE);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. It returns null for a null
     * or non-VISIBLE view, and when creation fails, for example because a size of zero makes
     * Bitmap.createBitmap throw.
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }

        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Composites the sub-window's snapshot onto a copy of the main view's snapshot. The sub-window
     * is drawn at its on-screen location, so the main snapshot is assumed to start at the screen
     * origin. Both source bitmaps are recycled. If either snapshot is missing, the main snapshot
     * (possibly null) is returned without compositing.
     */
    public static Bitmap getSubWindowBitmap(View mainView, View subWindow) {
        Bitmap bitmap = getBitmap(mainView, Bitmap.Config.RGB_565, 0);
        Bitmap subWindowBitMap = getBitmap(subWindow, Bitmap.Config.ARGB_8888, 0);
        if (bitmap == null ||   subWindowBitMap== null){
            return bitmap;
        }

        Bitmap newBitMap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitMap);
        canvas.drawBitmap(bitmap, new Matrix(), null);

        Bitmap overLap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);// 遮罩层与背景图一样大小
        overLap.eraseColor(Color.parseColor(""));

        canvas.drawBitmap(overLap, 0,0,null);

        int[] loca = new int[2];
        subWindow.getLocationOnScreen(loca);

        canvas.drawBitmap(subWindowBitMap, loca[0], loca[1], null);
        bitmap.recycle();
        subWindowBitMap.recycle();

        return newBitMap;
    }

    /**
     * Tries three ways in turn, and each later way runs only if the earlier ones gave no bitmap.
     * First, the hidden View.createSnapshot is called by reflection; then the view is drawn onto a
     * new bitmap filled with bgColor; last, the drawing cache is built. Every failure is logged
     * and not rethrown, so the result can be null.
     */
    public static Bitmap getBitmap(View rootView, Bitmap.Config config, int bgColor) {
        Bitmap result = null;
        try {
            Method method = View.class.getDeclaredMethod("createSnapshot", new Class[]{Bitmap.Config.class, Integer.TYPE, Boolean.TYPE});
            method.setAccessible(true);

            result = (Bitmap)method.invoke(rootView, new Object[]{config, Integer.valueOf(bgColor), Boolean.FALSE});
        } catch (NoSuchMethodException e) {
            Logger2.d(TAG, "Can\'t call createSnapshot, will use drawCache", e);
        } catch (IllegalArgumentException e) {
            Logger2.w(TAG, "Can\'t call createSnapshot with arguments", e);
        } catch (InvocationTargetException e) {
            Logger2.e(TAG, "Exception when calling createSnapshot", e);
        } catch (IllegalAccessException e) {
            Logger2.e(TAG, "Can\'t access createSnapshot, using drawCache", e);
        } catch (ClassCastException e) {
            Logger2.e(TAG, "createSnapshot 返回bitmap 失败", e);
        } catch (Exception e) {
            Logger2.e(TAG, "", e);
        }

        try {
            if (result == null || result.isRecycled()) {
                result = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), config);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(bgColor);
                rootView.draw(canvas);
            }
        } catch (Exception e) {
            Logger2.e(TAG, "Can\'t take a bitmap snapshot of view rootView, skipping for now.", e);
        }

        // The drawing cache is switched on only for the last fallback. It is switched off again
        // only when it was off before, so a view that already used the cache keeps it.
        Boolean originalDrawingCacheEnabled = null;
        if (result == null) {
            try {
                originalDrawingCacheEnabled = Boolean.valueOf(rootView.isDrawingCacheEnabled());
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache(true);
                result = rootView.getDrawingCache();
            } catch (RuntimeException e) {
                Logger2.e(TAG, "Can\'t take a bitmap snapshot of view rootView , skipping for now.", e);
            }
        }

        if (originalDrawingCacheEnabled != null && !originalDrawingCacheEnabled.booleanValue()) {
            rootView.setDrawingCacheEnabled(false);
        }

        return result;
    }

    /**
     * Treats a view as visible only when it is VISIBLE, has a local visible rect, overlaps the
     * screen, and its global visible rect is taller than a quarter of the screen height and wider
     * than half the screen width. For example, on a 1080x2340 screen it must be more than 585 px
     * tall and more than 540 px wide (integer division).
     */
    public static boolean isVisible(View view){
        if (view == null || view.getVisibility() != View.VISIBLE){
            return false;
        }

        Rect visibleRect = new Rect();
        if (view.getLocalVisibleRect(visibleRect) == false){
            return false;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        int screenWidth = ContextHolder.getScreenWidth();
        int screenHeight = ContextHolder.getScreenHeight();
        if (rect.right <= 0 || rect.left >= ContextHolder.getScreenWidth()){
            return false;
        }

        if (rect.bottom <= 0 || rect.top >= screenHeight){
            return false;
        }

        int visibleW = Math.abs(rect.bottom - rect.top);
        int visibleH = Math.abs(rect.right- rect.left);

        if (visibleW > screenHeight /4 && visibleH > (screenWidth / 2)){
            return true;
        }

        return false;
    }

    /**
     * Like isVisible but with no size threshold: any VISIBLE view with a non-empty global visible
     * rect counts.
     */
    public static boolean realVisible(View view){
        if (view == null || view.getVisibility() != View.VISIBLE){
            return false;
        }

        Rect visibleRect = new Rect();
        if (!view.getLocalVisibleRect(visibleRect)){
            return false;
        }

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int visibleW = Math.abs(rect.bottom - rect.top);
        int visibleH = Math.abs(rect.right - rect.left);

        if (visibleW > 0 && visibleH > 0){
            return true;
        }

        return false;
    }

    /**
     * Returns the adapter's view type for the item that holds 'view', or 0 when an argument is
     * null, the adapter reports no types, or any step throws.
     */
    public static int getViewTypeForMultiViewLv(AdapterView adapterView, View view) {
        int viewType = 0;
        if (adapterView == null || view == null){
            return viewType;
        }

        try {
            int postiton = adapterView.getPositionForView(view);
            Adapter adapter = adapterView.getAdapter();
            if (adapter != null && adapter.getViewTypeCount() > 0){
                viewType = adapter.getItemViewType(postiton);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewType;
    }

    /**
     * Returns the measured height, which may differ from the part actually shown on screen.
     */
    public static int getVisibleHeight(View view){
        int visibleH;
            visibleH = view.getMeasuredHeight();
        return visibleH;
    }

    /**
     * True when at least one attribute needs data outside the special properties and page data.
     * That is an attribute whose value is non-null, contains neither "special" nor "pageData", and
     * whose type is neither "2" nor "3". Callers use it to tell whether missing append data can
     * make the check fail.
     */
    public static boolean hasOtherAttrs(List<ConfigModel.Attr> attrs){
        if (attrs == null) return false;
        for (ConfigModel.Attr attr : attrs) {
            if (attr.value == null || attr.value.contains("special") || attr.value.contains("pageData") || attr.type.equals("2") || attr.type.equals("3")){
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * True only for a direct child of lv whose top is not above lv's top edge. Deeper descendants
     * and partly scrolled-out first rows are rejected.
     */
    public static boolean isItemView(View view, View lv){
        if (view == null){
            return false;
        }

        ViewParent newScrollViewCrawlerForActivity = view.getParent();
        if (! (newScrollViewCrawlerForActivity instanceof  View)){
            return false;
        }

        if ((View) newScrollViewCrawlerForActivity == lv && view.getTop() >= 0){
            return true;
        }

        return false;
    }

    /**
     * @return pageName, pageData, liveFragment
     */
    public static Map<String, Object> getAllAliveFragmentForActivity(Activity activity) {
        Map<String, Object> allPages = new HashMap<>();
        Map<String, String> allPageDatas = new HashMap<>();

        List<String> pages = new ArrayList<>();
        //collect all alive fragment
        List<Fragment> allFragment = new ArrayList<>();

        allPages.put("pageName", pages);
        allPages.put("pageData", allPageDatas);
        allPages.put("liveFragment", allFragment);

        //判断目标Activity是否 一个 FragmentActivity
        if (!(activity instanceof FragmentActivity) ){
            return allPages;
        }

        pages.add(activity.getClass().getName());
        allPageDatas.put(activity.getClass().getName(), Utils.obj2JsonPretty(Utils.getActivityPageData(activity)));

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (fragmentActivity.getSupportFragmentManager() == null) return allPages;
        List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.size() <= 0) return allPages;
        for (Fragment fragment : fragments) {
            // Only fragments that are added, not hidden, and have the user-visible hint set are
            // listed or descended into.
            if (fragment == null || !fragment.isAdded() || fragment.isHidden() ||
                    !fragment.getUserVisibleHint()) {
                continue;
            }

            // Top-level fragment lines are prefixed with a newline and ".."; each deeper level
            // adds two more dots, giving an indented tree when the list is joined.
            String page = "\n.." + fragment.getClass().getName() + ViewUtils.getViewDesc(fragment.getView());
            pages.add(page);

            Map<String, Object> pageData = Utils.getFragmentPageData(fragment.getArguments(), Utils.getAppendData(fragment));
            if (pageData != null) {
                allPageDatas.put(fragment.getClass().getName(), Utils.obj2JsonPretty(pageData));
            }
            allFragment.add(fragment);
            getChildFragmentForFragment(fragment, allFragment, pages, allPageDatas, "....");
        }
        return allPages;
    }

    /**
     * Depth-first recursion through child fragment managers, applying the same visibility filter
     * as the caller and adding ".." to the prefix at each level.
     */
    private static void getChildFragmentForFragment(Fragment parent, List<Fragment> allFragment, List<String> pages, Map<String, String> allPageDatas, String prefix) {
        if (parent == null) return;
        if (parent.getChildFragmentManager() == null || parent.getChildFragmentManager().getFragments() == null) return;
        List<Fragment> childFragments = parent.getChildFragmentManager().getFragments();
        if (childFragments.size() <= 0) return;

        for (Fragment f : childFragments) {
            if (f != null  && f.isAdded() && !f.isHidden() && f.getUserVisibleHint()) {
                pages.add("\n" + prefix + f.getClass().getName() + ViewUtils.getViewDesc(f.getView()));
                Map<String, Object> pageData = Utils.getFragmentPageData(f.getArguments(), Utils.getAppendData(f));
                if (pageData != null) {
                    allPageDatas.put(f.getClass().getName(), Utils.obj2JsonPretty(pageData));
                }
                allFragment.add(f);
                getChildFragmentForFragment(f, allFragment, pages, allPageDatas, ".." + prefix);
            }
        }
    }

    public static String getLayoutName(View viewRoot, String fileName){
        String name = null;
        // The layout-file tag, when present, must hold a String, or the cast throws. When the tag
        // is absent or equals fileName, fileName is returned.
        Object tag = viewRoot.getTag(R.id.trace_record_layout_file_id);
        if (tag != null) {
            name = (String) tag;
        }

        if (name == null || name.equals(fileName)){
            return fileName;
        }else{
            return name;
        }
    }

    /**
     * Returns null for views with no id (-1); otherwise ViewUtils resolves the id to a name.
     */
    @Nullable
    public static String getViewIdName(View viewRoot) {
        String viewId;
        int id = viewRoot.getId();
        if (-1 == id){
            viewId = null;
        }else {
            viewId = ViewUtils.getIdName(viewRoot.getContext(), id);
        }
        return viewId;
    }

    /**
     * Walks the tree breadth-first and gives each node a path such as
     * "/FrameLayout[0]/LinearLayout[1]/", built from the parent path plus the simple class name
     * and child index. It then logs the root entry's toString.
     */
    public static void printViewTree(View view){
        ScrollViewCrawler.ViewInfo rootViewInfo = new ScrollViewCrawler.ViewInfo();
        rootViewInfo.path = "/";
        rootViewInfo.refView = new WeakReference<>(view);

        LinkedList<ScrollViewCrawler.ViewInfo> queue = new LinkedList<>();
        Map<String, ScrollViewCrawler.ViewInfo> viewInfoMap = new HashMap<>();
        queue.add(rootViewInfo);
        while (!queue.isEmpty()){
            ScrollViewCrawler.ViewInfo pollVi = queue.poll();
            View poll = pollVi.refView.get();
            pollVi.name = poll.getClass().getSimpleName();
            pollVi.viewId = poll.getId() + "";

            String path = pollVi.path + pollVi.name + "[" + pollVi.index + "]/";
            viewInfoMap.put(path, pollVi);

            if (!(poll instanceof ViewGroup)){
                continue;
            }
            ViewGroup viewGroup = (ViewGroup) poll;

            if (viewGroup.getChildCount() == 0){
                continue;
            }

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ScrollViewCrawler.ViewInfo child = new ScrollViewCrawler.ViewInfo();
                child.path = path ;
                child.index = i;
                child.refView = new WeakReference<>(viewGroup.getChildAt(i));
                queue.add(child);
            }
        }

        Logger2.e("", "" + rootViewInfo.toString());
    }

    /**
     * Builds the ViewInfo for one view and decides whether it is a page root. A view marked as
     * page root stays a page only if its fragment is found and is added, visible, not hidden and
     * has the user-visible hint. A view whose id name is "content" skips that fragment check. An
     * empty ViewGroup, or a class name containing "PlayBarFragment", is never a page.
     */
    public static ScrollViewCrawler.ViewInfo getPageViewInfo(@NonNull View rootView, Set<Fragment> fragmentList){
        ScrollViewCrawler.ViewInfo rootViewInfo = new ScrollViewCrawler.ViewInfo();
        rootViewInfo.refView = new WeakReference<>(rootView);
        rootViewInfo.className = rootView.getClass().getCanonicalName();

        rootViewInfo.idName = getViewIdName(rootView);
        if (rootView.getContentDescription() != null) {
            rootViewInfo.contentDescription = rootView.getContentDescription().toString();
        }

        rootViewInfo.className = rootView.getClass().getCanonicalName();
        Object isPageTag = rootView.getTag(R.id.trace_mark_view_is_page_root_view);
        boolean isPage = isPageTag != null ? (Boolean) isPageTag : false;
        String pageClassName = null;
        if (isPage){
            pageClassName = (String) rootView.getTag(R.id.trace_record_page_class_current);
            if (pageClassName != null && !"content".equals(rootViewInfo.idName)){
                Fragment find = FragmentFinder.find(fragmentList, pageClassName, rootView);
                if (find == null || !find.isAdded() || !find.isVisible() || find.isHidden() || !find.getUserVisibleHint())
                    isPage = false;
            }

            // For an activity's content view, the activity's object string is stored as the page
            // object value.
            if ("content".equals(rootViewInfo.idName) && (rootView.getContext() instanceof  Activity)) {
                Activity activity = (Activity) rootView.getContext();
                rootViewInfo.pageObjStringV = ViewUtils.getObjectString(activity);
            }

            if (rootView instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) rootView;
                if (viewGroup.getChildCount() == 0){
                    isPage = false;
                }
            }

        }

        rootViewInfo.isPage = !TextUtils.isEmpty(pageClassName) && pageClassName.contains("PlayBarFragment") ? false : isPage;
        if (!TextUtils.isEmpty(pageClassName)) {
            rootViewInfo.pageName = pageClassName;
        }
        return rootViewInfo;
    }

    /**
     * Breadth-first over the whole tree, with every view turned into a ViewInfo. The returned list
     * holds the root first, whether or not it is a page, followed by only those descendants marked
     * as pages, in breadth-first order.
     */
    public static List<ScrollViewCrawler.ViewInfo> getPageViews(@NonNull View rootView, Set<Fragment> fragmentList){
        List<ScrollViewCrawler.ViewInfo> infoList = new ArrayList<>();
        ScrollViewCrawler.ViewInfo rootViewInfo = getPageViewInfo(rootView, fragmentList);

        LinkedList<ScrollViewCrawler.ViewInfo> queue = new LinkedList<>();
        queue.add(rootViewInfo);
        infoList.add(rootViewInfo);
        while (!queue.isEmpty()){
            ScrollViewCrawler.ViewInfo poll = queue.poll();
            View pollView = poll.refView.get();
            if (pollView == null){
                continue;
            }

            if (!(pollView instanceof  ViewGroup)){
                continue;
            }

            ViewGroup viewGroup = (ViewGroup) pollView;
            if (viewGroup.getChildCount() == 0){
                continue;
            }
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                ScrollViewCrawler.ViewInfo child = getPageViewInfo(viewGroup.getChildAt(i), fragmentList);
                if (child.isPage){
                    infoList.add(child);
                }
                queue.add(child);
            }
        }
        return infoList;
    }

    /**
     * Serializes the view's bound data. It returns "" for null data, for the "" literal, and when
     * serialization fails or yields null.
     */
    public static String getBindDatas(View view){
        String result = null;
        try {
            Object bindData = ViewUtils.getBindData(view);
            if (bindData == null){
                result = "";
            }else {
                if (bindData == ""){
                    result = "";
                }else {
                    result = Utils.obj2Json(bindData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result == null ? "" : result;
    }

    /**
     * Always returns a JSON object string. Non-empty String data, directly or inside a DataWrap,
     * becomes {"property": value}. Other data is serialized; for a WrapModuleData the whole
     * wrapper is serialized, not just its inner data. When no result text was produced, it returns
     * {"tips": …} holding the empty property text, or a fixed message when nothing is bound. "{}"
     * is the final fallback.
     */
    public static String getBindDatasEx(View view){
        Object bindData = ViewUtils.getBindData(view);
        String result = "";
        String propertie = "";
        try {
            if (bindData != null){
                if (bindData instanceof String){
                    propertie = (String)bindData;
                    if (TextUtils.isEmpty(propertie)){
                        propertie ="";
                    }else {
                        result = new com.alibaba.fastjson.JSONObject().fluentPut("property", propertie).toString();
                    }
                }else if (bindData instanceof AutoTraceHelper.DataWrap){
                    AutoTraceHelper.DataWrap dataWrap = (AutoTraceHelper.DataWrap) bindData;
                    dataWrap.getIndex();
                    Object data = dataWrap.getData();
                    if (data instanceof String){
                        propertie = (String) data;
                        if (TextUtils.isEmpty(propertie)){
                            propertie = "";
                        }else{
                            result = new com.alibaba.fastjson.JSONObject().fluentPut("property", propertie).toString();
                        }
                    }else if (data != null){
                        result = Utils.obj2Json(data);
                    }else {
                        propertie = "" ;
                    }
                }else if (bindData instanceof WrapModuleData){
                    WrapModuleData wrapModuleData = (WrapModuleData) bindData;
                    if (wrapModuleData.data instanceof AutoTraceHelper.DataWrap){
                        AutoTraceHelper.DataWrap dataWrap = (AutoTraceHelper.DataWrap) wrapModuleData.data;
                        dataWrap.getIndex();
                        Object data = dataWrap.getData();
                        if (data instanceof String){
                            propertie = (String) data;
                            if (TextUtils.isEmpty(propertie)){
                                propertie = "";
                            }else{
                                result = new com.alibaba.fastjson.JSONObject().fluentPut("property", propertie).toString();
                            }
                        }else if (data != null){
                            result = Utils.obj2Json(bindData);
                        }else {
                            propertie = "" ;
                        }
                    }else {
                        result = Utils.obj2Json(bindData);
                    }
                }else {
                    result = Utils.obj2Json(bindData);
                }

                // Reached for empty strings and null wrapped data. For example, bound data ""
                // gives {"tips":""}.
                if (TextUtils.isEmpty(result)){
                    com.alibaba.fastjson.JSONObject root = new com.alibaba.fastjson.JSONObject();
                    root.put("tips", propertie);
                    result = root.toString();
                }
            }else {
                propertie = "没有绑定数据";

                com.alibaba.fastjson.JSONObject root = new com.alibaba.fastjson.JSONObject();
                root.put("tips", propertie);
                result = root.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUtils.isEmpty(result) ? EMPTY_JSON_DATA : result;
    }

    /**
     * Finds the topmost visible window root other than the main one, using reflection on
     * WindowManagerGlobal. It scans from the last added window down and needs at least two
     * windows. On API 23 and below it reads the root view list and keeps only roots whose context
     * belongs to the top activity. Newer versions read the ViewRootImpl list and take each mView.
     * Any reflection failure returns null.
     */
    public static View getSubWindowDecodeView(final View mainWindowRootView) {
        try {
            Activity activity = ViewUtils.getTopActivity();
            WindowManager windowManager =  activity.getWindowManager();
            Class<?> WindowManagerImpl = Class.forName("android.view.WindowManagerImpl");
            Field field = WindowManagerImpl.getDeclaredField("mGlobal");
            field.setAccessible(true);

            if (Build.VERSION.SDK_INT <= 23) {
                Class<?> WindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
                Field windowsField = WindowManagerGlobal.getDeclaredField("mViews");
                windowsField.setAccessible(true);
                List<View> windos = (List<View>) windowsField.get(field.get(windowManager));
                if (windos.size() < 2) {
                    return null;
                }
                for (int  index = windos.size() - 1  ; index >= 0; index -- ) {
                    View decodeView = windos.get(index);
                    View targetDecode = getTargetDecorView(activity, decodeView);
                    if (targetDecode !=  mainWindowRootView && ViewUtils.isWindowVisible(targetDecode)) {
                        return targetDecode;
                    }
                }
            } else {
                @SuppressLint("PrivateApi")
                Class<?> WindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
                Field windowsField = WindowManagerGlobal.getDeclaredField("mRoots");
                windowsField.setAccessible(true);
                List<Object> windos = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    windos = (List<Object>) windowsField.get(field.get(windowManager));
                } else {
                    Object[] array = (Object[])windowsField.get(field.get(windowManager));
                    windos = Arrays.asList(array);
                }
                if (windos.size() < 2) {
                    return null;
                }
                for (int  index = windos.size() - 1  ; index >= 0; index -- ) {
                    Class<?> ViewRootImplClass = Class.forName("android.view.ViewRootImpl");
                    Object viewRootImpl = windos.get(index);
                    Field attachInfoField = ViewRootImplClass.getDeclaredField("mView");
                    attachInfoField.setAccessible(true);
                    View decodeView = (View)attachInfoField.get(viewRootImpl);
                    if (decodeView != mainWindowRootView && ViewUtils.isWindowVisible(decodeView)) {
                        return decodeView;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same window search as getSubWindowDecodeView. The found window is then composited
     * over the window directly below it in the list, or over mainWindowRootView when it is the
     * lowest window. It returns null when nothing is found or reflection fails.
     */
    public static Bitmap getSubWindowBitmap(final View mainWindowRootView){
        try {
            Activity activity = ViewUtils.getTopActivity();
            WindowManager windowManager =  activity.getWindowManager();
            Class<?> WindowManagerImpl = Class.forName("android.view.WindowManagerImpl");
            Field field = WindowManagerImpl.getDeclaredField("mGlobal");
            field.setAccessible(true);

            if (Build.VERSION.SDK_INT <= 23) {
                Class<?> WindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
                Field windowsField = WindowManagerGlobal.getDeclaredField("mViews");
                windowsField.setAccessible(true);
                List<View> windos = (List<View>) windowsField.get(field.get(windowManager));
                if (windos.size() < 2) {
                    return null;
                }
                for (int  index = windos.size() - 1  ; index >= 0; index -- ) {
                    View decodeView = windos.get(index);
                    View targetDecode = getTargetDecorView(activity, decodeView);
                    if (targetDecode !=  mainWindowRootView && ViewUtils.isWindowVisible(targetDecode)) {
                        if (index > 0){
                            return getSubWindowBitmap(windos.get(index - 1), targetDecode);
                        }else {
                            return getSubWindowBitmap(mainWindowRootView, targetDecode);
                        }
                    }
                }
            } else {
                @SuppressLint("PrivateApi")
                Class<?> WindowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
                Field windowsField = WindowManagerGlobal.getDeclaredField("mRoots");
                windowsField.setAccessible(true);
                List<Object> windos = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    windos = (List<Object>) windowsField.get(field.get(windowManager));
                } else {
                    Object[] array = (Object[])windowsField.get(field.get(windowManager));
                    windos = Arrays.asList(array);
                }
                if (windos.size() < 2) {
                    return null;
                }
                for (int  index = windos.size() - 1  ; index >= 0; index -- ) {
                    Class<?> ViewRootImplClass = Class.forName("android.view.ViewRootImpl");
                    Object viewRootImpl = windos.get(index);
                    Field attachInfoField = ViewRootImplClass.getDeclaredField("mView");
                    attachInfoField.setAccessible(true);
                    View decodeView = (View)attachInfoField.get(viewRootImpl);
                    if (decodeView != mainWindowRootView && ViewUtils.isWindowVisible(decodeView)) {
                        if (index > 0){
                            viewRootImpl = windos.get(index - 1);
                            attachInfoField = ViewRootImplClass.getDeclaredField("mView");
                            attachInfoField.setAccessible(true);
                            View mainDecode = (View) attachInfoField.get(viewRootImpl);
                            return getSubWindowBitmap(mainDecode, decodeView);
                        }else {
                            return getSubWindowBitmap(mainWindowRootView, decodeView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns rootView when its context is the activity, the activity's application, or a
     * ContextThemeWrapper chain that unwraps to the activity; otherwise it returns null. Views
     * tagged as the debug floating page are always excluded.
     */
    public static View getTargetDecorView(Activity activity, View rootView){
        final Object tag = rootView.getTag(com.ximalaya.ting.android.xmpointtrace.R.id.is_debug_float_page);
        if (tag != null) return null;
        Context context = rootView.getContext();
        if (context == activity || (context instanceof Application) && context == activity.getApplication()){
            return rootView;
        }
        // 沿着 ContextThemeWrapper 向上查找是否属于该 Activity
        while (context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
            if (context == activity) {
                return rootView;
            }
        }
        return null;
    }

    /**
     * Fills viewInfo from the view: screen position, measured size, names, scroll state, text and
     * special-property defaults. It returns the page name that was resolved, which is null unless
     * it came from the inflate-layout tag or, for clickable views, from the view trace data.
     */
    public static String getSubWindowViewInfo(ScrollViewCrawler.ViewInfo viewInfo,@NonNull View rootView){
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);

        int locationLeft = location[0];
        int locationTop = location[1];

        String pageName = null;
        boolean isPopPage = false;

        viewInfo.layoutName = getLayoutName(rootView, viewInfo.layoutName);
        viewInfo.left = locationLeft;
        viewInfo.top = locationTop;

        viewInfo.width = rootView.getMeasuredWidth();
        viewInfo.height = rootView.getMeasuredHeight();

        viewInfo.name = rootView.getClass().getSimpleName();
        viewInfo.viewId = rootView.getId() + "";
        // When a position is set, the view's hash code is summed with the position's hash code
        // (int overflow wraps), so one view shown at different positions gets distinct keys.
        if (!TextUtils.isEmpty(viewInfo.position)){
            viewInfo.hashCode = "" +(rootView.hashCode() + viewInfo.position.hashCode());
        }else {
            viewInfo.hashCode = "" + (rootView.hashCode());
        }
        viewInfo.scrollX = rootView.getScrollX();
        viewInfo.scrollY = rootView.getScrollY();
        viewInfo.isScrollable = ViewUtils.isScrollable(rootView);
        viewInfo.hidden = ! (rootView.getVisibility() == View.VISIBLE);
        viewInfo.idName = getViewIdName(rootView);

        final boolean isSpecialScrollView = ViewUtils.isSpecialScrollView(rootView);
        viewInfo.clickable  = ViewUtils.isClickable(rootView) || isSpecialScrollView || viewInfo.isScrollable;
        if (rootView.getContentDescription() != null) {
            viewInfo.contentDescription = rootView.getContentDescription().toString();
        }
        viewInfo.className = rootView.getClass().getCanonicalName();
        // A pop page is detected only when popClassName was not already set; a preset popClassName
        // leaves isPage false.
        if (viewInfo.popClassName == null) {
            viewInfo.popClassName = ViewUtils.getPopClassName(rootView);
            isPopPage = !TextUtils.isEmpty(viewInfo.popClassName);
        }

        // A layout resource id in the inflate tag is turned into its entry name, which becomes
        // both pageName and appendPageId.
        if (viewInfo.pageName == null) {
            Object name = rootView.getTag(com.ximalaya.commonaspectj.R.id.common_key_mark_inflate_layout_name);
            if (name instanceof Integer) {
                String layoutName = rootView.getContext().getResources().getResourceEntryName((Integer) name);
                viewInfo.pageName = layoutName;
                pageName = viewInfo.pageName;
                viewInfo.appendPageId = pageName;
            }
            viewInfo.pageAppendData = ViewUtils.getBindData(rootView);
        }


        viewInfo.isActive = true;

        boolean isTextView = (rootView instanceof TextView);
        if (isTextView) {
            TextView textView = (TextView)rootView;
            CharSequence text = textView.getText();
            if (text != null) {
                viewInfo.text = text.toString();
            }
        }

        viewInfo.isPage = isPopPage;

        //校验过程中必须生成properties
        if (viewInfo.clickable) {
            if (rootView instanceof ViewGroup && !ViewUtils.isSpecialScrollView(rootView)){
                ViewUtils.fillSpecialProperty((ViewGroup) rootView, viewInfo.specialProperty);
            }
            viewInfo.datas = ScrollViewCrawlerUtils.getBindDatas(rootView);

            ViewUtils.ViewTraceData viewTraceData = ViewUtils.createViewTraceData(rootView, ViewUtils.findPageObject(rootView));
            viewInfo.unique_v_id = viewTraceData.viewId;
            viewInfo.unique_mark_id = viewTraceData.markId;
            pageName = viewTraceData.pageName;
            viewInfo.pageName = pageName;

            viewInfo.specialProperty.index = String.valueOf(viewTraceData.index);
        }

        viewInfo.specialProperty.subText = null;
        CharSequence text = isTextView ? ((TextView) rootView).getText() : "";
        viewInfo.specialProperty.text = TextUtils.isEmpty(text) ? null : text.toString();
        viewInfo.specialProperty.contentDescription = TextUtils.isEmpty(viewInfo.contentDescription) ? null : viewInfo.contentDescription.toString();

        //switch
        boolean isSwitchButton = (rootView instanceof CompoundButton);
        if (isSwitchButton){
            CompoundButton compoundButton  = (CompoundButton) rootView;
            // A checked CompoundButton gets an empty switch value and an unchecked one gets "off".
            // Other views clear the field.
            if (compoundButton.isChecked()){
                viewInfo.specialProperty.switchButton = "";
            }else {
                viewInfo.specialProperty.switchButton = "off";
            }
        } else {
            viewInfo.specialProperty.switchButton = null;
        }

        //dragStartValue，dragStopValue
        boolean isSeekBar = (rootView instanceof SeekBar);
        if (isSeekBar){
            // SeekBars get "0" for both drag values as placeholders; other views clear them.
            viewInfo.specialProperty.dragStartValue = "0";
            viewInfo.specialProperty.dragStopValue = "0";
        } else {
            viewInfo.specialProperty.dragStartValue = null;
            viewInfo.specialProperty.dragStopValue = null;
        }


        //exploretype
        if (!TextUtils.isEmpty(viewInfo.srcHash)){
            viewInfo.specialProperty.exploreType = "0";
        } else {
            viewInfo.specialProperty.exploreType = null;
        }

        //page attrs(全局类型的特殊属性)
        if (viewInfo.isPage){
            viewInfo.specialProperty.prePage = "";
            viewInfo.specialProperty.lastPage = "lastPage";
            viewInfo.specialProperty.currPage = "currPage";
            viewInfo.specialProperty.srcModule = "srcModule";
            viewInfo.specialProperty.pageStayTime = "0";
            viewInfo.specialProperty.pageShowNum = "0";
        } else {
            viewInfo.specialProperty.prePage = null;
            viewInfo.specialProperty.srcModule = null;
            viewInfo.specialProperty.pageStayTime = null;
            viewInfo.specialProperty.pageShowNum = null;

            viewInfo.specialProperty.index = "" + ViewUtils.getViewIndex(rootView);
            viewInfo.specialProperty.switchButton = null;
        }

        return pageName;
    }
}
