/*
 * Records which room cards of a grid RecyclerView have been bound and, when scrolling comes to
 * rest or the page is hidden, uploads the ids and one-based positions of those still on screen.
 * getView stores each bound position in an ArrayMap keyed by adapter position. updateVisibleRange
 * reads the first and last visible positions from the GridLayoutManager. uploadVisibleRecords
 * keeps the map entries inside that range and passes the joined strings to uploadRecords, which
 * serializes an UploadPayload asynchronously. The map, scrollState, firstItem and lastItem are
 * shared by all these steps, and resetRecords or clearStaleRecords set scrollState back to -1 so
 * the next idle state triggers a fresh upload.
 */
package com.ximalaya.ting.android.live.conchugc.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EntHomeListVisibilityUploader implements AbsUserTrackFragment.IVisibilityUploader {

    /**
     * Join-point descriptors built once in the static initializer; each catch block below wraps
     * its exception in a JoinPoint made from one of these before handing it to LogAspect.
     */
    private static JoinPoint.StaticPart printClassNotFoundPart = null;
    private static JoinPoint.StaticPart printNoSuchFieldPart = null;
    private static JoinPoint.StaticPart printIllegalAccessPart = null;
    private static JoinPoint.StaticPart printUploadErrorPart = null;

    private int scrollState = -1;// 等于-1，视为手指没有滑动过
    private int pendingScrollState = 0;
    /**
     * Adapter positions of the first and last visible items, -1 until a GridLayoutManager has been
     * read or after resetRecords; uploadVisibleRecords only reports keys between them, inclusive.
     */
    private int firstItem = -1;
    private int lastItem = -1;

    private int adStep = -1;

    /**
     * Cached after the first successful lookup in getAdapter; it stays null while no
     * FavorRoomAdapter is found, so the lookup is retried on every call.
     */
    private FavorRoomAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Bound rooms keyed by adapter position, created lazily by getVisibleRooms; a position holds
     * at most one entry, because updateRecord only inserts when the key is absent.
     */
    private ArrayMap<Integer, MyRoomModel.RoomModel> sMap;
    private final AsyncGson<String> gson = new AsyncGson<>();
    private String tabName;
    private String sourceTag;

    static {
        ajc$preClinit();
    }

    /**
     * Fields serialized into the upload JSON: source comes from setSourceTag, while listIds and
     * positions are the bracketed list strings built in uploadVisibleRecords.
     */
    public static class UploadPayload {
        public String source;
        public String listIds;
        public String positions;
    }

    public EntHomeListVisibilityUploader(RecyclerView src) {
        recyclerView = src;
    }

    /**
     * Builds the descriptors used by the catch blocks; it runs once from the static initializer,
     * before any instance exists.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("EntHomeListVisibilityUploader.java", EntHomeListVisibilityUploader.class);
        printClassNotFoundPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.ClassNotFoundException", "", "", "", "void"),
                160);
        printNoSuchFieldPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.NoSuchFieldException", "", "", "", "void"),
                162);
        printIllegalAccessPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalAccessException", "", "", "", "void"),
                164);
        printUploadErrorPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                320);
    }

    /**
     * Finds the list's FavorRoomAdapter either directly or, when the RecyclerView holds a header
     * wrapper, by reading the wrapper's private mInnerAdapter field through reflection. It returns
     * null if the RecyclerView is null, the wrapper class or field is absent, or the inner adapter
     * is of another type.
     */
    @Nullable
    private FavorRoomAdapter getAdapter() {
        if (adapter != null) {
            return adapter;
        }
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter src = recyclerView.getAdapter();
        if (src instanceof FavorRoomAdapter) {
            adapter = (FavorRoomAdapter) src;
            return adapter;
        }
        // 小技巧，此时规定得到的返回值为PullToRefreshRecyclerView$HeaderViewAdapterWrapper
        try {
            Class<?> headerViewAdapterClazz = Class.forName("com.handmark.pulltorefresh.library.PullToRefreshRecyclerView$HeaderViewAdapterWrapper");
            Field field = headerViewAdapterClazz.getDeclaredField("mInnerAdapter");
            field.setAccessible(true);
            Object obj = field.get(src);
            if (obj instanceof FavorRoomAdapter) {
                adapter = (FavorRoomAdapter) obj;
                return adapter;
            }
        } catch (ClassNotFoundException e) {
            // The failure is printed and then reported to LogAspect in the finally block, so the
            // report happens even if printing throws; the method then falls through to return
            // null.
            JoinPoint joinPoint = Factory.makeJP(printClassNotFoundPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        } catch (NoSuchFieldException e) {
            JoinPoint joinPoint = Factory.makeJP(printNoSuchFieldPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        } catch (IllegalAccessException e) {
            JoinPoint joinPoint = Factory.makeJP(printIllegalAccessPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
        }

        return null;
    }

    /**
     * Position whose binding triggers the first upload: one less than the room count for up to six
     * rooms, otherwise 5. For 4 rooms this gives 3 and for 10 rooms 5; an empty or unavailable
     * list gives 0.
     */
    private int getPreloadCount() {
        int result = 0;
        List<MyRoomModel.RoomModel> list = getRoomList();
        if (ToolUtil.isEmptyCollects(list)) {
            return result;
        }
        int size = list.size();
        if (size <= 6) {
            result = size - 1;
        } else {
            result = 5;
        }
        return result;
    }

    /**
     * Only a GridLayoutManager is read; with any other manager, firstItem and lastItem keep their
     * previous values, which are -1 after a reset and match no stored position.
     */
    private void updateVisibleRange() {
        if(recyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager linearLayoutManager = (GridLayoutManager) layoutManager;
            firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            lastItem = linearLayoutManager.findLastVisibleItemPosition();
            LiveHelper.Logger2.log("ent-home mCurrentFirstVisibleItem: " + firstItem + ", mCurrentLastVisibleItem: " + lastItem);
        }
    }

    /**
     * Null when no FavorRoomAdapter can be found, which callers treat like an empty list.
     */
    private List<MyRoomModel.RoomModel> getRoomList() {
        FavorRoomAdapter tmpAdapter = getAdapter();
        return tmpAdapter != null ? tmpAdapter.getRoomList() : null;
    }

    private ArrayMap<Integer, MyRoomModel.RoomModel> getVisibleRooms() {
        if (sMap == null) {
            sMap = new ArrayMap<>();
        }
        return sMap;
    }

    private void removeOutOfRange() {
        if (firstItem == -1 || lastItem == -1) {
            return;
        }

        ArrayMap<Integer, MyRoomModel.RoomModel> visibleRooms = getVisibleRooms();
        Iterator<Map.Entry<Integer, MyRoomModel.RoomModel>> iterator =
                visibleRooms.entrySet().iterator();
        int newFirstItem = firstItem;
        while (iterator.hasNext()) {
            Map.Entry<Integer, MyRoomModel.RoomModel> next = iterator.next();
            Integer key = next.getKey();
            if (key != null) {
                boolean outOfRange = (key < newFirstItem && key >= 0) || key > lastItem;
                if (outOfRange) {
                    iterator.remove();
                }
            }
        }
    }

    private void resetUploadedFlags() {
        ArrayMap<Integer, MyRoomModel.RoomModel> visibleRooms = getVisibleRooms();
        Iterator<Map.Entry<Integer, MyRoomModel.RoomModel>> iterator =
                visibleRooms.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, MyRoomModel.RoomModel> item = iterator.next();
            MyRoomModel.RoomModel model = item.getValue();
            model.uploaded = false;
        }
    }

    /**
     * Clears the uploaded flag on every stored room and drops entries outside firstItem to
     * lastItem. With first 2 and last 7, keys 1 and 8 are removed and 5 is kept; with both still
     * -1, every non-negative key is removed.
     */
    private void clearStaleRecords() {
        ArrayMap<Integer, MyRoomModel.RoomModel> visibleRooms = getVisibleRooms();
        Iterator<Map.Entry<Integer, MyRoomModel.RoomModel>> iterator =
                visibleRooms.entrySet().iterator();
        int newFirstItem = firstItem;
        while (iterator.hasNext()) {
            Map.Entry<Integer, MyRoomModel.RoomModel> item = iterator.next();
            Integer key = item.getKey();
            MyRoomModel.RoomModel value = item.getValue();
            value.uploaded = false;
            if (key != null) {
                boolean outOfRange = (key < newFirstItem && key >= 0) || key > lastItem;
                if (outOfRange) {
                    iterator.remove();
                }
            }
        }
        // Marks the list as not yet scrolled, which both onScrollStateChanged and
        // setUserVisibleHint rely on to allow the next upload.
        scrollState = -1;
    }


    /**
     * Refreshes the visible range before filtering, so entries bound earlier but since scrolled
     * away are left out of this upload while staying in the map.
     */
    private void uploadVisibleRecords() {
        ArrayMap<Integer, MyRoomModel.RoomModel> visibleRooms = getVisibleRooms();
        XmLogger2.log("qmc__","mapSize = "+visibleRooms.size());
        List<Long> listID = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        updateVisibleRange();
        Iterator<Map.Entry<Integer, MyRoomModel.RoomModel>>
                iterator = visibleRooms.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, MyRoomModel.RoomModel> item = iterator.next();
            MyRoomModel.RoomModel value = item.getValue();
            Integer key = item.getKey();
            if (key >= firstItem && key <= lastItem) {
                listID.add(value.roomId);
                // Positions are reported one-based: adapter position 0 is sent as 1.
                positions.add(key + 1);
            }
        }
        // List.toString yields a bracketed, comma-separated form such as [12, 34]; an empty list
        // gives the literal [] and nothing is uploaded.
        String listIds = listID.toString();
        String position = positions.toString();
        if (listIds != null && !listIds.equals("[]")) {
            XmLogger2.log("qmc__", "upload listId" + listIds + "  position " + position);
            uploadRecords(listIds, position);
        }
    }

    @Override
    public void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void resetRecords() {
        //清理全部map
        getVisibleRooms().clear();
        scrollState = -1;
        firstItem = -1;
        lastItem = -1;
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent) {
        XmLogger2.log("qmc__", "position = " + position);
        // Prefers the stored model for this position and falls back to the adapter's list; either
        // way its uploaded flag is cleared before updateRecord stores it, so a rebound card counts
        // as not yet reported.
        MyRoomModel.RoomModel room = getVisibleRooms().get(position);
        if (room == null) {
            List<MyRoomModel.RoomModel> rooms = getRoomList();
            if (rooms != null && position >= 0 && position < rooms.size()) {
                room = rooms.get(position);
            }
        }
        if (room != null) {
            room.uploaded = false;
        }
        updateVisibleRange();
        updateRecord(position);
        LiveHelper.Logger2.log("ent-home lastVisiblePosition: " + lastItem + ", mCurrentScrollState: " + scrollState);
        // Once the bound position reaches the preload count, an idle state is simulated. It
        // uploads only if the last recorded state was not already 0, so the first screen is
        // reported without any scroll.
        int count = getPreloadCount();
        if (position == count) {
            onScrollStateChanged(null, 0);
        }
    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(View view, int scrollState) {
        // 滑动停止时上报一次
        if (scrollState == 0 && scrollState != this.scrollState) {
            XmLogger2.log("qmc__", "mCurrentFirstVisibleItem = " + firstItem);
            uploadVisibleRecords();
        }

        // Stored after the check, including the 0 that a simulated call passes, which blocks a
        // second upload until the state changes.
        this.scrollState = scrollState;
    }

    @Override
    public void setAdStep(int adStep) {
        this.adStep = adStep;
    }

    @Override
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When hidden, it reports what is on screen first and only then prunes, since
        // clearStaleRecords would otherwise drop entries before they are sent. When shown again
        // after that prune, scrollState is -1 and any remaining entries are uploaded through a
        // simulated idle state.
        if (!isVisibleToUser) {
            uploadVisibleRecords();
            clearStaleRecords();
        } else if (scrollState == -1 && getVisibleRooms().size() > 0) {
            onScrollStateChanged(null, 0);
        }
    }

    /**
     * Inserts the room from the adapter's list only when the position has no entry yet; an
     * existing entry is kept and just has its uploaded flag cleared. Positions outside the list,
     * or a missing list, add nothing.
     */
    private void updateRecord(int position) {
        ArrayMap<Integer, MyRoomModel.RoomModel> visibleRooms = getVisibleRooms();
        MyRoomModel.RoomModel room = null;
        List<MyRoomModel.RoomModel> rooms = getRoomList();
        if (rooms != null && position >= 0 && position < rooms.size()) {
            room = rooms.get(position);
        }
        MyRoomModel.RoomModel temp = visibleRooms.get(position);
        if (temp != null) {
            temp.uploaded = false;
        } else {
            if (room != null) {
                visibleRooms.put(position, room);
            }
        }
    }

    /**
     * Serialization runs through a new AsyncGson with an EntHomeTrackCallback that receives this
     * uploader. Exceptions thrown while starting it are printed, reported to LogAspect and passed
     * to LiveHelper.printException rather than rethrown.
     */
    private void uploadRecords(final String listIds, String positions) {
        final UploadPayload payload = new UploadPayload();
        payload.source = EntHomeListVisibilityUploader.this.sourceTag;
        payload.listIds = listIds;
        payload.positions = positions;
        try {
            final AsyncGson<String> gson = new AsyncGson<>();
            gson.toJson(payload, new EntHomeTrackCallback(EntHomeListVisibilityUploader.this));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(printUploadErrorPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintException(joinPoint);
            }
            LiveHelper.printException(e);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor; the tag becomes
     * UploadPayload.source for every later upload.
     */
    public EntHomeListVisibilityUploader setSourceTag(String sourceName) {
        this.sourceTag = sourceName;
        return this;
    }
}
