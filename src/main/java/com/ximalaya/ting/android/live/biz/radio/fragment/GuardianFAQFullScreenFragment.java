/*
 * A full-screen page that shows the guardian-group introduction as one long picture. loadData asks
 * CommonRequestForRadio for a string, then downloads it as a bitmap URL. The bitmap is scaled to
 * the width of the rule ImageView inside the scroll view and set on it. Page state goes through
 * onPageLoadingCompleted: a failed request reports a network error, and an empty string or a null
 * bitmap reports no content. OK is reported as soon as a non-empty string arrives.
 */
package com.ximalaya.ting.android.live.biz.radio.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.view.OnEdgeListenerScrollView;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public class GuardianFAQFullScreenFragment extends BaseFragment2 {

    private String TAG = "GuardianFAQFullScreenFragment";
    private ImageView mIvRule;
    private OnEdgeListenerScrollView mScrollView;

    public GuardianFAQFullScreenFragment(){
        super(true,null);
    }
    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Both views are looked up here, and the download callback later uses mIvRule.
        setTitle("守护团介绍");
        mIvRule = (ImageView) findViewById(R.id.live_rule_detail);
        mScrollView = (OnEdgeListenerScrollView) findViewById(R.id.live_scroll_view);
    }

    @Override
    protected void loadData() {
        CommonRequestForRadio.getGuardianFAQ(new IDataCallBack<String>() {

            @Override
            public void onError(int code, String message) {
                onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);

            }

            @Override
            public void onSuccess(@Nullable String o) {
                // An empty or null result ends loading as no content, and no download starts.
                if(TextUtils.isEmpty(o)) {
                    onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                    return;
                }

                // OK is reported before the picture downloads, so a null bitmap later switches the
                // page back to no content.
                onPageLoadingCompleted(LoadCompleteType.OK);
                ImageManager.from(getContext()).downloadBitmap(o, new ImageManager.DisplayCallback() {

                    @Override
                    public void onCompleteDisplay(String s, Bitmap bitmap) {
                        // If either the bitmap or the image view is null, the page ends as no
                        // content instead of showing a picture.
                        if(bitmap != null && mIvRule != null) {
                            setBitmapWithCompress(bitmap);
                        }else {
                            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);

                        }
                    }
                });
            }
        });
    }

    private void setBitmapWithCompress(@NonNull Bitmap bitmap) {
        if(mIvRule != null ) {
            LiveDrawableUtil.logBitmapSize(bitmap);
            // Scales to the view's measured width, so the picture spans the view and keeps its
            // aspect ratio. Its height then grows inside the scroll view.
            Bitmap b = resizeBitmap(bitmap, mIvRule.getMeasuredWidth());
            LiveDrawableUtil.logBitmapSize(b);
            mIvRule.setImageBitmap(b);
        }
    }


    /**
     * 伸缩图片 (等比例)
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
        if (bitmap == null) {
            return null;
        }
        int wid = bitmap.getWidth();
        int hei = bitmap.getHeight();

        // A bitmap with a zero side is returned unchanged, which also avoids dividing by a zero
        // width.
        if (wid != 0 && hei != 0) {
            // The same factor scales both axes. For example, a 1080 x 2000 bitmap with newWidth
            // 540 gives 0.5 and a 540 x 1000 result.
            float scaleWid = (float) newWidth / wid;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWid, scaleWid);
            // The filter flag set to true smooths the scaled pixels.
            return Bitmap.createBitmap(bitmap, 0, 0, wid, hei, matrix, true);
        }
        return bitmap;
    }

    /**
     * Supplies the layout that initUi searches for the rule image and scroll view. The title bar
     * id refers to the same layout.
     */
    public int getContainerLayoutId() {
        return R.layout.live_biz_fra_guardian_faq;
    }
    public int getTitleBarResourceId() {
        return R.id.live_faq_title;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected String getPageLogicName() {
        // TAG doubles as the page logic name.
        return TAG;
    }
}
