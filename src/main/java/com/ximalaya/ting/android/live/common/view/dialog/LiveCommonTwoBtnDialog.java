/*
 * Two-button variant of LiveCommonAlertDialog. Its builder collects button labels, listeners, a
 * content text and a half-transparent flag, and the private constructor copies title and content
 * from the builder while keeping the builder itself. bindViews hides the single center button,
 * shows the two-button row and wires each button to a listener class. That class reads the
 * builder's stored listener through this dialog at click time.
 */
package com.ximalaya.ting.android.live.common.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 *  直播间二个按钮对话框
 */

public class LiveCommonTwoBtnDialog extends LiveCommonAlertDialog {

    /**
     * Kept so TwoBtnPositiveClickListener and TwoBtnNegativeClickListener can reach
     * positiveListener and negativeListener when a button is clicked.
     */
    LiveCommonTwoBtnDialogBuilder builder;

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        // The title starts hidden and is shown again only for a non-empty title, so a null or
        // empty title leaves no empty title row.
        UIStateUtil.hideViews(titleView, centerButton);
        if (!TextUtils.isEmpty(title)) {
            UIStateUtil.showViews(titleView);
        }
        UIStateUtil.showViews(buttonTwoContainer, leftButton, rightButton);
        // Empty labels fall back to 是 on the left (positive) button and 否 on the right (negative)
        // button.
        leftButton.setText(TextUtils.isEmpty(builder.positiveText) ? "是" : builder.positiveText);
        rightButton.setText(TextUtils.isEmpty(builder.negativeText) ? "否" : builder.negativeText);
        leftButton.setOnClickListener(new TwoBtnPositiveClickListener(this));
        rightButton.setOnClickListener(new TwoBtnNegativeClickListener(this));
    }

    private LiveCommonTwoBtnDialog(@NonNull LiveCommonTwoBtnDialogBuilder builder) {
        super(builder.context, builder.fragmentManager);
        this.builder = builder;
        this.title = builder.title;
        // The content text comes from title2, which only setTitle3 sets.
        this.content = builder.title2;
        this.centerText = "";


        // The half-transparent style is applied only when the superclass has created a config;
        // otherwise the flag has no effect.
        if (builder.halfTransparent && this.config != null) {
            this.config.style = R.style.LiveHalfTransparentDialog;
        }
    }

    public static class LiveCommonTwoBtnDialogBuilder extends Builder {
        private String positiveText;
        View.OnClickListener positiveListener;
        private String title2;
        private String negativeText;
        View.OnClickListener negativeListener;
        private boolean halfTransparent;

        public LiveCommonTwoBtnDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public LiveCommonTwoBtnDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Overridden to return this subtype, so chained calls can still reach setPositiveButton
         * and the other subtype methods.
         */
        @Override
        public LiveCommonTwoBtnDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public LiveCommonTwoBtnDialogBuilder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        @Override
        public LiveCommonTwoBtnDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public LiveCommonTwoBtnDialogBuilder setTitle3(String title) {
            this.title2 = title;
            return this;
        }

        public LiveCommonTwoBtnDialogBuilder setHalfTransparent(boolean halfTransparent) {
            this.halfTransparent = halfTransparent;
            return this;
        }

        @Override
        public LiveCommonTwoBtnDialog build() {
            return new LiveCommonTwoBtnDialog(this);
        }
    }

}
