/*
 * A voice-match page that reloads its home data whenever it becomes visible and lets the user
 * start matching. A tap on the match button does one of two things: if the shared voice pool is
 * ready, it shows the matching animation and requests a chat user; otherwise it only starts pool
 * initialization through VoiceTabFragment. showMatchingState and showStartMatchState switch the
 * button text, colors and loading image between two looks. The request callbacks are each given
 * this fragment.
 */
package com.ximalaya.ting.android.sea.fragment.voicematch;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.ThemeColors;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.VoiceTabFragment;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;

import java.util.HashMap;

/**
 * 陪聊匹配 main page
 */
public class VoiceMatchingFragment extends BaseFragment2 implements View.OnClickListener {

    TextView onlineText;
    private TextView matchButton;
    private ImageView loadingImage;
    /**
     * Loaded on the first switch into the matching state and reused afterwards.
     */
    private AnimationDrawable loadingAnimation;

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_voice_matching;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        matchButton = (TextView) findViewById(R.id.sea_voice_match_btn);
        matchButton.setOnClickListener(this);
        onlineText = (TextView) findViewById(R.id.sea_voice_match_online);
        // This theme-colored background is replaced by setButtonStyle(true) a few lines below, so
        // the button first appears with the idle look.
        GradientDrawable bg = DrawableBuilder.create().color(ThemeColors.PRIMARY_COLOR)
                .cornerRadius(BaseUtil.dp2px(mContext, 100))
                .build();
        matchButton.setBackground(bg);
        loadingImage = (ImageView) findViewById(R.id.sea_matching_loading);
        setButtonStyle(true);
    }

    @Override
    protected void loadData() {
        // Each call sends a new, empty parameter map.
        SeaCommonRequest.getVoiceMatchHomeData(new HashMap<>(), new MatchHomeDataCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (matchButton == v) {
            // When the pool is not ready, this tap shows no matching state; only initialization is
            // started.
            if (VoiceTabFragment.voicePoolInitialized) {
                showMatchingState();
                requestMatchChatUser();
            } else {
                VoiceTabFragment.initVoicePool(new VoiceTabLoadCallback(this));
            }
        }
    }

    final void requestMatchChatUser() {
        SeaCommonRequest.getVoiceMatchChatUser(new HashMap<>(), new MatchChatUserCallback(this));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads data when the fragment is shown again, but only while its UI can still be
        // updated.
        if (canUpdateUi() && !hidden) {
            loadData();
        }
    }

    @Override
    public void onMyResume() {
        // Home data is reloaded on each resume, and also from the visibility and hidden callbacks,
        // so it can be requested several times in a row.
        super.onMyResume();
        loadData();
        MobclickAgent.onEvent(mContext, "voice_match");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (canUpdateUi() && isVisibleToUser) {
            loadData();
        }
    }

    final void showMatchingState() {
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) ContextCompat.getDrawable(mContext, R.drawable.sea_voice_matching_loading);
            loadingImage.setImageDrawable(loadingAnimation);
        } else {
            loadingImage.setImageDrawable(loadingAnimation);
        }

        // AnimationDrawable.start does nothing while the animation is already running, so stopping
        // first makes a repeated tap restart it from the first frame.
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }

        loadingAnimation.start();
        setButtonStyle(false);
        matchButton.setText("匹配中...");

    }

    final void showStartMatchState() {
        // The null check covers the case where matching never started and the animation was never
        // loaded.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }

        loadingImage.setImageResource(R.drawable.sea_voice_tab1_match_loading);

        setButtonStyle(true);
        matchButton.setText("开始匹配");
    }

    /**
     * Each background is built on first use and reused on later style switches.
     */
    protected Drawable idleBackground;
    protected Drawable matchingBackground;

    /**
     * Passing true gives the idle look: a dark background with white text (-1 is opaque white).
     * Passing false gives the matching look: a light grey background with grey text. Both use a 30
     * dp corner radius.
     */
    protected void setButtonStyle(boolean startMatch) {
        if (startMatch) {
            if (idleBackground == null) {
                idleBackground = DrawableBuilder.create().color(Color.parseColor("#212121"))
                        .cornerRadius(BaseUtil.dp2px(mContext, 30))
                        .build();
            }
            matchButton.setBackground(idleBackground);
            matchButton.setTextColor(-1);
        } else {
            if (matchingBackground == null) {
                matchingBackground = DrawableBuilder.create().color(Color.parseColor("#f1f1f1"))
                        .cornerRadius(BaseUtil.dp2px(mContext, 30))
                        .build();
            }
            matchButton.setBackground(matchingBackground);
            matchButton.setTextColor(Color.parseColor("#999999"));
        }
    }
}
