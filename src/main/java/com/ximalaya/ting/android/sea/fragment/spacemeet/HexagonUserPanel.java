/*
 * Shows six partner avatars with pill-shaped titles around the current user's own avatar, and
 * keeps the swipe handling from HexagonDragView. setUsers fills the six slots from a list. It
 * gives each slot a cached title background and a reusable AnimationRunnable, which is posted with
 * a staggered delay to reveal that slot. Each avatar holds its PartnerUser as a view tag, and
 * onClick reads that tag to notify IHexInteractListener and upload a click trace event.
 * setSelfUser and setMyMeetInfo drive the centre avatar and its title.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.ArrayList;

/**
 * 太空相遇用户面板控件，加载用户头像及标题。
 *
 */
public class HexagonUserPanel extends HexagonDragView implements View.OnClickListener {

	/**
	 * Index i shows users.get(i). The slots are bound to layout ids ending in 2, 4, 6, 5, 3, 1 in
	 * that order, and the reveal delay grows with the index.
	 */
	protected RoundImageView[] avatarViews = new RoundImageView[6];
	protected HexagonTitleView[] titleViews = new HexagonTitleView[6];
	protected RoundImageView selfAvatar;
	protected HexagonTitleView selfTitle;
	/**
	 * 按标题文本缓存的背景
	 */
	protected ArrayMap<String, Drawable> textDrawables = new ArrayMap<>();
	/**
	 * Second cache, keyed by measured text width, so different titles of equal width share one
	 * background drawable.
	 */
	protected ArrayMap<Float, Drawable> widthDrawables = new ArrayMap<>();
	protected IHexInteractListener hexInteractListener;

	public HexagonUserPanel(@NonNull Context context) {
		this(context, null);
	}

	public HexagonUserPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.sea_layout_hexagon_user_panel, this);

		avatarViews[0] = (RoundImageView) findViewById(R.id.sea_user_panel_avatar_2);
		titleViews[0] = (HexagonTitleView) findViewById(R.id.sea_user_panel_title_2);
		avatarViews[1] = (RoundImageView) findViewById(R.id.sea_user_panel_avatar_4);
		titleViews[1] = (HexagonTitleView) findViewById(R.id.sea_user_panel_title_4);
		avatarViews[2] = (RoundImageView) findViewById(R.id.sea_user_panel_avatar_6);
		titleViews[2] = (HexagonTitleView) findViewById(R.id.sea_user_panel_title_6);

		avatarViews[3] = (RoundImageView) findViewById(R.id.sea_user_panel_avatar_5);
		titleViews[3] = (HexagonTitleView) findViewById(R.id.sea_user_panel_title_5);
		avatarViews[4] = (RoundImageView) findViewById(R.id.sea_user_panel_avatar_3);
		titleViews[4] = (HexagonTitleView) findViewById(R.id.sea_user_panel_title_3);
		avatarViews[5] = (RoundImageView) findViewById(R.id.sea_user_panel_avatar_1);
		titleViews[5] = (HexagonTitleView) findViewById(R.id.sea_user_panel_title_1);

		selfAvatar = findViewById(R.id.sea_user_panel_avatar_me);
		selfTitle = findViewById(R.id.sea_user_panel_title_me);
		for (RoundImageView avatarView : avatarViews) {
			avatarView.setOnClickListener(this);
		}
		selfAvatar.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// setUsers and setSelfUser set this tag, so the centre avatar also reports its user. A
		// view without a PartnerUser tag does nothing.
		Object data = v.getTag(R.id.framework_view_holder_data);
		if (data instanceof PartnerUser) {
			PartnerUser user = ((PartnerUser) data);
			if (hexInteractListener != null) {
				hexInteractListener.onAvatarClick(user);
			}
			// Reports the tap with the user's title, whether a signal was sent to them, and their
			// uid.
			new XMTraceApi.EventBuilder()
					.setMetaId(24547)
					.setServiceId("click")
					.put("currPage", "interstellarMeet")
					.put("signalContent", user.title)
					.put("withSignal", String.valueOf(user.sended))
					.put("targetUID", String.valueOf(user.uid))
					.upload();
		}
	}

	public void setHexInteractListener(IHexInteractListener hexInteractListener) {
		this.hexInteractListener = hexInteractListener;
	}

	protected Paint paint = new Paint();
	private Drawable getTextBackground(String titleText){
		// A null title is treated like an empty one and shares its cached drawable.
		if (titleText == null) {
			titleText = "";
		}
		Drawable drawable = textDrawables.get(titleText);
		if (drawable != null) {
			return drawable;
		}
		if (TextUtils.isEmpty(titleText)) {
			int color = AppColors.withAlpha(Color.WHITE, 0.1f);
			drawable = DrawableUtil.newShapeBuilder()
					.setSolidColor(color)
					.setRadius(BaseUtil.dp2px(getContext(), 100))
					.build();
			textDrawables.put("", drawable);
			return drawable;
		}
		// The width comes from the field paint with default text settings, not from the title's
		// own text size. A new width builds a drawable and stores it under both the text and the
		// width.
		float textWidth = paint.measureText(titleText);
		drawable  = widthDrawables.get(textWidth);
		if (drawable != null) {
			return drawable;
		}
		int color = AppColors.withAlpha(Color.WHITE, 0.1f);
		drawable = DrawableUtil.newShapeBuilder()
				.setSolidColor(color)
				.setRadius(BaseUtil.dp2px(getContext(), 100))
				.build();
		textDrawables.put(titleText, drawable);
		widthDrawables.put(textWidth, drawable);
		return drawable;
	}

	/**
	 * There is one instance per avatar, kept in the avatar's framework_view_holder tag, so
	 * repeated setUsers calls reuse it and only swap the user.
	 */
	private static class AnimationRunnable implements Runnable {
		public AnimationRunnable(ImageView avatar, HexagonTitleView title) {
			this.avatar = avatar;
			this.title = title;
		}

		ImageView avatar;
		HexagonTitleView title;
		protected PartnerUser user;

		public void setUser(PartnerUser user) {
			this.user = user;
			// In debug builds, a user with empty text gets the title "TEST:" written into the
			// shared PartnerUser object.
			if (ConstantsOpenSdk.isDebug && TextUtils.isEmpty(user.text)) {
				this.user.title = "TEST:";
			}
		}

		@Override
		public void run() {
			// An empty title keeps the label invisible so no empty pill shows, and startAnimation
			// then skips its fade.
			if (TextUtils.isEmpty(user.title)) {
				title.setText(user.title);
				ViewStatusUtil.setViewsVisibility(View.INVISIBLE,title);
			}else{
				ViewStatusUtil.setViewsVisibility(View.VISIBLE,title);
				title.setText(user.title);
			}
			startAnimation();
		}

		protected void startAnimation() { //标题在头像之后延迟淡入
			// The avatar fades in over 500 ms. The title follows 100 ms later, but only when there
			// is a title.
			ObjectAnimator avatarAnimator = AnimationUtil.animateAlpha(avatar, 0, 1);
			avatarAnimator.setDuration(500);
			avatarAnimator.start();
			if (user != null && !TextUtils.isEmpty(user.title)) {
				ObjectAnimator textAnimator = AnimationUtil.animateAlpha(title, 0, 1);
				textAnimator.setDuration(500);
				textAnimator.setStartDelay(100);
				textAnimator.start();
			}
		}
	}
	protected ArrayList<PartnerUser> users;
	protected void resetViews() {
		// Clearing the title background with null also drops its alpha to 0 through
		// HexagonTitleView.setBackground.
		for (int i = 0; i < avatarViews.length; i++) {
			RoundImageView avatarView = avatarViews[i];
			HexagonTitleView titleView = titleViews[i];
			avatarView.setImageDrawable(null);
			avatarView.setImageBitmap(null);
			titleView.setText("");
			titleView.setBackground(null);
		}
	}

	public void setUsers(ArrayList<PartnerUser> users) {
		// With fewer than six users, or null, this only clears the slots. Entries past the sixth
		// are ignored.
		if (users != null && users.size() >= 6) {
			this.users = users;
			resetViews();
			for (int i = 0; i < 6; i++) {
				ImageView avatarView = avatarViews[i];
				HexagonTitleView titleView = titleViews[i];
				PartnerUser user = this.users.get(i);
				// The background is chosen from user.text, while the label later shows user.title.
				// Setting it also sets alpha 1, which the setAlpha(0f) below overrides until the
				// fade-in.
				titleView.setBackground(getTextBackground(user.text));
				DisplayUtil.obtainBuilder()
						.setUrl(user.avatar)
						.setTarget(avatarView)
						.setPlaceholder(LocalImageUtil.getRandomAvatarByUid(user.uid))
						.display();
				avatarView.setAlpha(0f);
				titleView.setText("");
				titleView.setAlpha(0f);
				AnimationRunnable runnable = (AnimationRunnable) avatarView.getTag(R.id.framework_view_holder);
				if (runnable == null) {
					runnable = new AnimationRunnable(avatarView, titleView);
					avatarView.setTag(R.id.framework_view_holder, runnable);
				}
				avatarView.setTag(R.id.framework_view_holder_data, user);
				runnable.setUser(user);
				// The delay is 200 * (i + 1) ms, so slot 0 appears after 200 ms and slot 5 after
				// 1200 ms.
				ThreadUtil.postMainDelayed(runnable, 200 * (i + 1));
			}
		}else {
			resetViews();
		}
	}

	protected PartnerUser selfUser;
	public void setSelfUser(PartnerUser selfUser) {
		// selfUser must be non-null, because its avatar and title are read directly.
		this.selfUser = selfUser;
		DisplayUtil.obtainBuilder()
				.setUrl(this.selfUser.avatar)
				.setTarget(selfAvatar)
				.setPlaceholder(LocalImageUtil.getRandomAvatarByUid(-1L))
				.display();
		selfTitle.setText(this.selfUser.title);
		selfAvatar.setTag(R.id.framework_view_holder_data, selfUser);
		int color = AppColors.withAlpha(Color.WHITE, 0.1f);
		GradientDrawable drawable = DrawableUtil.newShapeBuilder()
				.setSolidColor(color)
				.setRadius(BaseUtil.dp2px(getContext(), 100))
				.build();
		// A non-null background also makes the title fully opaque.
		selfTitle.setBackground(drawable);
	}

	/**
	 * Shows the signal the current user sent (the meet info's title) under the user's own avatar.
	 */
	public void setMyMeetInfo(MyMeetInfo meetInfo) {
		if (meetInfo == null) {
			return;
		}
		if (selfUser != null) {
			// Keeps selfUser in step, so a later tap on the centre avatar reports the new title.
			selfUser.title = meetInfo.title;
		}
		selfTitle.setText(meetInfo.title);
	}

	public void setParentFragment(Fragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	protected Fragment parentFragment;
	/**
	 * Receives the PartnerUser of whichever avatar was tapped, including the centre one.
	 */
	public interface IHexInteractListener {
		void onAvatarClick(PartnerUser user);
	}
}
