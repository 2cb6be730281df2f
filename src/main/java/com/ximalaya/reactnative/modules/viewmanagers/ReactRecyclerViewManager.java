/*
 * Exposes a pull-to-refresh recycler list to JavaScript as RecyclerView. Props set the data array,
 * item type key, cache size, and the pull-to-refresh mode, labels and color. Named commands from
 * JavaScript map to integer ids through getCommandsMap, and receiveCommand carries them out: it
 * edits items, stops the refresh animation, scrolls, or clears the list. Children that React adds
 * go to the recycler itself, not the outer pull-to-refresh view, and the child count and lookup
 * read from that same recycler, so React's view tree and the recycler's item views stay in step.
 */
package com.ximalaya.reactnative.modules.viewmanagers;

import android.graphics.Color;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.reactnative.widgets.recyclerview.PullToRefreshReactRecyclerView;

import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name = ReactRecyclerViewManager.NAME)
public class ReactRecyclerViewManager extends ViewGroupManager<PullToRefreshReactRecyclerView> {

    public static final String NAME = "RecyclerView";

    /**
     * These ids must match between getCommandsMap and the switch in receiveCommand; any id the
     * switch does not list is ignored.
     */
    private static final int COMMAND_ID_ADD = 1;
    private static final int COMMAND_ID_EDIT = 2;
    private static final int COMMAND_ID_DELETE = 3;
    private static final int COMMAND_ID_STOP_REFRESH = 4;
    private static final int COMMAND_ID_SCROLL_POSITION_OFFSET = 5;
    private static final int COMMAND_ID_FORCE_UPDATE = 6;
    /**
     * 追加
     */
    private static final String COMMAND_ADD = "insertItems";
    /**
     * 修改
     */
    private static final String COMMAND_EDIT = "editItem";
    /**
     * 删除
     */
    private static final String COMMAND_DELETE = "removeItems";
    /**
     * 停止刷新动画
     */
    private static final String COMMAND_STOP_REFRESH = "stopRefresh";
    /**
     * 滚动到某个位置
     */
    private static final String COMMAND_SCROLL_POSITION_WITH_OFFSET = "scrollPositionWithOffset";
    /**
     * 强制刷新
     */
    private static final String COMMAND_FORCE_UPDATE = "forceUpdate";

    @ReactProp(name = "cacheSize")
    public void setCacheSize(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, int cacheSize) {
        // Forwarded unchanged; this manager neither checks nor clamps the value.
        pullToRefreshReactRecyclerView.setCacheSize(cacheSize);
    }

    @ReactProp(name = "data")
    public void setData(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, ReadableArray readableArray) {
        pullToRefreshReactRecyclerView.setData(readableArray);
    }

    @ReactProp(name = "enablePullToRefresh")
    public void enablePullToRefresh(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, boolean able) {
        // True allows pulling from the start edge only. False turns pull-to-refresh off entirely,
        // which is also the default set in createViewInstance.
        pullToRefreshReactRecyclerView.setMode(able ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
    }

    @ReactProp(name = "typeKey")
    public void setTypeKey(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, String typeKey) {
        pullToRefreshReactRecyclerView.setTypeKey(typeKey);
    }

    @ReactProp(name = "canScrollVertically")
    public void canScrollVertically(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, boolean can) {
        pullToRefreshReactRecyclerView.setCanScrollVertically(can);
    }

    @ReactProp(name = "showRefreshText")
    public void setShowRefreshText(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, boolean show) {
        pullToRefreshReactRecyclerView.setShowRefreshText(show);
    }

    @ReactProp(name = "releaseLabel")
    public void setReleaseLabel(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, String label) {
        pullToRefreshReactRecyclerView.setReleaseLabel(label);
    }

    @ReactProp(name = "pullLabel")
    public void setPullLabel(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, String label) {
        pullToRefreshReactRecyclerView.setPullLabel(label);
    }

    @ReactProp(name = "refreshingLabel")
    public void setRefreshingLabel(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, String label) {
        pullToRefreshReactRecyclerView.setRefreshingLabel(label);
    }

    @ReactProp(name = "refreshingColor", customType = "Color", defaultInt = Color.GRAY)
    public void refreshingColor(PullToRefreshReactRecyclerView pullToRefreshReactRecyclerView, int color) {
        // When the prop is absent or removed, React passes the declared default, so the color
        // falls back to gray.
        pullToRefreshReactRecyclerView.setRefreshingColor(color);
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // Maps each JavaScript command name to its id, for example scrollPositionWithOffset to 5,
        // which receiveCommand then dispatches on.
        return MapBuilder.of(
                COMMAND_ADD, COMMAND_ID_ADD,
                COMMAND_EDIT, COMMAND_ID_EDIT,
                COMMAND_DELETE, COMMAND_ID_DELETE,
                COMMAND_STOP_REFRESH, COMMAND_ID_STOP_REFRESH,
                COMMAND_SCROLL_POSITION_WITH_OFFSET, COMMAND_ID_SCROLL_POSITION_OFFSET,
                COMMAND_FORCE_UPDATE, COMMAND_ID_FORCE_UPDATE
        );
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // All six events are direct, so each one reaches only this view's matching handler prop.
        return MapBuilder.<String, Object>builder()
                .put("onScrollStop", MapBuilder.of("registrationName", "onScrollStop"))
                .put("onFooterShow", MapBuilder.of("registrationName", "onFooterShow"))
                .put("onRefreshStart", MapBuilder.of("registrationName", "onRefreshStart"))
                .put("onScrolling", MapBuilder.of("registrationName", "onScrolling"))
                .put("onPullStart", MapBuilder.of("registrationName", "onPullStart"))
                .put("onPullFinish", MapBuilder.of("registrationName", "onPullFinish"))
                .build();
    }

    @Override
    public void addView(PullToRefreshReactRecyclerView parent, View child, int index) {
        // The index React supplies is ignored. Each child is appended through addItemView, so
        // child order follows the order of the add calls.
        parent.addItemView(child);
    }

    @Override
    protected PullToRefreshReactRecyclerView createViewInstance(ThemedReactContext context) {
        PullToRefreshReactRecyclerView view = new PullToRefreshReactRecyclerView(context);
        // The adapter comes from the inner recycler and is attached before the view is returned.
        // Pull-to-refresh starts disabled until enablePullToRefresh turns it on.
        view.setAdapter(view.getRecyclerView().createAdapter());
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        return view;
    }

    @Override
    public View getChildAt(PullToRefreshReactRecyclerView parent, int index) {
        // Lookups and counts go to the recycler's item views, not the outer view's own children,
        // so React indexes the same list that addView appends to.
        return parent.getItemView(index);
    }

    @Override
    public int getChildCount(PullToRefreshReactRecyclerView view) {
        return view.getRecyclerViewChildCount();
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true keeps React from positioning the children itself and leaves their
        // placement to the recycler.
        return true;
    }

    @Override
    public void receiveCommand(
            PullToRefreshReactRecyclerView root,
            int commandId,
            @Nullable ReadableArray args) {
        // Arguments are read by position and must have the expected types. insertItems expects an
        // index and an array, so [3, [a, b]] calls setItemsAt(3, [a, b]). editItem expects an
        // index and a map. removeItems and scrollPositionWithOffset each expect two integers.
        // stopRefresh and forceUpdate read no arguments.
        switch (commandId) {
            case COMMAND_ID_ADD:
                root.setItemsAt(args.getInt(0), args.getArray(1));
                break;
            case COMMAND_ID_EDIT:
                root.updateItemAt(args.getInt(0), args.getMap(1));
                break;
            case COMMAND_ID_DELETE:
                root.removeItemRange(args.getInt(0), args.getInt(1));
                break;
            case COMMAND_ID_STOP_REFRESH:
                root.onRefreshComplete();
                break;
            case COMMAND_ID_SCROLL_POSITION_OFFSET:
                root.scrollToPosition(args.getInt(0), args.getInt(1));
                break;
            case COMMAND_ID_FORCE_UPDATE:
                // The forceUpdate command is carried out here by clearing all items from the list.
                root.removeAllItems();
                break;
            default:
                break;
        }
    }

    @Override
    public void removeAllViews(PullToRefreshReactRecyclerView parent) {
        // When React asks to drop every child, the recycler is reset instead of having views
        // removed one by one, matching how addView routes children into it.
        parent.resetRecycler();
    }
}
