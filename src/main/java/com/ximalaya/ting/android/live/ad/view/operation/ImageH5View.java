/*
 * Container that shows an operation slot either as a full-size image or as an embedded web page,
 * implementing ImageH5Loader so callers pick the mode per item. Each mode creates its child view
 * lazily on first use, and creating one clears all children first, so switching modes replaces the
 * earlier content. A child kept from an earlier call is set up again only when it has lost its
 * parent. Pause, resume and detach are forwarded to the web view when one exists.
 */
package com.ximalaya.ting.android.live.ad.view.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.live.ad.view.itingimage.ItingSupportImageView;
import com.ximalaya.ting.android.live.ad.view.webview.CommonWebView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class ImageH5View extends FrameLayout implements ImageH5Loader {
    /**
     * Prefix for the detach log line; it is joined to the message without a separator.
     */
    public final String tag = "ImageH5View";
    private ItingSupportImageView imageView;
    private CommonWebView webView;
    /**
     * Fallback drawable handed to the image view on every loadImage call.
     */
    private int defaultImageRes = R.drawable.host_default_album;


    public ImageH5View(Context context) {
        super(context);
    }

    public ImageH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes every child, including any web view, before adding a fresh image view that fills the
     * container.
     */
    private void initImageView() {
        removeAllViews();
        imageView = new ItingSupportImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.END;
        addView(imageView, layoutParams);
    }

    /**
     * Clears the container, then passes this container, full-size layout params and the fragment
     * to CommonWebView.initWebView.
     */
    private void initWebView(BaseFragment fragment) {
        removeAllViews();
        webView = new CommonWebView();
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.END;
        webView.initWebView(fragment, this, layoutParams);
    }


    @Override
    public void loadH5(BaseFragment baseFragment, String targetUrl) {
        // The first call builds the web view; later calls reuse it and repeat initWebView only
        // when it has no parent, without clearing other children.
        if (webView == null) {
            initWebView(baseFragment);
        } else {
            if (webView.getParent() == null) {
                LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                webView.initWebView(baseFragment, this, layoutParams);
            }
        }
        webView.loadUrl(targetUrl);
        // Drops the image view's click listener because a page now occupies the slot; the null
        // item means no trace data is bound.
        setImageClickListener(null, null);
    }

    @Override
    public void loadImage(String targetUrl, String webViewUrl) {
        // Same reuse rule as loadH5: a kept image view is re-added at full size with END gravity
        // only when it has been detached.
        if (imageView == null) {
            initImageView();
        } else {
            if (imageView.getParent() == null) {
                LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.END;
                addView(imageView, layoutParams);
            }
        }
        imageView.loadImage(targetUrl, defaultImageRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LiveHelper.Logger2.log(tag + "onDetachedFromWindow");
        // The web view is destroyed but the reference is kept, so a later loadH5 reuses the same
        // object instead of building a new one.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Nothing happens when no page was ever loaded.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Has an effect only after loadImage has created the image view; a null item skips binding
     * trace data under the "default" key.
     */
    public void setImageClickListener(View.OnClickListener listener, OperationInfo.OperationItemInfo item) {
        if (imageView != null) {
            imageView.setOnClickListener(listener);
            if (item != null) {
                AutoTraceHelper.bindData(imageView, "default", item);
            }
        }
    }
}
