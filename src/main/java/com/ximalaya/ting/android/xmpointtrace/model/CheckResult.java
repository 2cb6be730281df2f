/*
 * Models the outcome of a trace check as a tree that is serialised with Gson. Each PageCheck holds
 * TraceCheck entries for its views, and pages and traces both carry AttrCheck lists for
 * attributes. Every level extends CheckInfo, which holds one TIP_ code and an abnormal flag;
 * setCode marks any code other than TIP_TRACE_NORMAL as abnormal. The attribute and similarity
 * setters derive that code and a readable description from the lists they receive. Transient
 * fields such as views, bitmaps, bundles and similarity lists are left out of the JSON, and
 * @SerializedName renames fields in the output.
 */
package com.ximalaya.ting.android.xmpointtrace.model;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.TraceCheckerUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckResult {

    /**
     * Only this collection is serialised, because pageCheckMap is transient. It stays null until
     * setPages is called.
     */
    public Collection<PageCheck> pages;

    /**
     * 正常
     */
    public static final int TIP_TRACE_NORMAL = 0;
    /**
     * 页面未进行埋点
     */
    public static final int TIP_PAGE_NO_TRACE = 1;
    /**
     * 页面数据对象为空
     */
    public static final int TIP_PAGE_NO_DATA = 2;
    /**
     * 控件未埋点
     */
    public static final int TIP_VIEW_NO_TRACE = 3;
    /**
     * 控件没有绑定数据
     */
    public static final int TIP_VIEW_NO_DATA = 4;
    /**
     * 属性值转换成str的时候出错，即是对应的数据对象可能不是普通的数据
     */
    public static final int TIP_ATTR_VALUE_NOT_STR = 6;
    /**
     * 属性获取的时候出错，即是原来的数据对象没有这个属性，或属性类型被改了
     */
    public static final int TIP_ATTR_ERROR = 7;
    /**
     * 没有配置文件
     */
    public static final int TIP_NO_CONFIG_DATA = 8;
    /**
     * 未知错误
     */
    public static final int TIP_UN_KNOW_ERROR = 9;

    /**
     * 相似的事件也有成功埋点的,疑似错误的页面事件
     */
    public static final int TIP_PAGE_TRACE_INVALID = 10;

    /**
     * 相似的事件也有成功埋点的，疑似错误的控件事件
     */
    public static final int TIP_VIEW_TRACE_INVALID = 11;

    /**
     * 埋点属性异常
     */
    public static final int TIP_TRACE_ATTR_ERR = 12;

    // Warn:不要修改变量名，否则JSON转换真的失效；

    /**
     * 异常检测中，可能出现问题的页面列表
     */
    private transient Map<String, PageCheck> pageCheckMap = new HashMap<>();


    /**
     * The argument is unused, so a new result starts with pages null and an empty pageCheckMap.
     */
    public CheckResult(String s) {
    }

    /**
     * Returns the live map itself, so callers add or remove pages in place.
     */
    public Map<String, PageCheck> getPageCheckMap() {
        return pageCheckMap;
    }

    public void setPageCheckMap(Map<String, PageCheck> pageCheckMap) {
        this.pageCheckMap = pageCheckMap;
    }

    public  void setPages(Collection<PageCheck> pages) {
        this.pages = pages;
    }

    /**
     * 页面相似度检测
     */
    public static class SimilarityPage extends SimilarityTrace{



    }

    /**
     * 控件相似度检测
     */
    public static class SimilarityView extends SimilarityTrace{
        /**
         * Holds an image of the similar control; this field is not marked transient.
         */
        public Bitmap bitmap;
    }


    /**
     * 控件相似度校验
     */
    public static class SimilarityTrace{
        /**
         * Identifier of the compared candidate, inserted into the description text built by the
         * similarity setters.
         */
        public String id;
        public int metaId;
        public String name;
        /**
         * Score compared against 0.90 for views and 0.81 for pages; only a score strictly above
         * the threshold changes the code.
         */
        public float similarity;
    }

    /**
     * 每一个属性的异常检测
     */
    public static class AttrCheck extends CheckInfo{
        /**
         * Written to JSON as "key" and result as "value", so output is a list of key/value pairs.
         */
        @SerializedName("key")
        public String attrName;
        @SerializedName("value")
        public String result;
        public String attrType;
        public String originAttrPath;

        /**
         * Result stays null until setResult, and the code starts as TIP_TRACE_NORMAL.
         */
        public AttrCheck(String attrPath, String attrName, String attrType) {
            this.originAttrPath = attrPath;
            this.attrName = attrName;
            this.attrType = attrType;
        }

        public String getAttrName() {
            return attrName;
        }

        public String getOriginAttrPath() {
            return originAttrPath;
        }

        public String getResult() {
            return result;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public void setOriginAttrPath(String originAttrPath) {
            this.originAttrPath = originAttrPath;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    /**
     * 事件检测
     */
    public static class TraceCheck extends CheckInfo{
        /**
         * Transient, so the owning page is not repeated inside each serialised trace.
         */
        public transient String pageId;
        public int metaId;
        public String viewId;
        public int dataId;
        public String traceDesc;

        /**
         * Despite its name, this holds the multi-line description built by setSimilarityViews, not
         * an identifier.
         */
        public String similarityId;
        /**
         * 相似度中最相似控件的metaId
         */
        private int similarityMetaId;
        private transient List<SimilarityTrace> similarityViews;

        @SerializedName("attrs")
        public List<AttrCheck> traceAttrs;

        /**
         * Held weakly so a stored check does not keep the view alive after its screen is gone.
         */
        public transient WeakReference<View> weakView;

        public transient Bitmap bitmap;

        /**
         * Set whenever the similarity list is non-empty, even when no score passes the threshold.
         */
        public transient boolean invalidTrace;

        /**
         * Both lists start empty rather than null. The code is TIP_TRACE_NORMAL until a setter or
         * setCode changes it.
         */
        public TraceCheck(String pageId, String viewId){
            this.viewId = viewId;
            this.pageId = pageId;

            traceAttrs = new ArrayList<>();

            similarityViews = new ArrayList<>(3);
        }

        public String getSimilarityId() {
            return similarityId;
        }

        public int getSimilarityMetaId() {
            return similarityMetaId;
        }

        public List<SimilarityTrace> getSimilarityViews() {
            return similarityViews;
        }

        public List<AttrCheck> getTraceAttrs() {
            return traceAttrs;
        }

        public String getViewId() {
            return viewId;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public void setMetaId(int metaId) {
            this.metaId = metaId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setSimilarityId(String similarityId) {
            this.similarityId = similarityId;
        }

        /**
         * Example: if the first entry scores 0.95 with metaId 42, the code becomes
         * TIP_VIEW_TRACE_INVALID and similarityMetaId becomes 42 if it was not already positive.
         * If it scores 0.85 instead, invalidTrace is still set but the code is untouched and
         * similarityId is overwritten with null. A null or empty list only replaces the stored
         * list.
         */
        public void setSimilarityViews(List<SimilarityTrace> similarityViews) {
            this.similarityViews = similarityViews;
            if (similarityViews != null && similarityViews.size() > 0 ) {
                this.invalidTrace = true;//存在相似控件，可能是无效控件
                String des = null;

                //只取最相似的一个拼接描述
                for (int i = 0;i < similarityViews.size() && i < 1 ; i++) {
                    SimilarityTrace view = similarityViews.get(i);
                    if (view.similarity > 0.90){
                        setCode(CheckResult.TIP_VIEW_TRACE_INVALID);
                        if (similarityMetaId <= 0) {
                            similarityMetaId = view.metaId;
                        }
                        // A null name from the lookup selects the shorter description without the
                        // name line.
                        String traceName = TraceCheckerUtil.getTraceZhName(view.metaId);
                        if (traceName != null) {
                            des = "埋点名称: " + traceName + "\n" + "当前id: "+viewId+"\n相似id: " + view.id + "\nmetaId:"+view.metaId + "\n";
                        }else {
                            des = "当前id: "+viewId+"\n相似id:" + view.id + "\nmetaId:"+view.metaId + "\n";
                        }
                    }
                }
                this.similarityId = des;
            }
        }

        /**
         * Stops at the first abnormal attribute. TIP_TRACE_ATTR_ERR is applied only if the code is
         * still 0, so an earlier code such as TIP_VIEW_TRACE_INVALID is kept while traceAbnormal
         * still becomes true.
         */
        public void setTraceAttrs(List<AttrCheck> traceAttrs) {
            this.traceAttrs = traceAttrs;
            if (traceAttrs != null) {
                for (AttrCheck attrCheck : traceAttrs) {
                    if (attrCheck.isTraceAbnormal()) {
                        this.traceAbnormal = true;
                        if (code == 0) {
                            setCode(CheckResult.TIP_TRACE_ATTR_ERR);
                        }
                        break;
                    }
                }
            }
        }

        public void setTraceDesc(String traceDesc) {
            this.traceDesc = traceDesc;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }
    }

    /**
     * 页面检测
     */
    public static class PageCheck extends CheckInfo{
        /**
         * Page kinds, mapped to text by getPageTypeStr; a new page defaults to
         * PAGE_TYPE_UNDEFINED.
         */
        public static final int PAGE_TYPE_UNDEFINED = 0;
        public static final int PAGE_TYPE_COMMON = 1;
        public static final int PAGE_TYPE_PUBLIC = 2;

        public String pageName;
        private int dataId;
        private int metaId;
        public int pageType = PAGE_TYPE_UNDEFINED;
        /**
         * These three fields are transient and exist only in memory for the check; they never
         * reach JSON.
         */
        private transient Bundle pageData;
        private transient Object appendPageData;
        private transient int similarityMetaId;

        /**
         * Filled by setSimilarityPages; it stays null unless the top match scores above 0.81.
         */
        public String similarityTraceDes;
        private transient List<SimilarityTrace> similarityPages;


        /**
         * Null until setExposureAttrs; unlike traces it is not created by the constructor.
         */
        public List<AttrCheck> exposureAttrs;

        /**
         * 所有的事件
         */
        @SerializedName("tracks")
        public List<TraceCheck> traces;

        /**
         * Traces start as an empty list that addTraceCheck appends to without checking for
         * duplicates.
         */
        public PageCheck(String pageName, int pageType) {
            this.pageName = pageName;
            this.pageType = pageType;

            traces = new ArrayList<>();
            similarityPages = new ArrayList<>(2);
        }

        /**
         * 添加一个事件
         */
        public void addTraceCheck(TraceCheck traceCheck) {
            traces.add(traceCheck);
        }

        public Object getAppendPageData() {
            return appendPageData;
        }

        public List<AttrCheck> getExposureAttrs() {
            return exposureAttrs;
        }

        public int getMetaId() {
            return metaId;
        }

        public Bundle getPageData() {
            return pageData;
        }

        public String getPageName() {
            return pageName;
        }

        public int getPageType() {
            return pageType;
        }

        /**
         * Every value other than 0 and 1 falls into the last branch, including out-of-range types.
         */
        public String getPageTypeStr(){
            if (pageType == PAGE_TYPE_UNDEFINED) {
                return "未定义，还没有进行埋点的页面";
            }else if (pageType == PAGE_TYPE_COMMON) {
                return "普通页面";
            }else {
                return "公共页面,没有页面事件";
            }
        }

        public int getSimilarityMetaId() {
            return similarityMetaId;
        }

        public List<SimilarityTrace> getSimilarityPages() {
            return similarityPages;
        }

        public String getSimilarityTraceDes() {
            return similarityTraceDes;
        }

        public void setAppendPageData(Object appendPageData) {
            this.appendPageData = appendPageData;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        /**
         * Same rule as setTraceAttrs: the first abnormal attribute flags the page, and an existing
         * non-zero code is kept.
         */
        public void setExposureAttrs(List<AttrCheck> exposureAttrs) {
            this.exposureAttrs = exposureAttrs;
            if (exposureAttrs != null) {
                for (AttrCheck exposureAttr : exposureAttrs) {
                    if (exposureAttr.isTraceAbnormal()) {
                        this.traceAbnormal = true;
                        if (code == 0) {
                            setCode(CheckResult.TIP_TRACE_ATTR_ERR);
                        }
                        break;
                    }
                }
            }
        }

        public void setMetaId(int metaId) {
            this.metaId = metaId;
        }

        public void setPageData(Bundle pageData) {
            this.pageData = pageData;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        /**
         * Example: a top score of 0.85 with metaId 7 sets TIP_PAGE_TRACE_INVALID, fills
         * similarityMetaId if it is not yet positive, and builds the text. A score of 0.80 leaves
         * the code alone and stores a null description. Unlike views, no invalid flag is set here.
         */
        public void setSimilarityPages(List<SimilarityTrace> similarityPages) {
            this.similarityPages = similarityPages;
            if (similarityPages != null && similarityPages.size() > 0 ) {
                String des = null;

                //只取最相似的一个拼接描述
                for (int i = 0; i< similarityPages.size() && i < 1;i++){
                    SimilarityTrace similarityPage = similarityPages.get(i);
                    if (similarityPage.similarity > 0.81) {   //相似度超过0.81
                        setCode(CheckResult.TIP_PAGE_TRACE_INVALID);
                        if (similarityMetaId <= 0) {
                            similarityMetaId = similarityPage.metaId;
                        }
                        String traceName = TraceCheckerUtil.getTraceZhName(similarityPage.metaId);
                        if (traceName != null) {
                            des = "埋点名称: " + traceName + "\n" + "当前页面: "+pageName+"\n相似页面: " + similarityPage.id + "\nmetaId: "+similarityPage.metaId+"\n";
                        }else {
                            des = "当前页面: "+pageName+"\n相似页面: " + similarityPage.id + "\nmetaId: "+similarityPage.metaId +"\n";
                        }
                    }
                }
                this.similarityTraceDes = des;
            }
        }


    }

    /**
     * Base for all three check levels; code and traceAbnormal are protected so subclass setters
     * can read and update them directly.
     */
    public static class CheckInfo{
        protected int code = TIP_TRACE_NORMAL;
        protected boolean traceAbnormal = false;

        public int getCode() {
            return code;
        }

        /**
         * The default branch covers TIP_TRACE_NORMAL and any code without its own case. For
         * example, setCode(5) sets traceAbnormal and lands here, returning the abnormal text.
         */
        public String getErrorDes() {
            String errStr;
            switch (code) {
                case TIP_PAGE_NO_TRACE:
                    errStr = "该页面尚未进行埋点";
                    break;
                case TIP_PAGE_NO_DATA:
                    errStr = "该页面数据对象为空，可能因为改版去掉数据，请检查是否需要重新埋点";
                    break;
                case TIP_VIEW_NO_TRACE:
                    errStr = "该控件没有进行埋点";
                    break;
                case TIP_VIEW_NO_DATA:
                    errStr = "该控件没有绑定数据";
                    break;
                case TIP_ATTR_VALUE_NOT_STR:
                    errStr = "属性值转换为字符串时发生错误，疑似该字段不是普通数据类型";
                    break;
                case TIP_ATTR_ERROR:
                    errStr = "该属性解析时发生错误，疑似原数据对象无该属性，或属性类型改变";
                    break;
                case TIP_NO_CONFIG_DATA:
                    errStr = "没有配置文件，请检查配置文件下发是否成功";
                    break;
                case TIP_UN_KNOW_ERROR:
                    errStr = "未知错误";
                    break;
                case TIP_VIEW_TRACE_INVALID:
                    errStr = "控件埋点失效或未埋点";
                    break;
                case TIP_PAGE_TRACE_INVALID:
                    errStr = "页面埋点失效或未埋点";
                    break;
                case TIP_TRACE_ATTR_ERR:
                    errStr = "埋点属性异常";
                    break;
                default:
                    errStr = isTraceAbnormal() ? "埋点异常":"埋点正常";
                    break;
            }
            return errStr;
        }

        public boolean isTraceAbnormal() {
            return traceAbnormal;
        }

        /**
         * Setting the code back to TIP_TRACE_NORMAL does not clear an abnormal flag that was
         * already set.
         */
        public void setCode(int code) {
            this.code = code;
            if (code != TIP_TRACE_NORMAL ) {
                traceAbnormal = true;
            }
        }
    }
}
