/*
 * Walks the visible view tree of the foreground activity, and any sub-window found with it, and
 * checks each clickable or tracked view and each marked page root against the tracking
 * configuration, filling a CheckResult with status codes, attribute results and screenshots of
 * failing views. checkTraceInfo gathers root views on the main looper, then snapshotViewHierarchy
 * starts the recursive snapshotView, which calls checkPage for page roots and checkView for
 * interactive views. checkView only records a view when a PageCheck for its page is already in the
 * result map, so page registration by checkPage controls which views appear. One mutable
 * SpecialProperty is overwritten at each visited view and read by the checks, so a traversal must
 * run on one thread from start to finish.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmpointtrace.UIThreadSet;
import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.ErrorInfo;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class TraceChecker {

    public static final String TAG = "TraceChecker";
    /**
     * Executor with one worker thread; the factory only gives each thread it creates a fixed name.
     * A GetbitmapTask is the kind of Callable that fits it.
     */
    ExecutorService exe = java.util.concurrent.Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "获取view bitmap");
        }
    });
    /**
     * Reset to false at the start of each checkTraceInfo and set to true once
     * snapshotSubWindowView meets a clickable or tracked view in the sub-window.
     */
    private boolean subWindowVisible = false;
    /**
     * Shared scratch object: text, content description, position, index and page fields are
     * rewritten for the current view just before checkView or checkPage reads them.
     */
    private SpecialProperty specialProperty = new SpecialProperty();
    String emptyData = new JSONObject().toString();
    /**
     * When true, views that fail a check get no bitmap, which avoids an ARGB_8888 allocation per
     * failing view during automatic runs.
     */
    private boolean rAutoCheck = false;
    String cmd = "monkey -p com.ximalaya.ting.android  --pct-touch 40 --pct-trackball 25 -s 10000 --throttle 2000 --ignore-crashes --ignore-timeouts  -v -v -v 5000";

    /**
     * Simple class name of the activity being checked; snapshotView uses it as the page name for
     * an activity "content" root.
     */
    private String activityName = null;

    /**
     * Its extras become the page bundle for an activity "content" root; while it is null, that
     * bundle is null too.
     */
    Intent currIntent = null;

    private final boolean isAutoCheck;

    /**
     * Maximum size of entries to populate in {@link #mClassnameCache}.
     */
    private static final int MAX_CLASS_NAME_CACHE_SIZE = 255;

    private final Handler mMainThreadHandler;
    private final ViewSnapshot.RootViewFinder mRootViewFinder;
    private final ViewSnapshot.ClassNameCache mClassnameCache;

    /**
     * Leaves checkModel and checkPageDeep at their default 0, which matches UPLOAD_REPORD and
     * CHECK_CURR_PAGE, and sets isAutoCheck to false. The context argument is not read.
     */
    public TraceChecker(Context context) {
        isAutoCheck = false;
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mRootViewFinder = new ViewSnapshot.RootViewFinder(false);
        mClassnameCache = new ViewSnapshot.ClassNameCache(MAX_CLASS_NAME_CACHE_SIZE);
    }

    /**
     * Callable that renders a view to a bitmap. It holds the view weakly, so a task waiting in a
     * queue does not keep a detached view alive; if the view has been collected it yields null.
     */
    class GetbitmapTask implements Callable<Bitmap> {

        private WeakReference<View> weakReference;

        GetbitmapTask(View v) {
            weakReference = new WeakReference<View>(v);
        }

        @Override
        public Bitmap call() throws Exception {
            View view = weakReference.get();
            if (view == null) {
                return null;
            }
            return getBM(view);
        }
    }

    /**
     * Values for the checkModel constructor argument.
     */
    public interface CheckModel {
        int UPLOAD_REPORD = 0;
        int LOCAL_CHECK = 1;
    }

    /**
     * Values for the checkPageDeep constructor argument.
     */
    public interface CheckPageDeep {
        int CHECK_CURR_PAGE = 0;
        int CHECK_CURR_TO_SEC_PAGE = 1;
    }

    private int checkModel;
    private int checkPageDeep;

    public TraceChecker(Context context, int checkModel, int checkPageDeep, boolean isAutoCheck) {
        this.isAutoCheck = isAutoCheck;
        this.checkModel = checkModel;
        this.checkPageDeep = checkPageDeep;
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mRootViewFinder = new ViewSnapshot.RootViewFinder(false);
        mClassnameCache = new ViewSnapshot.ClassNameCache(MAX_CLASS_NAME_CACHE_SIZE);
    }

    /**
     * 在主线程收集当前页面的 view 树并进行检查
     *
     * @param activities 当前的 activity 集合
     * @return 检查结果，没有拿到页面信息时返回 null
     * @throws IOException
     */
    public CheckResult checkTraceInfo(UIThreadSet<Activity> activities) throws IOException {
        // The finder is given the activities first and then runs as a FutureTask posted to the
        // main looper, because views may only be read on the UI thread.
        mRootViewFinder.findInActivities(activities);
        FutureTask<List<ViewSnapshot.RootViewInfo>> infoFuture = new FutureTask<>(mRootViewFinder);
        mMainThreadHandler.post(infoFuture);
        List<ViewSnapshot.RootViewInfo> infoList = Collections.emptyList();
        try {
            // Waits at most one second. On timeout, interrupt or failure the list stays empty, and
            // the method returns null below.
            infoList = infoFuture.get(1, TimeUnit.SECONDS);
        } catch (InterruptedException | TimeoutException | ExecutionException e) {
            Logger2.logError(TAG, "收集页面信息失败： ", e);
        }
        infoList.size();
        if (infoList.size() == 0) {
            return null;
        }
        // Cleared before each run so the flag reflects only the sub-window of this snapshot.
        subWindowVisible = false;
        // Only the first root found is examined; any other roots in the list are ignored.
        ViewSnapshot.RootViewInfo rootViewInfo = infoList.get(0);
        CheckResult rs = new CheckResult(rootViewInfo.activityName);
        // The main tree is walked first. Sub-window views are checked without calling checkPage,
        // so they are recorded only when this pass has already stored a PageCheck under the
        // sub-window's page name.
        snapshotViewHierarchy(rootViewInfo, rs);
        ViewSnapshot.SubWindowViewInfo subWindowViewInfo = rootViewInfo.subWindowViewInfo;
        if (subWindowViewInfo != null) {
            snapshotSubWindowViewHierarchy(subWindowViewInfo, rs);
        }
        // Copies the map values into the page list only after both passes, so it holds every page
        // registered during the run.
        rs.setPages(rs.getPageCheckMap().values());
        return rs;
    }

    /**
     * 子窗口是否需要检查
     *
     * @param pageName 子窗口名称
     * @param rs       结果集
     */
    private boolean checkSubWindow(String pageName, CheckResult rs) {
        // Returns true for every input, so every sub-window reaching
        // snapshotSubWindowViewHierarchy is traversed.
        return true;
    }

    /**
     * 对子窗口类型 view 检查
     *
     * @param v              view
     * @param pageName       窗口名称
     * @param layoutFileId   父 view 的布局文件 id
     * @param categoryNameId 列表类型名称，只向下传递
     * @param position       列表 item 的位置
     * @param rs             结果集
     * @throws IOException
     */
    void snapshotSubWindowView(View v, String pageName, String layoutFileId, String categoryNameId,
                               String position, CheckResult rs) throws IOException {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int viewId = v.getId();
        String idName = -1 == viewId ? null : ViewUtils.getIdName(v.getContext(), viewId);
        String curLayoutId = null;
        // A view's own layout-file tag takes precedence; without one, the id passed down from the
        // parent is inherited, so descendants of an inflated layout share its id.
        Object l = v.getTag(R.id.trace_record_layout_file_id);
        if (l != null) {
            curLayoutId = (String) l;
        }
        if (curLayoutId != null) {
            if (curLayoutId.equals(layoutFileId)) {
                curLayoutId = layoutFileId;
            }
        } else {
            curLayoutId = layoutFileId;
        }
        CharSequence text = "";
        if (v instanceof TextView) {
            text = ((TextView) v).getText();
        }
        // Null replaces empty text so the shared property carries no empty strings into the event.
        specialProperty.text = TextUtils.isEmpty(text) ? null : text.toString();
        specialProperty.contentDescription = TextUtils.isEmpty(v.getContentDescription()) ? null : v.getContentDescription().toString();
        Object viewData = ViewUtils.getViewData(v);
        // vpIndex is cleared because sub-window traversal keeps no ViewPager context. The view id
        // is built without a category or unique id, and checkView gets null traceId and fromPage.
        if (isClickable(v) || ViewUtils.isTrackedView(v)) {
            subWindowVisible = true;
            specialProperty.position = position;
            specialProperty.vpIndex = null;
            String unique_v_id = ViewUtils.generateViewId(v, pageName, curLayoutId, idName, null, ViewUtils.isTrackedView(v), null);
            Logger2.log("unique_v_id = " , unique_v_id);
            checkView(v, pageName, null, null, unique_v_id, viewData, specialProperty, rs);
        }
        if (v instanceof ViewGroup) {
            ViewGroup v2 = (ViewGroup) v;
            int count = v2.getChildCount();
            boolean isLv = v instanceof AbsListView;
            boolean isRv = v instanceof RecyclerView;

            String category = categoryNameId;
            String pos = position;
            for (int i = 0; i < count; i++) {
                View childV = v2.getChildAt(i);
                if (childV == null) continue;
                // Only direct children of a list get a new category (the list's class name) and
                // position (adapter position). Other children inherit both from their parent, so
                // deeper views inside a list item keep the item's position.
                if (isLv) {
                    category = v.getClass().getSimpleName();
                    AbsListView lv = (AbsListView) v;
                    pos = String.valueOf(lv.getPositionForView(childV));
                } else if (isRv) {
                    category = v.getClass().getSimpleName();
                    RecyclerView rv = (RecyclerView) v;
                    pos = String.valueOf(rv.getChildAdapterPosition(childV));
                }
                snapshotSubWindowView(childV, pageName, curLayoutId, category, pos, rs);
            }
        }

    }

    /**
     * 检查子窗口的 view 树
     *
     * @param svi 子窗口信息
     * @param rs  结果集
     * @throws IOException
     */
    void snapshotSubWindowViewHierarchy(ViewSnapshot.SubWindowViewInfo svi, CheckResult rs) throws IOException {
        if (!checkSubWindow(svi.subWindowPageName, rs)) {
            return;
        }
        snapshotSubWindowView(svi.rootView, svi.subWindowPageName, null, null, null, rs);
    }

    /**
     * 从窗口根 view 开始检查整个 view 树
     *
     * @param viewSnapshot 根 view 信息
     * @param rs           结果集
     * @throws IOException
     */
    void snapshotViewHierarchy(ViewSnapshot.RootViewInfo viewSnapshot, CheckResult rs)
            throws IOException {
        // Keeps only the last dot-separated segment of the activity name; for example,
        // "a.b.MainActivity" becomes "MainActivity", and a name without dots is kept whole.
        String[] strings = viewSnapshot.activityName.split("\\.");
        activityName = strings[strings.length - 1];
        // The walk starts with no page, layout, category, index or trace context. The fragment set
        // travels down the tree so page roots can be matched to visible fragments.
        snapshotView(viewSnapshot.rootView,
            null,
            null,
            viewSnapshot.fragments,
            null,
            null,
            null,
            null,
            rs, null, null, null);

    }

    /**
     * 递归检查 view 树中的可点击 view 和页面
     */
    private void snapshotView(View v, String pageName, String layoutFileId, Set<Fragment> existentAndVisible,
                      String categoryNameId, String vpIndex, String idName,
                      String position, CheckResult rs, String v_id,
                      String traceId, String fromPage) throws IOException {
        // Invisible or gone views are pruned with their subtrees, so hidden pages and items are
        // never checked.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }

        int viewId = v.getId();
        // Resource entry name of the id, or null when the view has no id (-1). The value "content"
        // marks the activity's content root.
        String resourceName = -1 == viewId ? null : ViewUtils.getIdName(v.getContext(), viewId);
        String curLayoutId = null;
        Object l = v.getTag(R.id.trace_record_layout_file_id);
        if (l != null) {
            curLayoutId = (String) l;
        }
        // Same rule as in snapshotSubWindowView: a view's own layout tag wins; otherwise the
        // parent's layout id is inherited.
        if (curLayoutId != null) {
            if (curLayoutId.equals(layoutFileId)) {
                curLayoutId = layoutFileId;
            }
        } else {
            curLayoutId = layoutFileId;
        }

        /**
         * 通过 tag 判断是否为页面根 view
         */
        boolean isPagerRootView = false;
        Fragment curPageFragMent = null;
        String newPageName = pageName;
        String dialogName = null;

        // Only views tagged as page roots can start a page; the tag must hold a Boolean.
        Object pageTag2 = v.getTag(R.id.trace_mark_view_is_page_root_view);
        if (pageTag2 != null) {
            isPagerRootView = (Boolean) pageTag2;
        }
        if (isPagerRootView) {
            Object pageId = v.getTag(R.id.trace_record_page_class_current);
            // The page class tag sets the page name for this view and all its descendants; without
            // it the inherited name stays.
            newPageName = pageId != null ? (String) pageId : pageName;

            if (newPageName != null) {
                // A non-content root counts as a page only when an added, visible fragment in the
                // set has exactly this canonical class name. Otherwise it is demoted, and its
                // subtree keeps the new page name but gets no page check.
                if (!"content".equals(resourceName)) {
                    curPageFragMent = getMayBeAsPageViewFragment(existentAndVisible, newPageName);
                    isPagerRootView = curPageFragMent != null && curPageFragMent.isAdded()
                        && curPageFragMent.isVisible();
                }
            }

            // The activity "content" root stays a page root and also gets a dialog name, derived
            // from its Activity context.
            if ("content".equals(resourceName) && v.getContext() instanceof Activity) {
                dialogName = ViewUtils.getDialogName((Object) v.getContext());
            }

            // An empty ViewGroup is never treated as a page, whatever its tags say.
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() == 0) {
                isPagerRootView = false;
            }
        }
        String fragmentName = null;
        // Defaults to the parent's fragment id, so views below a fragment page carry that
        // fragment's id as their source page.
        String fragmentId = fromPage;
        Bundle bundle = null;
        AutoTraceHelper.IDataProvider provider = null;
        Object data = null;
        AutoTraceHelper.IDataProvider providerView = null;

        // Fragment page: name, id, arguments and data provider come from the fragment. The
        // provider is looked up on the fragment's own view, not on v.
        if (isPagerRootView && curPageFragMent != null) {
            fragmentName = curPageFragMent.getClass().getSimpleName();
            fragmentId = ViewUtils.getFragmentId(curPageFragMent);
            bundle = curPageFragMent.getArguments();
            provider = ViewUtils.getFragmentDataProvider(curPageFragMent.getView());
            data = provider != null ? provider.getData() : null;
        } else if (isPagerRootView && "content".equals(resourceName)) {
            fragmentName = this.activityName;
            providerView = ViewUtils.getViewDataProvider(v);
            bundle = currIntent != null ? currIntent.getExtras() : null;
            provider = providerView;
            data = provider != null ? provider.getData() : null;
        }

        CharSequence text = "";
        if (v instanceof TextView) {
            text = ((TextView) v).getText();
        }

        // This unique id becomes the v_id argument passed to every child.
        String v_uniqueid = ViewUtils.getUniqueId(v);

        specialProperty.text = TextUtils.isEmpty(text) ? null : text.toString();
        specialProperty.contentDescription = TextUtils.isEmpty(v.getContentDescription()) ? null : v.getContentDescription().toString();

        // Page roots get placeholder page fields and zero stay time and show count, so checkPage
        // can see page-level properties in place. Other views clear most of them.
        if (isPagerRootView) {
            specialProperty.prePage = "prePage";
            specialProperty.currPage = "currPage";
            specialProperty.srcModule = "srcModule";
            specialProperty.pageStayTime = "0";
            specialProperty.pageShowNum = "0";
        } else {
            specialProperty.prePage = null;
            specialProperty.srcModule = null;
            specialProperty.pageStayTime = null;
            specialProperty.pageShowNum = null;
        }


        // The view is checked before any checkPage call for this view, so a clickable page root is
        // looked up under its page name before that page is registered here.
        if (isClickable(v) || ViewUtils.isTrackedView(v)) {
            specialProperty.position = position;
            specialProperty.vpIndex = vpIndex;
            String v_id_tmp = ViewUtils.generateViewId(v, newPageName, curLayoutId, resourceName, categoryNameId, ViewUtils.isTrackedView(v), v_uniqueid);
            Object viewData = ViewUtils.getViewData(v);
            checkView(v, newPageName, traceId, fragmentId, v_id_tmp, viewData, specialProperty, rs);
        }
        if (isPagerRootView) {
            // checkPage returns false only when it has just created the page entry and no
            // configuration exists; the subtree of that unconfigured page is then skipped. Another
            // root with the same page name finds the stored entry, gets true, and is traversed.
            if (!checkPage(dialogName, fragmentName, newPageName, traceId, fragmentId, bundle, data, provider, specialProperty, rs)) {
                return;
            }
        }

        boolean mayBeVp = false;

        String newVpIndex = null;
        // Descendants of a ViewPager inherit its current item as their vpIndex; elsewhere the
        // inherited value passes through.
        if (v instanceof ViewPager) {
            ViewPager vp = (ViewPager) v;
            mayBeVp = true;
            newVpIndex = String.valueOf(vp.getCurrentItem());
        } else {
            newVpIndex = vpIndex;
        }

        if (v instanceof ViewGroup) {
            ViewGroup v2 = (ViewGroup) v;

            int count = v2.getChildCount();
            boolean isLv = v instanceof AbsListView;


            boolean isRv = v instanceof RecyclerView;
            boolean isInnerRv = ViewUtils.isInnerRecyclerView(v);


            // When this group sits directly in a HorizontalScrollView or RadioGroup, each of its
            // children gets its own child index (unless the group is an inner RecyclerView). For
            // example, the third tab in such a row gets index "2".
            boolean parentIsScroll = v.getParent() instanceof HorizontalScrollView;


            boolean parentIsRadio = v.getParent() instanceof RadioGroup;


            String category = categoryNameId;

            String listName = idName;

            String pos = position;

            // At -1 the shared index is cleared to null for children that are not indexed.
            int index = -1;
            for (int i = 0; i < count; i++) {
                View childV = v2.getChildAt(i);
                if (childV == null) continue;

                // ListView-style children: list name becomes the list class, category becomes the
                // adapter view type, and position becomes the adapter position, so items of
                // different types get distinct ids.
                if (isLv) {
                    listName = v.getClass().getSimpleName();
                    AbsListView lv = (AbsListView) v;
                    category = String.valueOf(getViewTypeForMultiViewLv(lv, childV));
                    pos = String.valueOf(lv.getPositionForView(childV));
                } else if (mayBeVp) {
                    // ViewPager 只检查当前显示的页面
                    if (childV == getCurrentPage((ViewPager) v)) {
                        snapshotView(childV, newPageName, curLayoutId, existentAndVisible, category, newVpIndex, listName, pos, rs, v_uniqueid, traceId, fragmentId);
                        return;
                    }
                    continue;
                } else if (isRv) {
                    RecyclerView rv = (RecyclerView) v;
                    listName = v.getClass().getSimpleName();
                    category = String.valueOf(getViewTypeForRecyclerView(rv, childV));
                    // RecyclerView children get the same treatment: class name, item view type and
                    // adapter position.
                    pos = String.valueOf(rv.getChildAdapterPosition(childV));
                } else if (!isInnerRv && (parentIsScroll || parentIsRadio)) {
                    index = i;
                }


                // Set right before each recursive call, because the recursion overwrites the
                // shared property; setting them once before the loop would leak values from one
                // sibling's subtree to the next.
                specialProperty.cateGoryName = null;
                specialProperty.index = index >= 0 ? index + "" : null;
                snapshotView(childV, newPageName, curLayoutId, existentAndVisible, category, newVpIndex, listName, pos, rs, v_uniqueid, traceId, fragmentId);
            }
        }

    }

    /**
     * 返回 ViewPager 当前显示的页面
     *
     * @param vp
     * @return
     */
    public static View getCurrentPage(ViewPager vp) {
        // ViewPager children are not stored in page order, so the method picks a slot index, sorts
        // the children by left edge, and returns the child at that slot.
        int childCount = vp.getChildCount();
        int itemCount = vp.getAdapter().getCount();
        int index = vp.getCurrentItem();
        // With fewer children than a full window of 2×limit+1, the pager is near an edge. Example
        // with limit 1 and five pages: at item 0 only pages 0 and 1 exist, the offset is -1, and
        // index 0 is kept; at item 4, pages 3 and 4 exist, the offset is 3, and index 1 is chosen.
        if (childCount < vp.getOffscreenPageLimit() * 2 + 1) {
            if (childCount != itemCount) {
                int offest = index - vp.getOffscreenPageLimit();
                if (offest >= 0) {
                    index = vp.getOffscreenPageLimit();
                }
            }
        } else {
            // With a full window the current page sits in the middle, at slot limit; for example,
            // item 2 of five with limit 1 gives slot 1 of three.
            index = vp.getOffscreenPageLimit();
        }

        List<View> tem = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            tem.add(vp.getChildAt(i));
        }

        // Sorting by left edge matches slot order to on-screen page order, which the index above
        // assumes.
        Collections.sort(tem, new Comparator<View>() {
            @Override
            public int compare(View o1, View o2) {
                if (o1.getLeft() > o2.getLeft()) {
                    return 1;
                } else if (o1.getLeft() < o2.getLeft()) {
                    return -1;
                }
                return 0;
            }
        });
        return tem.get(index);
    }

    /**
     * 检查页面埋点
     *
     * @param dialogName   窗口名称
     * @param fragmentPage fragment 或 activity 名称
     * @param pageName     页面名称
     * @param traceId
     * @param fromPage
     * @param bundle       页面参数
     * @param pageData     页面数据
     * @param provider     页面数据提供者
     * @param specialPro
     * @param rs           结果集
     * @return 页面是否有配置
     */
    public boolean checkPage(String dialogName, String fragmentPage, String pageName, String traceId, String fromPage, Bundle bundle, Object pageData, AutoTraceHelper.IDataProvider provider, SpecialProperty specialPro, CheckResult rs) {
        boolean pageHotConfig = true;

        // Looks up pageName + traceId first, then the plain pageName; a null traceId is
        // concatenated as "null", so that first key rarely matches.
        CheckResult.PageCheck pageCheck = rs.getPageCheckMap().get(pageName + traceId);
        if (pageCheck == null) {
            pageCheck = rs.getPageCheckMap().get(pageName);
        }
        if (null == pageCheck) {
            pageHotConfig = false;
            // Runs only on the first visit to a page in this result. Without a configuration the
            // page gets type 0 and code 1; with isCommon 0 it is a normal page (type 1), and with
            // isCommon 1 a common page (type 2).
            ConfigModel configModel = ConfigDataModel.getPageConfigModel(pageName, traceId, new ViewUtils.ViewTraceData(pageName, traceId, bundle, provider));
            if (null == configModel) {
                pageCheck = new CheckResult.PageCheck(pageName, 0);
                pageCheck.setCode(1);
            } else {
                if (configModel.isCommon == 0) {
                    pageCheck = new CheckResult.PageCheck(pageName, 1);
                } else if (configModel.isCommon == 1) {
                    pageCheck = new CheckResult.PageCheck(pageName, 2);
                }
                pageHotConfig = true;
            }
            // New entries are stored under the plain page name, which is the key checkView falls
            // back to.
            rs.getPageCheckMap().put(pageName, pageCheck);
        }


        // For an unconfigured page, similar pages from the configuration are attached. Without
        // configuration data the method returns false at once.
        if (!pageHotConfig) {
            ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
            if (configDataModel == null || configDataModel.pages == null) {
                return pageHotConfig;
            }
            List<CheckResult.SimilarityTrace> similars = Utils.getPageSimilarityTrace(configDataModel, pageName, traceId);
            pageCheck.setSimilarityPages(similars);
        }

        // Only normal pages have their exposure attributes checked; common pages return here
        // without attribute results.
        if (pageCheck.pageType == 1) {
            /**
             * 普通页面
             */
            Event pageEvent = Event.createPageEvent(dialogName, bundle, pageName, traceId, fromPage, specialPro, 1, PluginAgent.getSeq(), 0);
            pageEvent.setPageAppendData(pageData);
            pageCheck.setPageData(bundle);
            pageCheck.setAppendPageData(pageData);

            ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
            if (configDataModel == null) {
                pageCheck.setCode(8);
                return pageHotConfig;
            }

            // Without an exposure configuration for this page event, the page gets code 8 and no
            // attribute checks.
            ConfigModel.ExposureEvent pageConfig = pageEvent.findPageConfig(configDataModel);
            if (pageConfig != null) {
                pageCheck.setDataId(pageConfig.dataId);
                pageCheck.setMetaId(pageConfig.metaId);
                // Code 2 means the configuration needs attributes beyond special or pageData
                // values, but the page has neither bundle nor page data, so attribute checking is
                // skipped.
                if (hasOtherAttrs(pageConfig.attrs)) {
                    if (pageData == null && bundle == null) {
                        pageCheck.setCode(2);
                        return pageHotConfig;
                    }
                }
                // The error holder is created before parsing so parsing can record per-property
                // errors, which createCheckAttrs turns into codes.
                pageEvent.createErrorInfo();
                pageEvent.parsePageTraceData(pageConfig);
                List<CheckResult.AttrCheck> pageAttrs = createCheckAttrs(pageConfig.attrs, pageEvent.getProperties(), pageEvent.getError());
                pageCheck.setExposureAttrs(pageAttrs);
            } else {
                pageCheck.setCode(8);
                return pageHotConfig;
            }
        }

        return pageHotConfig;
    }

    /**
     * Returns true at the first attribute that is filled from ordinary data: its value is
     * non-null, mentions neither "special" nor "pageData", and its type is not "2" or "3". Returns
     * false for a null or empty list.
     */
    private boolean hasOtherAttrs(List<ConfigModel.Attr> attrs) {
        if (null == attrs) {
            return false;
        }
        for (ConfigModel.Attr attr : attrs) {
            if (attr.value == null || attr.value.contains("special") || attr.value.contains("pageData")
                || attr.type.equals("2") || attr.type.equals("3")) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Item view type of the child's adapter position, or 0 when there is no adapter or the lookup
     * throws, such as for a position the adapter does not hold.
     */
    private int getViewTypeForMultiViewLv(AdapterView<?> adapterView, View child) {
        int viewType = 0;
        try {
            int position = adapterView.getPositionForView(child);
            Adapter adapter = adapterView.getAdapter();
            if (adapter != null && adapter.getViewTypeCount() > 0) {
                viewType = adapter.getItemViewType(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewType;
    }

    /**
     * Same as above for RecyclerView; a failed or adapter-less lookup falls back to 0.
     */
    private int getViewTypeForRecyclerView(RecyclerView rv, View child) {
        int viewType = 0;
        try {
            int position = rv.getChildAdapterPosition(child);
            RecyclerView.Adapter<?> adapter = rv.getAdapter();
            if (adapter != null) {
                viewType = adapter.getItemViewType(position);
            }
        } catch (Exception e) {
            // 获取失败时使用默认类型 0
        }
        return viewType;
    }

    /**
     * 普通类型view
     *
     * @param v          view
     * @param pageName   页面名称
     * @param traceId
     * @param fromPage
     * @param v_id       view_id
     * @param viewData   view 数据
     * @param specialPro
     * @param rs         结果集
     */
    public void checkView(View v, String pageName, String traceId, String fromPage, String v_id, Object viewData, SpecialProperty specialPro, CheckResult rs) {
        // If a page is registered under pageName + traceId, the event name and page name also
        // carry the traceId; otherwise the plain-name entry is used.
        CheckResult.PageCheck pageCheck = rs.getPageCheckMap().get(pageName + traceId);
        // Text after the last dot, or the whole name when there is none; for example,
        // "a.b.HomeFragment" with view id "btn" gives the event name "HomeFragmentbtn".
        String tmp = pageName.substring(pageName.lastIndexOf(".") + 1, pageName.length());
        String eventName;
        String newPageName = pageName;
        if (pageCheck == null) {
            pageCheck = rs.getPageCheckMap().get(pageName);
            eventName = tmp + v_id;
        } else {
            eventName = tmp + traceId + v_id;
            newPageName = pageName + traceId;
        }

        // Views whose page has no PageCheck are not recorded at all.
        if (pageCheck == null) {
            return;
        }
        CheckResult.TraceCheck traceCheck = new CheckResult.TraceCheck(newPageName, eventName);
        traceCheck.weakView = new WeakReference<>(v);
        // The trace is added before any configuration lookup, so views that fail later still
        // appear in the result with their code.
        pageCheck.addTraceCheck(traceCheck);
        Event viewEvent = Event.createViewEvent(0, pageName, eventName, traceId, fromPage,
            viewData, specialPro, 0, PluginAgent.getSeq());
        ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
        if (configDataModel == null) {
            traceCheck.setCode(8);
            return;
        }
        try {
            AutoTraceHelper.IDataProvider provider = ViewUtils.findDataProvider(v);
            // The wrapped view data uses a fresh SpecialProperty, not the shared traversal one; a
            // failure here is logged, and the check goes on without it.
            ViewUtils.ViewTraceData data = ViewUtils.createViewTraceData(v, provider, new SpecialProperty());
            viewEvent.setWrapViewData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ConfigModel.TrackEvent trackConfig = viewEvent.findViewTraceConfig(configDataModel);
        // Code 3 means no tracking configuration matches this event. Similar configured views are
        // attached, and a screenshot is taken unless automatic checking is on.
        if (trackConfig == null) {
            traceCheck.setCode(3);
            List<CheckResult.SimilarityTrace> similars = Utils.getSimilarityView(eventName, traceId, configDataModel);
            traceCheck.setSimilarityViews(similars);
            if (!rAutoCheck) {
                traceCheck.bitmap = getViewBitmap(v);
            }
            return;
        }
        traceCheck.setDataId(trackConfig.dataId);
        traceCheck.setMetaId(trackConfig.metaId);
        traceCheck.setTraceDesc(trackConfig.desc);
        // Code 4 flags a view with no bound data whose configuration needs ordinary attributes;
        // attribute checking still runs after it.
        if (viewData == null && hasOtherAttrs(trackConfig.attrs)) {
            traceCheck.setCode(4);
        }
        viewEvent.createErrorInfo();
        viewEvent.parseViewTraceData(trackConfig);
        List<CheckResult.AttrCheck> traceAttrs = createCheckAttrs(trackConfig.attrs, viewEvent.getProperties(), viewEvent.getError());
        traceCheck.setTraceAttrs(traceAttrs);
        // Any nonzero code, including 4 or one set by parsing, gets a screenshot outside automatic
        // mode.
        if (traceCheck.getCode() != 0 && !rAutoCheck) {
            traceCheck.bitmap = getViewBitmap(v);
        }

    }

    /**
     * 根据 view 自身的信息单独检查一个 view 及其所在页面
     *
     * @param v view
     * @param r 结果集
     */
    public void checkView(View v, CheckResult r) {
        SpecialProperty specialPro = new SpecialProperty();
        String idName = "";
        try {
            // Views without a positive id keep an empty id name.
            if (v.getId() > 0) {
                idName = v.getContext().getResources().getResourceEntryName(v.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ViewUtils.ViewTraceData viewTraceData = ViewUtils.getViewTraceData(v, idName, specialPro);
            Object viewData = ViewUtils.getViewData(v);

            // Dialog views use a dialog trace event; both kinds use sequence number 0 instead of
            // PluginAgent.getSeq().
            Event viewEvent = !viewTraceData.isDialog ? Event.createViewEvent(0, viewTraceData.pageName, viewTraceData.viewId, viewTraceData.traceId, viewTraceData.fromPage,
                viewData, specialPro, 0, 0) :
                Event.createDialogTraceEvent(viewTraceData.pageName, viewTraceData.viewId, viewData, specialPro, 0, 0);
            viewEvent.setWrapViewData(viewTraceData);
            viewEvent.createErrorInfo();
            // A fresh PageCheck replaces any existing entry with the same page name in the result.
            CheckResult.PageCheck pageCheck = new CheckResult.PageCheck(viewTraceData.pageName, 0);
            pageCheck.setPageData(viewEvent.getPageDataObj());
            pageCheck.setAppendPageData(viewEvent.getPageAppendData());
            ConfigModel configModel = ConfigDataModel.getPageConfigModel(viewTraceData.pageName, viewTraceData.traceId, viewTraceData);

            if (null != configModel) {
                if (configModel.isCommon == 0) {
                    pageCheck.setPageType(1);
                    pageCheck.setPageName(viewTraceData.pageName);
                } else if (configModel.isCommon == 1) {
                    pageCheck.setPageType(2);
                }
            } else {
                pageCheck.setPageName(viewTraceData.pageName);
                pageCheck.setPageType(0);
            }
            if (null == configModel) {
                pageCheck.setCode(1);
            }


            r.getPageCheckMap().put(viewTraceData.pageName, pageCheck);
            // Type 0 covers both a missing configuration and an isCommon value other than 0 or 1;
            // similar pages are attached, and no view check follows.
            if (pageCheck.getPageType() == 0) {
                List<CheckResult.SimilarityTrace> similars = Utils.getPageSimilarityTrace(XMTraceApi.getInstance().getConfigDataModel(), viewTraceData.pageName, viewTraceData.traceId);
                pageCheck.setSimilarityPages(similars);
                return;
            }
            CheckResult.TraceCheck traceCheck = new CheckResult.TraceCheck(viewTraceData.pageName, viewTraceData.viewId);
            pageCheck.traces.add(traceCheck);

            ConfigDataModel configDataModel = XMTraceApi.getInstance().getConfigDataModel();
            if (configDataModel == null) {
                traceCheck.setCode(8);
                return;
            }
            viewEvent.setWrapViewData(viewTraceData);

            ConfigModel.TrackEvent trackConfig = viewEvent.findViewTraceConfig(configDataModel);
            if (trackConfig == null) {
                traceCheck.setCode(3);
                List<CheckResult.SimilarityTrace> similars = Utils.getSimilarityView(viewTraceData.viewId, viewTraceData.traceId, configDataModel);
                traceCheck.setSimilarityViews(similars);
                if (!rAutoCheck) {
                    traceCheck.bitmap = getViewBitmap(v);
                }
                return;
            }



            traceCheck.setDataId(trackConfig.dataId);
            traceCheck.setMetaId(trackConfig.metaId);
            traceCheck.setTraceDesc(trackConfig.desc);
            // Both the trace and the page are renamed to the page id resolved by the event.
            traceCheck.setPageId(viewEvent.getPageId());
            pageCheck.setPageName(viewEvent.getPageId());

            if (viewData == null && hasOtherAttrs(trackConfig.attrs)) {
                traceCheck.setCode(4);
            }

            viewEvent.createErrorInfo();
            viewEvent.parseViewTraceData(trackConfig);
            List<CheckResult.AttrCheck> traceAttrs = createCheckAttrs(trackConfig.attrs, viewEvent.getProperties(), viewEvent.getError());
            traceCheck.setTraceAttrs(traceAttrs);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setrAutoCheck(boolean rAutoCheck) {
        this.rAutoCheck = rAutoCheck;
    }

    public boolean isAutoCheck() {
        return isAutoCheck;
    }

    private void execAdb() {
    }

    /**
     * Serializes with circular-reference detection disabled and null strings written as empty
     * strings; returns null if serialization throws.
     */
    public String obj2Json(Object o) {
        try {
            return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteNullStringAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap (4 bytes per pixel; 1080×200
     * takes 864,000 bytes). A zero width or height makes createBitmap throw, which is caught and
     * turned into null.
     */
    public static Bitmap getBM(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap getViewBitmap(View view) {
        return getBM(view);
    }



    /**
     * Produces one AttrCheck per configured attribute, in configuration order, and returns an
     * empty list when attrs is null. errorInfo must be non-null, which the createErrorInfo calls
     * before each use ensure.
     */
    private List<CheckResult.AttrCheck> createCheckAttrs(List<ConfigModel.Attr> attrs, Map<String, String> realProperties, ErrorInfo errorInfo) {
        List<CheckResult.AttrCheck> result = new ArrayList<>();
        if (attrs == null) {
            return result;
        }
        for (ConfigModel.Attr attr : attrs) {

            String type = attr.type;
            String value = attr.name;
            String configValue = attr.value;
            CheckResult.AttrCheck attrCheck = new CheckResult.AttrCheck(configValue, value, type);
            result.add(attrCheck);
            boolean setCode = false;
            if (errorInfo.errorProperties != null) {
                Integer errorType = errorInfo.errorProperties.get(value);
                setCode = errorType != null;
                if (errorType != null) {
                    // Error types 0 and 2 both map to code 7, type 1 maps to 6, and any other type
                    // maps to 9.
                    switch (errorType) {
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
                            break;
                    }
                }
            }
            // Attributes without a recorded error get the actual property value, which may be null
            // when the event did not produce it.
            if (!setCode && realProperties != null) {
                attrCheck.setResult(realProperties.get(value));
            }

        }
        return result;
    }


    /**
     * Returns the first fragment, in set iteration order, whose canonical class name equals the
     * page name exactly, or null when none matches.
     */
    private Fragment getMayBeAsPageViewFragment(Set<Fragment> existentAndVisible, String pageName) {
        for (Fragment f : existentAndVisible) {
            if (f.getClass().getCanonicalName().equals(pageName)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Counts as clickable when clickable with a listener attached, when long-clickable, or when it
     * is a CompoundButton, even without a listener.
     */
    private boolean isClickable(View v) {
        if (v.isClickable() && v.hasOnClickListeners()) {
            return true;
        } else if (v.isLongClickable()) {
            return true;
        } else if (v instanceof CompoundButton) {
            return true;
        }

        return false;
    }

}
