/*
 * Bottom-anchored dialog that shows a room notice. newInstance packs roomId, notice and isHost
 * into the arguments, and onCreate reads them back into fields. initUi then shows the notice, or a
 * fixed fallback message when it is empty, in a scrollable TextView. Of the three fields, only
 * notice is read in this code.
 */
package com.ximalaya.ting.android.live.conch.fragment.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;

public class ConchNoticeFragment extends BaseCustomDialogFragment implements View.OnClickListener {

    /**
     * These argument keys must match the ones read in onCreate exactly.
     */
    public static ConchNoticeFragment newInstance(long roomId, String notice, boolean isHost) {
        ConchNoticeFragment conchNoticeFragment = new ConchNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putString("notice", notice);
        bundle.putBoolean("isHost", isHost);
        conchNoticeFragment.setArguments(bundle);
        return conchNoticeFragment;
    }

    protected TextView noticeView;
    protected long roomId;
    protected String notice;
    protected boolean isHost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The casts unbox the values, so a missing argument throws a NullPointerException that is
        // caught here. Because reads run in order, a failure on roomId also skips notice and
        // isHost: notice stays null, and the fallback text is shown.
        try {
            roomId = (Long) LiveHostFragmentUtil.getFragmentArgument(this, "roomId");
            notice = (String) LiveHostFragmentUtil.getFragmentArgument(this, "notice");
            isHost = (Boolean) LiveHostFragmentUtil.getFragmentArgument(this, "isHost");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ugc_notice_update;
    }

    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.animationsRes = R.style.host_popup_window_animation_fade;
        params.styleRes = R.style.host_top_action_dialog;
        // Fixed height of 386dp converted with the top activity's density; at density 2 this is
        // 772px.
        params.height = BaseUtil.dp2px(BaseApplication.getTopActivity(), 386);
        // Tapping outside the dialog dismisses it.
        params.canceledOnTouchOutside = true;
        return params;
    }

    @Override
    protected void initUi(@Nullable View contentView, @Nullable Bundle savedInstanceState) {
        noticeView = (TextView) findViewById(R.id.live_ugc_notice_content);
        // Null and "" are treated alike here, and both show the fallback message.
        if (!TextUtils.isEmpty(notice)) {
            noticeView.setText(notice);
        } else {
            noticeView.setText("房主很懒，还没有设置公告哦～");
        }
        // Lets a notice longer than the fixed dialog height scroll inside the TextView.
        noticeView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
    }
}
