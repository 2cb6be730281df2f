/*
 * Full-size frame that shows either a loading layout or an error layout with a message and a retry
 * button, inflating each on first use. showLoading and showTip each make their own layout visible
 * and hide the other, hideLoading hides both, and getTipView returns the frame itself for the host
 * to add.
 */
package com.ximalaya.reactnative.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.reactnative.R;

public class DefaultTipView extends FrameLayout implements TipView2 {
    private View loadingView;
    private View errorView;
    private TextView errorMessageView;
    private TextView retryView;
    Reloadable reloadable;

    public DefaultTipView(@NonNull Context context, Reloadable reloadable) {
        super(context);
        this.reloadable = reloadable;
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            // Inflated without a parent and added once with MATCH_PARENT, so later calls only
            // toggle visibility.
            loadingView = LayoutInflater.from(getContext()).inflate(R.layout.xm_rn_tip_loading, null, false);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            addView(loadingView, layoutParams);
        }

        loadingView.setVisibility(VISIBLE);
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    @Override
    public void showTip(String message) {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.xm_rn_tip_error, null, false);
            retryView = errorView.findViewById(R.id.xm_rn_retry);
            errorMessageView = errorView.findViewById(R.id.xm_rn_error_msg);
            // Clicks go to a ReloadClickListener built from this view; the Reloadable from the
            // constructor is kept in a package-visible field.
            retryView.setOnClickListener(new ReloadClickListener(this));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            addView(errorView, layoutParams);
        }
        // The message text is replaced on every call, even when the error layout already exists.
        errorMessageView.setText(message);
        errorView.setVisibility(VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public View getTipView() {
        return this;
    }
}
