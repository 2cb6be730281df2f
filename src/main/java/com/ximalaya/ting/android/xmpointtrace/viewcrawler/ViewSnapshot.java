/*
 * Captures the visible view tree of every live activity, plus one sub-window such as a dialog when
 * one is found, and streams it to an OutputStream as JSON with layout data, tracking data and a
 * base64 PNG screenshot. snapshots calls getInfo, which posts a RootViewFinder to the main thread
 * and waits up to two seconds for root views, fragments, sub-window roots and scaled screenshots.
 * For each result it writes the outer object by hand and calls snapshotViewHierarchy and
 * snapshotSubWindowViewHierarchy. Those recurse through the views, mixing JsonWriter output with
 * raw writes to the same writer. The instance fields specialProperty, firstScrollView,
 * sameViewMap, the dialog fields, currIntent and subWindowVisible are reset per pass and changed
 * during recursion, so two snapshots must not run at once on one instance.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.DisplayMetrics;
import android.util.JsonWriter;
import android.util.LruCache;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.ximalaya.ting.android.xmpointtrace.UIThreadSet;
import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.util.Logger2;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.model.WrapModuleData;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class ViewSnapshot {
    public static final String TAG = "ViewSnapshot";

    /**
     * Upper bound on how many class-to-canonical-name entries the LRU cache keeps for the
     * "classes" arrays.
     */
    private static final int MAX_CLASS_NAME_CACHE_SIZE = 255;
    /**
     * Reset to false for each activity in snapshots and set to true by snapshotSubWindowView when
     * any sub-window view is clickable, item-clickable or scrollable; it decides whether
     * "subWindowVisible":true is written.
     */
    private boolean subWindowVisible = false;
    //有一些自定义属性需要传出去，这里放到一起统一初始化
    private SpecialProperty specialProperty = new SpecialProperty();
    /**
     * Evaluates to "{}"; written wherever page data or the special block cannot be built, so the
     * JSON value is never left empty.
     */
    String emptyData = new JSONObject().toString();
    /**
     * Set from each RootViewInfo before its hierarchy is written, and read when a page root whose
     * id name is "content" builds activity page data.
     */
    Intent currIntent = null;

    //收集的控件数据
    ConcurrentHashMap<ListAdapter, ListViewDataWrap> hashMap;

    /**
     * First AbsListView or RecyclerView met in pre-order during one hierarchy pass. Only its
     * children get adapterViewPosition, and its presence also lets RecyclerView and ViewPager
     * children take positions. Reset at the start of each pass.
     */
    private View firstScrollView = null;
    //用来记录容器结构，用于列表无id的情况下计算位置
    private Map<Integer, ContainerView> sameViewMap = new HashMap<>();
    //对话框
    String dialogId = null;
    /**
     * Resolved lazily by snapshotSubWindowView from the first view that yields a pop class name,
     * then combined with dialogId by ViewUtils.getDialogId.
     */
    String popClassName = null;
    /**
     * Binding data of the sub-window root; snapshots writes it as "pageData" only when it is
     * non-null and not a String.
     */
    Object dialogData = null;
    /**
     * Bound to the main looper so that RootViewFinder reads views and draws screenshots on the UI
     * thread.
     */
    private final Handler mMainThreadHandler;
    private final RootViewFinder mRootViewFinder;
    private final ClassNameCache mClassnameCache;

    /**
     * The context argument is not read; only the handler, finder and name cache are built here.
     */
    public ViewSnapshot(final Context context) {
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mRootViewFinder = new RootViewFinder();
        mClassnameCache = new ClassNameCache(MAX_CLASS_NAME_CACHE_SIZE);
    }

    /**
     * Writes "children" as a list of child hash codes, not nested objects. The hierarchy therefore
     * comes out as a flat array linked by hashCode. Null children are skipped, and a non-ViewGroup
     * gets an empty array.
     */
    private void childrenWrite(JsonWriter j, View view) throws IOException {
        j.name("children");
        j.beginArray();

        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = group.getChildAt(i);
                if (child != null) {
                    j.value(child.hashCode());
                }
            }
        }
        j.endArray();
    }

    /**
     * Writes the identity, page, text, geometry and class-chain properties of one view into the
     * JsonWriter object that is already open. It also refills the shared specialProperty fields
     * that writeGlobalProperties serializes later for the same view, so it must run before that
     * call.
     */
    private void commonPropertiesWrite(final JsonWriter j,
                                       final View view,
                                       final String _idName,
                                       final String layoutName,
                                       final boolean isPage,
                                       final String pageName,
                                       final CharSequence sequence, final CharSequence runtimeAppendPageId, final String pageTitle, final int scrollViewHashCode) throws IOException {
        // This value is the key that parents list in their "children" arrays, so it must match
        // childrenWrite.
        j.name("hashCode").value(view.hashCode());
        j.name("className").value(view.getClass().getCanonicalName());
        j.name("id").value(view.getId());
        j.name("idName").value(_idName);
        j.name("layoutName").value(layoutName);

        j.name("isPage").value(isPage);
        j.name("pageName").value(pageName);
        String mPageSmpName = pageName;


        // Keeps only the part after the last dot, so "a.b.HomeFragment" becomes "HomeFragment"; a
        // name without a dot stays as is, and null stays null.
        if (mPageSmpName != null && mPageSmpName.contains("."))
            mPageSmpName = mPageSmpName.substring(mPageSmpName.lastIndexOf(".") + 1, mPageSmpName.length());

        j.name("pageSmpName").value(mPageSmpName);

        // appendPageId and pageTitle are written only for page roots, with an empty string in
        // place of null.
        if (isPage) {
            j.name("appendPageId").value(runtimeAppendPageId == null ? "" : runtimeAppendPageId.toString());
        }


        if (isPage) {
            j.name("pageTitle").value(pageTitle == null ? "" : pageTitle);
        }


        CharSequence cd;
        cd = view.getContentDescription();

        if (cd == null) {
            j.name("contentDescription").nullValue();
        } else {
            j.name("contentDescription").value(cd.toString());
        }

        // Non-TextView callers pass "", so the "text" key only appears for text views with
        // content.
        if (!TextUtils.isEmpty(sequence)) {
            j.name("text").value(sequence.toString());
        }

        // scrHash is the hash of the nearest scrollable ancestor; 0 means there is none, and the
        // key is then left out.
        if (scrollViewHashCode != 0) {
            j.name("scrHash").value(scrollViewHashCode);
        }

        // Uses absolute screen coordinates, not coordinates relative to the parent, so sub-window
        // views line up with the composited screenshot.
        final int[] xy = new int[2];
        view.getLocationOnScreen(xy);

        final int left = xy[0];
        final int top = xy[1];

        j.name("left").value(left);
        j.name("top").value(top);
        j.name("width").value(view.getWidth());
        j.name("height").value(view.getHeight());
        j.name("scrollX").value(view.getScrollX());
        j.name("scrollY").value(view.getScrollY());
        j.name("hidden").value(view.getVisibility() != View.VISIBLE);
        j.name("clickable").value(ViewUtils.isClickable(view) || ViewUtils.isItemClickable(view));
        if (ViewUtils.isScrollable(view)) {
            j.name("isScrollable").value(true);
        }
        // Walks from the runtime class up to, but not including, Object; for example a subclass of
        // TextView gives [its own name, "android.widget.TextView", "android.view.View"].
        j.name("classes");
        j.beginArray();
        Class<?> k = view.getClass();
        do {
            j.value(mClassnameCache.get(k));
            k = k.getSuperclass();
        } while (k != java.lang.Object.class && k != null);
        j.endArray();


        // specialProperty is one shared object, so each field is set or nulled here to keep values
        // from the previous view from leaking into this one.
        specialProperty.text = TextUtils.isEmpty(sequence) ? null : sequence.toString();
        specialProperty.contentDescription = TextUtils.isEmpty(cd) ? null : cd.toString();
        if (view instanceof CompoundButton) {
            if (((CompoundButton) view).isChecked()) {
                specialProperty.switchButton = "on";
            } else {
                specialProperty.switchButton = "off";
            }
        } else {
            specialProperty.switchButton = null;
        }
        // SeekBars get "0" for both drag values; every other view clears them.
        if (view instanceof SeekBar) {
            specialProperty.dragStopValue = "0";
            specialProperty.dragStartValue = "0";
        } else {
            specialProperty.dragStopValue = null;
            specialProperty.dragStartValue = null;
        }
        // exploreType "0" marks views that sit inside a scrollable ancestor, the same condition
        // that writes scrHash.
        if (scrollViewHashCode != 0) {
            specialProperty.exploreType = "0";
        } else {
            specialProperty.exploreType = null;
        }
    }

    /**
     * Caches adapter items in a ListViewDataWrap keyed by adapter instance. When getViewTypeCount
     * is positive, every item is stored by position; otherwise only item 0 is stored, and rGetObj
     * then returns it for any view. The map is created on first use.
     */
    private void createDataMap(ListAdapter adapter) {
        ListViewDataWrap dataWrap = new ListViewDataWrap();
        int viewTypeCount = adapter.getViewTypeCount();
        if (viewTypeCount > 0) {
            dataWrap.isMultiViewType = true;
            for (int i = 0; i < adapter.getCount(); i++) {
                Object data = adapter.getItem(i);
                dataWrap.datas.add(data);
            }
        } else {
            dataWrap.isMultiViewType = false;
            Object data = adapter.getItem(0);
            dataWrap.datas.add(data);
        }
        if (hashMap == null) {
            hashMap = new ConcurrentHashMap<>();
        }
        hashMap.put(adapter, dataWrap);
    }


    /**
     * Appends the direct children of a node to the queue for the breadth-first walks in
     * getIndexFromContainer and putContainer.
     */
    private void enQueue(ContainerView cv, Queue<ContainerView> q) {
        for (int i = 0; i < cv.children.size(); i++) {
            q.offer(cv.children.get(i));
        }
    }

    /**
     * 获取 ViewPager 当前有效页
     */
    public static View getCurrentPage(ViewPager vp) {
        // Picks the page currently shown from the ViewPager children. The children are sorted by
        // left edge, because child order does not follow adapter order. Example with offscreen
        // limit 1: three children (2*1+1) give index 1, the middle page. With currentItem 0 and
        // two of ten children, 0-1 < 0 leaves index 0. When every page is a child (childCount
        // equals count), the index stays currentItem. Requires a non-null adapter.
        int childCount = vp.getChildCount();
        int count = vp.getAdapter().getCount();
        int currentItem = vp.getCurrentItem();
        int currentPageIndex = currentItem;
        if (childCount < vp.getOffscreenPageLimit() * 2 + 1) {
            if (childCount != count) {
                if (currentItem - vp.getOffscreenPageLimit() >= 0) {
                    currentPageIndex = vp.getOffscreenPageLimit();
                }
            }
        } else {
            currentPageIndex = vp.getOffscreenPageLimit();
        }

        // 排序
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            viewList.add(vp.getChildAt(i));
        }
        // Collections.sort is stable, so children with equal left edges keep their child order.
        Collections.sort(viewList, new Comparator<View>() {
            @Override
            public int compare(View v1, View v2) {
                if (v1.getLeft() > v2.getLeft()) {//一定要大于，不能大于等于
                    return 1;
                }
                if (v1.getLeft() < v2.getLeft()) {
                    return -1;
                }
                return 0;
            }
        });
        return viewList.get(currentPageIndex);
    }


    /**
     * Turns a child index inside a nested container into a running index across all containers at
     * the same tree level, using a breadth-first walk of the tree built by putContainer. Example:
     * the root has 3 children, and level-1 containers A (2 children) and B (4 children) were
     * registered in that order. For index 1 in B, polling A sets the count to 2, B raises it to 6,
     * and the result is 6-4+1 = 3. It returns 0 when no tree is registered or the parent is not
     * found.
     */
    private int getIndexFromContainer(int firstControlHash, ViewGroup parent, int index) {
        ContainerView root = sameViewMap.get(firstControlHash);
        if (root == null) {
            return 0;
        }
        // A direct child of the root container keeps its own index.
        if (root.containerView == parent) {
            return index;
        }
        Queue<ContainerView> queue = new LinkedList<>();
        enQueue(root, queue);

        int preLevel = root.level;
        int preBrotherCount = root.containerView.getChildCount();
        while (true) {
            ContainerView cv = queue.poll();
            if (cv == null) {
                return 0;
            }
            // The sibling count restarts at each new level, so only earlier containers on the same
            // level add to the index.
            if (preLevel != cv.level) {
                preLevel = cv.level;
                preBrotherCount = 0;
            }
            preBrotherCount += cv.containerView.getChildCount();
            if (cv.containerView == parent) {
                int i = preBrotherCount - cv.containerView.getChildCount() + index;
                queue.clear();
                return i;
            }
            enQueue(cv, queue);
        }
    }

    /**
     * Returns the first live fragment whose class canonical name equals the given name and whose
     * root view is this exact view, or null when none matches.
     */
    private Fragment getMayBeAsPageViewFragment(Set<Fragment> fragments, String canonicalName, View v) {
        for (Fragment f : fragments) {
            if (f.getClass().getCanonicalName().equals(canonicalName) && f.getView() == v) {
                return f;
            }
        }
        return null;
    }

    /**
     * Only AbsListView roots get a reuse name, their simple class name; all others get null.
     */
    private String getReuseViewName(final View child) {
        return child instanceof AbsListView ? (child.getClass().getSimpleName()) : null;
    }

    /**
     * 适用于AdapterView Class内View的复用
     * 包括单类型和多类型
     */
    private Object getItemDataObj(ListAdapter adapter, ListView listView, View v) {
        // Returns null until hashMap exists. Otherwise it looks the view up in the cache and, on a
        // miss, rebuilds the cache from the adapter and retries once.
        if (hashMap == null) {
            return null;
        }
        Object obj = rGetObj(adapter, listView, v);
        if (obj == null) {
            createDataMap(adapter);
            obj = rGetObj(adapter, listView, v);
        }
        return obj;
    }

    /**
     * 仅适用于ListView多类型
     */
    private int getViewTypeForMultiViewLv(AdapterView lv, View child) {
        // Returns the adapter's item view type at the child's position. It returns 0 when there is
        // no adapter, when the adapter reports no view types, or when the lookup throws, which is
        // only printed.
        int viewType = 0;
        try {
            final int position = lv.getPositionForView(child);
            Adapter adapter = lv.getAdapter();
            if (adapter != null && adapter.getViewTypeCount() > 0)
                viewType = adapter.getItemViewType(position);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return viewType;
    }


    /**
     * Linear search by identity; when the view is not a child, the loop ends with index equal to
     * getChildCount().
     */
    private int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) {
                break;
            }
        }

        return index;
    }

    /**
     * True only when isViewCovered finds the view fully on screen and not overlapped.
     */
    private boolean isViewVisible(View target) {
        return !isViewCovered(target);
    }

    /**
     * With a null parent, it starts a new container tree at level 0 under firstControlHash,
     * replacing any earlier tree with that key. Otherwise it attaches the container one level
     * below the node that holds parent, found breadth-first. The container is dropped when no tree
     * exists or the parent was never registered.
     */
    private void putContainer(int firstControlHash, ViewGroup parent, ViewGroup container) {
        if (parent != null) {
            ContainerView root = sameViewMap.get(firstControlHash);
            if (root == null) {
                return;
            }
            ContainerView cv = new ContainerView(container);
            if (parent == root.containerView) {
                cv.level = root.level + 1;
                root.children.add(cv);
            } else {
                Queue<ContainerView> queue = new LinkedList<>();
                enQueue(root, queue);
                while (true) {
                    ContainerView tmpCv = queue.poll();
                    if (tmpCv == null) {
                        break;
                    }
                    if (tmpCv.containerView == parent) {
                        cv.level = tmpCv.level + 1;
                        tmpCv.children.add(cv);
                        queue.clear();
                        break;
                    }
                    enQueue(tmpCv, queue);
                }
            }
        } else {
            ContainerView cv = new ContainerView(container);
            cv.level = 0;
            sameViewMap.put(firstControlHash, cv);
        }
    }

    /**
     * For a multi-type cache it maps the view to its adapter position, and returns null when that
     * position is outside the cached items. For a single-type cache it returns the one stored
     * item.
     */
    private Object rGetObj(ListAdapter adapter, ListView listView, View v) {
        ListViewDataWrap dataWrap = hashMap.get(adapter);
        if (dataWrap != null) {
            if (dataWrap.isMultiViewType) {
                int position = listView.getPositionForView(v);
                if (position < dataWrap.datas.size()) {
                    return dataWrap.datas.get(position);
                }
            } else {
                if (dataWrap.datas.size() > 0)
                    return dataWrap.datas.get(0);
            }
        }
        return null;
    }

    /**
     * Writes one JSON object for a visible view, then recurses into its children. Invisible views
     * are skipped along with their whole subtree. The string and int parameters carry context
     * downward, including page name, layout name, view type, ViewPager index, adapter position,
     * category, scroll ancestor, container key and adapter index. Because they are passed by
     * value, a change made here reaches only this view's subtree.
     */
    private void snapshotView(final JsonWriter j,
                              final View view,
                              final OutputStreamWriter out_unused,
                              final String pageName,
                              final String layoutName,
                              Set<Fragment> allAliveFragmentForActivity,
                              String viewType,
                              String vpIndex,
                              String reuseViewName, String adapterViewPosition, String categoryName, int scrollViewHashCode, int firstAdvVHashCode, int advIndexFromAdapterView
    ) throws IOException {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String _idName = null;
        final int id = view.getId();
        // An id name is looked up only for views with a real id; it feeds idName, the page-root
        // check and the unique view id.
        if (View.NO_ID != id) {
            final Context context = view.getContext();
            _idName = ViewUtils.getIdName(context, id);
        }

        // 布局文件名优先取 view 上标记的值
        String currLayoutName = layoutName;
        // A layout name tagged on a view replaces the inherited one for this view and, through the
        // recursive call, for all its descendants.
        Object layoutTag = view.getTag(R.id.trace_record_layout_file_id);
        if (layoutTag != null) {
            currLayoutName = (String) layoutTag;
        }


        String currPageName = pageName;
        {
            // A view tagged as a page root counts as a page only when its candidate page class
            // matches a live fragment that is added, visible, not hidden and has its user-visible
            // hint set. The decor "content" view skips the fragment lookup and stays a page. A
            // failed check returns early, so the whole subtree of a hidden fragment is left out of
            // the snapshot.
            Object mMarkViewIsPageRootViewObj = view.getTag(R.id.trace_mark_view_is_page_root_view);
            boolean mMarkViewIsPageRootView = mMarkViewIsPageRootViewObj == null ? false : (Boolean) mMarkViewIsPageRootViewObj;
            Fragment trueFragment = null;
            if (mMarkViewIsPageRootView) {
                Object objCurrTag = view.getTag(R.id.trace_record_page_class_current);
                String currStr = objCurrTag == null ? currPageName : (String) objCurrTag;
                if (currStr != null && !"content".equals(_idName)) {
                    trueFragment = getMayBeAsPageViewFragment(allAliveFragmentForActivity, currStr, view);
                    mMarkViewIsPageRootView = trueFragment != null
                            && trueFragment.isAdded()
                            && trueFragment.isVisible()
                            && !trueFragment.isHidden()
                            && trueFragment.getUserVisibleHint();
                }
                if (!mMarkViewIsPageRootView) {
                    return;
                }
                // A page root with no children is written as a normal view, but recursion still
                // uses its page name.
                if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
                    mMarkViewIsPageRootView = false;
                }
                currPageName = currStr;
            }

            String appendPageId = null;
            String pageTitle = null;
            String pageDatas = null;
            // Fragment pages build page data from the fragment arguments plus the data provider
            // bound to its view, and use "{}" when both are absent. The activity "content" root
            // builds it from the current intent instead.
            if (mMarkViewIsPageRootView && trueFragment != null) {
                appendPageId = ViewUtils.getAppendPageId(trueFragment);
                pageTitle = ViewUtils.getPageTitle(trueFragment.getView());
                final Bundle argument = trueFragment.getArguments();
                final AutoTraceHelper.IDataProvider dataProvider = ViewUtils.getDataProvider(trueFragment.getView());

                Object obj = dataProvider != null ? dataProvider.getData() : null;
                if (argument != null || obj != null) {
                    Map<String, Object> m = Utils.getFragmentPageData(argument, obj);
                    pageDatas = Utils.obj2Json(m);
                } else {
                    pageDatas = emptyData;
                }
            } else if (mMarkViewIsPageRootView && "content".equals(_idName)) {
                Map<String, Object> map = Utils.getActivityPageData(currIntent, view);
                if (map != null) {
                    pageDatas = Utils.obj2Json(map);
                } else {
                    pageDatas = emptyData;
                }
            }

            String text;
            if (view instanceof TextView) {
                TextView v = ((TextView) view);
                text = v.getText().toString();
            } else {
                text = "";
            }

            // A category tagged on the view replaces the inherited one and is passed on to
            // descendants.
            String markCategoryName = ViewUtils.getCategoryName(view);
            categoryName = TextUtils.isEmpty(markCategoryName) ? categoryName : markCategoryName;

            j.beginObject();
            commonPropertiesWrite(j, view, _idName, currLayoutName, mMarkViewIsPageRootView, currPageName, text, appendPageId, pageTitle, scrollViewHashCode);

            // The hash is updated only after this view's own properties are written, so its
            // scrHash names its ancestor while its descendants get this view.
            if (ViewUtils.isScrollable(view)) {
                scrollViewHashCode = view.hashCode();
            }
            // subText is cleared before fillSpecialProperty can set it, so a value from an earlier
            // view is not carried over.
            specialProperty.subText = null;

            // Only clickable, item-clickable or scrollable views get a unique_v_id, built from
            // page, layout, id name, view type and category.
            boolean isClickType = ViewUtils.isClickable(view) || ViewUtils.isItemClickable(view) || ViewUtils.isScrollable(view);
            if (isClickType) {

                if (view instanceof ViewGroup && !ViewUtils.isItemClickable(view)) {
                    ViewUtils.fillSpecialProperty((ViewGroup) view, specialProperty);
                }
                String v_id = ViewUtils.generateViewId(view, currPageName, currLayoutName, _idName, viewType, ViewUtils.isItemClickable(view), categoryName);
                Logger2.log("unique_v_id = ", v_id);
                j.name("unique_v_id").value(v_id);
            }
            // These calls write ",\"datas\":" and ",\"special\":" straight into the object
            // JsonWriter has open. The leading comma is valid because commonPropertiesWrite has
            // already written properties, and the next j.name adds its own comma. writeData may
            // set specialProperty.index, so it must run before writeGlobalProperties.
            writeData(view, out_unused, false);
            writeGlobalProperties(out_unused, adapterViewPosition, vpIndex);


            // For a page root, the page fields get fixed marker values and the special block is
            // written again, followed by pageData. Other views null those fields, because
            // specialProperty is shared and would otherwise carry page fields into later views.
            if (mMarkViewIsPageRootView) {
                specialProperty.prePage = "prePage";
                specialProperty.currPage = "currPage";
                specialProperty.srcModule = "srcModule";
                specialProperty.pageStayTime = "0";
                specialProperty.pageShowNum = "0";
                writeGlobalProperties(out_unused, adapterViewPosition, vpIndex);
                out_unused.write(",\"pageData\":");
                out_unused.write(pageDatas != null ? pageDatas : emptyData);
                out_unused.flush();
            } else {
                specialProperty.prePage = null;
                specialProperty.srcModule = null;
                specialProperty.pageStayTime = null;
                specialProperty.pageShowNum = null;
                specialProperty.index = null;
                specialProperty.switchButton = null;
                specialProperty.currPage = null;
            }
            // The object is closed before any child is visited, so the output array lists views in
            // pre-order with only hash links between them.
            childrenWrite(j, view);
            j.endObject();

        }
        // -1 means no index; specialProperty.index is then written as null.
        int position = -1;

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            boolean isAbsListView = view instanceof AbsListView;
            boolean isRecyclerView = view instanceof RecyclerView;
            boolean isContainer = ViewUtils.isContainer(view);
            boolean isHorecyclerView = view.getParent() instanceof HorizontalScrollView;
            boolean isRadioGroup = view.getParent() instanceof RadioGroup;
            boolean isViewPager = view instanceof ViewPager;
            // The current item of the nearest ViewPager ancestor is passed to every descendant as
            // vpIndex.
            if (isViewPager) {
                vpIndex = String.valueOf(((ViewPager) view).getCurrentItem());
            }

            // The first container on a branch becomes the root of a container tree keyed by its
            // own hash; nested containers below it join that same tree.
            if (isContainer && firstAdvVHashCode == 0) {
                firstAdvVHashCode = group.hashCode();
                putContainer(firstAdvVHashCode, null, group);
            }

            // Only the first list found in the whole pass is kept, not one per branch, so nested
            // lists do not replace the outer list's positions.
            if ((isAbsListView || isRecyclerView) && firstScrollView == null) {
                firstScrollView = view;
            }

            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child == null) {
                    continue;
                }

                // For AbsListView children, the view type comes from the adapter, and the item
                // position is set only when this list is firstScrollView; nested lists keep the
                // position inherited from the outer list.
                if (isAbsListView) {
                    reuseViewName = (view.getClass().getSimpleName());
                    AbsListView lv = (AbsListView) view;
                    viewType = String.valueOf(getViewTypeForMultiViewLv(lv, child));
                    if (group == firstScrollView) {
                        adapterViewPosition = String.valueOf(ViewUtils.getItemPosition(lv, child)[0]);
                    }

                } else if (isRecyclerView) {
                    reuseViewName = (view.getClass().getSimpleName());
                    RecyclerView recyclerView = (RecyclerView) view;
                    viewType = ViewUtils.getViewType(recyclerView, child);
                    if (group == firstScrollView) {
                        adapterViewPosition = String.valueOf(recyclerView.getChildAdapterPosition(child));
                    }
                    // Once a first scroll view exists, a RecyclerView child's adapter position
                    // also becomes advIndexFromAdapterView. That value then overrides the index of
                    // every descendant at the check below.
                    if (firstScrollView != null) {
                        advIndexFromAdapterView = recyclerView.getChildAdapterPosition(child);
                        position = advIndexFromAdapterView;
                    }
                } else if (isHorecyclerView || isRadioGroup) {
                    position = i;
                } else if (isViewPager) {
                    if (firstScrollView != null) {
                        position = i;
                    }
                } else {
                    // Inside a container tree, nested containers are registered, and other
                    // children get the running index across same-level containers from
                    // getIndexFromContainer.
                    if (isContainer) {
                        if (ViewUtils.isContainer(child)) {
                            putContainer(firstAdvVHashCode, group, (ViewGroup) child);
                        } else {
                            position = getIndexFromContainer(firstAdvVHashCode, group, i);
                        }
                    }
                }
                if (advIndexFromAdapterView >= 0) {
                    position = advIndexFromAdapterView;
                }
                // The child's index and a cleared category name are put into the shared
                // specialProperty just before recursion, so the child's special block carries
                // them; advIndex 4 gives "4" and -1 gives null.
                specialProperty.cateGoryName = null;
                specialProperty.index = position >= 0 ? position + "" : null;
                snapshotView(j, child, out_unused, currPageName, currLayoutName, allAliveFragmentForActivity, viewType, vpIndex, reuseViewName, adapterViewPosition, categoryName, scrollViewHashCode, firstAdvVHashCode, advIndexFromAdapterView);
            }
        }

    }


    /**
     * Writes ",\"datas\":" plus a JSON value for clickable or item-clickable views, and returns -1
     * without writing for any other view. A String binding becomes {"property": str}. A DataWrap,
     * alone or inside WrapModuleData, puts its index into specialProperty.index first. Other
     * bindings go through Utils.obj2Json. An empty result becomes {"tips": reason}. It returns the
     * DataWrap index, or -10 when no DataWrap was read.
     */
    private int writeData(View view, OutputStreamWriter out, boolean isDialog) {
        if (!ViewUtils.isClickable(view) && !ViewUtils.isItemClickable(view)) {
            return -1;
        }
        String datas = "";
        Object obj = ViewUtils.getBindData(view);
        String dataIsNull = "没有绑定数据";
        int index = -10;
        try {


            if (obj != null) {
                if (obj instanceof String) {
                    String str = ((String) obj);
                    if (!TextUtils.isEmpty(str)) {

                        JSONObject jsonObject = new JSONObject().put("property", str);
                        datas = jsonObject.toString();
                    } else {
                        dataIsNull = "绑定数据是空字符串";
                    }
                } else if (obj instanceof AutoTraceHelper.DataWrap) {
                    final AutoTraceHelper.DataWrap wrap = (AutoTraceHelper.DataWrap) obj;
                    index = wrap.getIndex();
                    specialProperty.index = index >= 0 ? index + "" : null;
                    Object o = wrap.getData();
                    if (o instanceof String) {
                        String str = ((String) o);
                        if (!TextUtils.isEmpty(str)) {
                            JSONObject jsonObject = new JSONObject().put("property", str);
                            datas = jsonObject.toString();
                        } else {
                            dataIsNull = "绑定数据是空字符串";
                        }
                    } else {
                        if (o != null) {
                            datas = Utils.obj2Json(o);
                        } else {
                            dataIsNull = "绑定数据为NULL";
                        }
                    }
                } else if (obj instanceof WrapModuleData) {
                    WrapModuleData data = (WrapModuleData) obj;
                    if (data.data instanceof AutoTraceHelper.DataWrap) {
                        final AutoTraceHelper.DataWrap wrap = (AutoTraceHelper.DataWrap) data.data;
                        index = wrap.getIndex();
                        specialProperty.index = index >= 0 ? index + "" : null;
                        Object o = wrap.getData();
                        if (o instanceof String) {
                            String str = ((String) o);
                            if (!TextUtils.isEmpty(str)) {
                                JSONObject jsonObject = new JSONObject().put("property", str);
                                datas = jsonObject.toString();
                            } else {
                                dataIsNull = "绑定数据是空字符串";
                            }
                        } else {
                            if (o != null) {
                                datas = Utils.obj2Json(obj);
                            } else {
                                dataIsNull = "绑定数据为NULL";
                            }
                        }
                    } else {
                        datas = Utils.obj2Json(obj);
                    }
                } else {
                    datas = Utils.obj2Json(obj);
                }
                // The reason text set by the branch above is used, so an empty string binding and
                // a null binding give different tips.
                if (TextUtils.isEmpty(datas)) {
                    JSONObject jsonObject = new JSONObject().put("tips", dataIsNull);
                    datas = jsonObject.toString();
                }

            } else {
                JSONObject jsonObject = new JSONObject().put("tips", "没有绑定数据");
                datas = jsonObject.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            out.write(",\"datas\":");
            out.write(datas);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Puts position and ViewPager index into the shared specialProperty and writes ",\"special\":"
     * with only its non-empty fields, or "{}" when serialization returns null. Errors are printed
     * and the stream is left as it is.
     */
    private void writeGlobalProperties(OutputStreamWriter out,
                                       String position, String vpIndex) {
        try {
            specialProperty.position = position;
            specialProperty.vpIndex = vpIndex;
            String specialJsonStr = Utils.obj2Json(specialProperty.copyNotEmptyValue());
            out.write(",\"special\":");
            out.write(specialJsonStr == null ? emptyData : specialJsonStr);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the activity set in the finder, runs the finder on the main thread through a
     * FutureTask and blocks for at most two seconds. On interrupt, timeout or failure, it logs and
     * returns an empty list, so snapshots then writes "[]". When called on the main thread itself,
     * the task cannot run until this method returns, so the wait times out.
     */
    public List<RootViewInfo> getInfo(UIThreadSet<Activity> liveActivities) {
        mRootViewFinder.findInActivities(liveActivities);
        FutureTask<List<RootViewInfo>> infoFuture = new FutureTask<>(mRootViewFinder);
        mMainThreadHandler.post(infoFuture);
        List<RootViewInfo> infoList = Collections.emptyList();
        try {
            infoList = infoFuture.get(2, TimeUnit.SECONDS);
        } catch (final InterruptedException e) {
            Logger2.debug(TAG, "Screenshot interrupted, no screenshot will be sent.", e);
        } catch (final TimeoutException e) {
            Logger2.info(TAG, "Screenshot took more than 2 second to be scheduled and executed. No screenshot will be sent.", e);
        } catch (final ExecutionException e) {
            Logger2.error(TAG, "Exception thrown during screenshot attempt", e);
        }
        return infoList;
    }


    /**
     * Returns true when the view is not fully on screen, meaning its global visible rect is
     * smaller than its measured size (a 100px-tall view with 60px visible counts as covered). It
     * also returns true when any ancestor is not VISIBLE, or when a later sibling at any ancestor
     * level, which is drawn on top, intersects its visible rect. The walk stops at the first
     * parent that is not a ViewGroup.
     */
    public boolean isViewCovered(View target) {
        Rect visibleFrame = new Rect();
        boolean isVisible = target.getGlobalVisibleRect(visibleFrame);
        boolean isHeightImportant = (visibleFrame.bottom - visibleFrame.top) >= target.getMeasuredHeight();
        boolean isWidthImportant = (visibleFrame.right - visibleFrame.left) >= target.getMeasuredWidth();
        boolean totalViewVisible = isVisible && isHeightImportant && isWidthImportant;
        if (!totalViewVisible) {
            return true;
        }
        ViewParent current = target.getParent();
        View child = target;
        while (true) {
            if (!(current instanceof ViewGroup)) {
                break;
            }
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return true;
            }
            int childStartIndex = indexOfViewInParent(child, parent);

            // Check if any children are in front of the view.
            for (int i = childStartIndex + 1; i < parent.getChildCount(); i += 1) {
                Rect frameIfVisible = new Rect();

                target.getGlobalVisibleRect(frameIfVisible);

                View siblingView = parent.getChildAt(i);
                Rect siblingFrame = new Rect();
                siblingView.getGlobalVisibleRect(siblingFrame);

                if (Rect.intersects(frameIfVisible, siblingFrame)) {
                    return true;
                }
            }

            child = parent;
            current = parent.getParent();
        }

        return false;
    }

    /**
     * Writes the sub-window tree in the same flat format as snapshotView, but without fragment,
     * container or ViewPager handling. The page name comes from the layout-name tag on the root
     * and is passed down as subWindowName, so only calls that receive null read the tag and the
     * binding. When the root has no such tag, its children receive null as well and also take that
     * branch.
     */
    void snapshotSubWindowView(final JsonWriter j,
                               final View view,
                               final OutputStreamWriter out_unused,
                               final String subWindowName,
                               final String layoutName,
                               String reuseViewName, String adapterViewPosition
    ) throws IOException {


        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String _idName = null;
        final int id = view.getId();
        if (View.NO_ID != id) {
            final Context context = view.getContext();
            _idName = ViewUtils.getIdName(context, id);
        }


        String canonicalName = null;
        {

            boolean isDialogPage = false;

            // popClassName is reset once per pass, so the first view for which
            // ViewUtils.getPopClassName returns non-null is the only one marked as a page in that
            // pass.
            if (popClassName == null) {
                popClassName = ViewUtils.getPopClassName(view);
                isDialogPage = popClassName != null;
            }
            if (subWindowName == null) {
                Object tag = view.getTag(com.ximalaya.commonaspectj.R.id.common_key_mark_inflate_layout_name);
                if (tag instanceof Integer) {
                    // The tag holds a layout resource id, and its entry name becomes both dialogId
                    // and the page name passed to the children.
                    dialogId = view.getContext().getResources().getResourceEntryName((Integer) tag);
                    canonicalName = dialogId;
                }
                dialogData = ViewUtils.getBindData(view);
            } else {
                canonicalName = subWindowName;
            }

            String text;
            if (view instanceof TextView) {
                TextView v = ((TextView) view);
                text = v.getText().toString();
            } else {
                text = "";
            }

            j.beginObject();
            commonPropertiesWrite(j, view, _idName, layoutName, isDialogPage, canonicalName, text, null, null, 0);

            boolean isClickType = ViewUtils.isClickable(view) || ViewUtils.isItemClickable(view) || ViewUtils.isScrollable(view);
            if (isClickType) {
                if (view instanceof ViewGroup && !ViewUtils.isItemClickable(view)) {
                    ViewUtils.fillSpecialProperty((ViewGroup) view, specialProperty);
                }
                // Any interactive view in the sub-window makes snapshots write
                // "subWindowVisible":true for this activity.
                this.subWindowVisible = true;
                String v_id = ViewUtils.generateViewId(view, canonicalName, layoutName, _idName, null, ViewUtils.isItemClickable(view), null);
                Logger2.log("unique_v_id = ", v_id);
                j.name("unique_v_id").value(v_id);
            }
            writeData(view, out_unused, true);

            writeGlobalProperties(out_unused, adapterViewPosition, null);
            // The view marked as the dialog page writes its special block a second time with
            // currPage set and no position. Other views clear the shared page, index, switch and
            // drag fields.
            if (isDialogPage) {
                specialProperty.currPage = "currPage";
                writeGlobalProperties(out_unused, null, null);
                out_unused.flush();
            } else {
                specialProperty.prePage = null;
                specialProperty.srcModule = null;
                specialProperty.pageStayTime = null;
                specialProperty.pageShowNum = null;
                specialProperty.index = null;
                specialProperty.switchButton = null;
                specialProperty.dragStopValue = null;
                specialProperty.dragStartValue = null;

            }
            specialProperty.subText = null;

            childrenWrite(j, view);
            j.endObject();

        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            boolean isAbsListView = view instanceof AbsListView;
            boolean isRecyclerView = view instanceof RecyclerView;
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (child == null) {
                    continue;
                }
                // Children of lists get their adapter position as adapterViewPosition; other
                // children inherit the parent's value.
                if (isAbsListView) {
                    reuseViewName = (view.getClass().getSimpleName());
                    AbsListView lv = (AbsListView) view;
                    adapterViewPosition = String.valueOf(lv.getPositionForView(child));

                } else if (isRecyclerView) {
                    reuseViewName = (view.getClass().getSimpleName());
                    RecyclerView recyclerView = (RecyclerView) view;
                    adapterViewPosition = String.valueOf(recyclerView.getChildAdapterPosition(child));
                }

                snapshotSubWindowView(j, child, out_unused, canonicalName, layoutName, reuseViewName, adapterViewPosition);
            }
        }

    }


    /**
     * Clears per-pass state, including the scroll view, dialog id, pop class and container map,
     * and then writes the sub-window tree as one JSON array; dialogData is not cleared here.
     */
    void snapshotSubWindowViewHierarchy(final JsonWriter j,
                                        final SubWindowViewInfo subWindowViewInfo,
                                        OutputStreamWriter out) throws IOException {
        j.beginArray();
        firstScrollView = null;
        dialogId = null;
        popClassName = null;
        sameViewMap.clear();
        snapshotSubWindowView(j, subWindowViewInfo.rootView, out,
                null, null, null, null);
        j.endArray();
        sameViewMap.clear();
    }

    /**
     * Starts one activity pass with the activity canonical name as page name, no layout, category
     * or scroll ancestor, container key 0 and adapter index -1. The container map is cleared
     * before and after, so trees never span activities.
     */
    void snapshotViewHierarchy(final JsonWriter j,
                               final RootViewInfo rootView, OutputStreamWriter out
    ) throws IOException {
        j.beginArray();
        firstScrollView = null;
        sameViewMap.clear();
        snapshotView(j, rootView.rootView, out, rootView.activityName, null, rootView.fragments,
                null, null, getReuseViewName(rootView.rootView), null, null, 0, 0, -1);
        j.endArray();
        sameViewMap.clear();
    }

    /**
     * 包含子窗口（dialog）
     */
    public void snapshots(UIThreadSet<Activity> liveActivities, OutputStream out) throws IOException {
        // Output shape: an array of {"activity", "scale", "height", "width", "views", optional
        // "subWindow", "screenshot"}. Root height and width are written as quoted strings, while
        // sub-window height and width are plain numbers.
        final List<RootViewInfo> infoList = getInfo(liveActivities);
        OutputStreamWriter writer = new OutputStreamWriter(out);
        writer.write("[");
        final int activityCount = infoList.size();
        // subWindowVisible is reset per activity because snapshotSubWindowView only ever sets it
        // to true.
        for (int i = 0; i < activityCount; i++) {
            subWindowVisible = false;
            if (i > 0) {
                writer.write(",");
            }
            final RootViewInfo info = infoList.get(i);
            currIntent = info.intent;
            writer.write("{");
            writer.write("\"activity\":");
            writer.write(JSONObject.quote(info.activityName));
            writer.write(",");
            writer.write("\"scale\":");
            writer.write(String.format("%s", info.scale));
            writer.write(",");
            writer.write("\"height\":");
            writer.write("\"" + info.rootView.getHeight() + "\",");
            writer.write("\"width\":");
            writer.write("\"" + info.rootView.getWidth() + "\",");
            writer.write("\"views\":");

            // A fresh JsonWriter per section makes "views" a new top-level array; JsonWriter
            // tracks its own nesting and does not see the text written by hand around it.
            final JsonWriter j = new JsonWriter(writer);

            snapshotViewHierarchy(j, info, writer);
            j.flush();
            writer.write(",");
            if (info.subWindowViewInfo != null) {
                final JsonWriter dialogJsonWriter = new JsonWriter(writer);

                writer.write("\"subWindow\":");

                SubWindowViewInfo subInfo = info.subWindowViewInfo;
                writer.write("{");
                writer.write("\"height\":" + subInfo.height + ",");
                writer.write("\"width\":" + subInfo.width + ",");
                writer.write("\"views\":");
                snapshotSubWindowViewHierarchy(dialogJsonWriter, subInfo, writer);

                dialogJsonWriter.flush();
                writer.write(",");

                writer.flush();

                if (subWindowVisible) {
                    writer.write("\"subWindowVisible\":");
                    writer.write("true");
                    writer.write(",");
                    writer.flush();
                }
                writer.write("\"dialogId\":");
                // ViewUtils.getDialogId combines the layout-based dialogId with popClassName; when
                // it returns null, a fixed message is quoted in its place so the key always has a
                // string value.
                String mDialogId = ViewUtils.getDialogId(dialogId, popClassName);
                if (mDialogId == null) {
                    mDialogId = "未找到有效的dialog id";
                }
                writer.write(JSONObject.quote(mDialogId));
                writer.flush();

                String dataStr = null;
                // String bindings are left out, so "pageData" appears only for structured data
                // that serializes to non-null.
                if (dialogData != null && !(dialogData instanceof String)) {
                    dataStr = Utils.obj2Json(dialogData);
                }

                if (dataStr != null) {
                    writer.write(",");
                    writer.write("\"pageData\":");
                    writer.write(dataStr);
                }

                writer.write("}");
                writer.write(",");
            }
            writer.write("\"screenshot\":");
            // The writer must be flushed here, because writeBitmapJSON writes bytes straight to
            // out; unflushed characters would otherwise land after the image data.
            writer.flush();
            info.screenshot.writeBitmapJSON(Bitmap.CompressFormat.PNG, 100, out);
            writer.write("}");
        }
        writer.write("]");
        writer.flush();
    }

    /**
     * Holds the capture for one activity, built on the main thread by RootViewFinder.call.
     * takeScreenshot later fills screenshot and scale; scale stays 1.0 when no bitmap could be
     * taken.
     */
    public static class RootViewInfo {
        public final SubWindowViewInfo subWindowViewInfo;
        public final String activityName;
        public final View rootView;
        public CachedBitmap screenshot;
        public float scale;
        public final Set<Fragment> fragments;
        public Intent intent;
        public Bitmap originBitmap;

        public RootViewInfo(String activityName, View rootView,
                            Set<Fragment> fragments, SubWindowViewInfo subWindowViewInfo) {
            this.activityName = activityName;
            this.rootView = rootView;
            screenshot = null;
            scale = 1.0f;
            this.fragments = fragments;
            this.subWindowViewInfo = subWindowViewInfo;
            screenshot = new CachedBitmap();
        }
    }


    /**
     * Holds the sub-window root found next to an activity. takeSubWindowViewSnapshot fills
     * originBitmap, which is used for compositing, and the scaled height and width that snapshots
     * writes.
     */
    public static class SubWindowViewInfo {
        public String subWindowPageName;
        public final View rootView;
        public final String activityName;
        public CachedBitmap screenshot;
        public float scale;
        public int height;
        public int width;
        public Bitmap originBitmap;
        public int pRitht;
        public int pTop;

        public SubWindowViewInfo(String subWindowPageName, String activityName, View subWindowViewRoot) {
            this.subWindowPageName = subWindowPageName;
            this.activityName = activityName;
            this.rootView = subWindowViewRoot;
            screenshot = null;
            scale = 1.0f;
            screenshot = new CachedBitmap();
        }
    }


    /**
     * Keeps one reusable scaled bitmap. recreate runs on the main thread inside RootViewFinder,
     * while writeBitmapJSON runs on the thread that calls snapshots; both are synchronized on this
     * object.
     */
    public static class CachedBitmap {
        public CachedBitmap() {
            mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
            mCached = null;
        }

        /**
         * Reallocates the buffer only when the requested size differs, and leaves it null on
         * OutOfMemoryError, in which case nothing is drawn. The buffer gets densityDpi, and
         * Canvas.drawBitmap scales a source of a different density to match. Example: a 1080x1920
         * source at 480 dpi with target 240 gives a 540x960 buffer, and the draw shrinks the
         * source by half to fill it.
         */
        public synchronized void recreate(int width, int height, int densityDpi, Bitmap srcBitmap) {
            if (null == mCached || mCached.getWidth() != width || mCached.getHeight() != height) {
                try {
                    mCached = Bitmap.createBitmap(width, height, srcBitmap.getConfig());
                } catch (final OutOfMemoryError e) {
                    mCached = null;
                }

                if (null != mCached) {
                    mCached.setDensity(densityDpi);
                }
            }

            if (null != mCached) {
                final Canvas cachedCanvas = new Canvas(mCached);
                cachedCanvas.drawBitmap(srcBitmap, 0, 0, mPaint);
            }
        }

        /**
         * Writes JSON null when there is no bitmap or it has a zero side; otherwise it writes a
         * quoted base64 PNG. Both go straight to the byte stream.
         */
        public synchronized void writeBitmapJSON(Bitmap.CompressFormat format, int quality, OutputStream out) throws IOException {
            if ((null == mCached) || (mCached.getWidth() == 0) || (mCached.getHeight() == 0)) {
                out.write("null".getBytes());
            } else {
                out.write('\"');
                // NO_WRAP keeps line breaks out of the JSON string. Closing the encoder emits its
                // final bytes, and NO_CLOSE keeps out open for the closing quote and the writes that
                // follow.
                final Base64OutputStream base64 = new Base64OutputStream(out, Base64.NO_WRAP | Base64.NO_CLOSE);
                mCached.compress(Bitmap.CompressFormat.PNG, 100, base64);
                base64.close();
                out.write('\"');
            }
        }

        private final Paint mPaint;
        private Bitmap mCached;
    }

    /**
     * LruCache calls create on a miss and stores the result. For classes whose getCanonicalName is
     * null, such as anonymous classes, nothing is cached, and the "classes" entry becomes null.
     */
    public static class ClassNameCache extends LruCache<Class<?>, String> {
        public ClassNameCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected String create(final Class<?> viewClass) {
            return viewClass.getCanonicalName();
        }
    }


    /**
     * Adapter items cached for one ListAdapter, either one per position or a single shared item,
     * as chosen in createDataMap.
     */
    static class ListViewDataWrap {
        boolean isMultiViewType;
        List datas = new ArrayList();
    }


    /**
     * A fastjson PropertyFilter that keeps a property only when its value is non-null, is not an
     * empty CharSequence and is not a Gson JsonElement.
     */
    public static class EmptyValueFilterForString implements PropertyFilter {
        @Override
        public boolean apply(Object f, String s, Object attr) {
            return attr != null &&
                    !(attr instanceof CharSequence && TextUtils.isEmpty((CharSequence) attr)) &&
                    !(attr instanceof JsonElement);
        }
    }

    /**
     * A node of the container tree built by putContainer; level is its depth below the root, which
     * is at 0.
     */
    static class ContainerView {
        public ViewGroup containerView;
        public List<ContainerView> children;
        public int level = 0;

        public ContainerView(ViewGroup container) {
            containerView = container;
            children = new ArrayList<>();
        }
    }


    /**
     * A Callable run on the main thread through a FutureTask posted by getInfo. findInActivities
     * must be called first to supply the activities. The same mRootViews list is cleared and
     * refilled on each call and then returned, so a caller must be done with one result before the
     * next call.
     */
    public static class RootViewFinder implements Callable<List<RootViewInfo>> {
        /**
         * Screenshots are scaled to DENSITY_HIGH (240 dpi): scale = 240 / bitmap density.
         */
        private final int mClientDensity = DisplayMetrics.DENSITY_HIGH;
        private final boolean needTakeScreenShot;
        private final DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        private final List<RootViewInfo> mRootViews = new ArrayList<>();
        private final CachedBitmap mCachedBitmap = new CachedBitmap();
        private UIThreadSet<Activity> mLiveActivities;

        public RootViewFinder(boolean isScreenShotEnable) {
            needTakeScreenShot = isScreenShotEnable;
        }

        public RootViewFinder() {
            needTakeScreenShot = true;
        }


        /**
         * Draws a visible view into a new ARGB_8888 bitmap of its current size. It returns null
         * when the view is null or not visible, or when creating or drawing fails, for example for
         * a zero width, which createBitmap rejects.
         */
        @Nullable
        private Bitmap getViewBitmap(View v) {
            Bitmap bitmap = null;
            if (v != null && v.getVisibility() == View.VISIBLE) {
                try {
                    bitmap = Bitmap.createBitmap(
                            v.getWidth(), v.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    v.draw(new Canvas(bitmap));
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }

            }
            return bitmap;
        }

        /**
         * Tries three ways in turn: the non-public View.createSnapshot through reflection (RGB_565
         * on white), then a manual draw onto a white RGB_565 bitmap, then the drawing cache. Each
         * failure only logs, and the next way runs only while no usable bitmap exists. It returns
         * null when all three fail.
         */
        @Nullable
        private Bitmap getBitmap(View bmpView) {
            Boolean originalDrawingCacheEnabled = null;
            Bitmap takenBitmap = null;
            try {
                final Class<View> viewClass = View.class;
                final Method createSnapshotBitmapMethod = viewClass.getDeclaredMethod("createSnapshot", Bitmap.Config.class, int.class, boolean.class);
                createSnapshotBitmapMethod.setAccessible(true);

                takenBitmap = (Bitmap) createSnapshotBitmapMethod.invoke(bmpView, Bitmap.Config.RGB_565, Color.WHITE, false);
            } catch (final NoSuchMethodException e) {
                Logger2.verbose(TAG, "Can't call createSnapshot, will use drawCache", e);
            } catch (final IllegalArgumentException e) {
                Logger2.debug(TAG, "Can't call createSnapshot with arguments", e);
            } catch (final InvocationTargetException e) {
                Logger2.error(TAG, "Exception when calling createSnapshot", e);
            } catch (final IllegalAccessException e) {
                Logger2.error(TAG, "Can't access createSnapshot, using drawCache", e);
            } catch (ClassCastException e) {
                Logger2.error(TAG, "createSnapshot 返回bitmap 失败", e);
            } catch (Exception e) {
                Logger2.error(TAG, "createSnapshot 截图失败", e);
            }
            try {
                if (takenBitmap == null || takenBitmap.isRecycled()) {
                    takenBitmap = Bitmap.createBitmap(bmpView.getWidth(), bmpView.getHeight(), Bitmap.Config.RGB_565);
                    final Canvas takenBitmapCanvas = new Canvas(takenBitmap);
                    takenBitmapCanvas.drawColor(Color.WHITE);
                    bmpView.draw(takenBitmapCanvas);
                }
            } catch (Exception e) {
            }
            if (null == takenBitmap) {
                try {
                    originalDrawingCacheEnabled = bmpView.isDrawingCacheEnabled();
                    bmpView.setDrawingCacheEnabled(true);
                    bmpView.buildDrawingCache(true);
                    takenBitmap = bmpView.getDrawingCache();
                } catch (final RuntimeException e) {
                    Logger2.error(TAG, "Can't take a bitmap snapshot of view " + bmpView + ", skipping for now.", e);
                }
            }

            // The drawing-cache flag is turned back off only when this method found it off; when
            // the cache path was not taken, the Boolean stays null and nothing changes.
            if (null != originalDrawingCacheEnabled && !originalDrawingCacheEnabled.booleanValue()) {
                bmpView.setDrawingCacheEnabled(false);
            }
            return takenBitmap;
        }

        /**
         * Searches the window manager's view list through reflection, newest window first, for a
         * root whose dialog-mark tag equals name. The class and field names depend on the SDK
         * level. It returns null on reflection failure or when no root matches.
         */
        @Deprecated
        private SubWindowViewInfo getSubWindowInfo(String name) {
            String windowManagerClazzName;
            if (Build.VERSION.SDK_INT >= 17) {
                windowManagerClazzName = "android.view.WindowManagerGlobal";
            } else {
                windowManagerClazzName = "android.view.WindowManagerImpl";
            }
            try {
                Class<?> windowManagerClazz = Class.forName(windowManagerClazzName);
                String instanceName;
                if (Build.VERSION.SDK_INT >= 17) {
                    instanceName = "sDefaultWindowManager";
                } else if (Build.VERSION.SDK_INT >= 13) {
                    instanceName = "sWindowManager";
                } else {
                    instanceName = "mWindowManager";
                }
                Field mViews = windowManagerClazz.getDeclaredField("mViews");
                Field mInstance = windowManagerClazz.getDeclaredField(instanceName);
                mInstance.setAccessible(true);
                Object mInstaceObj = mInstance.get(null);
                mViews.setAccessible(true);
                Object mViewsObj = mViews.get(mInstaceObj);
                View dialogView = null;
                if (mViews.getType() == ArrayList.class) {
                    ArrayList<View> mViewsAl = (ArrayList<View>) mViewsObj;
                    for (int i = mViewsAl.size() - 1; i >= 0; i--) {
                        View view = mViewsAl.get(i);
                        if (view != null) {
                            if (view.getTag(R.id.trace_mark_window_is_dialog_or_pp_view) != null && name.equals((String) view.getTag(R.id.trace_mark_window_is_dialog_or_pp_view))) {
                                dialogView = view;
                                break;
                            }
                        }
                    }
                } else if (mViews.getType() == View[].class) {
                    View[] mViewsAl = (View[]) mViewsObj;
                    for (int i = mViewsAl.length - 1; i >= 0; i--) {
                        View view = mViewsAl[i];
                        if (view != null) {
                            if (view.getTag(R.id.trace_mark_window_is_dialog_or_pp_view) != null && name.equals((String) view.getTag(R.id.trace_mark_window_is_dialog_or_pp_view))) {
                                dialogView = view;
                                break;
                            }
                        }
                    }
                }
                if (dialogView != null) {
                    return new SubWindowViewInfo("sub_window", name, dialogView);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Lists the window roots of the activity returned by ViewUtils.getCurrentActivity, newest
         * first, and returns the first one that is not rootView and that ViewUtils.isSubWindowView
         * accepts. Fewer than two roots means no window exists besides the activity's, so it
         * returns null. Above SDK 23 it reads each ViewRootImpl's mView; otherwise it reads mViews
         * and keeps only views that getTargetDecorView ties to the activity. Any exception gives
         * null.
         */
        @Nullable
        private View getSubWindowDecodeView(View rootView) {
            try {
                Activity currentActivity = ViewUtils.getCurrentActivity();
                final WindowManager windowManagerInstance = currentActivity.getWindowManager();
                final Class<?> windowManagerImplClazz = Class.forName("android.view.WindowManagerImpl");

                final Field mGlobal = windowManagerImplClazz.getDeclaredField("mGlobal");

                mGlobal.setAccessible(true);


                if (Build.VERSION.SDK_INT > 23) {
                    final Class<?> windowManagerGlobalClazz = Class.forName("android.view.WindowManagerGlobal");
                    final Field rootField = windowManagerGlobalClazz.getDeclaredField("mRoots");
                    rootField.setAccessible(true);
                    List roots;
                    if (Build.VERSION.SDK_INT >= 19) {
                        roots = (List) rootField.get(mGlobal.get(windowManagerInstance));
                    } else {
                        Object[] rootsArray = (Object[]) rootField.get(mGlobal.get(windowManagerInstance));
                        roots = Arrays.asList(rootsArray);

                    }
                    if (roots.size() < 2) {
                        return null;
                    }
                    for (int i = roots.size() - 1; i >= 0; i--) {
                        final Class<?> viewRootImplClazz = Class.forName("android.view.ViewRootImpl");
                        Object root = roots.get(i);
                        final Field mViewField = viewRootImplClazz.getDeclaredField("mView");
                        mViewField.setAccessible(true);
                        View view = (View) mViewField.get(root);
                        if (view != rootView) {
                            boolean isDialogOfSub = ViewUtils.isSubWindowView(view);
                            if (isDialogOfSub) {
                                return view;
                            }
                        }
                    }
                } else {
                    final Class<?> windowManagerGlobalClazz = Class.forName("android.view.WindowManagerGlobal");
                    final Field rootField = windowManagerGlobalClazz.getDeclaredField("mViews");
                    rootField.setAccessible(true);
                    List<View> views = (List<View>) rootField.get(mGlobal.get(windowManagerInstance));
                    if (views.size() < 2) {
                        return null;
                    }
                    for (int i = views.size() - 1; i >= 0; i--) {
                        View view = getTargetDecorView(currentActivity, views.get(i));
                        if (view != rootView) {
                            boolean isDialogOfSub = ViewUtils.isSubWindowView(view);
                            if (isDialogOfSub) {
                                return view;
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
         * Rejects windows tagged as the debug float page. It accepts a decor view whose context is
         * the activity, the activity's Application, or a chain of ContextThemeWrapper whose base
         * contexts reach the activity; for example, a dialog built on
         * ContextThemeWrapper(activity) is accepted. Anything else gives null.
         */
        private View getTargetDecorView(Activity currentActivity, View decorView) {
            if (decorView.getTag(com.ximalaya.ting.android.xmpointtrace.R.id.is_debug_float_page) != null) {
                return null;
            }
            Context mTempContext = decorView.getContext();
            if (mTempContext == currentActivity ||
                    mTempContext instanceof Application &&
                            mTempContext == currentActivity.getApplication()) {
                return decorView;
            }
            while (mTempContext instanceof ContextThemeWrapper) {
                Context c = ((ContextThemeWrapper) mTempContext).getBaseContext();
                if (c == currentActivity) {
                    return decorView;
                } else {
                    mTempContext = c;
                    continue;
                }
            }
            return null;
        }

        /**
         * Captures the sub-window root as ARGB_8888 and keeps the full-size bitmap for
         * compositing. It then stores the scale and the scaled size rounded to the nearest pixel;
         * for example, 900x600 at 480 dpi gives scale 0.5 and 450x300. It does nothing when the
         * info is null or the capture fails.
         */
        private void takeSubWindowViewSnapshot(SubWindowViewInfo subWindowViewInfo) {

            if (subWindowViewInfo == null) {
                return;
            }
            float scale = 1.0f;
            Bitmap mCacheBitmap = getViewBitmap(subWindowViewInfo.rootView);
            if (mCacheBitmap == null)
                return;
            subWindowViewInfo.originBitmap = mCacheBitmap;
            final int densityDpi = mCacheBitmap.getDensity();
            if (densityDpi != 0) {
                scale = mClientDensity / (float) (densityDpi);
            }
            int itemWidth = mCacheBitmap.getWidth();
            int itemHeight = mCacheBitmap.getHeight();
            int width = (int) (mCacheBitmap.getWidth() * scale + 0.5);
            int height = (int) (mCacheBitmap.getHeight() * scale + 0.5);
            subWindowViewInfo.scale = scale;
            subWindowViewInfo.height = height;
            subWindowViewInfo.width = width;
        }

        /**
         * Captures the activity root. When a sub-window exists, it composites the root, a
         * translucent black layer and the sub-window bitmap at its screen position into a new
         * bitmap, and uses that instead. The result is then scaled into rootView.screenshot.
         * Example: 1080x2340 at 440 dpi gives scale 240/440 and (int)(589.09+0.5) x
         * (int)(1276.36+0.5) = 589x1276. Sizes that are zero or negative skip recreate.
         */
        private void takeScreenshot(RootViewInfo rootView) {
            float scale = 1.0f;
            Bitmap mCacheBitmap = getBitmap(rootView.rootView);
            if (mCacheBitmap != null) {
                Bitmap mixCacheBitmap = null;

                {
                    if (rootView.subWindowViewInfo != null) {

                        // Must run before compositing, because it fills originBitmap, which is
                        // drawn below.
                        takeSubWindowViewSnapshot(rootView.subWindowViewInfo);

                        mixCacheBitmap = Bitmap.createBitmap(mCacheBitmap.getWidth(), mCacheBitmap.getHeight(), mCacheBitmap.getConfig());


                        Canvas mixCanvas = new Canvas(mixCacheBitmap);
                        final Paint paint = null;
                        mixCanvas.drawBitmap(mCacheBitmap, new Matrix(), paint);


                        // 半透明遮罩，突出子窗口
                        Bitmap background = Bitmap.createBitmap(mCacheBitmap.getWidth(), mCacheBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        background.eraseColor(Color.parseColor("#70000000"));
                        mixCanvas.drawBitmap(background, 0, 0, paint);

                        int[] location = new int[2];
                        // The sub-window's position on screen is used as its offset, which lines
                        // up only because the root capture starts at the screen origin.
                        rootView.subWindowViewInfo.rootView.getLocationOnScreen(location);
                        if (rootView.subWindowViewInfo.originBitmap != null) {
                            mixCanvas.drawBitmap(rootView.subWindowViewInfo.originBitmap, location[0], location[1], paint);
                        }

                        rootView.screenshot.mCached = mixCacheBitmap;

                    }
                }

                if (mixCacheBitmap != null) {
                    mCacheBitmap = mixCacheBitmap;
                }

                final int densityDpi = mCacheBitmap.getDensity();
                if (densityDpi != 0) {
                    scale = mClientDensity / (float) (densityDpi);
                }
                int itemWidth = mCacheBitmap.getWidth();
                int itemHeight = mCacheBitmap.getHeight();
                int width = (int) (mCacheBitmap.getWidth() * scale + 0.5);
                int height = (int) (mCacheBitmap.getHeight() * scale + 0.5);
                if (width > 0 && height > 0 && itemWidth > 0 && itemHeight > 0) {
                    rootView.screenshot.recreate(width, height, mClientDensity, mCacheBitmap);
                }
            }
            rootView.scale = scale;
        }

        /**
         * Only stores the set; call reads it later on the main thread, so this must happen before
         * the task is posted.
         */
        public void findInActivities(UIThreadSet<Activity> liveActivities) {
            mLiveActivities = liveActivities;
        }

        @Override
        public List<RootViewInfo> call() throws Exception {
            mRootViews.clear();
            for (final Activity activity : mLiveActivities.getAll()) {
                final String activityName = activity.getClass().getCanonicalName();
                final View rootView = activity.getWindow().getDecorView().getRootView();
                activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                final Set<Fragment> aliveFragment = Utils.getAllAliveFragmentForActivity(activity);

                SubWindowViewInfo subWindowViewInfo = null;
                View subWindowViewRoot = getSubWindowDecodeView(rootView);
                if (subWindowViewRoot != null) {
                    subWindowViewInfo = new SubWindowViewInfo("sub_window", activityName, subWindowViewRoot);
                }

                RootViewInfo rootViewInfo = new RootViewInfo(activityName, rootView, aliveFragment, subWindowViewInfo);
                rootViewInfo.intent = activity.getIntent();
                mRootViews.add(rootViewInfo);

            }

            int size = mRootViews.size();
            if (needTakeScreenShot) {
                for (int i = 0; i < size; i++) {
                    final RootViewInfo info = mRootViews.get(i);
                    takeScreenshot(info);
                }
            }
            return mRootViews;
        }
    }
}
