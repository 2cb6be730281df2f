/*
 * Reuses the SlideLimitFragment dialog with different content. After the parent builds the UI,
 * this swaps the icon and the confirm button's text and colours, replaces the first notice line
 * and hides the second. A tap on the confirm button opens a scheme link, and every other click
 * keeps the parent's handling.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.schema.SchemeHandler;
import com.ximalaya.ting.android.sea.R;

public class GuideRoomFragment extends SlideLimitFragment {
    @Override protected void initUi(View rootView, Bundle savedInstanceState) {
        super.initUi(rootView, savedInstanceState);
        guideIcon.setImageResource(R.drawable.host_voice_slide_limit);
        sureView.setText("去开宝箱");
        sureView.setBackground(DrawableUtil.getPurpleDrawable());
        sureView.setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.sea_slide_notice_txt1)).setText("免费开宝箱，得喜欢次数");
        ((TextView) findViewById(R.id.sea_slide_notice_txt2)).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == sureView) {
            // The state-loss-tolerant dismiss is used and runs before the scheme is handled, so
            // the dialog is closed even if the link opens another screen after the host state was
            // saved.
            dismissAllowingStateLoss();
            SchemeHandler.getInstance().handSchema("iconch://open?msg_type=26&match_type=0");
        } else {
            super.onClick(v);
        }
    }
}
