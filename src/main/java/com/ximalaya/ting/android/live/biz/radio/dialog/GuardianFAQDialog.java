/*
 * Shows a bottom sheet with the guardian FAQ as one downloaded image inside a scroll view.
 * SlideBaseDialog drives the lifecycle, and the overrides supply the content view, the bottom
 * gravity, the slide-in animation and a height that leaves 220dp free at the top. loadData asks
 * CommonRequestForRadio for an image URL, downloads the bitmap and scales it to the image view's
 * width. Page states follow the path taken: 0 before the request, 1 once a URL arrives, 2 on a
 * request error, and 3 when the URL is empty or the download returns nothing.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.view.OnEdgeListenerScrollView;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.dialog.SlideBaseDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class GuardianFAQDialog extends SlideBaseDialog {
    public final String TAG = "LivePkResultReportDialog";

    private ImageView mIntroIv;
    private OnEdgeListenerScrollView mScrollView;
    private View mBackIv;
    private View mLoadingCover;

    public GuardianFAQDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        // Passing false keeps the inflated view detached while its layout params are still
        // resolved against mSlideRelativeLayout.
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.live_biz_dialog_guardian_faq, mSlideRelativeLayout, false);
        return mContentView;
    }

    @Override
    protected int getWindowAnimation() {
        return R.style.host_popup_window_from_bottom_animation;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getDialogHeight() {
        // Example: on a 1920 px tall screen at density 3, 220dp is 660 px, so the dialog is 1260
        // px tall.
        int screenHeight = BaseUtil.getScreenHeight(mContext);
        int topMargin = BaseUtil.dp2px(mContext, 220);
        return screenHeight - topMargin;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mScrollView = findViewById(R.id.live_prop_scroll_view);
        // Registers the FAQ scroll view with the slide base class so its scrolling is handled
        // together with the sheet.
        bindSubScrollerView(mScrollView);
        mBackIv = findViewById(R.id.live_back_iv);
        mIntroIv = findViewById(R.id.live_prop_play_intro);
        mLoadingCover = findViewById(R.id.live_loading_cover);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only when OneClickHelper accepts the click.
                if (OneClickHelper.getInstance().onClick(v)) {
                    dismiss();
                }
            }
        });
        AutoTraceHelper.bindData(mBackIv, (Object) "");
        LiveBaseAttributeRecord.getInstance().bindPageData(mSlideRelativeLayout);
    }

    /**
     * Scales both axes by the same factor, so the aspect ratio is kept. Example: a 1080x3000
     * bitmap with a target width of 720 uses a factor of 0.667 and becomes about 720x2000. A null
     * input returns null, and a zero width or height returns the input unchanged.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return bitmap;
        }
        float scale = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    private void setBitmapWithCompress(@NonNull Bitmap bitmap) {
        if (mIntroIv != null) {
            LiveDrawableUtil.logBitmapSize(bitmap);
            // The target width is the image view's measured width at the moment the download
            // finishes. Sizes are logged before and after scaling.
            bitmap = resizeBitmap(bitmap, mIntroIv.getMeasuredWidth());
            LiveDrawableUtil.logBitmapSize(bitmap);
            mIntroIv.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void loadData() {
        // The loading cover is shown before the request starts. It is hidden again only when a
        // bitmap is successfully set.
        updatePageState(0);
        UIStateUtil.showViews(mLoadingCover);
        CommonRequestForRadio.getGuardianFAQ(new IDataCallBack<String>() {
            @Override
            public void onSuccess(@Nullable String url) {
                // An empty or null URL goes straight to state 3, and no download is attempted.
                if (TextUtils.isEmpty(url)) {
                    updatePageState(3);
                    return;
                }
                updatePageState(1);
                ImageManager.from(getContext()).downloadBitmap(url, new ImageManager.DisplayCallback() {
                    @Override
                    public void onCompleteDisplay(String url, Bitmap bitmap) {
                        // If the bitmap is null or the image view is missing, the page moves to
                        // state 3 instead of showing an image.
                        if (bitmap != null && mIntroIv != null) {
                            UIStateUtil.hideViews(mLoadingCover);
                            setBitmapWithCompress(bitmap);
                        } else {
                            updatePageState(3);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // The error code and message are not used. Any failure simply maps to state 2.
                updatePageState(2);
            }
        });
    }
}
