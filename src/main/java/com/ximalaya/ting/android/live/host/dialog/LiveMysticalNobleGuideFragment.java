/*
 * Defines a centered, square guide dialog with close, cancel and open buttons, where the open
 * button's label depends on whether the user is already noble. newInstance stores that flag and an
 * outside click listener in fields. init reads the flag when it sets the label, then wires the
 * three buttons to listener objects built with this fragment.
 */
package com.ximalaya.ting.android.live.host.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.host.R;

public class LiveMysticalNobleGuideFragment extends LiveBaseDialogFragment {
    private static final String defaultLabel = "开通贵族";
    private static final String alternateLabel = "我的贵族";

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams param = new DialogParams();
        param.style = R.style.LiveHalfTransparentDialog;
        param.gravity = Gravity.CENTER;
        // Width and height are both 274 dp converted to pixels for the current activity; for
        // example, 274 dp is 822 px at density 3.
        param.width = BaseUtil.dp2px(getActivity(), 274);
        param.height = BaseUtil.dp2px(getActivity(), 274);
        param.canceledOnTouchOutside = true;
        return param;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_host_dialog_mystical_noble_guide;
    }

    @Override
    public void init() {
        findViewById(R.id.live_close_iv).setOnClickListener(new NobleGuideCloseListener(this));
        findViewById(R.id.live_btn_cancel).setOnClickListener(new NobleGuideDismissListener(this));
        TextView openButton = (TextView) findViewById(R.id.live_btn_open);
        // Uses alternateLabel when isNoble is true and defaultLabel otherwise.
        openButton.setText(isNoble ? alternateLabel : defaultLabel);
        openButton.setOnClickListener(new NobleGuideConfirmListener(this));
    }

    View.OnClickListener clickListener;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        traceShowEvent();
        return super.show(transaction, tag);
    }

    private boolean isNoble;

    private void traceShowEvent() {
    }

    /**
     * The flag and listener go into fields rather than arguments, so only this factory sets them.
     */
    public static LiveMysticalNobleGuideFragment newInstance(boolean isNoble, View.OnClickListener clickListener) {
        LiveMysticalNobleGuideFragment dialogFragment = new LiveMysticalNobleGuideFragment();
        dialogFragment.clickListener = clickListener;
        dialogFragment.isNoble = isNoble;
        return dialogFragment;
    }

    final void traceClickEvent() {
    }

    @Override
    public void load() {

    }
}
