package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.xmpointtrace.Utils;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResult;
import com.ximalaya.ting.android.xmpointtrace.model.CheckResultWrapper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmtrace.util.ContextHolder;
import com.ximalaya.ting.android.xmtrace.util.FragmentFinder;
import com.ximalaya.ting.android.xmtrace.util.RecyclerViewHelper;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.widget.IRecyclerViewAdapter;
import com.galnevex.kshdebug.kit.shot.ShotPageTask;
import com.galnevex.kshdebug.ui.base.PageManager;
import com.galnevex.kshdebug.ui.base.FloatPageRequest;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class ScrollViewCrawler {
    private static final String TAG = "ScrollViewCrawler";
    /**
     * Class-name fragments: getViewInfo sets isRn on a view whose class name contains either of
     * these, and children inherit the flag.
     */
    private static final String REACT_VIEW = "com.ximalaya.reactnative.widgets.XMReactView";
    private static final String REACT_LAYOUT = "com.ximalaya.ting.android.reactnative.widgets.ReactLayout";
    /**
     * Report envelope built once in the constructor from the trace config; the check methods set
     * its session id, report name, operator and page data before posting it.
     */
    private CheckResultWrapper resultWrapper;
    /**
     * Identity of the last child seen by autoScrollEx, formed from its hash code followed by its
     * top; an unchanged value means the list has not moved since the previous tick.
     */
    private String lastViewInfo;
    /**
     * Record of the scrolling list found by getViewTreeInfoWithoutScroll; getItemViewInfo copies
     * its context into every item root and dereferences it, so it must be set before items are
     * loaded.
     */
    private ViewInfo scrollViewInfo;
    /**
     * Records for the views outside the scrolling list, collected once per capture; element 0 is
     * the content root, whose width and height size the stitched bitmap.
     */
    private List<ViewInfo> rootViewInfoList;
    /**
     * Scroll offset read on the previous tick for scroll views that are not lists; two equal
     * readings in a row end the capture. clearDatas sets it to -1.
     */
    private int motionEventY;
    /**
     * Screenshots in capture order: index 0 is the whole content root, and any later entries are
     * list slices stacked by assembleBmp. clearDatas recycles every entry.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Records for the views inside each list slice, with tops already shifted by offsetHeight so
     * they match the slice's place in the stitched image.
     */
    private List<ViewInfo> viewInfoList = new ArrayList<>();

    /**
     * One entry per captured list item (bitmap plus records), in the order loadItemViewInfo first
     * saw each adapter position.
     */
    private List<ItemViewInfo> itemViewInfoList;
    /**
     * Adapter positions already captured, stored as strings; items that stay on screen across
     * several scroll ticks are captured only once.
     */
    private Map<String, String> itemViewInfoMap;

    /**
     * Changing the switch also zeroes startCheckTime, so the next check opens a new report.
     */
    public void setCheckSwitch(boolean checkSwitch) {
        this.checkSwitch = checkSwitch;
        this.startCheckTime = 0;
    }

    /**
     * Start time of the current report in milliseconds; checkViews and checkCurrPage open a new
     * report once it is more than an hour old.
     */
    private long startCheckTime;

    /**
     * Intent of the top activity, read by getViewInfo to build page data for the activity's
     * content view.
     */
    private Intent currIntent;

    /**
     * Live fragments of the top activity; getViewInfo looks fragments up here to decide whether a
     * tagged page root is currently visible.
     */
    private Set<Fragment> fragments;
    /**
     * Y coordinate of the synthetic touch pointer in autoScrollEx; each tick moves it upward to
     * drag the content.
     */
    private int motionScrollY;
    /**
     * True while automatic scrolling should go on; when it is false on a tick, the collected data
     * is assembled and uploaded.
     */
    private boolean isScreenLongShot = false;
    /**
     * Value passed unchanged to uploadScreenInfo: 1002 from captrueOneScreen and 1022 from
     * captrueMultiScreen.
     */
    private int captrueType;
    /**
     * 开启校验任务总开关
     */
    private volatile boolean checkSwitch = false;

    private String activityName;

    /**
     * Set for the length of a check; checkViews returns at once while it is set.
     */
    private volatile boolean isChecking = false;


    /**
     * pageName of the visible page root picked by the capture methods; the combine methods compare
     * each record's pageName with it to find views of the active page.
     */
    private String activePageName;
    /**
     * 相对于win的偏移量,一般为非内容内容的view高度
     */
    private int pointY = 0;

    /**
     * Node in a tree of nested container views under one top container; getIndexFromContainer uses
     * the tree to number children across nested containers as one running sequence.
     */
    static class ContainerView {
        /**
         * Depth below the top container, which has level 0.
         */
        public int level = 0;
        public List<ContainerView> children;
        public ViewGroup containerView;

        public ContainerView(ViewGroup view) {
            containerView = view;
            children = new ArrayList<>();
        }

    }

    /**
     * The instance is created when SingleHolder is first loaded, which happens on the first call
     * here.
     */
    public static ScrollViewCrawler getInstance() {
        return SingleHolder.sInstance;
    }

    /**
     * The app id from the trace config is parsed with Integer.valueOf, so a non-numeric id throws
     * NumberFormatException when the singleton is created.
     */
    private ScrollViewCrawler() {
        resultWrapper = new CheckResultWrapper(XMTraceApi.getInstance().getTraceConfig().getCid(), Integer.valueOf(XMTraceApi.getInstance().getTraceConfig().getAppId()), XMTraceApi.getInstance().getTraceConfig().getAppVersion(), XMTraceApi.getInstance().getTraceConfig().getBaseUrl());
    }

    private static class SingleHolder {
        private static ScrollViewCrawler sInstance = new ScrollViewCrawler();
    }

    /**
     * Maps a top container's hashCode to the root of its ContainerView tree; it is filled during
     * one walk and cleared at the end of each tree-walking method.
     */
    private Map<Integer, ContainerView> sameViewMap = new HashMap<>();
    /**
     * 增加了偏移量,这里的offsetHeight是和viewInfoList一同增长的
     */
    private int offsetHeight = 0;

    /**
     * Only a RecyclerView whose layout RecyclerViewHelper reports as not vertical counts; every
     * other view type, HorizontalScrollView included, returns false.
     */
    private static boolean isHorizontalView(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            return !RecyclerViewHelper.isVertical(recyclerView);
        }
        return false;
    }

    /**
     * 获得当前整个页面的view info 这里是基于界面全部显示的，没有对long page做处理
     */
    public List<ViewInfo> getViewTreeInfo(View view) {
        // Queue-based walk from the root at path "/": each polled record is filled by getViewInfo
        // with zero offset, and only active records are kept and expanded. When a record goes
        // inactive, for example a page root whose fragment is hidden, its whole subtree is
        // dropped. Records whose view has been garbage-collected are skipped.
        List<ViewInfo> viewInfoList = new ArrayList<>();
        ViewInfo viewInfo = new ViewInfo();
        viewInfo.layoutName = ScrollViewCrawlerUtils.getLayoutName(view, null);
        viewInfo.path = "/";
        viewInfo.refView = new WeakReference<>(view);
        LinkedList<ViewInfo> children = new LinkedList<>();
        children.add(viewInfo);
        while (!children.isEmpty()) {
            ViewInfo child = children.poll();
            if (child == null) {
                continue;
            }
            View cView = child.refView.get();
            if (cView == null) {
                continue;
            }
            getViewInfo(child, cView, 0, false);
            if (child.isActive) {
                viewInfoList.add(child);
                loopChildViews(cView, null, child, children);
            }
        }
        // Container trees are keyed by hash codes and only hold for one walk; clearing here keeps
        // the next walk from attaching to stale nodes.
        sameViewMap.clear();
        return viewInfoList;
    }

    /**
     * 获取subWindow顶层view的树结构
     */
    public List<ViewInfo> getSubWindowViewTreeInfo(View view) {
        // Same walk over a sub-window root, but each record is filled by
        // ScrollViewCrawlerUtils.getSubWindowViewInfo, whose non-empty return value is a page id;
        // the last one found is copied onto the root record.
        List<ViewInfo> viewInfoList = new ArrayList<>();
        ViewInfo viewInfo = new ViewInfo();
        viewInfo.layoutName = ScrollViewCrawlerUtils.getLayoutName(view, null);
        viewInfo.path = "/";
        viewInfo.refView = new WeakReference<>(view);
        LinkedList<ViewInfo> children = new LinkedList<>();
        children.add(viewInfo);
        String appendPageId = null;
        boolean hasClickView = false;
        while (!children.isEmpty()) {
            ViewInfo child = children.poll();
            if (child == null) {
                continue;
            }
            View cView = child.refView.get();
            if (cView == null) {
                continue;
            }
            String id = ScrollViewCrawlerUtils.getSubWindowViewInfo(child, cView);
            if (!TextUtils.isEmpty(id)) {
                appendPageId = id;
            }
            if (child.clickable) {
                hasClickView = true;
            }
            if (child.isActive) {
                viewInfoList.add(child);
                loopChildViews(cView, null, child, children);
            }
        }
        if (!TextUtils.isEmpty(appendPageId) && !viewInfoList.isEmpty()) {
            ViewInfo rootViewInfo = viewInfoList.get(0);
            rootViewInfo.appendPageId = appendPageId;
        }
        // A sub-window with no clickable view returns an empty list.
        if (!hasClickView) {
            viewInfoList.clear();
        }
        return viewInfoList;
    }

    /**
     * 这个接口内部规定了offsetHeight必须为0
     */
    public List<ViewInfo> getViewTreeInfoWithoutScroll(View view, View scrollViewChild) {
        // Same walk as getViewTreeInfo, except that it does not descend into scrollViewChild: the
        // list's own record is kept and stored in scrollViewInfo, and its items are left to item
        // or slice capture. Records therefore keep raw screen tops (offset 0).
        List<ViewInfo> viewInfoList = new ArrayList<>();
        ViewInfo viewInfo = new ViewInfo();
        viewInfo.layoutName = ScrollViewCrawlerUtils.getLayoutName(view, null);
        viewInfo.path = "/";
        viewInfo.refView = new WeakReference<>(view);
        LinkedList<ViewInfo> children = new LinkedList<>();
        children.add(viewInfo);
        while (!children.isEmpty()) {
            ViewInfo child = children.poll();
            if (child == null) {
                continue;
            }
            View cView = child.refView.get();
            if (cView == null) {
                continue;
            }
            getViewInfo(child, cView, 0, false);
            if (child.isActive) {
                viewInfoList.add(child);
            }
            // scrollViewInfo is assigned even if the list's record turned out inactive.
            if (cView == scrollViewChild) {
                scrollViewInfo = child;
            } else if (child.isActive) {
                loopChildViews(cView, scrollViewChild, child, children);
            }
        }
        sameViewMap.clear();
        return viewInfoList;
    }

    /**
     * Takes a full-height slice only when the pointer has travelled an exact multiple of the
     * visible height since startScrollY. With a visible height of 1000, a y - startScrollY of
     * -2000 leaves remainder 0 and a slice is taken, while -1980 does not. A screenshot taller
     * than the visible height is cropped to its top scrollHeight rows. The slice's records are
     * taken with the current offsetHeight before offsetHeight grows by one slice.
     */
    private boolean drawIfNeeded(View view, int startScrollY, int y) {
        int scrollHeight = ScrollViewCrawlerUtils.getVisibleHeight(view);
        if ((y - startScrollY) % scrollHeight == 0) {
            Bitmap temp = ScrollViewCrawlerUtils.getBitmap(view);
            if (temp.getHeight() > scrollHeight) {
                Bitmap temp1 = Bitmap.createBitmap(temp, 0, 0, view.getWidth(), scrollHeight);
                bitmaps.add(temp1);
                temp.recycle();
            } else {
                bitmaps.add(temp);
            }
            viewInfoList.addAll(getViewTreeInfo(view, 0));
            offsetHeight += scrollHeight;
            return true;
        }
        return false;
    }

    /**
     * Captures each on-screen child whose adapter position (i + firstVisiblePosition) has not been
     * seen and which is not a loading-more footer; with first visible position 12 and 4 children,
     * positions 12 to 15 are checked. On the page named after the audio play fragment the bitmap
     * is taken in RGB_565 using the child's drawing-cache background color. Each item's records
     * come from getItemViewInfo, so their tops are relative to the item.
     */
    private void loadItemViewInfo(View scrollView, int firstVisiblePosition) {
        ViewGroup recyclerView = (ViewGroup) scrollView;
        int itemCount = recyclerView.getChildCount();
        boolean isAudioPlay = TextUtils.equals("com.ximalaya.ting.android.main.playpage.fragment.AudioPlayFragment",
                activePageName);
        for (int i = 0; i < itemCount; i++) {
            int position = i + firstVisiblePosition;
            View child = recyclerView.getChildAt(i);
            if (!GestureTouchUtils.loadingMore(child)
                    && !itemViewInfoMap.containsKey("" + position)) {
                itemViewInfoMap.put("" + position, "1");
                ItemViewInfo itemViewInfo = new ItemViewInfo();
                itemViewInfo.position = position;
                if (!isAudioPlay) {
                    itemViewInfo.bitmap = ScrollViewCrawlerUtils.getBitmap(child);
                } else {
                    int oldColor = child.getDrawingCacheBackgroundColor();
                    itemViewInfo.bitmap = ScrollViewCrawlerUtils.getBitmap(child, Bitmap.Config.RGB_565, oldColor);
                }
                itemViewInfo.viewInfoList = getItemViewInfo(child, position);
                itemViewInfoList.add(itemViewInfo);
            }
        }
    }

    /**
     * Queues one record for each VISIBLE child of parentView; invisible or gone children and their
     * subtrees are never reached. Each child inherits the parent's context (layout name, page,
     * position, container, pop class, H5 and RN flags), and this method also works out its view
     * type, adapter position and the flat index written to specialProperty.index.
     */
    private void loopChildViews(View parentView, View scrollViewChild, ViewInfo parentViewInfo, LinkedList<ViewInfo> children) {
        if (!(parentView instanceof ViewGroup)) {
            return;
        }
        ViewGroup item = (ViewGroup) parentView;
        if ((item.getChildCount() == 0)) {
            return;
        }
        boolean isContainer = ViewUtils.isContainer(parentView);
        // The HorizontalScrollView and RadioGroup tests look at parentView's own parent, so they
        // hold for the layout directly inside such a view, and its children then use their child
        // index as position.
        boolean isHorizontalScrollContainer = parentView.getParent() instanceof HorizontalScrollView;
        boolean isRadioGroup = parentView.getParent() instanceof RadioGroup;
        boolean isListView = parentView instanceof AbsListView;
        boolean isRecyclerView = parentView instanceof RecyclerView;
        boolean isViewPager = false;
        // The ViewPager's current page index is stored on the pager's record and copied down to
        // every descendant as vpIndex.
        if (parentView instanceof ViewPager) {
            isViewPager = true;
            ViewPager v = (ViewPager) parentView;
            parentViewInfo.vpIndex = String.valueOf(v.getCurrentItem());
        }
        // The first container met on a path becomes the top container: its hash is stored on the
        // record, inherited by descendants, and starts a new tree in sameViewMap.
        if (isContainer) {
            if (parentViewInfo.topContainerHash == 0) {
                parentViewInfo.topContainerHash = item.hashCode();
                //top容器
                putContainer(parentViewInfo.topContainerHash, null, item);
            }
        }
        // Index written to specialProperty.index for each child; -1 means no index and gives null.
        int firstVisiblePosition = -1;
        for (int i = 0; i < item.getChildCount(); i++) {
            View child = item.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                ViewInfo childViewInfo = new ViewInfo();
                childViewInfo.topContainerHash = parentViewInfo.topContainerHash;
                childViewInfo.rcvHoPosition = parentViewInfo.rcvHoPosition;
                //继承父类的layoutName
                childViewInfo.layoutName = parentViewInfo.layoutName;
                childViewInfo.viewType = parentViewInfo.viewType;
                childViewInfo.vpIndex = parentViewInfo.vpIndex;
                childViewInfo.position = parentViewInfo.position;
                childViewInfo.pageName = parentViewInfo.pageName;
                childViewInfo.isH5 = parentViewInfo.isH5;
                childViewInfo.isRn = parentViewInfo.isRn;
                childViewInfo.popClassName = parentViewInfo.popClassName;
                // srcHash names the nearest scrollable ancestor: a scrollable parent passes its
                // own hash, and any other parent passes on what it inherited.
                if (parentViewInfo.isScrollable) {
                    childViewInfo.srcHash = parentViewInfo.hashCode;
                } else if (!TextUtils.isEmpty(parentViewInfo.srcHash)) {
                    childViewInfo.srcHash = parentViewInfo.srcHash;
                }
                childViewInfo.index = i;
                childViewInfo.parentHash = parentViewInfo.hashCode;
                if (isListView) {
                    childViewInfo.viewType = String.valueOf(
                            ScrollViewCrawlerUtils.getViewTypeForMultiViewLv((AbsListView) parentView, child));
                } else if (isRecyclerView) {
                    childViewInfo.viewType = ViewUtils.getRecyclerViewType((RecyclerView) parentView, child);
                }
                if (isListView) {
                    childViewInfo.viewType = String.valueOf(
                            ScrollViewCrawlerUtils.getViewTypeForMultiViewLv((AbsListView) parentView, child));
                    // Positions are only set for direct children of the list being crawled
                    // (scrollViewChild); children of other lists keep the inherited position.
                    if (item == scrollViewChild) {
                        childViewInfo.position = String.valueOf(ViewUtils.getListPosition(((AbsListView) parentView), child)[0]);
                    }
                } else if (isRecyclerView) {
                    int pos = ((RecyclerView) parentView).getChildAdapterPosition(child);
                    childViewInfo.viewType = ViewUtils.getRecyclerViewType(((RecyclerView) parentView), child);
                    if (item == scrollViewChild) {
                        childViewInfo.position = String.valueOf(pos);
                    }
                    // With a list given, each RecyclerView child stores its adapter position in
                    // rcvHoPosition, which its descendants inherit and which overrides any other
                    // index chosen below.
                    if (scrollViewChild != null) {
                        childViewInfo.rcvHoPosition = pos;
                        firstVisiblePosition = pos;
                    }
                } else if (isHorizontalScrollContainer || isRadioGroup) {//水平view给嵌套多个同级的view下标自增
                    firstVisiblePosition = i;
                } else if (isViewPager) {
                    if (scrollViewChild != null) {
                        firstVisiblePosition = i;
                    }
                } else if (isContainer) {
                    if (!ViewUtils.isContainer(child)) {
                        //转化为扁平化下标
                        firstVisiblePosition = getIndexFromContainer(childViewInfo.topContainerHash, item, i);
                    } else {
                        //容器重叠的情况
                        putContainer(childViewInfo.topContainerHash, item, (ViewGroup) child);
                    }
                }
                // An inherited or newly set RecyclerView adapter position takes precedence over
                // every index chosen by the branches above.
                if (childViewInfo.rcvHoPosition >= 0) {
                    firstVisiblePosition = childViewInfo.rcvHoPosition;
                }
                // getViewInfo runs later on this record, and for views that are not pages it
                // replaces specialProperty.index with ViewUtils.getViewIndex.
                childViewInfo.specialProperty.heatMapIndex = ViewUtils.getHeatMapIndex(child);
                childViewInfo.specialProperty.cateGoryName = null;
                childViewInfo.specialProperty.index = firstVisiblePosition >= 0 ? firstVisiblePosition + "" : null;
                childViewInfo.refView = new WeakReference<View>(child);
                children.add(childViewInfo);
                //update parent
                parentViewInfo.children.add(child.hashCode() + "");
            }
        }
    }

    /**
     * Numbers children of nested containers as one running sequence per level, searching
     * breadth-first. Example: top container with 3 children, then containers A (2 children) and B
     * (4 children) added at level 1 in that order; for B and defaultIndex 1, the count resets at
     * level 1, A adds 2, B adds 4 giving 6, and the result is 6 - 4 + 1 = 3. Returns defaultIndex
     * for the top container itself, and 0 when the tree or currView is not found.
     */
    private int getIndexFromContainer(int topContainerHash, ViewGroup currView, int defaultIndex) {
        ContainerView parent = sameViewMap.get(topContainerHash);
        if (parent == null) {
            return 0;
        }
        if (parent.containerView == currView) {
            return defaultIndex;
        }
        //广度优先
        Queue<ContainerView> queue = new LinkedList();
        enQueue(parent, queue);
        ContainerView tmp = null;

        //根节点count
        int parentLast = parent.level;
        int leftViewCount = parent.containerView.getChildCount();
        while ((tmp = queue.poll()) != null) {
            if (parentLast != tmp.level) {
                //进入新的层级,流水重新计算
                parentLast = tmp.level;
                leftViewCount = 0;
            }
            //计算当前层级的流水
            leftViewCount += tmp.containerView.getChildCount();//L
            if (tmp.containerView == currView) {
                //leftViewCount 是当前节点遍历流水
                //L-N+position
                int top = (leftViewCount - tmp.containerView.getChildCount() + defaultIndex);
                queue.clear();
                //找到了
                return top;
            } else {
                enQueue(tmp, queue);
            }
        }
        return 0;

    }

    /**
     * Appends children in insertion order; calling it for each dequeued node gives a level-order
     * traversal.
     */
    private void enQueue(ContainerView parent, Queue<ContainerView> queue) {
        for (int i = 0; i < parent.children.size(); i++) {
            ContainerView child = parent.children.get(i);
            queue.offer(child);
        }
    }

    /**
     * With a null parentView, starts a new tree at level 0 for topContainerHash, replacing any
     * earlier one. Otherwise adds self one level below parentView, found directly under the root
     * or by breadth-first search; if the tree or the parent is missing, nothing is added.
     */
    private void putContainer(int topContainerHash, ViewGroup parentView, ViewGroup self) {
        if (parentView != null) {
            ContainerView parent = sameViewMap.get(topContainerHash);
            if (parent == null) {
                return;
            }
            ContainerView child = new ContainerView(self);
            if (parentView == parent.containerView) {
                child.level = parent.level + 1;
                parent.children.add(child);
            } else {
                //层层找parent
                Queue<ContainerView> queue = new LinkedList();
                enQueue(parent, queue);
                ContainerView tmp = null;
                while ((tmp = queue.poll()) != null) {
                    if (tmp.containerView == parentView) {
                        child.level = tmp.level + 1;
                        tmp.children.add(child);
                        queue.clear();
                        break;
                    }
                    enQueue(tmp, queue);
                }
            }
        } else {
            ContainerView containerView = new ContainerView(self);
            containerView.level = 0;
            sameViewMap.put(topContainerHash, containerView);
        }
    }

    /**
     * Public single-screen capture; the long-shot flag is cleared so no scroll loop runs.
     */
    public void captrueOneScreen() {
        isScreenLongShot = false;
        captrueType = 1002;
        doCaptrueOneScreen();
    }

    /**
     * 对于一屏可以显示完成的界面进行截图
     */
    private void captrueOne() {
        // Used when the list cannot scroll; captrueType keeps the value set by the caller, and the
        // ShotPageTask float page is detached before the capture.
        isScreenLongShot = true;
        PageManager.getInstance().detach(ShotPageTask.class);
        doCaptrueOneScreen();
    }

    /**
     * 是否包含播放页fragment
     */
    private static boolean isPlayPage(Set<Fragment> fragments) {
        // Matches by substring of the fragment's class name, so any class whose name contains
        // either string counts.
        for (Fragment fragment : fragments) {
            if (fragment.getClass().getName().contains("PlayFragmentNew")
                    || fragment.getClass().getName().contains("AudioPlayFragment")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the visible page root by scanning page views from last to first, then looks for a
     * scrolling view under it (or under the content root if none is visible). Only an AbsListView
     * or RecyclerView leads to an upload, using the items currently on screen; otherwise nothing
     * is uploaded from here.
     */
    private void captrueOneScreen(View decodeView) {
        if (ContextHolder.getTopActivity() == null) {
            return;
        }
        View pageRootView = null;
        List<ViewInfo> pageViews = ScrollViewCrawlerUtils.getPageViews(decodeView, fragments);
        if (!pageViews.isEmpty()) {
            for (int i = pageViews.size() - 1; i >= 0; i--) {
                ViewInfo viewInfo = pageViews.get(i);
                //判断页面是否可见
                if (ScrollViewCrawlerUtils.isVisible(viewInfo.refView.get())) {
                    pageRootView = viewInfo.refView.get();
                    activePageName = viewInfo.pageName;
                    break;
                }
            }
        }
        pageViews.clear();
        View scrollView = ScrollViewCrawlerUtils.findScrollView((pageRootView == null) ? (decodeView) : pageRootView);
        if (scrollView != null) {
            boolean isListView = scrollView instanceof AbsListView;
            if (isListView || scrollView instanceof RecyclerView) {
                itemViewInfoList = new ArrayList<>();
                itemViewInfoMap = new HashMap<>();
                int[] loc = new int[2];
                decodeView.getLocationOnScreen(loc);
                int decoY = loc[1];
                scrollView.getLocationOnScreen(loc);
                // pointY is the distance from the content root's top to the list's top on screen;
                // a root at 100 and a list at 340 give 240. It serves as the height of the fixed
                // part above the list.
                pointY = loc[1] - decoY;
                rootViewInfoList = getViewTreeInfoWithoutScroll(decodeView, scrollView);
                Bitmap toBmp = ScrollViewCrawlerUtils.getBitmap(decodeView);
                bitmaps.add(toBmp);
                boolean isRecyclerView = scrollView instanceof RecyclerView;
                if (isListView) {
                    AbsListView absListView = ((AbsListView) scrollView);
                    if (absListView.getChildCount() != 0) {
                        loadItemViewInfo(scrollView, absListView.getFirstVisiblePosition());
                    }
                } else if (isRecyclerView) {
                    RecyclerView recyclerView = ((RecyclerView) scrollView);
                    if (recyclerView.getChildCount() != 0) {
                        int firstPos = RecyclerViewHelper.findFirstVisiblePosition(recyclerView);
                        loadItemViewInfo(scrollView, firstPos);
                    }
                }
                // combindViewDatasEx stitches only the items captured on this screen; no scrolling
                // takes place.
                combindViewDatasEx(scrollView);
            }
        }
    }

    /**
     * Play pages go through the list-based path. Other pages get one screenshot of the whole tree,
     * and if a sub-window decor view exists its bitmap and tree are uploaded instead of a plain
     * content screenshot. shotingPage is cleared on both paths, but not when no top activity
     * exists.
     */
    private void doCaptrueOneScreen() {
        Activity activity = ContextHolder.getTopActivity();
        if (activity == null) {
            return;
        }
        View decodeView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        fragments = Utils.getAllAliveFragmentForActivity(activity);

        currIntent = activity.getIntent();
        if (isPlayPage(fragments)) {
            captrueOneScreen(decodeView);
        } else {
            List<ViewInfo> viewInfoList = getViewTreeInfo(decodeView);
            View subWindowDecodeView = ScrollViewCrawlerUtils.getSubWindowDecodeView(activity.getWindow().getDecorView().getRootView());
            Bitmap bitmap = null;
            List<ViewInfo> subWindowViewInfoList = null;
            if (subWindowDecodeView != null) {
                bitmap = ScrollViewCrawlerUtils.getSubWindowBitmap(activity.getWindow().getDecorView().getRootView());
                subWindowViewInfoList = getSubWindowViewTreeInfo(subWindowDecodeView);
            } else {
                bitmap = ScrollViewCrawlerUtils.getBitmap(decodeView);
            }
            clearDatas();
            ViewCrawler.uploadScreenInfo(bitmap, viewInfoList, subWindowViewInfoList, 0, captrueType);
        }
        ViewCrawler.shotingPage = false;
    }

    /**
     * Static switch between per-item capture (autoScroll, combindViewDatas) and slice capture
     * (autoScrollEx, assembleBmp); grid layouts set it to false.
     */
    private static boolean sUserItemCaptrue = true;

    /**
     * clearDatas runs first so leftovers from an earlier capture do not mix into this one.
     */
    public void captrueMultiScreen() {
        clearDatas();
        //上传界面
        captrueType = 1022;
        Activity activity = ContextHolder.getTopActivity();
        if (activity == null) {
            return;
        }
        View decodeView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        fragments = Utils.getAllAliveFragmentForActivity(activity);

        currIntent = activity.getIntent();
        View pageRootView = null;
        List<ViewInfo> pageViews = ScrollViewCrawlerUtils.getPageViews(decodeView, fragments);
        if (!pageViews.isEmpty()) {
            for (int i = pageViews.size() - 1; i >= 0; i--) {
                ViewInfo viewInfo = pageViews.get(i);
                //判断页面是否可见
                if (ScrollViewCrawlerUtils.isVisible(viewInfo.refView.get())) {
                    pageRootView = viewInfo.refView.get();
                    activePageName = viewInfo.pageName;
                    break;
                }
            }
        }
        pageViews.clear();
        View scrollView = ScrollViewCrawlerUtils.findScrollView((pageRootView == null) ? (decodeView) : pageRootView);
        //如果找到scrollView,需要进行上下滚动，否则直接截一屏.对于上下滚动的界面，如果只有一页，也直接截取一屏
        if (scrollView != null) {
            boolean isListView = scrollView instanceof AbsListView;
            boolean isRecyclerView = scrollView instanceof RecyclerView;
            if (isListView || isRecyclerView) {
                //不超过5项且数据全为空时视为只有一页
                boolean onePage = false;
                if (isListView) {
                    AbsListView absListView = ((AbsListView) scrollView);
                    if (absListView != null && absListView.getAdapter() != null) {
                        int count = absListView.getAdapter().getCount();
                        // Treated as one page when there are at most 5 adapter items and getItem
                        // returns null for every one; 3 items with null data count as one page,
                        // while 3 items with any real data are scrolled.
                        onePage = count <= 5;
                        Adapter adapter = absListView.getAdapter();
                        for (int i = 0; onePage && (i < count); i++) {
                            Object object = adapter.getItem(i);
                            onePage = object == null;
                        }
                    }
                }
                if (scrollView instanceof RecyclerView) {
                    RecyclerView recyclerView = ((RecyclerView) scrollView);
                    if (recyclerView != null && recyclerView.getAdapter() != null) {
                        int count = recyclerView.getAdapter().getItemCount();
                        // A RecyclerView adapter can only be treated as one page if it implements
                        // IRecyclerViewAdapter; any other adapter is scrolled.
                        onePage = count <= 5 && recyclerView.getAdapter() instanceof IRecyclerViewAdapter;
                        if (onePage) {
                            IRecyclerViewAdapter adapter = (IRecyclerViewAdapter) recyclerView.getAdapter();
                            for (int i = 0; onePage && (i < count); i++) {
                                Object object = adapter.getItem(i);
                                onePage = object == null;
                            }
                        }
                    }
                }
                if (onePage) {
                    //上下滚动不了，直接截一屏
                    captrueOne();
                    return;
                }
                //多于一页的情况,自动滚动截取
                ShotPageTask.startShot();
                // New collections for this capture; loadItemViewInfo fills them as items come on
                // screen.
                itemViewInfoList = new ArrayList<>();
                itemViewInfoMap = new HashMap<>();
                int[] loc = new int[2];
                decodeView.getLocationOnScreen(loc);
                int decoY = loc[1];
                scrollView.getLocationOnScreen(loc);
                pointY = loc[1] - decoY;
                // The fixed frame is recorded once before scrolling starts, and the full content
                // screenshot at index 0 supplies the pixels above and below the list when
                // stitching.
                rootViewInfoList = getViewTreeInfoWithoutScroll(decodeView, scrollView);
                Bitmap toBmp = ScrollViewCrawlerUtils.getBitmap(decodeView);
                bitmaps.add(toBmp);
                isScreenLongShot = true;
                // Per-item stitching stacks items in a single column, so grid layouts use slice
                // capture instead.
                if (scrollView instanceof RecyclerView) {
                    RecyclerView recyclerView = ((RecyclerView) scrollView);
                    if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                            || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        sUserItemCaptrue = false;
                    }
                } else if (scrollView instanceof GridView) {
                    sUserItemCaptrue = false;
                }
                if (sUserItemCaptrue) {
                    autoScroll(scrollView);
                } else {
                    autoScrollEx(scrollView);
                }
            } else {
                //上下滚动不了，直接截一屏
                captrueOne();
            }
        } else {
            //上下滚动不了，直接截一屏
            captrueOne();
        }
    }

    /**
     * Runs a tick every 500 ms: captures new items, tests for the bottom, and otherwise simulates
     * a drag of up to 40 px from the list's middle, scheduling the next tick 500 ms after the
     * gesture ends. At the bottom, a loading-more footer delays the next check by 2 seconds;
     * otherwise the float page is detached and the data assembled.
     */
    private void autoScroll(View scrollView) {
        boolean isListView = scrollView instanceof AbsListView;
        boolean isRecyclerView = scrollView instanceof RecyclerView;
        // Vertical midpoint of the list, where each simulated drag starts.
        int mid = scrollView.getMeasuredHeight() / 2;
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollHeight = ScrollViewCrawlerUtils.getVisibleHeight(scrollView);
                // motionScrollY does not change during this loop; drawRemainAndAssemble receives
                // it but does not use it on the per-item path.
                int startScrollY = motionScrollY;
                if (isListView) {
                    AbsListView absListView = ((AbsListView) scrollView);
                    // An empty list ends the loop without rescheduling and without an upload.
                    if (absListView.getChildCount() == 0) {
                        return;
                    }
                    int firstVisiblePosition = absListView.getFirstVisiblePosition();
                    loadItemViewInfo(scrollView, firstVisiblePosition);
                    // Bottom test: with 40 items, first visible 32 and 8 children, 40 <= 40 so the
                    // last item is attached, and its bottom must also lie within the visible
                    // height.
                    boolean bottom =
                            absListView.getAdapter().getCount()
                                    <= (firstVisiblePosition + absListView.getChildCount());
                    View lastView = absListView.getChildAt(absListView.getChildCount() - 1);
                    if (bottom
                            && lastView != null
                            && lastView.getBottom() <= scrollHeight) {
                        if (!GestureTouchUtils.loadingMore(scrollView)) {
                            isScreenLongShot = false;
                            PageManager.getInstance().detach(ShotPageTask.class);
                            drawRemainAndAssemble(scrollView, 0, startScrollY);
                        } else {
                            scrollView.postDelayed(this, 2000);
                        }
                        return;
                    }
                } else if (isRecyclerView) {
                    RecyclerView recyclerView = ((RecyclerView) scrollView);
                    if (recyclerView.getChildCount() == 0) {
                        return;
                    }
                    int firstPos = RecyclerViewHelper.findFirstVisiblePosition(recyclerView);
                    loadItemViewInfo(scrollView, firstPos);
                    boolean bottom =
                            recyclerView.getAdapter().getItemCount()
                                    <= (firstPos + recyclerView.getChildCount());
                    View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    if (bottom
                            && lastView != null
                            && lastView.getBottom() <= scrollHeight) {
                        if (!GestureTouchUtils.loadingMore(scrollView)) {
                            isScreenLongShot = false;
                            PageManager.getInstance().detach(ShotPageTask.class);
                            drawRemainAndAssemble(scrollView, 0, startScrollY);
                        } else {
                            scrollView.postDelayed(this, 2000);
                        }
                        return;
                    }
                } else {
                    // For scroll views that are not lists, an offset equal to the previous tick's
                    // means scrolling has stopped at the end.
                    int y = GestureTouchUtils.getScrollOffsetY(scrollView);
                    if (motionEventY == y) {
                        if (!GestureTouchUtils.loadingMore(scrollView)) {
                            isScreenLongShot = false;
                            PageManager.getInstance().detach(ShotPageTask.class);
                            drawRemainAndAssemble(scrollView, 0, startScrollY);
                        } else {
                            motionEventY = y;
                            scrollView.postDelayed(this, 2000);
                        }
                        return;
                    } else {
                        motionEventY = y;
                    }
                }
                //auto scroll
                if (!isScreenLongShot) {
                    // Reached when stopScroll cleared the flag between ticks; what has been
                    // collected so far is assembled.
                    drawRemainAndAssemble(scrollView, 0, startScrollY);
                } else {
                    // Drag length starts at 40 px and is shortened so the accumulated offset lands
                    // on a multiple of the visible height: with startScrollY -975 and visible
                    // height 1000, (975 + 40) % 1000 = 15, so the drag becomes 25.
                    int scrollOffsetY = 40;
                    int distance = ((-startScrollY + scrollOffsetY) % scrollHeight);
                    if (distance > 0 && distance < scrollOffsetY) {
                        scrollOffsetY = scrollOffsetY - distance;
                    }
                    int dis = Math.abs(scrollOffsetY);
                    Runnable runnable = this;
                    GestureTouchUtils.simulateScroll(scrollView,
                            0,
                            mid,
                            0,
                            (mid - dis),
                            dis,
                            GestureTouchUtils.HIGH,
                            new GestureTouchUtils.IScrollCallback() {
                                @Override
                                public void onScrollFinsh() {
                                    scrollView.postDelayed(runnable, 500);
                                }
                            });
                }
            }
        }, 500);
    }

    /**
     * 模拟Scroll
     */
    public void mockScroll() {
        // Shows the ShotPageTask float page in mode 1, then starts the multi-screen capture.
        FloatPageRequest request = new FloatPageRequest(ShotPageTask.class);
        request.mode = 1;
        PageManager.getInstance().attach(request);
        captrueMultiScreen();
    }

    private void autoScrollEx(View scrollView) {
        //first
        int offsetY = GestureTouchUtils.getScrollOffsetY(scrollView);
        this.motionScrollY = offsetY;
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                scrollView.getWidth() / 2,
                this.motionScrollY, 0);
        scrollView.dispatchTouchEvent(event);
        motionScrollY = (int) event.getY();
        event.recycle();
        //second
        event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, scrollView.getWidth() / 2,
                this.motionScrollY, 0);
        event.setLocation(event.getX(), this.motionScrollY
                - ViewConfiguration.get(scrollView.getContext()).getScaledTouchSlop());
        scrollView.dispatchTouchEvent(event);
        // Pointer Y after the slop move; all slice arithmetic measures travel from this point.
        int startScrollY = (int) event.getY();
        motionScrollY = (int) event.getY();
        event.recycle();
        boolean isListView = scrollView instanceof AbsListView;
        boolean isRecyclerView = scrollView instanceof RecyclerView;
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int scrollHeight = ScrollViewCrawlerUtils.getVisibleHeight(scrollView);
                //列表没有子view时跳过截图,直接继续滑动
                check:
                {
                    if (isListView) {
                        AbsListView absListView = ((AbsListView) scrollView);
                        if (absListView.getChildCount() == 0) {
                            break check;
                        }
                        int firstVisiblePosition = absListView.getFirstVisiblePosition();
                        boolean bottom =
                                absListView.getAdapter().getCount()
                                        <= (firstVisiblePosition + absListView.getChildCount());
                        View lastView = absListView.getChildAt(absListView.getChildCount() - 1);
                        if (bottom
                                && lastView != null
                                && lastView.getBottom() <= scrollHeight) {
                            if (!GestureTouchUtils.loadingMore(scrollView)) {
                                isScreenLongShot = false;
                                PageManager.getInstance().detach(ShotPageTask.class);
                                drawRemainAndAssemble(scrollView, startScrollY, motionScrollY);
                            } else {
                                scrollView.postDelayed(this, 2000);
                            }
                            return;
                        }
                    } else if (isRecyclerView) {
                        RecyclerView recyclerView = ((RecyclerView) scrollView);
                        if (recyclerView.getChildCount() == 0) {
                            break check;
                        }
                        int firstPos = RecyclerViewHelper.findFirstVisiblePosition(recyclerView);
                        boolean bottom =
                                recyclerView.getAdapter().getItemCount()
                                        <= (firstPos + recyclerView.getChildCount());
                        View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                        if (bottom
                                && lastView != null
                                && lastView.getBottom() <= scrollHeight) {
                            if (!GestureTouchUtils.loadingMore(scrollView)) {
                                isScreenLongShot = false;
                                PageManager.getInstance().detach(ShotPageTask.class);
                                drawRemainAndAssemble(scrollView, startScrollY, motionScrollY);
                            } else {
                                scrollView.postDelayed(this, 2000);
                            }
                            return;
                        }
                    } else {
                        int y = GestureTouchUtils.getScrollOffsetY(scrollView);
                        if (motionEventY == y) {
                            if (!GestureTouchUtils.loadingMore(scrollView)) {
                                isScreenLongShot = false;
                                PageManager.getInstance().detach(ShotPageTask.class);
                                drawRemainAndAssemble(scrollView, startScrollY, motionScrollY);
                            } else {
                                motionEventY = y;
                                scrollView.postDelayed(this, 2000);
                            }
                            return;
                        } else {
                            motionEventY = y;
                        }
                    }

                    //auto scroll
                    if (!isScreenLongShot) {
                        drawRemainAndAssemble(scrollView, startScrollY, motionScrollY);
                        return;
                    }
                    // Compares the last child's identity and top with the previous tick's: if they
                    // changed, a slice may be taken and the pointer moves on; if not, a 73 px
                    // simulated scroll runs and the tick retries 30 ms after it finishes, skipping
                    // the pointer move.
                    int totalY = ScrollViewCrawler.this.motionScrollY;
                    ViewGroup vg = (ViewGroup) scrollView;
                    View child = vg.getChildAt(vg.getChildCount() - 1);
                    String hashCode = "" + child.hashCode();
                    int top = child.getTop();
                    String viewInfo = hashCode + top;
                    if (!TextUtils.equals(viewInfo, lastViewInfo)) {
                        drawIfNeeded(scrollView, startScrollY, totalY);
                        lastViewInfo = viewInfo;
                    } else {
                        int a1 = -73;//模拟快速滑动
                        Runnable runnable = this;
                        GestureTouchUtils.simulateScroll(scrollView,
                                0,
                                0,
                                0,
                                a1,
                                Math.abs(a1),
                                GestureTouchUtils.HIGH,
                                new GestureTouchUtils.IScrollCallback() {
                                    @Override
                                    public void onScrollFinsh() {
                                        scrollView.postDelayed(runnable, 30);
                                    }
                                });
                        return;
                    }
                }
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                        scrollView.getWidth() / 2,
                        motionScrollY, 0);
                event.setAction(MotionEvent.ACTION_MOVE);
                // Step of 20 px, trimmed so travel hits exact multiples of the visible height as
                // drawIfNeeded requires: startScrollY 1500, pointer 515 and height 1000 give (985
                // + 20) % 1000 = 5, so the step becomes 15, the pointer goes to 500 and the next
                // tick takes a slice.
                int scrollOffsetY = 20;
                int distance = ((startScrollY - (int) event.getY() + scrollOffsetY) % scrollHeight);
                if (distance > 0 && distance < 20) {
                    scrollOffsetY = 20 - distance;
                }
                event.setLocation((int) event.getX(), ((int) event.getY() - scrollOffsetY));
                scrollView.dispatchTouchEvent(event);
                motionScrollY = (int) event.getY();
                event.recycle();
                scrollView.postDelayed(this, 30);
            }
        }, 30);
    }

    /**
     * Resets per-capture state and recycles every collected bitmap, so it has to run after
     * stitching has drawn from them. pointY, scrollViewInfo, activePageName and sameViewMap are
     * not reset here.
     */
    private void clearDatas() {
        lastViewInfo = null;
        offsetHeight = 0;
        motionEventY = -1;
        isScreenLongShot = false;
        if (rootViewInfoList != null) {
            rootViewInfoList.clear();
        }
        if (viewInfoList != null) {
            viewInfoList.clear();
        }
        if (fragments != null) {
            fragments.clear();
        }
        currIntent = null;
        if (bitmaps != null && !bitmaps.isEmpty()) {
            for (Bitmap b : bitmaps) {
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            bitmaps.clear();
        }
        if (itemViewInfoList != null) {
            itemViewInfoList.clear();
        }
        if (itemViewInfoMap != null) {
            itemViewInfoMap.clear();
        }
    }

    /**
     * 绘制剩余,并且拼接成一张大图
     */
    private void drawRemainAndAssemble(View view, int startScrollY, int y) {
        // Per-item mode stitches items. Slice mode first adds the last partial slice: remainder =
        // (startScrollY - y) % visibleHeight, so 2300 px of travel with height 1000 gives 300, the
        // bottom 300 rows (from row 700) are cropped, and records are taken with skipY 699. An
        // exact multiple already produced a full slice and is skipped.
        if (sUserItemCaptrue) {
            combindViewDatas(view);
        } else {
            //draw remain
            int scrollHeight = ScrollViewCrawlerUtils.getVisibleHeight(view);
            int remainderHeight = ((startScrollY - y) % scrollHeight);
            if (remainderHeight > 0 && (y - startScrollY) % scrollHeight != 0) {
                Bitmap temp = ScrollViewCrawlerUtils.getBitmap(view);
                Bitmap temp1 = Bitmap.createBitmap(temp, 0, (scrollHeight - remainderHeight), view.getWidth(), remainderHeight);
                bitmaps.add(temp1);
                temp.recycle();
                ScrollViewCrawler.this.viewInfoList.addAll(getViewTreeInfo(view, (scrollHeight - remainderHeight) - 1));
                offsetHeight += remainderHeight;
            }
            assembleBmp(view);
        }
        ViewCrawler.shotingPage = false;
    }

    /**
     * 组装bitmap
     */
    private void assembleBmp(View scrollView) {
        // Stitched height is the part of the root outside the list's visible height, plus all
        // slices, plus any lower view picked below. The full screenshot is drawn first and the
        // canvas moved down by pointY; slices are stacked from there, then the root's rows below
        // the list are copied after the last slice. With only one bitmap, the plain screenshot and
        // the frame records are uploaded.
        if (this.rootViewInfoList.size() == 0) {
            return;
        }
        Rect outRect = new Rect();
        scrollView.getGlobalVisibleRect(outRect);
        int visibleHeight = outRect.height();
        ViewInfo mainViewInfo = this.rootViewInfoList.get(0);
        int size = bitmaps.size();
        int width = mainViewInfo.width;
        Bitmap futureStudio = bitmaps.get(0);
        if (size == 1) {
            List<ViewInfo> viewInfoList = new ArrayList<>();
            viewInfoList.addAll(this.rootViewInfoList);
            Bitmap bitmap = Bitmap.createBitmap(width, futureStudio.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(futureStudio, 0, 0, null);
            clearDatas();
            ViewCrawler.uploadScreenInfo(bitmap, viewInfoList, null, 0, captrueType);
            return;
        }
        int scrollHeight = mainViewInfo.height;
        int viewHeight = ScrollViewCrawlerUtils.getVisibleHeight(scrollView);
        int globalHeight = ((scrollHeight - visibleHeight) > 0 ? (scrollHeight - visibleHeight) : 0);
        int futureStudioHeight = globalHeight;
        int bitmapLength = 0;
        for (int i = 1; i < size; i++) {
            Bitmap bitmap = bitmaps.get(i);
            futureStudioHeight += bitmap.getHeight();
            bitmapLength += bitmap.getHeight();
        }
        // Value passed to the upload: total slice height minus the list's visible height, so 3
        // slices of 1000 with 1000 visible give 2000.
        int ratioHeight = (this.offsetHeight - visibleHeight);
        //根据暴露的条件，往下偏移的距离
        int totalOffset = this.pointY;
        List<ViewInfo> viewInfoList = new ArrayList<>();

        View rn = null;
        boolean isActivePage = false;
        for (ViewInfo viewInfo : this.rootViewInfoList) {
            // The list's own record takes the height of all slices, as scrollViewInfo does below.
            if (viewInfo.refView.get() == scrollView) {
                viewInfo.height = bitmapLength;
            }
            if (viewInfo.refView != null && viewInfo.refView.get() != null) {
                View child = viewInfo.refView.get();
                int[] loc = new int[2];
                child.getLocationOnScreen(loc);
                isActivePage = TextUtils.equals(viewInfo.pageName, activePageName);
                // Picks the first view of the active page whose screen top is below pointY plus
                // half the root height and which is a non-empty ViewGroup between half and full
                // root width; its height is added to the image, and it is drawn again after the
                // footer copy.
                if (isActivePage && rn == null
                        && loc[1] > (totalOffset + mainViewInfo.height / 2)
                        && child instanceof ViewGroup
                        && child.getMeasuredWidth() <= mainViewInfo.width
                        && child.getMeasuredWidth() >= (mainViewInfo.width / 2)
                        && ((ViewGroup) child).getChildCount() > 0) {
                    rn = child;
                }
                // Frame views lying more than one pixel below the list's top are all given the
                // same top, pointY + offsetHeight, below the stitched slices.
                if (loc[1] > (totalOffset + 1)) {
                    viewInfo.top = totalOffset + offsetHeight;
                }
            }
            viewInfoList.add(viewInfo);
        }
        viewInfoList.addAll(this.viewInfoList);
        if (rn != null && isActivePage) {
            futureStudioHeight += rn.getMeasuredHeight();
        }
        mainViewInfo.height = futureStudioHeight;
        if (scrollViewInfo != null) {
            scrollViewInfo.height = bitmapLength;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, futureStudioHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        if (this.pointY > 0) {
            canvas.drawBitmap(futureStudio, 0, 0, null);
            canvas.translate(0, pointY);
        }
        for (int i = 1; i < size; i++) {
            Bitmap b = bitmaps.get(i);
            canvas.drawBitmap(b, width - b.getWidth(), 0, null);
            canvas.translate(0, b.getHeight());
        }
        // Copies the root's rows below the list (from viewHeight + pointY to root height) just
        // after the last slice; the else branch handles a list partly clipped on screen by using
        // its visible height instead.
        if (viewHeight + pointY < scrollHeight) {
            Rect src = new Rect();
            src.left = 0;
            src.top = viewHeight + this.pointY;
            src.bottom = scrollHeight;
            src.right = scrollView.getMeasuredWidth();

            Rect dst = new Rect();
            dst.left = 0;
            dst.top = 0;
            dst.bottom = scrollHeight - viewHeight - this.pointY;
            dst.right = scrollView.getMeasuredWidth();
            canvas.drawBitmap(futureStudio, src, dst, null);
        } else if (visibleHeight < viewHeight && (scrollHeight - visibleHeight) > pointY) {
            Rect src = new Rect();
            src.left = 0;
            src.top = visibleHeight + this.pointY;
            src.bottom = scrollHeight;
            src.right = scrollView.getMeasuredWidth();
            Rect dst = new Rect();
            dst.left = 0;
            dst.top = 0;
            dst.bottom = (scrollHeight - visibleHeight) - this.pointY;
            dst.right = scrollView.getMeasuredWidth();
            canvas.drawBitmap(futureStudio, src, dst, null);
        }
        if (rn != null && isActivePage) {
            Bitmap reactBitmap = ScrollViewCrawlerUtils.getBitmap(rn);
            canvas.drawBitmap(reactBitmap, (width - reactBitmap.getWidth()) / 2, 0, null);
            reactBitmap.recycle();
        }
        clearDatas();
        ViewCrawler.uploadScreenInfo(bitmap, viewInfoList, null, ratioHeight, captrueType);
    }

    /**
     * Same layout as assembleBmp, built from captured items: item bitmaps are stacked below
     * pointY, each item's records are shifted by the running offset, and the root's rows below the
     * list are copied after the last item. An empty frame list clears state and uploads nothing.
     */
    private void combindViewDatas(View scrollView) {
        if (this.rootViewInfoList.size() == 0) {
            clearDatas();
            return;
        }
        Rect outRect = new Rect();
        scrollView.getGlobalVisibleRect(outRect);
        int visibleHeight = outRect.height();
        ViewInfo mainViewInfo = this.rootViewInfoList.get(0);

        int width = mainViewInfo.width;
        Bitmap futureStudio = bitmaps.get(0);

        int scrollHeight = mainViewInfo.height;//includefullscreen height
        int viewHeight = ScrollViewCrawlerUtils.getVisibleHeight(scrollView);
        int globalHeight = ((scrollHeight - visibleHeight) > 0 ? (scrollHeight - visibleHeight) : 0);
        int futureStudioHeight = globalHeight;
        int scrollViewHeight = 0;
        // Items are stitched from index 0. Each item height also adds to offsetHeight, so
        // ratioHeight below includes them.
        for (int i = 0; i < itemViewInfoList.size(); i++) {
            ItemViewInfo bi = itemViewInfoList.get(i);
            Bitmap b = bi.bitmap;
            if (b != null) {
                futureStudioHeight += b.getHeight();
                scrollViewHeight += b.getHeight();
                offsetHeight += b.getHeight();
            }
        }
        int ratioHeight = (this.offsetHeight - visibleHeight);
        //根据暴露的条件，往下偏移的距离
        int totalOffset = this.pointY;
        // On the page named after the audio play fragment, pointY becomes 60 dp, rounded (density
        // 3 gives 180 px), and that much height is added; totalOffset and ratioHeight keep the
        // measured value.
        if (TextUtils.equals("com.ximalaya.ting.android.main.playpage.fragment.AudioPlayFragment", activePageName)) {
            float density = mainViewInfo.refView.get().getContext().getResources().getDisplayMetrics().density;
            this.pointY = (int) (60 * density + 0.5f);
            futureStudioHeight += this.pointY;
        }
        List<ViewInfo> viewInfoList = new ArrayList<>();

        View rn = null;
        boolean isActivePage = false;
        for (ViewInfo viewInfo : this.rootViewInfoList) {
            if (viewInfo.refView.get() == scrollView) {
                viewInfo.height = scrollViewHeight;
            }
            if (viewInfo.refView != null && viewInfo.refView.get() != null) {
                View child = viewInfo.refView.get();
                int[] loc = new int[2];
                child.getLocationOnScreen(loc);
                isActivePage = TextUtils.equals(viewInfo.pageName, activePageName);
                if (isActivePage && rn == null
                        && loc[1] > (totalOffset + mainViewInfo.height / 2)
                        && child instanceof ViewGroup
                        && child.getMeasuredWidth() <= mainViewInfo.width
                        && child.getMeasuredWidth() >= (mainViewInfo.width / 2)
                        && ((ViewGroup) child).getChildCount() > 0) {
                    rn = child;
                }
                // Uses pointY after any override above, so frame views below it are placed under
                // all items.
                if (loc[1] > (this.pointY + 1)) {
                    viewInfo.top = this.pointY + offsetHeight;
                }
            }
            viewInfoList.add(viewInfo);
        }
        viewInfoList.addAll(this.viewInfoList);
        if (rn != null && isActivePage) {
            futureStudioHeight += rn.getMeasuredHeight();
        }
        mainViewInfo.height = futureStudioHeight;
        if (scrollViewInfo != null) {
            scrollViewInfo.height = scrollViewHeight;
        }
        Bitmap b1 = Bitmap.createBitmap(width, futureStudioHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(b1);
        if (this.pointY > 0) {
            canvas.drawBitmap(futureStudio, 0, 0, null);
            canvas.translate(0, this.pointY);
        }
        // Running offset starts at pointY and grows by each item height; with pointY 240 and items
        // 300 and 180 tall, their records move by 240 and 540.
        int yOff = this.pointY;//上移pointY个单位
        for (int i = 0; i < itemViewInfoList.size(); i++) {
            ItemViewInfo bi = itemViewInfoList.get(i);
            Bitmap b = bi.bitmap;
            if (b != null) {
                canvas.drawBitmap(b, width - b.getWidth(), 0, null);
                canvas.translate(0, b.getHeight());
                List<ViewInfo> viewInfos = bi.viewInfoList;
                for (ViewInfo bViewInfo : viewInfos) {
                    bViewInfo.top += yOff;
                    viewInfoList.add(bViewInfo);
                }
                yOff += b.getHeight();
            }
        }
        // Rows of the content screenshot below the list are copied right after the last item,
        // measured with the original offset totalOffset.
        if (scrollHeight - viewHeight > totalOffset) {
            Rect src = new Rect();
            src.left = 0;
            src.top = viewHeight + totalOffset;
            src.bottom = scrollHeight;
            src.right = scrollView.getMeasuredWidth();
            Rect dst = new Rect();
            dst.left = 0;
            dst.top = 0;
            dst.bottom = scrollHeight - viewHeight - totalOffset;
            dst.right = scrollView.getMeasuredWidth();
            canvas.drawBitmap(futureStudio, src, dst, null);
        } else if (visibleHeight < viewHeight && (scrollHeight - visibleHeight) > totalOffset) {
            Rect src = new Rect();
            src.left = 0;
            src.top = visibleHeight + totalOffset;
            src.bottom = scrollHeight;
            src.right = scrollView.getMeasuredWidth();
            Rect dst = new Rect();
            dst.left = 0;
            dst.top = 0;
            dst.bottom = scrollHeight - visibleHeight - totalOffset;
            dst.right = scrollView.getMeasuredWidth();
            canvas.drawBitmap(futureStudio, src, dst, null);
        }
        if (rn != null && isActivePage) {
            Bitmap reactBitmap = ScrollViewCrawlerUtils.getBitmap(rn);
            canvas.drawBitmap(reactBitmap, (width - reactBitmap.getWidth()) / 2, 0, null);
            reactBitmap.recycle();
        }
        clearDatas();
        ViewCrawler.uploadScreenInfo(b1, viewInfoList, null, ratioHeight, captrueType);
    }

    /**
     * Single-screen variant: the image height is that of the first screenshot (plus any lower
     * view), items on screen are drawn from a fixed 60 dp top, and the rows below the list are
     * copied after them. ratioHeight is sent as 0.
     */
    private void combindViewDatasEx(View scrollView) {
        if (this.rootViewInfoList.size() == 0) {
            clearDatas();
            return;
        }
        Rect outRect = new Rect();
        scrollView.getGlobalVisibleRect(outRect);
        int visibleHeight = outRect.height();
        ViewInfo mainViewInfo = this.rootViewInfoList.get(0);
        int width = mainViewInfo.width;
        Bitmap futureStudio = bitmaps.get(0);
        int futureStudioHeight = futureStudio.getHeight();
        int scrollHeight = mainViewInfo.height;//includefullscreen height
        int viewHeight = ScrollViewCrawlerUtils.getVisibleHeight(scrollView);
        //根据暴露的条件，往下偏移的距离
        int totalOffset = this.pointY;
        // pointY is set to 60 dp whatever offset was measured; density 2.75 gives (int) 165.5 =
        // 165. totalOffset keeps the measured value for the footer rectangles.
        float density = mainViewInfo.refView.get().getContext().getResources().getDisplayMetrics().density;
        this.pointY = (int) (60 * density + 0.5f);
        List<ViewInfo> viewInfoList = new ArrayList<>();

        View rn = null;
        boolean isActivePage = false;
        for (ViewInfo viewInfo : this.rootViewInfoList) {
            if (viewInfo.refView.get() == scrollView) {
                viewInfo.height = scrollView.getHeight();
            }
            if (viewInfo.refView != null && viewInfo.refView.get() != null) {
                View child = viewInfo.refView.get();
                int[] loc = new int[2];
                child.getLocationOnScreen(loc);
                isActivePage = TextUtils.equals(viewInfo.pageName, activePageName);
                if (isActivePage && rn == null
                        && loc[1] > (totalOffset + mainViewInfo.height / 2)
                        && child instanceof ViewGroup
                        && child.getMeasuredWidth() <= mainViewInfo.width
                        && child.getMeasuredWidth() >= (mainViewInfo.width / 2)
                        && ((ViewGroup) child).getChildCount() > 0) {
                    rn = child;
                }
                if (loc[1] > (this.pointY + 1)) {
                    viewInfo.top = this.pointY + offsetHeight;
                }
            }
            viewInfoList.add(viewInfo);
        }
        if (rn != null && isActivePage) {
            futureStudioHeight += rn.getMeasuredHeight();
        }
        mainViewInfo.height = futureStudioHeight;
        if (scrollViewInfo != null) {
            scrollViewInfo.height = scrollView.getHeight();
        }
        Bitmap b1 = Bitmap.createBitmap(width, futureStudioHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(b1);
        if (this.pointY > 0) {
            canvas.drawBitmap(futureStudio, 0, 0, null);
            canvas.translate(0, this.pointY);
        }
        int yOff = this.pointY;//上移pointY个单位
        for (int i = 0; i < itemViewInfoList.size(); i++) {
            ItemViewInfo bi = itemViewInfoList.get(i);
            Bitmap b = bi.bitmap;
            if (b != null) {
                // The first record in an item's list is the item root, as getItemViewInfo adds it
                // first; its on-screen rectangle shows how much of the item is visible.
                ViewInfo mockViewInfo = bi.viewInfoList.get(0);
                View view = mockViewInfo.refView.get();
                Rect out = new Rect();
                view.getGlobalVisibleRect(out);
                int left = width - b.getWidth();
                // When an item is taller than its on-screen rectangle, only the visible slice
                // starting below the part hidden above the list's top is drawn, and its view tops
                // are shifted up by the same amount to stay aligned.
                if (b.getHeight() > out.height()) {
                    // An item whose top is -120 in the list with 200 visible rows draws bitmap
                    // rows 120 to 320.
                    int bitmapTop = Math.max(0, -view.getTop());
                    Rect src = new Rect();
                    src.left = 0;
                    src.top = bitmapTop;
                    src.bottom = bitmapTop + out.height();
                    src.right = view.getMeasuredWidth();

                    Rect dst = new Rect();
                    dst.left = 0;
                    dst.top = 0;
                    dst.bottom = out.height();
                    dst.right = view.getMeasuredWidth();
                    canvas.drawBitmap(b, src, dst, null);
                    canvas.translate(0, out.height());
                    List<ViewInfo> viewInfos = bi.viewInfoList;
                    for (ViewInfo bViewInfo : viewInfos) {
                        bViewInfo.top += yOff - bitmapTop;
                        viewInfoList.add(bViewInfo);
                    }
                    yOff += out.height();
                } else {
                    canvas.drawBitmap(b, left, 0, null);
                    canvas.translate(0, b.getHeight());
                    List<ViewInfo> viewInfos = bi.viewInfoList;
                    for (ViewInfo bViewInfo : viewInfos) {
                        bViewInfo.top += yOff;
                        viewInfoList.add(bViewInfo);
                    }
                    yOff += b.getHeight();
                }
            }
        }
        if (scrollHeight - viewHeight > totalOffset) {
            Rect src = new Rect();
            src.left = 0;
            src.top = viewHeight + totalOffset;
            src.bottom = scrollHeight;
            src.right = scrollView.getMeasuredWidth();
            Rect dst = new Rect();
            dst.left = 0;
            dst.top = 0;
            dst.bottom = scrollHeight - viewHeight - totalOffset;
            dst.right = scrollView.getMeasuredWidth();
            canvas.drawBitmap(futureStudio, src, dst, null);
        } else if (visibleHeight < viewHeight) {
            int globalHeight = scrollHeight - visibleHeight;
            if (globalHeight > totalOffset) {
                Rect src = new Rect();
                src.left = 0;
                src.top = visibleHeight + totalOffset;
                src.bottom = scrollHeight;
                src.right = scrollView.getMeasuredWidth();
                Rect dst = new Rect();
                dst.left = 0;
                dst.top = 0;
                dst.bottom = globalHeight - totalOffset;
                dst.right = scrollView.getMeasuredWidth();
                canvas.drawBitmap(futureStudio, src, dst, null);
            }
        }
        if (rn != null && isActivePage) {
            Bitmap reactBitmap = ScrollViewCrawlerUtils.getBitmap(rn);
            canvas.drawBitmap(reactBitmap, (width - reactBitmap.getWidth()) / 2, 0, null);
            reactBitmap.recycle();
        }
        clearDatas();
        ViewCrawler.uploadScreenInfo(b1, viewInfoList, null, 0, captrueType);
    }

    /**
     * Only clears the flag; the next pending scroll tick sees it and assembles what was collected.
     */
    public void stopScroll() {
        isScreenLongShot = false;
    }

    /**
     * 获取滚动时的view info
     */
    public List<ViewInfo> getViewTreeInfo(View view, int skipY) {
        // Records one slice of the list: the list itself is left out, and only views whose screen
        // top is at least pointY + skipY are kept. The offset makes each top equal its screen top
        // plus offsetHeight, placing the slice after earlier ones. With skipY > 0, each kept
        // view's height is clipped to its visible rectangle and its top moved up by skipY. Passing
        // the list as scrollViewChild records positions for its direct children.
        List<ViewInfo> viewInfoList = new ArrayList<>();
        ViewInfo remainedViewInfo = new ViewInfo();
        remainedViewInfo.layoutName = ScrollViewCrawlerUtils.getLayoutName(view, null);
        remainedViewInfo.path = "/";
        remainedViewInfo.pageName = activePageName;
        remainedViewInfo.refView = new WeakReference<>(view);
        LinkedList<ViewInfo> children = new LinkedList<>();
        children.add(remainedViewInfo);
        int top = offsetHeight + pointY;
        while (!children.isEmpty()) {
            ViewInfo child = children.poll();
            if (child == null) {
                continue;
            }
            View cView = child.refView.get();
            if (cView == null) {
                continue;
            }
            int targetTop = getViewInfo(child, cView, top, true);
            boolean isActive = child.isActive;
            if (view != cView && targetTop >= (this.pointY + skipY)) {
                if (skipY > 0) {
                    Rect rect = new Rect();
                    cView.getGlobalVisibleRect(rect);
                    child.height = rect.height();
                    child.top = child.top - skipY;
                }
                if (isActive) {
                    viewInfoList.add(child);
                }
            }
            if (isActive) {
                loopChildViews(cView, view, child, children);
            }
        }
        sameViewMap.clear();
        return viewInfoList;
    }

    /**
     * @param viewInfo 当前view的信息
     * @param cView    view
     * @param offset   基于整个布局的根节点的偏移量
     * @return view在屏幕上的原始纵坐标
     */
    private int getViewInfo(ViewInfo viewInfo, View cView, int offset, boolean recordPageDataByParent) {
        // Returns the raw screen top while filling the record. A view tagged as page root stays a
        // page only if its fragment is found and is visible with a user-visible hint (the activity
        // "content" view skips that lookup). A page root that fails this is marked inactive and
        // returned early, and callers then drop its subtree. A page root with no children is kept
        // but loses isPage.
        int[] locations = new int[2];
        cView.getLocationOnScreen(locations);
        int left = locations[0];
        int top = locations[1];
        int targetTop = top;
        if (recordPageDataByParent) {
            // With recordPageDataByParent the top is measured from the list's top (pointY) rather
            // than from the screen top.
            top = top - pointY;
        }
        String className = cView.getClass().getName();
        // These flags are ORed with the inherited values, so every view under a matching view or
        // WebView keeps them.
        viewInfo.isRn = viewInfo.isRn || (className.contains(REACT_VIEW) || className.contains(REACT_LAYOUT));
        viewInfo.isH5 = viewInfo.isH5 || (cView instanceof WebView);
        viewInfo.layoutName = ScrollViewCrawlerUtils.getLayoutName(cView, viewInfo.layoutName);
        viewInfo.left = left;
        viewInfo.top = top + offset;
        viewInfo.width = cView.getWidth();
        viewInfo.height = cView.getHeight();
        if (isHorizontalView(cView)) {
            viewInfo.c_height = cView.getHeight();
            ViewGroup viewGroup = (ViewGroup) cView;
            int childCount = viewGroup.getChildCount();
            int c_width = 0;
            for (int i = 0; i < childCount; i++) {
                c_width += viewGroup.getChildAt(i).getWidth();
            }
            viewInfo.c_width = c_width;
        }
        viewInfo.name = cView.getClass().getSimpleName();
        viewInfo.viewId = cView.getId() + "";
        // Mixing the position into the hash gives the same view object a different hashCode string
        // at each adapter position.
        if (!TextUtils.isEmpty(viewInfo.position)) {
            viewInfo.hashCode = (viewInfo.position.hashCode() + cView.hashCode()) + "";
        } else {
            viewInfo.hashCode = cView.hashCode() + "";
        }
        viewInfo.scrollX = cView.getScrollX();
        viewInfo.scrollY = cView.getScrollY();
        viewInfo.isScrollable = ViewUtils.isScrollableView(cView);
        viewInfo.hidden = cView.getVisibility() != View.VISIBLE;
        viewInfo.idName = ScrollViewCrawlerUtils.getViewIdName(cView);
        boolean performClick = ViewUtils.hasClickListener(cView);
        boolean clickable = ViewUtils.isClickable(cView);
        // Scrollable views and views with a click listener count as clickable, and therefore get
        // bind data and trace ids below.
        if (clickable || performClick || viewInfo.isScrollable) {
            clickable = true;
        }
        viewInfo.clickable = clickable;
        if (cView.getContentDescription() != null) {
            viewInfo.contentDescription = cView.getContentDescription().toString();
        }
        viewInfo.className = cView.getClass().getCanonicalName();
        boolean isPage = false;
        Object tag = cView.getTag(R.id.trace_mark_view_is_page_root_view);
        if (tag != null) {
            isPage = (Boolean) tag;
        }
        viewInfo.isActive = true;
        Fragment fragment = null;
        String fragmentNames = null;
        if (isPage) {
            Object object = cView.getTag(R.id.trace_record_page_class_current);
            fragmentNames = object != null ? (String) object : null;
            if (fragmentNames != null && !"content".equals(viewInfo.idName)) {
                fragment = FragmentFinder.findFragment(fragments, fragmentNames, cView);
                isPage = fragment != null && fragment.isVisible() && fragment.getUserVisibleHint();
            }
            if ("content".equals(viewInfo.idName) && cView.getContext() instanceof Activity) {
                viewInfo.pageObjStringV = ViewUtils.getPageObjString((Object) cView.getContext());
            }
            //对于activity 的content 如果没有后续的view子项，就剔除掉
            if (isPage) {
                // A page root (including the activity content view) with no child views is kept as
                // a plain view rather than a page.
                if ((cView instanceof ViewGroup) && ((ViewGroup) cView).getChildCount() == 0) {
                    isPage = false;
                }
            } else {
                viewInfo.isActive = false;
                return targetTop;
            }
        }
        String appendPageId = null;
        String parentPageTitle = null;
        Bundle pageData = null;
        Object appendData = null;
        String pageParentData = null;
        // Fragment pages take arguments and provider data; the activity content view takes the
        // intent extras, activity page data and its provider.
        if (isPage && fragment != null) {
            appendPageId = ViewUtils.getAppendPageId(fragment);
            parentPageTitle = ViewUtils.getPageTitle(fragment.getView());
            pageData = fragment.getArguments();
            AutoTraceHelper.IDataProvider dataProvider = ViewUtils.getViewDataProvider(fragment.getView());
            if (dataProvider != null) {
                appendData = dataProvider.getData();
            }
            if (pageData != null || appendData != null) {
                pageParentData = Utils.obj2Json(Utils.getFragmentPageData(pageData,
                        appendData));
            }
            viewInfo.dataProvider = dataProvider;
        } else if (isPage && "content".equals(viewInfo.idName)) {
            Map map = Utils.getActivityPageData(currIntent, cView);
            pageParentData = map != null ? Utils.obj2Json(map) : null;
            if (currIntent != null) {
                pageData = currIntent.getExtras();
            }
            AutoTraceHelper.IDataProvider dataProvider = ViewUtils.getActivityDataProvider(cView);
            if (dataProvider != null) {
                appendData = dataProvider.getData();
            }
            viewInfo.dataProvider = dataProvider;
        }
        viewInfo.pageDataObj = pageData;
        viewInfo.pageAppendData = appendData;
        if (cView instanceof TextView) {
            CharSequence text = ((TextView) cView).getText();
            if (text != null) {
                viewInfo.text = text.toString();
            }
        }
        TextUtils.isEmpty(ViewUtils.getSubText(cView));
        viewInfo.appendPageId = appendPageId;
        viewInfo.isPage = isPage;
        if (!TextUtils.isEmpty(fragmentNames)) {
            viewInfo.pageName = fragmentNames;
        }
        viewInfo.pageTitle = parentPageTitle;
        viewInfo.pageData = pageParentData;
        // Bind data and trace ids are gathered only for clickable views.
        if (clickable) {
            viewInfo.datas = ScrollViewCrawlerUtils.getBindDatas(cView);
            ViewUtils.ViewTraceData vtData = ViewUtils.getTraceData(cView, ViewUtils.getTraceTag(cView));
            viewInfo.unique_v_id = vtData.uniqueViewId;
            viewInfo.unique_mark_id = vtData.uniqueMarkId;
        }
        //set specialProperty
        viewInfo.specialProperty.subText = null;
        CharSequence text = (cView instanceof TextView) ? (((TextView) cView).getText()) : ("");
        viewInfo.specialProperty.text = TextUtils.isEmpty(text) ? null : text.toString();
        viewInfo.specialProperty.contentDescription = TextUtils.isEmpty(viewInfo.contentDescription) ? null : viewInfo.contentDescription.toString();
        if (cView instanceof CompoundButton) {
            if (((CompoundButton) cView).isChecked()) {
                viewInfo.specialProperty.switchButton = "on";
            } else {
                viewInfo.specialProperty.switchButton = "off";
            }
        } else {
            viewInfo.specialProperty.switchButton = null;
        }
        if ((cView instanceof SeekBar)) {
            viewInfo.specialProperty.dragStopValue = "0";
            viewInfo.specialProperty.dragStartValue = "0";
        } else {
            viewInfo.specialProperty.dragStopValue = null;
            viewInfo.specialProperty.dragStartValue = null;
        }
        // exploreType is set for any view with a scrollable ancestor, that is, a non-empty
        // srcHash.
        boolean isX5Navigation = !TextUtils.isEmpty(viewInfo.srcHash);
        if (isX5Navigation) {
            viewInfo.specialProperty.exploreType = "0";
        } else {
            viewInfo.specialProperty.exploreType = null;
        }
        // Page records get fixed placeholder values; other views have their index replaced by
        // ViewUtils.getViewIndex, overriding the one from loopChildViews.
        if (isPage) {
            viewInfo.specialProperty.prePage = "prePage";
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
            viewInfo.specialProperty.index = ViewUtils.getViewIndex(cView) + "";
            viewInfo.specialProperty.switchButton = null;
        }
        return targetTop;
    }

    public CheckResultWrapper getCheckResultWrapper() {
        return resultWrapper;
    }

    /**
     * 获取列表item的view info
     */
    public List<ViewInfo> getItemViewInfo(View parentView, int pos) {
        // Walks one list item. The item root copies context from scrollViewInfo and uses pos as
        // its position, and every view's top is its screen top minus the item's screen top, so an
        // item at 820 with text at 860 gives 40. The combine methods later add the item's place in
        // the image.
        List<ViewInfo> viewInfoList = new ArrayList<>();
        ViewInfo remainedViewInfo = new ViewInfo();
        remainedViewInfo.refView = new WeakReference<>(parentView);
        remainedViewInfo.top = 0;
        remainedViewInfo.topContainerHash = scrollViewInfo.topContainerHash;
        remainedViewInfo.rcvHoPosition = scrollViewInfo.rcvHoPosition;
        remainedViewInfo.layoutName = ScrollViewCrawlerUtils.getLayoutName(parentView, scrollViewInfo.layoutName);
        remainedViewInfo.viewType = scrollViewInfo.viewType;
        remainedViewInfo.vpIndex = scrollViewInfo.vpIndex;
        remainedViewInfo.position = (pos + "");
        remainedViewInfo.pageName = scrollViewInfo.pageName;
        remainedViewInfo.popClassName = scrollViewInfo.popClassName;
        remainedViewInfo.srcHash = scrollViewInfo.hashCode;
        // The item root's parent hash is the list's hash, linking items to their list.
        remainedViewInfo.parentHash = remainedViewInfo.srcHash;
        LinkedList<ViewInfo> children = new LinkedList<>();
        children.add(remainedViewInfo);

        while (!children.isEmpty()) {
            ViewInfo child = children.poll();
            if (child == null) {
                continue;
            }
            View cView = child.refView.get();
            if (cView == null) {
                continue;
            }
            getViewInfo(child, cView, 0, true);
            if (parentView != cView) {
                int[] locations = new int[2];
                cView.getLocationOnScreen(locations);
                int top = locations[1];
                parentView.getLocationOnScreen(locations);
                child.top = (top - locations[1]) + 0;
            } else {
                remainedViewInfo.top = 0;
            }
            if (child.isActive) {
                viewInfoList.add(child);
                loopChildViews(cView, parentView, child, children);
            }
        }
        sameViewMap.clear();
        return viewInfoList;
    }

    /**
     * Sends the end event for the current session, then renews the session id and clears both
     * flags, so the next checkViews call returns at once.
     */
    public void finishCheck() {
        TraceCheckerUtil.sendCheckEndEvent(resultWrapper.sessionId, TraceCheckerUtil.getCheckUrl(false));
        //end check
        resultWrapper.updateSessionId();
        isChecking = false;
        checkSwitch = false;
    }

    /**
     * 校验页面正确性
     */
    public CharSequence checkPages(Activity activity, List<Fragment> fragmentList) {
        // Builds a readable report for the activity and the given fragments. Each page check adds
        // its name, type, trace name when pageType is 1, a colored result (defaulting to "未知" when
        // empty) and one line per exposure attribute. Codes 0, 1 and 10 pick their own colors, and
        // any other code picks the error color.
        isChecking = true;
        StringBuilder builder = new StringBuilder();
        activityName = activity.getClass().getSimpleName();
        currIntent = activity.getIntent();
        List<CheckResult> checkResultList = new ArrayList<>();

        CheckResult checkResult = new CheckResult(activity.getClass().getName());
        AutoTraceHelper.IDataProvider myDataProvider = ViewUtils.getPageDataProvider((Object) activity);
        Object appendData = null;
        if (myDataProvider != null) {
            appendData = myDataProvider.getData();
        }
        ScrollViewCrawlerUtils.checkPage(ViewUtils.getPageObjString((Object) activity),
                activity.getClass().getName(),
                null,
                null,
                activity.getIntent().getExtras(),
                appendData,
                myDataProvider,
                new SpecialProperty(),
                checkResult);
        //添加activity页面的校验
        checkResultList.add(checkResult);
        if (fragmentList == null || fragmentList.size() == 0) {
            //do nothing
        } else {
            Object obj = null;
            for (Fragment fragment : fragmentList) {
                //校验结果
                CheckResult fragmentCheckResult = new CheckResult(activity.getClass().getName());
                AutoTraceHelper.IDataProvider dataProvider = ViewUtils.getFragmentDataProvider(fragment);
                obj = null;
                if (dataProvider != null) {
                    obj = dataProvider.getData();
                }
                ScrollViewCrawlerUtils.checkPage(ViewUtils.getPageObjString((Object) fragment),
                        fragment.getClass().getName(),
                        ViewUtils.getPageTitle(fragment.getView()),
                        ViewUtils.getAppendPageId(fragment),
                        fragment.getArguments(),
                        obj,
                        dataProvider,
                        new SpecialProperty(),
                        fragmentCheckResult);
                checkResultList.add(fragmentCheckResult);
            }
        }
        List<int[]> heightLights = new ArrayList<>();
        activity.getResources().getColor(com.ximalaya.ting.android.xmpointtrace.R.color.dk_color_99000000);
        for (int i = 0; i < checkResultList.size(); i++) {
            CheckResult result = checkResultList.get(i);
            Map<String, CheckResult.PageCheck> pageCheckMap = result.getPageCheckMap();
            Collection<CheckResult.PageCheck> checks = pageCheckMap.values();
            for (CheckResult.PageCheck pageCheck : checks) {
                builder.append(pageCheck.pageName);
                builder.append("\n");
                builder.append(pageCheck.getPageTypeStr());
                builder.append("\n");
                if (pageCheck.pageType == 1) {
                    String zhName = TraceCheckerUtil.getTraceZhName(pageCheck.getMetaId());
                    if (zhName != null) {
                        builder.append("埋点名称:");
                        builder.append(zhName);
                        builder.append("\n");
                    }
                }
                builder.append("结果：");
                String errorDes = pageCheck.getErrorDes();
                if (TextUtils.isEmpty(errorDes)) {
                    errorDes = "未知";
                }
                int bs = 0;
                int be = 0;
                // Span bounds are taken before the result text is appended, so they cover exactly
                // errorDes; a builder of length 57 and a 2-character result give 57 to 59.
                bs = builder.length();
                be = bs + errorDes.length();
                int color = 0;

                switch (pageCheck.getCode()) {
                    case 0:
                        color = activity.getResources().getColor(com.ximalaya.ting.android.xmpointtrace.R.color.dk_color_79DE79);
                        break;
                    case 1:
                        color = activity.getResources().getColor(com.ximalaya.ting.android.xmpointtrace.R.color.dk_color_FAD337);
                        break;
                    case 10:
                        color = activity.getResources().getColor(com.ximalaya.ting.android.xmpointtrace.R.color.dk_color_ffF4674C);
                        break;
                    default:
                        color = activity.getResources().getColor((com.ximalaya.ting.android.xmpointtrace.R.color.background_error));
                        break;
                }
                builder.append(Utils.getSp(errorDes, 0, errorDes.length(), color));
                builder.append("\n");
                heightLights.add(new int[]{bs,
                        be,
                        color});
                List<CheckResult.AttrCheck> attrChecks = pageCheck.exposureAttrs;
                if (attrChecks != null && !attrChecks.isEmpty()) {
                    for (CheckResult.AttrCheck attrCheck : pageCheck.exposureAttrs) {
                        if (attrCheck.getCode() != 0) {
                            builder.append(attrCheck.attrName);
                            builder.append("(");
                            builder.append(TraceCheckerUtil.getPropertyZhName(attrCheck.attrName));
                            builder.append(")");
                            builder.append(":");
                            builder.append(attrCheck.result);
                            builder.append("\n");
                            builder.append(attrCheck.getErrorDes());
                            builder.append("\n");
                        } else {
                            builder.append(attrCheck.attrName);
                            builder.append("(");
                            builder.append(TraceCheckerUtil.getPropertyZhName(attrCheck.attrName));
                            builder.append(")");
                            builder.append(":");
                            builder.append(attrCheck.result);
                            builder.append("\n");
                        }
                    }
                }
                builder.append("\n");
            }
        }
        // If no page check was produced, a plain String is returned instead of a spanned one.
        if (heightLights.size() > 0) {
            String str = builder.toString();
            SpannableString spannableString = new SpannableString(str);
            for (int[] highlights : heightLights) {
                spannableString.setSpan(new ForegroundColorSpan(highlights[2]),
                        highlights[0],
                        highlights[1],
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
        return builder.toString();
    }

    /**
     * Synchronous check of the current screen: the result is posted from the calling thread and
     * returned, or null when there is no top activity.
     */
    public CheckResult checkCurrPage() {
        isChecking = true;
        if (startCheckTime == 0
                || (System.currentTimeMillis() - startCheckTime) > (1000 * 60 * 60)) {
            // A session id is only created when empty, so a new hour-long report keeps the
            // existing id and only gets a new name and start time.
            if (TextUtils.isEmpty(resultWrapper.sessionId)) {
                resultWrapper.setSessionId(System.currentTimeMillis() + "");
            }
            resultWrapper.checkName = "校验报告:" + new SimpleDateFormat(
                    "yyyy-MM-dd_HH:mm:ss").format(System.currentTimeMillis());
            if (startCheckTime > 0) {
                TraceCheckerUtil.sendCheckEndEvent(resultWrapper.sessionId,
                        TraceCheckerUtil.getCheckUrl(false));
            }
            startCheckTime = System.currentTimeMillis();
        }
        resultWrapper.setOpsName(XMTraceApi.getInstance().getTestUserOpsId());
        Activity activity = ContextHolder.getTopActivity();
        if (activity == null) {
            isChecking = false;
            return null;
        }
        activityName = activity.getClass().getSimpleName();
        View decodeView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        this.fragments = Utils.getAllAliveFragmentForActivity(activity);

        currIntent = activity.getIntent();

        List<ViewInfo> viewInfoList;
        viewInfoList = getViewTreeInfo(decodeView);
        CheckResult result = new CheckResult(activity.getClass().getName());
        for (ViewInfo viewInfo : viewInfoList) {
            if (viewInfo.isPage) {
                ScrollViewCrawlerUtils.checkPage(viewInfo.pageObjStringV,
                        viewInfo.pageName,
                        viewInfo.pageTitle,
                        viewInfo.appendPageId,
                        viewInfo.pageDataObj,
                        viewInfo.pageAppendData,
                        viewInfo.dataProvider,
                        viewInfo.specialProperty,
                        result);
            } else {
                View view = viewInfo.refView.get();
                Object viewData = ViewUtils.getViewData(view);
                ScrollViewCrawlerUtils.checkView(view,
                        viewInfo.pageName,
                        viewInfo.pageTitle,
                        viewInfo.appendPageId,
                        viewInfo.unique_v_id,
                        viewData,
                        viewInfo.specialProperty,
                        result);
            }
        }
        Collection<CheckResult.PageCheck> pageChecks = result.getPageCheckMap().values();
        result.setPages(pageChecks);
        resultWrapper.data = result.pages;
        TraceCheckerUtil.postCheckResult(resultWrapper,
                TraceCheckerUtil.getCheckUrl(true));
        clearDatas();
        return result;
    }

    public void checkViews() {
        // Loop entry: runs only while checkSwitch is on and no check is in progress. It crawls the
        // screen, checks page records as pages and other records as views, posts the upload to
        // ViewCrawler's message thread, and that runnable clears isChecking and schedules the next
        // run 2 seconds later.
        if (!checkSwitch) {
            return;
        }
        if (isChecking) {
            return;
        }
        // A report started more than an hour ago (61 minutes, say) is closed with an end event and
        // a new name and start time are set.
        if (startCheckTime == 0
                || (System.currentTimeMillis() - startCheckTime) > (1000 * 60 * 60)) {
            //两次校验大于一小时,生成新的报告
            if (TextUtils.isEmpty(resultWrapper.sessionId)) {
                resultWrapper.setSessionId(System.currentTimeMillis() + "");
            }
            resultWrapper.checkName = "校验报告:" + new SimpleDateFormat(
                    "yyyy-MM-dd_HH:mm:ss").format(System.currentTimeMillis());
            if (startCheckTime > 0) {
                TraceCheckerUtil.sendCheckEndEvent(resultWrapper.sessionId,
                        TraceCheckerUtil.getCheckUrl(false));
            }
            startCheckTime = System.currentTimeMillis();
        }
        isChecking = true;
        resultWrapper.setOpsName(XMTraceApi.getInstance().getTestUserOpsId());
        Activity activity = ContextHolder.getTopActivity();
        if (activity == null) {
            isChecking = false;
            return;
        }
        activityName = activity.getClass().getSimpleName();
        View decodeView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        this.fragments = Utils.getAllAliveFragmentForActivity(activity);

        currIntent = activity.getIntent();

        List<ViewInfo> viewInfoList;
        viewInfoList = getViewTreeInfo(decodeView);
        CheckResult result = new CheckResult(activity.getClass().getName());
        for (ViewInfo viewInfo : viewInfoList) {
            if (viewInfo.isPage) {
                ScrollViewCrawlerUtils.checkPage(viewInfo.pageObjStringV,
                        viewInfo.pageName,
                        viewInfo.pageTitle,
                        viewInfo.appendPageId,
                        viewInfo.pageDataObj,
                        viewInfo.pageAppendData,
                        viewInfo.dataProvider,
                        viewInfo.specialProperty,
                        result);
            } else {
                View view = viewInfo.refView.get();
                Object viewData = ViewUtils.getViewData(view);
                ScrollViewCrawlerUtils.checkView(view,
                        viewInfo.pageName,
                        viewInfo.pageTitle,
                        viewInfo.appendPageId,
                        viewInfo.unique_v_id,
                        viewData,
                        viewInfo.specialProperty,
                        result);
            }
        }
        Collection<CheckResult.PageCheck> pageChecks = result.getPageCheckMap().values();
        result.setPages(pageChecks);
        resultWrapper.data = result.pages;
        ViewCrawler.getInstance().getMessageThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                TraceCheckerUtil.postCheckResult(resultWrapper,
                        TraceCheckerUtil.getCheckUrl(true));
                isChecking = false;
                //delay check
                ContextHolder.postDelayed(() -> checkViews(), 2 * 1000);
            }
        });
        // Runs right after posting; the posted runnable only reads resultWrapper.
        clearDatas();
    }

    /**
     * Flat record for one view; tree structure is kept through parentHash and the children hash
     * list, and top and height are in pixels of the uploaded image.
     */
    public static class ViewInfo {
        public String unique_v_id;
        public String unique_mark_id;
        public int left;
        public int top;
        public int width;
        public int height;
        public int c_height;//横向scroll时才有值
        public int c_width;//子view的宽度累加，横向scroll时才有值
        public String path;
        public List<String> children = new ArrayList<>();//子view的hashCode
        public WeakReference<View> refView;
        public String viewId;
        public String idName;
        public boolean isScrollable;
        public int scrollX;
        public int scrollY;
        public boolean hidden;
        public boolean clickable;
        public String name;
        public Map<String, String> special = new HashMap<>();
        public String contentDescription = "";
        public String className;
        public String pageSmpName;
        public boolean isPage;//当前是否申明为page
        public String parentHash;
        /**
         * 页面对象的字符串标识
         */
        public String pageObjStringV;

        /**
         * view对应的tag数据
         */
        public String datas = "";
        public String hashCode;
        public String layoutName;//当前的layoutName
        public String appendPageId;//附加的page
        public String pageName;
        public String pageTitle;
        public String pageData = "";
        public Object pageAppendData;
        public Bundle pageDataObj;
        public String srcHash;//可滚动祖先view的hash
        public String text = "";
        public boolean isH5;
        public boolean isRn;
        public String viewType;
        public String vpIndex;
        public String popClassName;
        public int index;
        public AutoTraceHelper.IDataProvider dataProvider;
        public boolean isActive;
        public int rcvHoPosition = -1;//直系父view是RecyclerView时的adapter位置
        public int topContainerHash = 0;//顶级容器view
        public SpecialProperty specialProperty = new SpecialProperty();//用于辅助当前内容的校验
        /**
         * Adapter position as a string, set on direct children of the crawled list and mixed into
         * hashCode.
         */
        public String position;
    }

    /**
     * One captured list item: its bitmap, its records with tops relative to the item, and its
     * adapter position.
     */
    private static class ItemViewInfo {
        Bitmap bitmap;
        List<ViewInfo> viewInfoList;
        int position;
    }
}
