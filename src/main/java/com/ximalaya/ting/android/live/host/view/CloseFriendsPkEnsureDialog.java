/*
 * Shows a confirmation alert that asks whether to end a team battle early and publish the result,
 * with a single centered confirm button. Instances come only from EnsureDialogBuilder. Its build
 * passes the stored context, fragment manager and confirm listener to the private constructor. The
 * constructor wires the button to an EnsureClickListener, which dismisses the dialog before
 * forwarding the click.
 */
package com.ximalaya.ting.android.live.host.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.view.dialog.LiveCommonAlertDialog;

public class CloseFriendsPkEnsureDialog extends LiveCommonAlertDialog {

    /**
     * Private, so the builder is the only way to create one; the listener may be null, which
     * EnsureClickListener tolerates.
     */
    private CloseFriendsPkEnsureDialog(Context context2, FragmentManager fragmentManager, View.OnClickListener onClickListener) {
        super(context2, fragmentManager);
        this.title = "提示";
        this.content = ENSURE_MESSAGE;
        this.centerText = "确定";
        this.centerClickListener = new EnsureClickListener(this, onClickListener);
    }

    public static final String ENSURE_MESSAGE = "比赛时间未结束，是否提前结束团战，公布结果？";

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Centers the message and pads it 16dp on each side, converted to pixels for the device
        // density.
        this.contentView.setGravity(Gravity.CENTER);
        int paddingH = BaseUtil.dp2px(context, 16);
        this.contentView.setPadding(paddingH, 0, paddingH, 0);
    }

    /**
     * Each setter returns this builder type so calls can chain; build reads whatever was set, so
     * set the context and fragment manager before calling it.
     */
    public static class EnsureDialogBuilder extends LiveCommonAlertDialog.Builder {

        private View.OnClickListener listener;

        public EnsureDialogBuilder setConfirmListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public EnsureDialogBuilder setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        @Override
        public EnsureDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        @Override
        public CloseFriendsPkEnsureDialog build() {
            return new CloseFriendsPkEnsureDialog(this.context, this.fragmentManager, this.listener);
        }
    }
}
