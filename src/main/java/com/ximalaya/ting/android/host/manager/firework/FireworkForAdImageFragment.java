/*
 * Shows an ad image in a firework pop-up, using the AdModel passed in through the fragment
 * arguments. onCreate restores the model, onViewCreated and initUi find and size the views, and
 * loadData downloads the cover image. AdImageCallback receives the download result and reports
 * onLoadSuccess or onLoadFail. A click on the card or either close button is routed through onJump
 * or onClose. Those four callbacks go to FireworkAspect.beforeCallback.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.firework.base.FireworkCallback;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.File;
import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class FireworkForAdImageFragment extends BaseFragment2 implements View.OnClickListener, IFireworkPopPage {
    private static final String AD_DATA_KEY = "ad_data";

    @Nullable
    private ImageView closeButton;

    @Nullable
    private ImageView newCloseButton;

    private ViewGroup container;
    RoundImageView backgroundImage;

    @Nullable
    private AdModel adModel;

    /**
     * A null model is not stored, so the fragment then starts with no model and loadData reports
     * onLoadFail.
     */
    public static FireworkForAdImageFragment newInstance(AdModel adModel) {
        Bundle bundle = new Bundle();
        if (adModel != null) {
            bundle.putParcelable(AD_DATA_KEY, adModel);
        }
        FireworkForAdImageFragment fragment = new FireworkForAdImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPageLogicName() {
        return "firework_ad";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = (ImageView) findViewById(R.id.host_close_firework);
        newCloseButton = (ImageView) findViewById(R.id.host_close_firework_new);
        container = (ViewGroup) findViewById(R.id.host_firework_container);
        backgroundImage = (RoundImageView) findViewById(R.id.host_video_background);

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
            AutoTraceHelper.bindData(closeButton, "default", adModel);
        }
        if (newCloseButton != null) {
            newCloseButton.setOnClickListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_image_firework_dialog;
    }

    @Override
    protected void initUi(Bundle bundle) {
        mContainerView.setBackgroundColor(Color.parseColor("#00000000"));
        if (mContainerView instanceof SlideView) {
            ((SlideView) mContainerView).getContentView().setBackgroundColor(Color.parseColor("#00000000"));
        }
        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            int screenWidth = Math.min(BaseUtil.getScreenWidth(getContext()), BaseUtil.getScreenHeight(getContext()));
            int horizontalMargin = BaseUtil.dp2px(getContext(), 20.0f);
            int width = screenWidth - horizontalMargin - horizontalMargin;
            layoutParams.leftMargin = horizontalMargin;
            layoutParams.rightMargin = horizontalMargin;
            layoutParams.width = width;
            layoutParams.height = (int) (width * 1.0f * 408 / 300);
            container.setLayoutParams(layoutParams);
            container.setOnClickListener(this);
            AutoTraceHelper.bindData(container, "default", adModel);
        }

        // Only one close button is shown, picked by FireworkHelper.isBtnEnabled. Both views must
        // exist, or visibility is left as the layout defines it.
        if (closeButton != null && newCloseButton != null) {
            if (FireworkHelper.isBtnEnabled(getActivity())) {
                closeButton.setVisibility(View.VISIBLE);
                newCloseButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.GONE);
                newCloseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When isAddFix holds, the whole-page background is cleared before onClose is reported.
     */
    private void closeFragment() {
        if (isAddFix()) {
            findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
        }
        onClose(this);
    }

    @Override
    protected void loadData() {
        if (adModel == null) {
            onLoadFail();
            return;
        }
        if (!TextUtils.isEmpty(adModel.cover)) {
            ImageManager.from(getActivity()).downloadBitmap(adModel.cover, new AdImageCallback(this));
        } else {
            onLoadFail();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.host_close_firework) {
            closeFragment();
        } else if (id == R.id.host_close_firework_new) {
            closeFragment();
        } else if (id == R.id.host_firework_container) {
            onJump(this, null);
        }
    }

    // The callbacks below are handled by the firework aspect through @FireworkCallback.
    @FireworkCallback(callbackType = "onLoadSuccess")
    @Override
    public void onLoadSuccess() {
        FireworkAspect.beforeCallback(this, "onLoadSuccess");
    }

    @FireworkCallback(callbackType = "onLoadFail")
    @Override
    public void onLoadFail() {
        FireworkAspect.beforeCallback(this, "onLoadFail");
    }

    @FireworkCallback(callbackType = "onClose")
    @Override
    public void onClose(Fragment fragment) {
        FireworkAspect.beforeCallback(this, "onClose", fragment);
    }

    @FireworkCallback(callbackType = "onJump")
    @Override
    public void onJump(Fragment fragment, FireworkButton fireworkButton) {
        FireworkAspect.beforeCallback(this, "onJump", fragment, fireworkButton);
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (closeButton != null && newCloseButton != null) {
            if (FireworkHelper.isLargeScreen(newConfig)) {
                closeButton.setVisibility(View.VISIBLE);
                newCloseButton.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.GONE);
                newCloseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        adModel = getArguments().getParcelable(AD_DATA_KEY);
    }

    /**
     * Holds the fragment weakly so that a pending download does not keep it alive. If the fragment
     * or its model is gone by the time the result arrives, nothing is reported.
     */
    static class AdImageCallback implements ImageManager.DisplayCallback {

        WeakReference<FireworkForAdImageFragment> fragmentRef;

        AdImageCallback(FireworkForAdImageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCompleteDisplay(String url, Bitmap bitmap) {
            if (fragmentRef == null) {
                return;
            }
            FireworkForAdImageFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.adModel == null) {
                return;
            }
            if (ImageManager.isGifUrl(fragment.adModel.cover)) {
                if (android.text.TextUtils.isEmpty(url) || !new File(url).exists()) {
                    fragment.onLoadFail();
                    return;
                }
                GifHelper.fromPath(url, new AdImageGifLoadCallback(this, fragment, url));
            } else {
                if (bitmap == null) {
                    if (fragment != null) {
                        fragment.onLoadFail();
                    }
                    return;
                }
                if (fragment.backgroundImage != null) {
                    fragment.backgroundImage.setVisibility(View.VISIBLE);
                    fragment.backgroundImage.setImageBitmap(bitmap);
                }
                if (fragment != null) {
                    fragment.onLoadSuccess();
                }
            }
        }
    }

}
