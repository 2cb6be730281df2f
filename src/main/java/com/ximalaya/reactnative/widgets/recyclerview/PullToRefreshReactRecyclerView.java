/*
 * Hosts a ReactRecyclerView inside a pull-to-refresh container and forwards list commands from the
 * React side to it. The inner list is built in createRefreshableView, which also fetches the event
 * dispatcher. The header is a ReactLoadingLayout from getLoadingLayout, and it reports pull start
 * and finish back through the PullListener methods here. Those two callbacks and the refresh
 * callback become onPullStart, onPullFinish and onRefreshStart events sent to JavaScript for this
 * view's id. Most setters delegate to the inner list or to the header layout, and an item view
 * typed "__loading" goes into the header instead of the list.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ximalaya.reactnative.utils.AppUtils;

public class PullToRefreshReactRecyclerView extends PullToRefreshRecyclerView implements PullToRefreshRecyclerView.IRefreshLoadMoreListener, ReactLoadingLayout.PullListener {

    /**
     * Set in createRefreshableView; onStart, onFinish and onRefresh dereference it, so they rely
     * on that method having run first.
     */
    EventDispatcher eventDispatcher;

    int pendingIndex = -1;

    public PullToRefreshReactRecyclerView(ReactContext reactContext) {
        super(reactContext);
        // Registers this view itself, so refresh callbacks arrive at onRefresh below.
        super.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public LoadingLayout getLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        // Each header built here reports the start and end of a pull to this view, which turns
        // them into JavaScript events.
        ReactLoadingLayout layout = new ReactLoadingLayout(context, mode, scrollDirection, attrs);
        layout.setPullListener(this);
        return layout;
    }

    public ReactRecyclerView getRecyclerView() {
        // The cast holds because createRefreshableView builds a ReactRecyclerView.
        ReactRecyclerView recyclerView = (ReactRecyclerView) getRefreshableView();
        return recyclerView;
    }

    public int getRecyclerViewChildCount() {
        return getRecyclerView().getChildCount();
    }


    @Override
    public void onMore() {

    }

    @Override
    public void onFinish() {
        // Sent when the header's resetImpl finds it back at rest; carries no payload.
        eventDispatcher.dispatchEvent(new PullFinishEvent(getId()));
    }

    @Override
    public void onRefresh() {
        eventDispatcher.dispatchEvent(new RefreshStartEvent(getId()));
    }

    @Override
    public void onStart() {
        // The header calls this once per pull from onPullImpl, guarded by its own startNotified
        // flag, and again from pullToRefreshImpl.
        eventDispatcher.dispatchEvent(new PullStartEvent(getId()));
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // After every layout request, a MeasureLayoutRunnable is queued on this view's message
        // queue, so it runs on a later pass of the UI loop rather than inside the current request.
        post(new MeasureLayoutRunnable(this));
    }

    public void setCacheSize(int size) {
        getRecyclerView().setCacheSize(size);
    }

    public void setCanScrollVertically(boolean canScroll) {
        getRecyclerView().setCanScrollVertically(canScroll);
    }

    public void setData(ReadableArray dataSource) {
        getRecyclerView().setData(dataSource);
    }

    public void setPullLabel(String label) {
        this.getHeaderLayout().setPullLabel(label);
    }

    public void setRefreshingColor(int color) {
        ILoadingLayout layout = this.getHeaderLayout();
        if (layout != null) {
            layout.setAllViewColor(color);
        }
    }

    public void setRefreshingLabel(String label) {
        this.getHeaderLayout().setRefreshingLabel(label);
    }

    public void setReleaseLabel(String label) {
        this.getHeaderLayout().setReleaseLabel(label);
    }

    public void setTypeKey(String typeKey) {
        getRecyclerView().setTypeKey(typeKey);
    }

    public void resetRecycler() {
        getRecyclerView().clearItems();
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The context must be a ReactContext; its UIManagerModule supplies the dispatcher that
        // every event in this class goes through.
        ReactContext reactContext = (ReactContext) context;
        ReactRecyclerView recyclerView = new ReactRecyclerView(reactContext);
        recyclerView.setId(android.R.id.list);
        this.eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        // Scroll changes on the inner list go to a ScrollEventListener that is given this view as
        // its owner.
        recyclerView.addOnScrollListener(new ScrollEventListener(this));
        return recyclerView;
    }

    public void scrollToPosition(int index, int offset) {
        // The offset is taken in dp and converted with AppUtils.dp2px before scrolling; only
        // LinearLayoutManager and its subclasses such as GridLayoutManager are handled, and any
        // other layout manager makes this a no-op.
        RecyclerView.LayoutManager lm = mRefreshableView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(index, AppUtils.dp2px(getContext(), offset));
        }
    }


    public void addItemView(View view) {
        // An item of type "__loading" becomes the header's custom loading view instead of a list
        // row; the cast of the header to ReactLoadingLayout relies on getLoadingLayout having
        // built it.
        if (view instanceof ReactRecyclerItemView && ((ReactRecyclerItemView) view).getType().equals("__loading")) {
            ReactLoadingLayout loadingLayout = (ReactLoadingLayout) getHeaderLayout();
            loadingLayout.setReactLoadingView(view);

        } else {
            getRecyclerView().addItemView(view);
        }

    }


    public void updateItemAt(int index, ReadableMap itemData) {
        getRecyclerView().replaceItem(index, itemData);
    }


    public void removeAllItems() {
        // Unlike resetRecycler, which calls clearItems on the list, this goes through the list's
        // refreshAdapter.
        getRecyclerView().refreshAdapter();
    }

    public View getItemView(int index) {
        return getRecyclerView().getItemView(index);
    }

    public void setItemsAt(int index, ReadableArray items) {
        getRecyclerView().insertItems(index, items);
    }

    public void setShowRefreshText(boolean showText) {
        getHeaderLayout().setIsShowRefreshText(showText);
    }


    public void removeItemRange(int index, int length) {
        getRecyclerView().removeItems(index, length);
    }

    /**
     * The three private events carry no payload: dispatch sends a null body under the event name
     * for this view's tag.
     */
    private static class PullFinishEvent extends Event<PullFinishEvent> {

        public PullFinishEvent(int viewId) {
            super(viewId);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
        }

        @Override
        public String getEventName() {
            return "onPullFinish";
        }
    }

    private static class PullStartEvent extends Event<PullStartEvent> {

        public PullStartEvent(int viewId) {
            super(viewId);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
        }

        @Override
        public String getEventName() {
            return "onPullStart";
        }
    }

    private static class RefreshStartEvent extends Event<RefreshStartEvent> {

        public RefreshStartEvent(int viewId) {
            super(viewId);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
        }

        @Override
        public String getEventName() {
            return "onRefreshStart";
        }
    }

    /**
     * Package-visible, unlike the events above, so other classes in this package can create it;
     * its body is null like theirs.
     */
    static class FooterShowEvent extends Event<FooterShowEvent> {
        public FooterShowEvent(int viewId) {
            super(viewId);
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
        }

        @Override
        public String getEventName() {
            return "onFooterShow";
        }
    }

    /**
     * Reports the visible range when scrolling stops, as a map with keys firstIndex and lastIndex.
     */
    static class ScrollStopEvent extends Event<ScrollStopEvent> {
        private int firstIndex;
        private int lastIndex;

        public ScrollStopEvent(int id, int firstIndex, int lastIndex) {
            super(id);
            this.firstIndex = firstIndex;
            this.lastIndex = lastIndex;
        }


        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap eventData = Arguments.createMap();
            eventData.putInt("firstIndex", firstIndex);
            eventData.putInt("lastIndex", lastIndex);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
        }

        @Override
        public String getEventName() {
            return "onScrollStop";
        }
    }

    /**
     * Sends a single position under the key "index" while the list scrolls.
     */
    static class ScrollingEvent extends Event<ScrollingEvent> {

        private int index;

        protected ScrollingEvent(int viewTag, int index) {
            super(viewTag);
            this.index = index;
        }


        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap eventData = Arguments.createMap();
            eventData.putInt("index", index);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
        }

        @Override
        public String getEventName() {
            return "onScrolling";
        }
    }

}
