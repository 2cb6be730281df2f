/*
 * Shows one category of entertainment rooms as a paged two-column grid with pull-to-refresh and
 * load-more. For the default category it also shows a horizontal strip of favorite rooms as a
 * full-width list header. onCreate reads the category from the arguments, initUi builds the header
 * and grid, and loadData and the refresh listener go through refreshData. refreshData requests a
 * page through HallApi and, on a refresh in the default category, reloads favorites. The grid's
 * rooms list is filled in place and redrawn with notifyDataSetChanged, and pageId advances only
 * after a non-empty page. A scroll listener sums vertical movement and sends a local broadcast
 * each time the scroll direction changes.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EntHomeItemFragment extends AbsUserTrackFragment {
    /**
     * Argument key under which newInstance stores the serialized category and onCreate reads it
     * back.
     */
    public static final String categoryModelKey = "key_category_model";
    private static final String pageSize = "20";
    /**
     * A categoryId equal to this value is the all-rooms category, the only one that gets the
     * favorites header.
     */
    private static final long defaultId = 0;

    View headerView;
    private RecyclerView favoriteRecyclerView;
    private FavoriteRoomAdapter favoriteAdapter;
    com.ximalaya.ting.android.live.hall.adapter.EntRoomListAdapter roomAdapter;
    private com.ximalaya.ting.android.live.hall.adapter.EntRoomListAdapter.GridSpaceItemDecoration itemDecoration;

    /**
     * Next page to request, counting from 1; it is reset on refresh and incremented only after a
     * non-empty page arrives.
     */
    int pageId = 1;
    private long categoryId = defaultId;
    /**
     * Passed to every EntRoomListAdapter this fragment creates; requestRooms clears or appends to
     * it and then notifies roomAdapter.
     */
    final List<MyRoomModel.RoomModel> rooms = new LinkedList<>();
    final List<MyRoomModel.RoomModel> favoriteRooms = new LinkedList<>();
    /**
     * Set while a favorite-rooms request is in flight so that resume and refresh don't start a
     * second one; both callbacks clear it.
     */
    boolean loading;
    private LayoutInflater mLayoutInflater;
    private RoomCategoryModel categoryModel;
    /**
     * Last direction broadcast; it starts true, so a first upward movement sends nothing.
     */
    private boolean scrollUp = true;
    /**
     * Vertical scroll summed since the last time the touch-slop threshold was crossed.
     */
    int scrollOffset;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_home_list;
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅";
    }

    @Override
    protected void initUi(Bundle bundle) {
        mLayoutInflater = LayoutInflater.from(getContext());

        // In other categories headerView stays null, so showRooms returns without doing anything.
        if (isAllCategory()) {
            initFavoriteHeader();
        }

        initRecyclerView();

        new UserTracking()
                .setItem("娱乐厅列表页")
                .setId("7000")
                .statIting("event", "viewItem");
    }

    @Override
    protected void loadData() {
        refreshData(true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a category model, categoryId keeps the default and the page behaves
        // as the all-rooms category.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.categoryModel = (RoomCategoryModel) bundle.getSerializable(categoryModelKey);
            if (categoryModel != null) {
                categoryId = categoryModel.getId();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops visibility reporting before the views are torn down.
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139536;
        super.onMyResume();
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(true);
        }
        // Favorites are requested again on every resume, subject to the loading guard.
        loadFavoriteRooms();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibilityUploader != null) {
            visibilityUploader.setUserVisibleHint(false);
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The grid uses the RecyclerView adapter set in initRecyclerView instead of a BaseAdapter.
        return null;
    }

    private void initFavoriteHeader() {
        // Inflated without a parent; showRooms attaches it with addHeaderView only when there are
        // favorites to show.
        headerView = mLayoutInflater.inflate(R.layout.live_layout_ent_home_favorite_room, null);
        favoriteRecyclerView = headerView.findViewById(R.id.live_ent_hom_favorite_container);
    }

    private void initRecyclerView() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.live_list_view);
        if (mRecyclerView == null) {
            return;
        }

        ILoadingLayout loadingLayoutProxy = mRecyclerView.getLoadingLayoutProxy();
        if (loadingLayoutProxy != null) {
            // Light indicator text in dark mode, black otherwise.
            loadingLayoutProxy.setAllViewColor(BaseFragmentActivity.sIsDarkMode ? 0xffcfcfcf : 0xff000000);
        }

        // Two columns; the span lookup gives header rows both spans, e.g. with one header,
        // position 0 spans 2 and positions 1, 2, … span 1 each.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header rows take the whole width of the grid
                if (mRecyclerView != null && position < mRecyclerView.getHeaderViewsCount()) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecyclerView.getRefreshableView().setLayoutManager(gridLayoutManager);

        itemDecoration = new com.ximalaya.ting.android.live.hall.adapter.EntRoomListAdapter.GridSpaceItemDecoration(mContext, 2);
        itemDecoration.includeEdge = true;
        mRecyclerView.getRefreshableView().addItemDecoration(itemDecoration);
        roomAdapter = new com.ximalaya.ting.android.live.hall.adapter.EntRoomListAdapter(mContext, rooms);
        // createVisibilityUploader needs mRecyclerView, which is why this call comes after the
        // view lookup.
        roomAdapter.setVisibilityUploader(createVisibilityUploader());
        mRecyclerView.setAdapter(roomAdapter);
        mRecyclerView.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setOnRefreshLoadMoreListener(refreshListener);

        // Minimum summed movement, in pixels, before a direction change is reported.
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mRecyclerView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Small opposite moves cancel out. With a slop of 8, dy of 5 then 4 reaches 9 and
                // reports downward (scrollUp false); -3 then -6 reaches -9 and reports upward.
                // Either way the sum restarts at 0.
                scrollOffset = scrollOffset + dy;
                boolean overTop = scrollOffset >= touchSlop;
                boolean overBottom = scrollOffset <= -touchSlop;
                if (overTop) {
                    scrollOffset = 0;

                    dispatchScrollDirection(false);
                } else if (overBottom) {
                    scrollOffset = 0;

                    dispatchScrollDirection(true);
                }
            }
        });

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The room is taken from the item view's tag; clicks on views tagged with anything
            // else are ignored.
            Object tag = view.getTag();
            if (tag instanceof MyRoomModel.RoomModel) {
                MyRoomModel.RoomModel roomModel = (MyRoomModel.RoomModel) tag;
                AbsUserTrackFragment.tryDistributeClick(roomModel);
            }
        }
    };

    // Broadcasts a change of the list's scroll direction
    private void dispatchScrollDirection(boolean scrollUp) {
        // Repeated crossings in the same direction send nothing, so listeners see only changes.
        if (scrollUp == this.scrollUp) {
            return;
        }

        this.scrollUp = scrollUp;
        // Receivers read the new direction from the boolean extra.
        Intent intent = new Intent("com.ximalaya.ting.android.action.ACTION_ENT_HOME_SCROLL_DIRECTION_CHANGED");
        intent.putExtra("extra_scroll_up", scrollUp);
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext())
                .sendBroadcast(intent);
    }

    private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshListener = new PullToRefreshRecyclerView.IRefreshLoadMoreListener() {
        @Override
        public void onRefreshing() {
            // Pull-down reloads from page 1 and, in the all-rooms category, reloads favorites.
            refreshData(true);
        }

        @Override
        public void onLoadMore() {
            // Load-more appends the next page without touching favorites.
            refreshData(false);
        }
    };

    private boolean isAllCategory() {
        return categoryId == defaultId;
    }

    private void loadFavoriteRooms() {
        if (loading) {
            return;
        }

        loading = true;
        // Cleared before the request, so after a failure the list stays empty until a later
        // success.
        favoriteRooms.clear();
        HallApi.requestFavoriteRooms(new IDataCallBack<MyRoomModel>() {
            @Override
            public void onSuccess(@Nullable MyRoomModel object) {
                loading = false;
                if (object != null) {
                    favoriteRooms.addAll(object.rooms);
                    // The strip is fed the response's own list, not favoriteRooms.
                    showRooms(object.rooms);
                }
            }

            @Override
            public void onError(int code, String message) {
                loading = false;
            }
        });
    }

    @Override
    protected IVisibilityUploader createVisibilityUploader() {
        // Creates the uploader at most once, and only once the list view exists; otherwise returns
        // whatever is already set, possibly null.
        if (shouldUploadVisibility() && visibilityUploader == null) {
            if (mRecyclerView != null) {
                visibilityUploader = new com.ximalaya.ting.android.live.hall.adapter.EntRoomVisibilityUploader(mRecyclerView);
                ((com.ximalaya.ting.android.live.hall.adapter.EntRoomVisibilityUploader) visibilityUploader).setPageType("list");
            }
        }
        return visibilityUploader;
    }

    final void refreshData(boolean refresh) {
        requestRooms(refresh);
        // Favorites are reloaded only on a full refresh of the all-rooms category.
        if (refresh && isAllCategory()) {
            loadFavoriteRooms();
        }
    }

    private void requestRooms(boolean refresh) {
        if (refresh) {
            pageId = 1;
        }
        // The full-page loading state is shown only while the grid is empty, so refreshing over
        // existing rooms keeps them visible.
        if (ToolUtil.isEmptyCollects(rooms)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(pageId));
        params.put("pageSize", pageSize);
        params.put("categoryId", String.valueOf(categoryId));

        HallApi.requestRoomList(params, new IDataCallBack<List<MyRoomModel.RoomModel>>() {
            @Override
            public void onSuccess(final @Nullable List<MyRoomModel.RoomModel> list) {
                // An empty page leaves pageId unchanged, so the next load-more asks for the same
                // page again.
                if (list != null && list.size() > 0) {
                    pageId += 1;
                }

                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                mRecyclerView.onRefreshComplete();

                // An empty refresh clears the grid; an empty load-more leaves the current rooms in
                // place.
                if (ToolUtil.isEmptyCollects(list)) {
                    if (refresh) {
                        rooms.clear();
                    }
                } else {
                    if (refresh) {
                        rooms.clear();
                    }
                    rooms.addAll(list);
                }
                roomAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // On failure the rooms already loaded are kept and only the refresh indicator is
                // stopped.
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
                mRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * The category travels in the fragment arguments, which Android restores when the fragment is
     * recreated.
     */
    public static EntHomeItemFragment newInstance(RoomCategoryModel roomCategoryModel) {
        EntHomeItemFragment entHomeItemFragment = new EntHomeItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(categoryModelKey, roomCategoryModel);
        entHomeItemFragment.setArguments(bundle);
        return entHomeItemFragment;
    }

    private void showRooms(List<MyRoomModel.RoomModel> list) {
        // Returns early in categories that have no favorites header, or when the list view was not
        // found.
        if (headerView == null || mRecyclerView == null) {
            return;
        }

        boolean isEmpty = ToolUtil.isEmptyCollects(list);
        // The header is hidden when there are no favorites and shown otherwise.
        UIStateUtil.setVisibleOrGone(!isEmpty, new View[]{headerView});
        int headerViewCount = mRecyclerView.getHeaderViewsCount();
        LiveHelper.Logger2.log("mRecyclerView.getHeaderViewsCount() : " + headerViewCount + ",  " + headerViewCount);

        if (itemDecoration != null) {
            // Tells the spacing decoration whether a header row is present, then redraws the grid
            // so the spacing is applied again.
            itemDecoration.hasHeader = !isEmpty;
            roomAdapter.notifyDataSetChanged();
        }
        if (isEmpty) {
            // When favorites become empty while a header is attached, a new adapter over the same
            // rooms is set in place of the current one.
            if (headerViewCount > 0) {
                roomAdapter = new com.ximalaya.ting.android.live.hall.adapter.EntRoomListAdapter(mContext, rooms);
                mRecyclerView.setAdapter(roomAdapter);
            }
        } else {
            // The header is added only if none is attached, so repeated non-empty results don't
            // stack headers.
            if (headerViewCount == 0) {
                mRecyclerView.addHeaderView(headerView);
            }
            // The first non-empty result sets up a horizontal layout and adapter; later results
            // only swap in the new list.
            if (favoriteAdapter == null) {
                favoriteAdapter = new FavoriteRoomAdapter(list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                favoriteRecyclerView.setLayoutManager(layoutManager);
                favoriteRecyclerView.setAdapter(favoriteAdapter);
            } else {
                favoriteAdapter.setData(list);
            }
        }
    }

    /**
     * Binds favorite rooms into the header strip; each cell shows a cover and a title and opens
     * the room when tapped.
     */
    class FavoriteRoomAdapter extends RecyclerView.Adapter<FavoriteRoomAdapter.RoomViewHolder> {
        List<MyRoomModel.RoomModel> roomList;

        public FavoriteRoomAdapter(List<MyRoomModel.RoomModel> roomList) {
            this.roomList = roomList;
        }

        @Override
        public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
            if (position < 0 || position > getItemCount()) {
                return;
            }
            final MyRoomModel.RoomModel room = roomList.get(position);
            // A null entry gets the default cover and no click handler.
            if (room == null) {
                holder.itemView.setOnClickListener(null);
                UIStateUtil.setImageResource(R.drawable.host_image_default_202, new ImageView[]{holder.coverImage});
                return;
            }

            // The default drawable is shown until the cover URL loads.
            ImageManager.from(getContext())
                    .displayImage(holder.coverImage, room.largeCoverUrl, R.drawable.host_image_default_202);
            holder.titleText.setText(room.title);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbsUserTrackFragment.tryDistributeClick(room);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero items.
            return ToolUtil.isEmptyCollects(roomList) ? 0 : roomList.size();
        }

        /**
         * Replaces the list reference and redraws every cell; returns the adapter so calls can be
         * chained.
         */
        public FavoriteRoomAdapter setData(List<MyRoomModel.RoomModel> roomList) {
            this.roomList = roomList;
            notifyDataSetChanged();
            return this;
        }

        @NonNull
        @Override
        public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed so the cell gets its layout parameters, but it is not attached
            // here.
            View itemView = mLayoutInflater.inflate(R.layout.live_item_ent_favorite_room, parent, false);
            return new RoomViewHolder(itemView);
        }

        public class RoomViewHolder extends RecyclerView.ViewHolder {
            public ImageView coverImage;
            public TextView titleText;

            public RoomViewHolder(View itemView) {
                super(itemView);
                this.coverImage = itemView.findViewById(R.id.live_iv_cover);
                this.titleText = itemView.findViewById(R.id.live_tv_title);
            }
        }
    }
}
