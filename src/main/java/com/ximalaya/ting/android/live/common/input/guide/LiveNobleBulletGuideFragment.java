/*
 * Shows a centered, dismiss-on-outside-touch dialog that asks the user to open noble privileges in
 * order to send noble bullet messages. show() builds the dialog through newInstance(), which keeps
 * the caller's click listener, and shows it in the same transaction that removes any earlier copy
 * with the same tag. init() binds the close and open buttons to onClick(), which drops repeated
 * taps through OneClickHelper. The open button runs the caller's listener, records a click event
 * and dismisses the dialog, and onShow() records a show event.
 */
package com.ximalaya.ting.android.live.common.input.guide;

import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class LiveNobleBulletGuideFragment extends LiveBaseDialogFragment implements View.OnClickListener {
    private View.OnClickListener mOpenNobleClickListener;

    public static LiveNobleBulletGuideFragment newInstance(View.OnClickListener openNobleClickListener) {
        LiveNobleBulletGuideFragment fragment = new LiveNobleBulletGuideFragment();
        fragment.mOpenNobleClickListener = openNobleClickListener;
        return fragment;
    }

    public static void show(FragmentManager manager, View.OnClickListener listener) {
        if (manager == null) {
            return;
        }
        // Removing the old dialog and showing the new one in one transaction keeps at most one
        // copy under this tag.
        FragmentTransaction transaction = manager.beginTransaction();
        // 移除已存在的同名弹窗，避免重复显示
        LiveNobleBulletGuideFragment oldFragment =
                (LiveNobleBulletGuideFragment) manager.findFragmentByTag("LiveNobleBulletGuideFragment");
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        LiveNobleBulletGuideFragment newFragment = newInstance(listener);
        if (newFragment != null) {
            newFragment.show(transaction, "LiveNobleBulletGuideFragment");
        }
    }

    /**
     * This dialog has no data to fetch, so the load hook is left empty.
     */
    @Override
    public void load() {

    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = new DialogParams();
        params.style = R.style.LiveCommonTransparentDialog;
        params.gravity = Gravity.CENTER;
        // The width is 274/375 of the screen width, and the height is that width less 10dp; on a
        // 1080px-wide screen the width is 1080*274/375 = 789 (integer division), and if 10dp is
        // 30px the height is 759.
        params.width = BaseUtil.getScreenWidth(getActivity()) * 274 / 375;
        params.height = params.width - BaseUtil.dp2px(getActivity(), 10);
        params.canceledOnTouchOutside = true;
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_dialog_noble_bullet_guide;
    }

    @Override
    public void init() {
        TextView tvNobleGuideMsg = (TextView) findViewById(R.id.live_tv_noble_guide_msg);
        ImageView fansGuideClose = (ImageView) findViewById(R.id.live_fans_guide_close);
        ImageButton btnOpenNoble = (ImageButton) findViewById(R.id.live_btn_open_noble);
        // The message is HTML, so the line break and the colored word render as styled text rather
        // than as literal tags.
        tvNobleGuideMsg.setText(Html.fromHtml("贵族专属特权<br/>成为贵族即可<font color='#CBAB7E'>免费</font>发送贵族弹幕～"));
        fansGuideClose.setOnClickListener(LiveNobleBulletGuideFragment.this);
        btnOpenNoble.setOnClickListener(LiveNobleBulletGuideFragment.this);
        AutoTraceHelper.bindData(fansGuideClose, "default", "");
        AutoTraceHelper.bindData(btnOpenNoble, "default", "");
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        traceShowEvent();
    }

    @Override
    public void onClick(View v) {
        // A click runs only when OneClickHelper accepts it, so a fast double tap cannot run the
        // caller's listener twice.
        if (v != null && OneClickHelper.getInstance().onClick(v)) {
            if (v.getId() == R.id.live_fans_guide_close) {
                dismiss();
            } else if (v.getId() == R.id.live_btn_open_noble) {
                // The listener is null when show() or newInstance() was given null; the tap is
                // still tracked and the dialog still closes.
                if (mOpenNobleClickListener != null) {
                    mOpenNobleClickListener.onClick(v);
                }
                traceClickEvent();
                dismiss();
            }
        }
    }

    private void traceClickEvent() {
        new UserTracking()
                .setLiveId(1)                   // 直播间id
                .setSrcModule("贵族弹幕弹窗")   // 当前区块名称
                .setItem("button")
                .setItemId("开通贵族")
                .statIting("event", "livePageClick");
    }

    private void traceShowEvent() {
        new UserTracking()
                .setLiveId(-1)
                .setModuleType("贵族弹幕弹窗")
                .setSrcPage("live")
                .statIting("event", "dynamicModule");
    }

}
