/*
 * Shows rooms for one category in a two-column grid inside a SmartRefreshRecycleView. Requests go
 * through ConchRoomRequest with callback objects that receive this fragment. The category comes
 * from a serialized RoomCategoryModel in the arguments, and id 0 means all categories. Scroll
 * offsets are compared against the touch slop, and only changes of direction are sent as a local
 * broadcast. The visibility uploader is shown or hidden with onMyResume, onPause and
 * onDestroyView, and onMyResume also starts loadRooms.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.adapter.EntHomeListVisibilityUploader;
import com.ximalaya.ting.android.live.conchugc.adapter.FavorRoomAdapter;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.host.fragment.AbsUserTrackFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConchHomeItemFragment extends AbsUserTrackFragment {
	protected RecyclerView recyclerView;
	protected SmartRefreshRecycleView refreshView;
	/**
	 * Holds the vertical scroll offset from the previous onScrolled call and is updated on every
	 * call.
	 */
	int lastScrollY;
	/**
	 * The page counter starts at 1 and is reset to 1 by each refreshing request.
	 */
	int pageId = 1;

	private static final String pageSizeText = "20";
	private LayoutInflater mLayoutInflater;

	private void initRecyclerView() {
		refreshView = (SmartRefreshRecycleView) findViewById(R.id.live_list_refrash_view);
		recyclerView = refreshView.getRecyclerView();
		// Without a RecyclerView the method stops before the adapter and the refresh listener are
		// set, so the list stays empty.
		if (recyclerView == null) {
			return;
		}
		GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
		recyclerView.setLayoutManager(layoutManager);
		itemDecoration = new FavorRoomAdapter.SpaceItemDecoration(mContext, 2);
		recyclerView.addItemDecoration(itemDecoration);
		roomListAdapter = new FavorRoomAdapter(mContext, roomList);
		// getVisibilityUploader runs after recyclerView is assigned, so the uploader can be
		// created here if tracking is enabled.
		roomListAdapter.setViewUploader(getVisibilityUploader());
		recyclerView.setAdapter(roomListAdapter);
		roomListAdapter.setRecyclerItemClickListener(new RoomItemClickListener(this));
		refreshView.setRefreshListener(new RoomRefreshListener(this));

		int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Example with a slop of 8px: an offset going from 100 to 120 is a 20px move down
				// the content and calls setScrollUp(false). Going from 120 to 100 calls
				// setScrollUp(true). Reaching offset 0 always sets up. Because lastScrollY is
				// updated on every call, a slow scroll made of steps of 8px or less never changes
				// direction.
				int oldestScrollY = lastScrollY;
				lastScrollY = recyclerView.computeVerticalScrollOffset();
				if (lastScrollY - oldestScrollY > mTouchSlop) {
					setScrollUp(false);
				} else if (oldestScrollY - lastScrollY > mTouchSlop) {
					setScrollUp(true);
				} else if (lastScrollY == 0) {
					setScrollUp(true);
				}
			}
		});
	}

	@Override
	public int getContainerLayoutId() {
		return R.layout.live_fra_conch_ent_home_list;
	}

	/**
	 * Id 0 is the default kept when the arguments carry no category model.
	 */
	private boolean isAllCategory() {
		return categoryId == 0L;
	}

	private FavorRoomAdapter.SpaceItemDecoration itemDecoration;

	/**
	 * Set by loadRooms. While it is true, further loadRooms calls return without making a request.
	 */
	boolean loading;

	@Override
	protected AbsUserTrackFragment.IVisibilityUploader getVisibilityUploader() {
		// The uploader is created lazily and only when tracking is enabled and the list exists.
		// Otherwise this can return null, which is why callers check for null before use.
		if (isTrackingEnabled() && visibilityUploader == null) {
			if (recyclerView != null) {
				visibilityUploader = new EntHomeListVisibilityUploader(recyclerView).setSourceTag("list");
			}
		}
		return visibilityUploader;
	}

	@Override
	protected void initUi(Bundle savedInstanceState) {
		this.mLayoutInflater = LayoutInflater.from(getContext());
		if (isAllCategory()) {
			initPlaceholder();
		}
		initRecyclerView();

		// Each time the UI is built, a view event with item "娱乐厅列表页" and id "7000" is sent.
		new UserTracking().setItem("娱乐厅列表页").setId("7000").statIting("event","viewItem");
	}

	private void initPlaceholder() {
	}

	private void loadRooms() {
		if (loading) {
			return;
		}
		loading = true;
		// The pending list is emptied before each request, so the callback fills it from scratch.
		pendingRoomList.clear();
		ConchRoomRequest.getHomeFavoriteRoomList(new RoomLoadCallback(this));
	}

	@Override
	protected void loadData() {
		// Loading means starting the pull-to-refresh, whose listener is set in initRecyclerView.
		// The page is then marked as loading.
		refreshView.autoRefresh();
		onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
	}

	public void onDestroyView() {
		// The uploader is told the list is hidden before the view is torn down.
		if (visibilityUploader != null) {
			visibilityUploader.setUserVisibleHint(false);
		}
		super.onDestroyView();
	}

	public void onMyResume() {
		// tabIdInBugly is set before super.onMyResume.
		tabIdInBugly = 139536;
		super.onMyResume();
		if (visibilityUploader != null) {
			visibilityUploader.setUserVisibleHint(true);
		}
		// Rooms are reloaded on every resume, subject to the loading guard.
		loadRooms();
		MobclickAgent.onEvent(mContext, "room_tab");
	}

	@Override
	public void onPause() {
		super.onPause();
		if (visibilityUploader != null) {
			visibilityUploader.setUserVisibleHint(false);
		}
	}

	final void reloadRooms(boolean isRefresh) {
		requestRooms(isRefresh);
	}

	/**
	 * Example: a refresh in the all-category fragment sends pageId=1, pageSize=20 and
	 * categoryId=0. RoomPageCallback receives the refresh flag along with this fragment.
	 */
	private void requestRooms(boolean refresh) {
		if (refresh) {
			pageId = 1;
		}
		Map<String, String> params = new HashMap<>();
		params.put("pageId", String.valueOf(pageId));
		params.put("pageSize", pageSizeText);
		params.put("categoryId", String.valueOf(categoryId));
		ConchRoomRequest.getSortRoomList(params, new RoomPageCallback(this, refresh));
	}

	@Override
	protected BaseAdapter getAdapter() {
		// No BaseAdapter is returned. Rows are shown by the RecyclerView adapter set in
		// initRecyclerView.
		return null;
	}

	@Override
	protected String getPageLogicName() {
		return "娱乐厅";
	}

	public static final String categoryModelKey = "key_category_model";
	private RoomCategoryModel categoryModel;
	private static final long defaultId = 0L;
	private long categoryId = defaultId;

	public static ConchHomeItemFragment newInstance(RoomCategoryModel model) {
		ConchHomeItemFragment fragment = new ConchHomeItemFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(categoryModelKey, model);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * When there is no bundle or no model in it, categoryId stays at defaultId (0).
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			categoryModel = (RoomCategoryModel) bundle.getSerializable(categoryModelKey);
			if (categoryModel != null) {
				categoryId = categoryModel.getId();
			}
		}
	}

	/**
	 * This list is the one handed to FavorRoomAdapter in initRecyclerView.
	 */
	final List<MyRoomModel.RoomModel> roomList = new LinkedList<>();
	final List<MyRoomModel.RoomModel> pendingRoomList = new LinkedList<>();
	FavorRoomAdapter roomListAdapter;

	void showRooms(List<MyRoomModel.RoomModel> roomList) {

	}

	private boolean scrollUp = true;

	private PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshLoadMoreListener = new RoomRefreshLoadMoreListener(this);

	/**
	 * Only a real change is broadcast, and scrollUp starts as true. The first broadcast therefore
	 * comes from the first scroll down past the slop. The broadcast goes through
	 * LocalBroadcastManager on the application context.
	 */
	private void setScrollUp(boolean scrollUp) {
		if (scrollUp == this.scrollUp) {
			return;
		}
		this.scrollUp = scrollUp;
		Intent intent = new Intent("com.ximalaya.ting.android.action.ACTION_ENT_HOME_SCROLL_DIRECTION_CHANGED");
		intent.putExtra("extra_scroll_up", scrollUp);
		LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).sendBroadcast(intent);
	}

	private RoomAdapter roomAdapterRef;

	private class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {


		List<MyRoomModel.RoomModel> rooms;

		public RoomAdapter(List<MyRoomModel.RoomModel> rooms) {
			this.rooms = rooms;
		}

		@Override
		public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
			// Returns early for a negative position. Any other position is read from rooms.
			if (position < 0 || position > getItemCount()) {
				return;
			}
			MyRoomModel.RoomModel roomModel = rooms.get(position);
			// A null entry shows the default cover and clears the click listener, so a recycled
			// holder does not keep the previous room's click target.
			if (roomModel == null) {
				holder.itemView.setOnClickListener(null);
				UIStateUtil.setImageResources(R.drawable.host_image_default_202, holder.coverView);
				return;
			}

			ImageManager.from(getContext()).displayImage(holder.coverView,roomModel.largeCoverUrl,R.drawable.host_image_default_202);
			holder.titleView.setText(roomModel.title);

			holder.itemView.setOnClickListener(new RoomClickListener(this, roomModel));
		}

		@Override
		public int getItemCount() {
			// Returns 0 both for a null list and for an empty one.
			return ToolUtil.isEmptyCollects(rooms) ? 0 : rooms.size();
		}

		/**
		 * Replaces the list reference and redraws every row. It returns the adapter so calls can
		 * be chained.
		 */
		public RoomAdapter setData(List<MyRoomModel.RoomModel> rooms) {
			this.rooms = rooms;
			notifyDataSetChanged();
			return this;
		}

		@NonNull
		@Override
		public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Uses the inflater that initUi creates, so holders can only be made after initUi has
			// run.
			View view = mLayoutInflater.inflate(R.layout.live_item_conch_ent_favorite_room, parent, false);
			return new RoomViewHolder(view);
		}


		public class RoomViewHolder extends RecyclerView.ViewHolder {

			public ImageView coverView;
			public TextView titleView;


			public RoomViewHolder(View itemView) {
				super(itemView);
				coverView = itemView.findViewById(R.id.live_iv_cover);
				titleView = itemView.findViewById(R.id.live_tv_title);
			}
		}

	}
}
