/*
 * Shows a circle's sign-in badge page. The circle id comes from the arguments, and loadData shows
 * the loading state and requests the sign detail. renderSignState needs signDetail already set; it
 * fills the action button, the streak text, one tile per medal level and the next-badge hint, then
 * fades the detail scroll in. startBadgeAnimation starts the badge frame animation and posts
 * animationRunnable five seconds later on the main thread, and onDestroyView stops the drawable
 * and cancels that task.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.friend.zone.home.http.ZoneHomeCommonRequest;
import com.ximalaya.friend.zone.home.model.ZoneSignDetailModel;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.constants.BadgeIconsConstants;

import java.util.ArrayList;
import java.util.List;

public class SignBadgeFragment extends BaseFragment2 {
    
    /**
     * Must be set from outside this class before renderSignState, which reads it without a null
     * check and may add default medal levels to it.
     */
    ZoneSignDetailModel signDetail;
    long circleId;
    private ImageView backButton;
    private TextView actionButton;
    ScrollView detailScroll;
    /**
     * Taken from the badge ImageView in initUi. The layout must give that view an
     * AnimationDrawable, or the cast fails.
     */
    AnimationDrawable badgeAnimation;
    private TextView statusText;
    private LinearLayout ruleLayout;
    
    /**
     * Posted by startBadgeAnimation and cancelled in onDestroyView, so both calls must use this
     * same instance.
     */
    Runnable animationRunnable = new SignBadgeRestartTask(this);
    private TextView nextBadgeText;
    /**
     * One past the index of the last level whose acquireDay the streak meets. With ascending days
     * this is the number of badges earned and also the index of the next badge.
     */
    private int achievedLevel;
    
    public SignBadgeFragment() {
        super(true, null);
    }
    
    @Override
    public int getContainerLayoutId() {
        return R.layout.zone_fra_sign_badge;
    }
    
    @Override
    protected boolean darkStatusBar() {
        return false;
    }
    
    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Reads the same key that newInstance writes.
        circleId = SafeArgs.getLongArg(this, "key_circle_id");
        backButton = (ImageView) findViewById(R.id.zone_iv_title_back);
        backButton.setOnClickListener(new SignBadgeCloseListener(this));
        actionButton = (TextView) findViewById(R.id.zone_tv_action);
        actionButton.setOnClickListener(new SignBadgeNavListener(this));
        
        detailScroll = (ScrollView) findViewById(R.id.zone_sv_sign_detail);
        badgeAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.zone_anim_sign_badge)).getDrawable();
        statusText = (TextView) findViewById(R.id.zone_tv_sign_status);
        ruleLayout = (LinearLayout) findViewById(R.id.zone_ll_badge_rule);
        nextBadgeText = (TextView) findViewById(R.id.zone_tv_next_badge);
    }
    
    @Override
    protected void loadData() {
        // Puts the page in its loading state; renderSignState later switches it to OK.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        ZoneHomeCommonRequest.querySignDetail(circleId, new SignDetailCallback(this));
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (badgeAnimation != null) {
            badgeAnimation.stop();
        }
        // Removes a pending restart posted by startBadgeAnimation so that it cannot fire after the
        // view is gone.
        ThreadUtil.cancelMainTask(animationRunnable);
    }
    
    /**
     * 设置签到状态， 剩余天数
     */
    final void renderSignState() {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // Signed: grey text on the signed background, 172 dp wide. The negative top margin of 95
        // dp pulls the button up over the content above it.
        if (signDetail.signed) {
            actionButton.setText("已签到");
            actionButton.setTextColor(Color.parseColor("#82C5C5C5"));
            Drawable bg = ContextCompat.getDrawable(mContext, R.drawable.zone_ic_sign_badge_bg_signed);
            actionButton.setBackground(bg);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
            params.width = BaseUtil.dp2px(mContext, 172);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = -BaseUtil.dp2px(mContext, 95);
            actionButton.setLayoutParams(params);
        } else {
            // Not signed: dark text on a cyan-to-pink gradient with 10 dp corners, 140 dp wide,
            // pulled up by 90 dp.
            actionButton.setText("去社区签到");
            actionButton.setTextColor(Color.parseColor("#212121"));
            int[] colors = new int[]{Color.parseColor("#00f4fd"), Color.parseColor("#ff92ed")};
            GradientDrawable gradientDrawable = DrawableBuilder.newShapeBuilder()
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 10)).gradientColors(colors).build();
            actionButton.setBackground(gradientDrawable);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
            params.width = BaseUtil.dp2px(mContext, 140);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = -BaseUtil.dp2px(mContext, 90);
            actionButton.setLayoutParams(params);
        }
        
        // 已连续签到 X天，display text
        String signedDay = signDetail.continuousDays == 0 ? "快去签到领徽章吧~" : "已连续签到 " + signDetail.continuousDays + " 天";
        statusText.setText(signedDay);
        
        // Levels supplied by the server are used as they are. Otherwise four default levels at 2,
        // 5, 7 and 15 days are added, and the list is created first when it is null.
        if (!ToolUtil.isEmptyCollects(signDetail.medalLevels)) {
            renderMedalLevels(signDetail.medalLevels);
        } else {
            if (signDetail.medalLevels == null) {
                signDetail.medalLevels = new ArrayList<>();
            }
            for (int i = 0; i < 4; i++) {
                ZoneSignDetailModel.MedalLevels levels = new ZoneSignDetailModel.MedalLevels();
                if (i == 0) {
                    levels.acquireDay = 2;
                } else if (i == 1) {
                    levels.acquireDay = 5;
                } else if (i == 2) {
                    levels.acquireDay = 7;
                } else if (i == 3) {
                    levels.acquireDay = 15;
                }
                signDetail.medalLevels.add(levels);
            }
            renderMedalLevels(signDetail.medalLevels);
        }
        
        fadeInDetail();
    }
    
    private void fadeInDetail() {
        // Fades the detail scroll from transparent to opaque over 200 ms;
        // SignBadgeAnimatorListener receives the animation events.
        ObjectAnimator animator = AnimationUtil.animateAlpha(detailScroll, 0, 1);
        animator.setDuration(200);
        animator.addListener(new SignBadgeAnimatorListener(this));
        animator.start();
    }
    
    /**
     * 启动动画
     */
    final void startBadgeAnimation() {
        // Does nothing when no animation drawable was found. Otherwise it starts the drawable and
        // schedules animationRunnable for 5000 ms later.
        if (badgeAnimation != null) {
            badgeAnimation.start();
            ThreadUtil.postMainDelayed(animationRunnable, 5000);
        }
    }
    
    /**
     * Stores circleId in the arguments under the key that initUi reads.
     */
    public static SignBadgeFragment newInstance(long circleId) {
        SignBadgeFragment fragment = new SignBadgeFragment();
        Bundle args = new Bundle();
        args.putLong("key_circle_id", circleId);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Builds one tile per level into ruleLayout, then sets the next-badge hint from achievedLevel.
     */
    private void renderMedalLevels(List<ZoneSignDetailModel.MedalLevels> levels) {
        for (int i = 0, len = levels.size(); i < len; i++) {
            ZoneSignDetailModel.MedalLevels level = levels.get(i);
            // Each level that is met overwrites achievedLevel with its position plus one. Example:
            // with the default days 2, 5, 7, 15 and a 6-day streak, levels 0 and 1 are met, so
            // achievedLevel ends at 2.
            if (signDetail.continuousDays >= level.acquireDay) {
                achievedLevel = i + 1;
            }
            boolean achieved = signDetail.continuousDays >= level.acquireDay;
            
            RelativeLayout image = new RelativeLayout(mContext);
            // Earned tiles get a more opaque white fill than unearned ones; the color strings are
            // ARGB.
            int color = Color.parseColor(achieved ? "#24FFFFFF" : "#0FFFFFFF");
            Drawable itemBg = DrawableBuilder.newShapeBuilder().solidColor(color)
                    .cornerRadius((float) BaseUtil.dp2px(mContext, 10)).build();
            image.setBackground(itemBg);
            
            ImageView status = new ImageView(mContext);
            status.setImageResource(achieved ? R.drawable.zone_ic_badge_available : R.drawable.zone_ic_badge_unavailable);
            // These ids let the icon and the text be placed below their siblings by RelativeLayout
            // rules.
            status.setId(R.id.zone_badge_available_status);
            RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            status.setLayoutParams(statusParams);
            image.addView(status);
            
            ImageView icon = new ImageView(mContext);
            icon.setId(R.id.zone_badge_icon);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.BELOW, R.id.zone_badge_available_status);
            iconParams.topMargin = BaseUtil.dp2px(mContext, 20);
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            icon.setLayoutParams(iconParams);
            // Levels beyond the end of the icon array get a tile without a badge image.
            if (i < BadgeIconsConstants.badgeResList.length) {
                icon.setImageResource(BadgeIconsConstants.badgeResList[i]);
            }
            image.addView(icon);
            
            TextView textView = new TextView(mContext);
            textView.setTextColor(ContextCompat.getColor(mContext, achieved ? R.color.dynamic_color_white : R.color.dynamic_color_7b7e88));
            textView.setTextSize(14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText("签到" + level.acquireDay + "天");
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.BELOW, R.id.zone_badge_icon);
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams.topMargin = BaseUtil.dp2px(mContext, 8);
            textParams.bottomMargin = BaseUtil.dp2px(mContext, 26);
            textView.setLayoutParams(textParams);
            image.addView(textView);
            
            // Zero width with weight 1 splits ruleLayout's width evenly across the tiles. Every
            // tile except the first gets an 8 dp left gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.topMargin = BaseUtil.dp2px(mContext, 25);
            if (i != 0) {
                params.leftMargin = BaseUtil.dp2px(mContext, 8);
            }
            ruleLayout.addView(image, params);
        }
        // Continuing the 6-day example: achievedLevel 2 is below the count of 4, so diffDays is 7
        // - 6 = 1 and the hint shows the badge at index 2.
        if (achievedLevel < levels.size()) {
            int diffDays = levels.get(achievedLevel).acquireDay - signDetail.continuousDays;
            nextBadgeText.setText("再签到" + diffDays + "天可获得");
            nextBadgeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, achievedLevel < BadgeIconsConstants.badgeResList.length ? BadgeIconsConstants.badgeResList[achievedLevel] : 0, 0);
        } else {
            // All levels are earned, and the hint shows the icon at index 3, so the array needs at
            // least four entries here.
            nextBadgeText.setText("继续签到可保持称号");
            nextBadgeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, BadgeIconsConstants.badgeResList[3], 0);
        }
    }
}
