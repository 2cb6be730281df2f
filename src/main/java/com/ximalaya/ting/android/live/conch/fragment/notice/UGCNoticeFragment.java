/*
 * Shows a room's notice in a dialog pinned to the bottom of the screen, and lets only the host
 * edit and submit it. newInstance stores roomId, notice and isHost in the argument bundle.
 * onCreate copies them back into fields, and initUi runs after that and reads those fields to fill
 * and lock the text field. The confirm click sends the room id and the current text to
 * ConchLiveRequest.updateUGCRoomNotice, with a callback that holds this fragment.
 */
package com.ximalaya.ting.android.live.conch.fragment.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;
import com.ximalaya.ting.android.live.host.util.FragmentArgs;

import java.util.HashMap;

public class UGCNoticeFragment extends BaseCustomDialogFragment implements View.OnClickListener {
    protected long roomId;
    protected boolean isHost;
    protected String notice;
    protected EditText noticeEditText;

    /**
     * The bundle keys "roomId", "notice" and "isHost" must match the keys that onCreate reads, or
     * those fields keep their defaults.
     */
    public static UGCNoticeFragment newInstance(final long roomId, final String notice, boolean isHost) {
        UGCNoticeFragment fragment = new UGCNoticeFragment();
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putString("notice", notice);
        args.putBoolean("isHost", isHost);
        fragment.setArguments(args);
        return fragment;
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
        // The fixed height of 386 dp is converted to pixels using the top activity's display, for
        // example 1158 px at a density of 3.
        params.height = BaseUtil.dp2px(BaseApplication.getTopActivity(), 386);
        params.canceledOnTouchOutside = true;
        return params;
    }

    @Override
    protected void initUi(View root, @Nullable Bundle savedInstanceState) {
        noticeEditText = (EditText) findViewById(R.id.live_ugc_notice_content);

        // A null or empty notice falls to the placeholder branch. The cursor is moved to the end
        // only when a real notice is shown.
        if (!TextUtils.isEmpty(notice)) {
            noticeEditText.setText(notice);
            noticeEditText.setSelection(notice.length());
        } else {
            // The placeholder is set as real text, not as a hint, so a host who confirms without
            // editing submits this text as the notice.
            noticeEditText.setText("房主很懒，还没有设置公告哦～");
        }


        // Only the host may edit the notice; others see it read-only with the confirm button hidden
        final View confirmTv = findViewById(R.id.live_ugc_notice_confirm);
        confirmTv.setOnClickListener(this);
        noticeEditText.setEnabled(isHost);
        confirmTv.setVisibility(isHost ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ugc_notice_confirm) {
            HashMap<String, String> map = new HashMap<>();
            map.put("roomId", String.valueOf(roomId));
            // The text is read at click time, so whatever the host has typed is sent.
            map.put("notice", noticeEditText.getText().toString());
            ConchLiveRequest.updateUGCRoomNotice(map, new UGCNoticeUpdateCallback(this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception while reading or unboxing any argument is caught and logged. Fields after
        // the failing one then keep their defaults of 0, null or false.
        try {
            roomId = (Long) FragmentArgs.getArgument(this, "roomId");
            notice = (String) FragmentArgs.getArgument(this, "notice");
            isHost = (Boolean) FragmentArgs.getArgument(this, "isHost");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
