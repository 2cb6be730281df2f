/*
 * Shows a firework pop-up made of one image card with an optional close button: tapping the card
 * opens a link through the host router, and tapping close dismisses the pop-up, each reported to a
 * PopActionCallback. newInstance stores both URLs in the arguments bundle and onCreate reads them
 * back. onViewCreated then looks up the views and hooks the close click, initUi sizes the card and
 * hooks its click, and loadData downloads the image through ImageFireworkCallback. The owner calls
 * setPopActionCallback to hear about close and jump; without it, a card tap still opens the link.
 * The IFireworkPopPage methods here are empty.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.base.PopActionCallback;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class ImageFireworkFragment extends BaseFragment2 implements View.OnClickListener,IFireworkPopPage {
    public static final String BACKGROUND_IMG_URL_KEY = "BUNDLE_EXTRA_BACKGROUND_IMG_URL";
    public static final String VIDEO_JUMP_URL_KEY = "BUNDLE_EXTRA_VIDEO_JUMP_URL";
    /**
     * Target view for the downloaded background image.
     */
    RoundImageView backgroundImage;
    @Nullable
    private ImageView closeButton;
    private ViewGroup container;
    private String videoJumpUrl;
    String backgroundImgUrl;
    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_image_firework_dialog;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Fully transparent backgrounds on the container and on the SlideView content leave only
        // the card visible over the page below.
        mContainerView.setBackgroundColor(Color.parseColor("#00000000"));
        if(mContainerView instanceof SlideView){
            ((SlideView) mContainerView).getContentView().setBackgroundColor(Color.parseColor("#00000000"));
        }
        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // Uses the smaller screen side so the card fits in either orientation. For example, on
            // 1080x1920 at density 3 the margin is 60, the width is 1080-60-60=960, and the height
            // is 960*408/300=1305.
            int screenMax = Math.min(BaseUtil.getScreenWidth(getContext()),BaseUtil.getScreenHeight(getContext()));
            int margin = BaseUtil.dp2px(getContext(),20);
            int containerWidth = screenMax-margin-margin;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin= margin;
            layoutParams.width = containerWidth;
            // Keeps a fixed 300:408 width-to-height ratio for the card.
            layoutParams.height = (int)(containerWidth*1f*408/300);
            container.setLayoutParams(layoutParams);
        }
        container.setOnClickListener(this);
        AutoTraceHelper.bindData(closeButton,"");
    }

    @Override
    protected void loadData() {
        if(!TextUtils.isEmpty(backgroundImgUrl)){
            // The download runs only for a non-empty URL. The bitmap result goes to
            // ImageFireworkCallback, which holds this fragment.
            ImageManager.from(getActivity()).downloadBitmap( backgroundImgUrl, new ImageFireworkCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(this, v);
    }

    /**
     * Dispatches on the clicked view's id, so one handler serves both the close button and the
     * card.
     */
    private static void handleClick(ImageFireworkFragment imageFireworkFragment, View view) {
        int i = R.id.host_close_firework;
        if (view.getId() == i) {
            // The close button acts only while isAddFix() is true. The background is cleared to
            // transparent before onClose is reported.
            if (imageFireworkFragment.isAddFix()) {
                imageFireworkFragment.findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
                if (imageFireworkFragment.popActionCallback != null) {
                    imageFireworkFragment.popActionCallback.onClose(imageFireworkFragment);
                }
            }
        } else if (view.getId() == R.id.host_firework_container && !TextUtils.isEmpty(imageFireworkFragment.videoJumpUrl)) {
            // A routing failure is caught and printed, so the callback below is still told about
            // the jump.
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(imageFireworkFragment.getActivity(), Uri.parse(imageFireworkFragment.videoJumpUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imageFireworkFragment.popActionCallback != null) {
                imageFireworkFragment.findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
                // The button argument is null because the tap came from the card, not from a
                // FireworkButton.
                imageFireworkFragment.popActionCallback.onJump(imageFireworkFragment, null);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments both URLs stay null, so loadData skips the download and card taps do
        // nothing.
        if(arguments!=null){
            videoJumpUrl = arguments.getString(VIDEO_JUMP_URL_KEY);
            backgroundImgUrl = arguments.getString(BACKGROUND_IMG_URL_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close button may be absent from the layout, so it is looked up as nullable and only
        // wired when found.
        closeButton = (ImageView) findViewById(R.id.host_close_firework);
        container = (ViewGroup) findViewById(R.id.host_firework_container);
        backgroundImage = (RoundImageView) findViewById(R.id.host_video_background);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
            AutoTraceHelper.bindData(closeButton,"");
        }
    }

    @Override
    public void onClose(Fragment fragment) {

    }

    @Override
    public void onJump(Fragment fragment, FireworkButton button) {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFail() {

    }

    @Override
    protected String getPageLogicName() {
        return "ImageFirework";
    }

    @Override
    protected void loadingViewCallback(BaseFragment.LoadingViewShowType loadingViewShowType) {

    }

    /**
     * Both URLs travel in the arguments bundle, where onCreate reads them back.
     */
    public static ImageFireworkFragment newInstance(String backgroundImgUrl, String videoJumpUrl){
        ImageFireworkFragment imageFireworkFragment = new ImageFireworkFragment();
        Bundle arguments = new Bundle();
        arguments.putString(VIDEO_JUMP_URL_KEY,videoJumpUrl);
        arguments.putString(BACKGROUND_IMG_URL_KEY,backgroundImgUrl);
        imageFireworkFragment.setArguments(arguments);
        return imageFireworkFragment;
    }

    public void setPopActionCallback(PopActionCallback popActionCallback) {
        this.popActionCallback = popActionCallback;
    }

    /**
     * Set through setPopActionCallback and read by handleClick. When it is null, close and jump
     * are not reported to anyone.
     */
    PopActionCallback popActionCallback;
}
