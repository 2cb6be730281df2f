/*
 * Adds a title bar with a create-room button above the room grid of ConchHomeItemFragment, and
 * registers a gradient tab theme with the home theme container. initUi inserts the title into the
 * refresh view's FrameLayout parent and pushes the list down by the title's height.
 * ConchRoomRefresher refreshes the rooms on resume and whenever the tab becomes visible. onCreate
 * registers chat listeners that hold this fragment, and clicking the button opens
 * CreateConchRoomFragment as a child dialog.
 */
package com.ximalaya.ting.android.live.conch.fragment.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.andoid.host.common.chat.ChatListenerRegistry;
import com.ximalaya.ting.andoid.host.common.chat.ChatManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.activity.theme.IHomeTabThemeFragment;
import com.ximalaya.ting.android.host.activity.theme.IHomeThemeContainer;
import com.ximalaya.ting.android.host.common.viewutil.ViewStates;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchHomeItemFragment;

public class ConchHomeTitleItemFragment extends ConchHomeItemFragment implements View.OnClickListener , IHomeTabThemeFragment {

	/**
	 * The empty Bundle holds no category model, so the base onCreate leaves categoryId at 0 and
	 * this fragment shows the all-category list.
	 */
	public static ConchHomeItemFragment newInstance() {
		ConchHomeTitleItemFragment fragment = new ConchHomeTitleItemFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private TextView createRoomView;
	private IHomeThemeContainer themeContainer;

	private int titleHeight;

	protected ConchRoomRefresher helper = new ConchRoomRefresher(this);

	@Override
	public void attachToThemeContainer(IHomeThemeContainer container) {
		this.themeContainer = container;
		// A top-to-bottom gradient from #AFF4F5 to #EEFAFA is registered under this class's simple
		// name, then applied at once through changeHomeTheme(true, this).
		int COLOR_BG_START = Color.parseColor("#AFF4F5");
		int COLOR_BG_END = Color.parseColor("#EEFAFA");
		GradientDrawable drawable = DrawableBuilder.gradient().startColor(COLOR_BG_START).endColor(COLOR_BG_END)
				.orientation(GradientDrawable.Orientation.TOP_BOTTOM).build();
		themeContainer.registerTabTheme(ConchHomeTitleItemFragment.class.getSimpleName(), drawable);
		themeContainer.changeHomeTheme(true, this);
	}

	@Override
	protected View getFadeContentView() {
		return refreshView;
	}

	@Override
	protected boolean fadeAnimationPager() {
		return true;
	}

	private View titleView;

	@Override
	protected void initUi(Bundle savedInstanceState) {
		super.initUi(savedInstanceState);
		// The view is inflated with no parent, so any root layout params from XML are not applied.
		// An explicit full-width, 80dp-high MarginLayoutParams is set instead.
		titleView = LayoutInflater.from(mActivity).inflate(R.layout.live_layout_ent_tab_title, null);
		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(mActivity,80));
		titleView.setLayoutParams(layoutParams);
		if(refreshView!=null){
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
			// The cast assumes the refresh view sits directly in a FrameLayout, which lets the
			// title overlay the top of that container.
			FrameLayout frameLayout = (FrameLayout) refreshView.getParent();
			ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
			if (titleParams==null){
				// This fallback uses titleHeight, which onCreate also sets to 80dp.
				titleParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, titleHeight);
			}
			frameLayout.addView(titleView, titleParams);
			// The list's top margin equals the title height, so the first row starts below the
			// title rather than under it.
			params.topMargin = titleParams.height;
			refreshView.setLayoutParams(params);
		}
		fitStatusBar();

		createRoomView = titleView.findViewById(R.id.main_home_create_room_tv);
		createRoomView.setOnClickListener(this);
		createRoomView.setTextColor(Color.WHITE);

		// The normal state is #80212121, a dark grey at about half opacity. A 100dp corner radius
		// gives the button fully rounded ends as long as it is less than 200dp tall.
		int bgNormal = Color.parseColor("#80212121");
		StateListDrawable drawable =
				DrawableBuilder.stateList().pressed(ViewStates.PRESSED).normal(bgNormal)
						.cornerRadius((float) BaseUtil.dp2px(mContext, 100))
						.build();
		createRoomView.setBackground(drawable);

		createRoomView.setCompoundDrawablePadding(BaseUtil.dp2px(mActivity,4));
		createRoomView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_icon_add_create_new_room,0,0,0);
	}

	@Override
	protected void loadData() {
		super.loadData();
		// A failure in the teen-mode query is only printed, so it never stops the room loading
		// started by super.loadData.
		try {

			Router.getSeaActionRouter().getFunctionAction().queryTeenModeAndShowSettingDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// When OneClickHelper returns false, the click is dropped.
		if (!OneClickHelper.getInstance().onClick(v)) {
			return;
		}
		if (v == createRoomView) {
			// Any dialog already shown under the same tag is dismissed first, so this path leaves
			// only one create-room dialog open.
			BaseDialogFragment fragment = (CreateConchRoomFragment) getChildFragmentManager()
					.findFragmentByTag(CreateConchRoomFragment.class.getSimpleName());
			if (fragment != null) {
				fragment.dismissAllowingStateLoss();
			}
			fragment = new CreateConchRoomFragment();
			fragment.show(getChildFragmentManager(), CreateConchRoomFragment.class.getSimpleName());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleHeight = BaseUtil.dp2px(mContext, 80);
		ChatListenerRegistry.register(new ChatEventListener(this));
		ChatManager.getInstance().addListener(new ConchEventListener(this));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the tab turns its theme on and refreshes the rooms. Hiding it turns the theme
		// off. Neither happens before attachToThemeContainer has supplied a container.
		if (canUpdateUi() && themeContainer != null) {
			themeContainer.changeHomeTheme(!hidden, this);
			if (!hidden && canUpdateUi()) {
				helper.refresh();
			}
		}
	}

	/**
	 * The empty-state image and text are set before super, so the base class builds the no-content
	 * view with them.
	 */
	protected boolean onPrepareNoContentView() {
		setNoContentImageView(R.drawable.host_people_list_empty);
		setNoContentTitle("暂无房间，快去创建吧～");
		return super.onPrepareNoContentView();

	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A refresh request also triggers the pull-to-refresh animation on the list.
		refreshView.autoRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		helper.refresh();
	}

}
