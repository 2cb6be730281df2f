/*
 * Detail-page header view that shows a post's title, author nickname, avatar, medal, relative post
 * time and a follow button. Construction inflates the layout from getLayoutId and caches its child
 * views. setContentData stores a DynamicDetailContent and binds it, and onClick opens the author's
 * space from the avatar or nickname, or the medal page from the medal. setParentFragment must be
 * called before binding content that has a title, because bindContent uses the parent fragment's
 * context to render emoji.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.util.ReverseColorUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.check.PreClickChecker;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;

/**
 * 详情页头部view
 */
public class DynamicContentHeader extends LinearLayout implements View.OnClickListener {

    /**
     * Subclasses can replace the layout, but it must still contain every id looked up in
     * initViews, because those views are dereferenced right away.
     */
    protected TextView nickView;
    protected TextView timeView;
    protected ImageView avatarView;
    protected ImageView medalView;
    protected TextView followView;
    protected TextView titleView;
    protected RelativeLayout authorInfoLayout;
    /**
     * Last bound content; clicks read the author uid and medal circle id from it, so clicks before
     * binding do nothing.
     */
    protected DynamicDetailContent contentData;
    BaseFragment2 parentFragment;

    public DynamicContentHeader(Context context) {
        super(context);
        initViews();
    }

    public DynamicContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    protected int getLayoutId() {
        return R.layout.dynamic_layout_conent_header;
    }

    /**
     * Called from both constructors, so it runs before any subclass constructor body. Overrides
     * must not depend on subclass fields.
     */
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        medalView = findViewById(R.id.dynamic_content_medal);
        medalView.setOnClickListener(this);
        avatarView = findViewById(R.id.dynamic_content_avatar_iv);
        avatarView.setOnClickListener(this);
        titleView = findViewById(R.id.dynamic_content_title_tv);
        // Records each view's original color or drawable resources with ReverseColorUtil so they
        // can be restored later.
        ReverseColorUtil.putOriginalColors(titleView, new int[]{R.color.dynamic_color_2c2c2c});
        nickView = findViewById(R.id.dynamic_content_nick_tv);
        nickView.setOnClickListener(this);
        ReverseColorUtil.putOriginalColors(nickView, new int[]{R.color.dynamic_color_2c2c2c});
        timeView = findViewById(R.id.dynamic_content_time_tv);
        ReverseColorUtil.putOriginalColors(timeView, new int[]{R.color.dynamic_color_2c2c2c});
        followView = findViewById(R.id.dynamic_tv_follow);
        ReverseColorUtil.putOriginalColors(followView, new int[]{R.color.dynamic_color_white, R.drawable.dynamic_selector_bg_complete_reverse, R.drawable.main_ic_space_follow_white});
        authorInfoLayout = findViewById(R.id.dynamic_rl_author_info);
    }

    /**
     * Whichever block is topmost, either the title or the author row when there is no title, is
     * pushed below the action bar, the status bar and 16dp. For example, a 144px action bar, a
     * 72px status bar and 16dp at density 3 (48px) give a top margin of 264px.
     */
    protected void bindContent(DynamicDetailContent content) {
        if (!TextUtils.isEmpty(content.title)) {
            CharSequence sequence = SeaTextUtil.replaceEmojiWithImages(parentFragment.getContext(), content.title);
            titleView.setText(sequence);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height) + BaseUtil.getStatusBarHeight(getContext()) + BaseUtil.dp2px(getContext(), 16);
            titleView.setLayoutParams(params);

            ViewGroup.MarginLayoutParams authorParams = (ViewGroup.MarginLayoutParams) authorInfoLayout.getLayoutParams();
            // When a title is present, the author row sits 18dp under it instead.
            authorParams.topMargin = BaseUtil.dp2px(getContext(), 18);
            authorInfoLayout.setLayoutParams(authorParams);
        } else {
            // The title is hidden but never made visible again here, so rebinding content with a
            // title after one without keeps it gone.
            titleView.setVisibility(GONE);
            ViewGroup.MarginLayoutParams authorParams = (ViewGroup.MarginLayoutParams) authorInfoLayout.getLayoutParams();
            authorParams.topMargin = getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height) + BaseUtil.getStatusBarHeight(getContext()) + BaseUtil.dp2px(getContext(), 16);
            authorInfoLayout.setLayoutParams(authorParams);
        }
        nickView.setText(content.getAuthorName());
        timeView.setText(TimeFormatUtil.formatRelativeTime(content.createdTs));
        DisplayUtil.obtainBuilder().setTarget(avatarView).setPlaceholder(LocalImageUtil.getRandomAvatarByUid(content.getAuthorUid())).setUrl(content.getAuthorAvatar()).display();
        // The follow button is shown only for authors the user does not follow yet. Its click
        // handling is reassigned on every bind.
        followView.setVisibility(content.isFollowed ? GONE : View.VISIBLE);
        followView.setOnClickListener(new DynamicContentHeaderClickListener(this));
        // This uses contentData, which setContentData assigned to the same object just before.
        DynamicDetailContent.updateMedalViewByMedalModel(medalView, contentData);
    }

    @Override
    public void onClick(View v) {
        // Clicks that OneClickHelper rejects are dropped before any navigation.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        // The avatar and the nickname both open the author's space page, keyed by authorInfo.uid.
        if (id == R.id.dynamic_content_avatar_iv) {
            if (contentData != null && contentData.authorInfo != null) {
                FragmentNavigator.startFragment(MainPageRegistry.getInstance()
                        .getMainPage().newOtherSpaceFragment(contentData.authorInfo.uid));
            }
        } else if (id == R.id.dynamic_content_nick_tv) {
            if (contentData != null && contentData.authorInfo != null) {
                FragmentNavigator.startFragment(MainPageRegistry.getInstance()
                        .getMainPage().newOtherSpaceFragment(contentData.authorInfo.uid));
            }
        }
        // This is checked separately from the id branches. It opens the medal page only for a
        // positive circle id and only when PreClickChecker.check passes.
        if (medalView == v) {
            if (contentData != null && contentData.getMedalCircleId() > 0L
                    && PreClickChecker.check(new DynamicContentHeaderRunnable(this))) {
                FragmentNavigator.startFragment(MainPageRegistry.getInstance()
                        .getMainPage().newSignMedalFragment(contentData.getMedalCircleId()));
            }
        }
    }

    public void setParentFragment(BaseFragment2 fragment) {
        this.parentFragment = fragment;
    }

    public View getFollowTv() {
        return followView;
    }

    /**
     * Null content is ignored and the previous binding stays on screen.
     */
    public void setContentData(DynamicDetailContent content) {
        if (content == null) {
            return;
        }
        contentData = content;
        bindContent(contentData);
    }

    public ImageView getMedalView() {
        return medalView;
    }
}
