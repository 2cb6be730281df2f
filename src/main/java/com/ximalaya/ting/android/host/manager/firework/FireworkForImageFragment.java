/*
 * Shows a full-screen pop-up whose downloaded background image carries clickable hotspots, and
 * reports its load, jump and close events through the firework callback methods. The order is
 * onCreate, which reads the URL and button list from the arguments, then onViewCreated, which
 * looks up the views, then initUi, which sizes the container and lays out hotspots, then loadData,
 * which starts the download. ImageLoadCallback shows the image and reports success or failure.
 * Clicks reach onButtonClick, which opens the button's jump URL or runs its action, or
 * closeFragment.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.firework.base.FireworkCallback;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FireworkForImageFragment extends BaseFragment2 implements View.OnClickListener, IFireworkPopPage {
    public final static String EXTRA_BUTTONS_KEY = "BUNDLE_EXTRA_BUTTONS";
    public final static String EXTRA_BACKGROUND_IMG_URL_KEY = "BUNDLE_EXTRA_BACKGROUND_IMG_URL";

    /**
     * Hotspot definitions read from the arguments in onCreate; initUi calls size() on it and reads
     * its coordinates.
     */
    private ArrayList<FireworkButton> buttons;

    @Nullable
    private ImageView closeButton;//适用大屏
    @Nullable
    private ImageView closeButtonNew;//适用小屏
    private String backgroundImageUrl;
    private RoundImageView backgroundImage;
    private ViewGroup buttonContainer;
    private RelativeLayout totalLayout;

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_image_firework_dialog;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // 背景设置透明色
        mContainerView.setBackgroundColor(Color.parseColor("#00000000"));
        View childAt = mContainerView;
        if (childAt instanceof SlideView) {
            ((SlideView) childAt).getContentView().setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Both stay 0 when the container's params are not MarginLayoutParams, and then every
        // hotspot computed below has zero size.
        int width = 0, height = 0;
        if (buttonContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) buttonContainer.getLayoutParams();
            // The container uses the shorter screen side minus a 20dp margin on each side, with a
            // 300:408 aspect. With a 1080px side at density 3 the margin is 60, so the width is
            // 960 and the height is (int) 1305.6 = 1305.
            width = Math.min(BaseUtil.getScreenWidth(getContext()), BaseUtil.getScreenHeight(getContext()));
            int margin = BaseUtil.dp2px(getContext(), 20);
            width = width - margin - margin;
            height = (int) (width * 1.0f * 408 / 300);
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.width = width;
            layoutParams.height = height;
            buttonContainer.setLayoutParams(layoutParams);
        }

        // With a single button the whole container is the click target, handled by onClick through
        // its container id. Otherwise each button becomes a transparent Button placed by
        // fractional coordinates.
        if (buttons.size() == 1) {
            FireworkButton button = buttons.get(0);
            buttonContainer.setOnClickListener(this);
            buttonContainer.setTag(R.id.host_firework_button_tag, button);
        } else {
            for (FireworkButton button : buttons) {
                Button view = new Button(buttonContainer.getContext());
                // Coordinates are fractions of the container size: x1 = 0.1 and x2 = 0.9 at width
                // 960 give left 96, right 864, so the hotspot is 768px wide at left margin 96.
                int left = (int) (button.x1 * width);
                int right = (int) (button.x2 * width);
                int top = (int) (button.y1 * height);
                int bottom = (int) (button.y2 * height);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((right - left), (bottom - top));
                lp.leftMargin = left;
                lp.topMargin = top;
                view.setLayoutParams(lp);
                view.setTag(R.id.host_firework_button_tag, button);
                view.setBackground(null);
                view.setBackgroundResource(com.ximalaya.ting.android.host.R.color.host_transparent);
                buttonContainer.addView(view);

                view.setOnClickListener(new ImageClickListener(this));
            }
        }
        // The first visibility choice comes from FireworkHelper.isBtnEnabled on the activity.
        // onConfigurationChanged later makes the same choice from the new configuration.
        if (closeButton != null && closeButtonNew != null) {
            if (FireworkHelper.isBtnEnabled(getActivity())) {
                closeButton.setVisibility(View.VISIBLE);
                closeButtonNew.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.GONE);
                closeButtonNew.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void loadData() {
        // The callback gets only a weak reference, so a pending download does not keep the
        // fragment alive.
        ImageManager.from(getActivity()).downloadBitmap(backgroundImageUrl,
                new ImageLoadCallback(this));

    }

    @Override
    protected String getPageLogicName() {
        return "ImageFirework";
    }

    /**
     * The outer try swallows every exception, so a failed jump or action leaves the pop-up as it
     * is.
     */
    final void onButtonClick(View view) {
        try {
            findViewById(R.id.host_firework_total_layout).setBackgroundResource(com.ximalaya.ting.android.host.R.color.host_transparent);

            FireworkButton fireworkButton = null;
            try {
                // The tag is set by initUi on either the container or a hotspot Button. A view
                // without one yields null here.
                fireworkButton = (FireworkButton) view.getTag(R.id.host_firework_button_tag);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // onJump is reported before the null check, so it fires even when no button was found.
            onJump(this, fireworkButton);


            if (fireworkButton == null) {
                return;
            }

            // A non-empty jumpUrl is routed through the main router and wins over the button's
            // action. The action runs only when the URL is empty.
            if (!TextUtils.isEmpty(fireworkButton.jumpUrl)) {
                Router.getMainActionRouter().getFunctionAction().handleITing(getActivity(), Uri.parse(
                        fireworkButton.jumpUrl));
            } else {
                FireworkHelper.performAction(fireworkButton.action);
            }
        } catch (Exception e) {
            // ignored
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
            onButtonClick(buttonContainer);
        }
    }

    private void closeFragment() {
        // The total layout is looked up only when isAddFix holds. onClose is reported either way.
        if (isAddFix()) {
            findViewById(R.id.host_firework_total_layout).setBackgroundResource(com.ximalaya.ting.android.host.R.color.host_transparent);
        }
        onClose(this);
    }

    /**
     * The argument keys match the ones onCreate reads back, so a fragment built here has its
     * buttons and URL before initUi runs.
     */
    public static FireworkForImageFragment newInstance(String backgroundImageUrl, ArrayList<FireworkButton> buttons) {
        FireworkForImageFragment fragment = new FireworkForImageFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_BUTTONS_KEY, buttons);
        args.putString(EXTRA_BACKGROUND_IMG_URL_KEY, backgroundImageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private static class ImageLoadCallback implements ImageManager.DisplayCallback {
        WeakReference<FireworkForImageFragment> fragmentRef;

        ImageLoadCallback(FireworkForImageFragment homePageDialogFragment) {
            fragmentRef = new WeakReference<>(homePageDialogFragment);
        }

        @Override
        public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
            // The fragment may already be collected when the download finishes, and then the
            // result is dropped without reporting success or failure.
            if (fragmentRef == null) {
                return;
            }
            FireworkForImageFragment fireworkForImageFragment = fragmentRef.get();
            if (fireworkForImageFragment == null)
                return;

            // The GIF check uses the fragment's own URL, not the callback's url. In the GIF branch
            // that callback url is treated as a local file path.
            if (ImageManager.isGifUrl(fireworkForImageFragment.backgroundImageUrl)) {

                if (android.text.TextUtils.isEmpty(url) || !new File(url).exists()) {
                    fireworkForImageFragment.onLoadFail();
                    return;
                }
                // A path that exists but cannot be decoded is deleted before failure is reported.
                GifHelper.fromPath(url, drawable -> {
                    if (drawable != null) {
                        if (fireworkForImageFragment.backgroundImage != null) {
                            fireworkForImageFragment.backgroundImage.setVisibility(View.VISIBLE);
                            fireworkForImageFragment.backgroundImage.setImageDrawable(drawable);
                        }
                        fireworkForImageFragment.onLoadSuccess();
                    } else {
                        FileUtil.deleteDir(url);
                        fireworkForImageFragment.onLoadFail();

                    }
                });

            } else {
                // A null bitmap is reported as failure. A missing backgroundImage view still
                // counts as success, because success is reported even when nothing was shown.
                if (loadedBitmap == null) {
                    fireworkForImageFragment.onLoadFail();
                    return;
                }
                if (fireworkForImageFragment.backgroundImage != null) {
                    fireworkForImageFragment.backgroundImage.setVisibility(View.VISIBLE);
                    fireworkForImageFragment.backgroundImage.setImageBitmap(loadedBitmap);

                }

                fireworkForImageFragment.onLoadSuccess();
            }
        }
    }

    /**
     * Each hands its event on to the firework aspect, which the annotation names it for.
     */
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

    /**
     * Both close buttons must be present for either to be toggled. The large-screen variant shows
     * closeButton, and the other case shows closeButtonNew.
     */
    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (closeButton != null && closeButtonNew != null) {
            if (FireworkHelper.isLargeScreen(newConfig)) {
                closeButton.setVisibility(View.VISIBLE);
                closeButtonNew.setVisibility(View.GONE);
            } else {
                closeButton.setVisibility(View.GONE);
                closeButtonNew.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and initUi's buttons.size() depends on this
        // list being set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            buttons = bundle.getParcelableArrayList(EXTRA_BUTTONS_KEY);
            backgroundImageUrl = bundle.getString(EXTRA_BACKGROUND_IMG_URL_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout may lack either close button, hence the null checks before listeners are
        // attached. The container and background view are used without checks elsewhere.
        closeButton = (ImageView) findViewById(R.id.host_close_firework);
        closeButtonNew = (ImageView) findViewById(R.id.host_close_firework_new);
        buttonContainer = (ViewGroup) findViewById(R.id.host_firework_container);
        backgroundImage = (RoundImageView) findViewById(R.id.host_video_background);
        totalLayout = (RelativeLayout) findViewById(R.id.host_firework_total_layout);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
            AutoTraceHelper.a((View) closeButton, (Object) "");
        }
        if (closeButtonNew != null) {
            closeButtonNew.setOnClickListener(this);
        }
    }
}
