/*
 * Sizes the bitmap preview of a ConchShareBitmapDialog once its views have been measured, so the
 * image fills the space left above the share row.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

class ShareDialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final /* synthetic */ ConchShareBitmapDialog this$0;

    ShareDialogLayoutListener(ConchShareBitmapDialog conchShareBitmapDialog) {
        this.this$0 = conchShareBitmapDialog;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Removed first so the resize runs on one layout pass only. The setLayoutParams call below
        // triggers another layout, which would otherwise call this listener again.
        ToolUtil.removeGlobalOnLayoutListener(this.this$0.views.shareLayout.getViewTreeObserver(), this);
        // Skips resizing if the dialog was dismissed before the layout finished.
        if (this.this$0.isShowing()) {
            this.this$0.views.aboveLayout.getMeasuredWidth();
            int measuredHeight = this.this$0.views.aboveLayout.getMeasuredHeight();
            this.this$0.views.shareLayout.getMeasuredWidth();
            int measuredHeight2 = this.this$0.views.shareLayout.getMeasuredHeight();
            int measuredWidth = this.this$0.views.bitmapView.getMeasuredWidth();
            int measuredHeight3 = this.this$0.views.bitmapView.getMeasuredHeight();
            // 按原宽高比缩放图片，使其填满剩余高度（留出 30dp）
            ViewGroup.LayoutParams layoutParams = this.this$0.views.bitmapView.getLayoutParams();
            // Example: aboveLayout 1000px, shareLayout 300px, bitmap 400x500px and 30dp = 90px
            // give 1000 - 300 + 500 - 90 = 1110px high.
            layoutParams.height = (measuredHeight - measuredHeight2) + measuredHeight3 - BaseUtil.dp2px(this.this$0.getContext(), 30.0f);
            // Width keeps the bitmap's measured aspect ratio: 1110 * 400 / 500 = 888px.
            layoutParams.width = (int) (((float) layoutParams.height) * ((((float) measuredWidth) * 1.0f) / ((float) measuredHeight3)));
            this.this$0.views.bitmapView.setLayoutParams(layoutParams);
        }
    }
}
