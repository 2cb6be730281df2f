/*
 * Pop item for the friends-mode gift display. It inflates its own item layout and shortens the
 * sender name. Before the base class fills in the rest, it picks the sender label and shows or
 * hides the receiver name depending on the task.
 */
package com.brilelia.ting.android.live.common2.consecutivehit.friends;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common2.R;
import com.brilelia.ting.android.live.common2.consecutivehit.HitPopView;
import com.brilelia.ting.android.live.common2.consecutivehit.TextEllipsizer;

public class SinglePopView extends HitPopView {

    private TextView sendTextView;
    private TextView targetNameView;
    private TextEllipsizer truncator;

    public SinglePopView(Context context) {
        super(context);
    }

    public SinglePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both views come from the layout named by getLayoutId, so these ids must exist there.
        this.sendTextView = (TextView) findViewById(R.id.live_send_text);
        this.targetNameView = (TextView) findViewById(R.id.live_hit_item_target_name_tv);
        truncator = new TextEllipsizer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_common2_layout_hit_pop_item_for_friends;
    }

    @Override
    protected void setSenderName(String sendName) {
        // An empty or null name leaves the nickname view as it was, neither hidden nor cleared.
        if (nickNameView != null && !TextUtils.isEmpty(sendName)) {
            nickNameView.setVisibility(View.VISIBLE);
            nickNameView.setText(truncator.ellipsize(sendName, 5));
        }
    }

    @Override
    public void setViewDataWhenEnterThis(GiftShowTask showTask) {
        String receiverName = showTask.receiverName;
        // The receiver is shown only when all three hold: friends-mode gift, ent gift and a
        // non-empty receiver name. Otherwise the other label is used and the receiver view is
        // hidden.
        if (showTask.isFriendsModeGift() && showTask.isEntGift() && !TextUtils.isEmpty(receiverName)) {
            UIStateUtil.showViews(targetNameView);
            sendTextView.setText("送给");
            targetNameView.setText(receiverName);
        } else {
            sendTextView.setText("送出");
            UIStateUtil.hideViews(targetNameView);
        }
        // The labels are set before the base call, which receives the same task.
        super.setViewDataWhenEnterThis(showTask);
    }
}
