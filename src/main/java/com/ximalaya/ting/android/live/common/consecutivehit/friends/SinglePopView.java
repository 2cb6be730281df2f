/*
 * Pop view for the friends room gift combo display. It uses its own item layout, passes the sender
 * name through TextEllipsizer with a limit of 5, and picks the verb text before the inherited
 * HitPopView fills in the rest of the task data.
 */
package com.ximalaya.ting.android.live.common.consecutivehit.friends;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.consecutivehit.HitPopView;
import com.ximalaya.ting.android.live.common.consecutivehit.TextEllipsizer;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;

public class SinglePopView extends HitPopView {
    private TextEllipsizer nameFormatter;
    /**
     * Found in inflateLayout, so it is only usable after the base layout has been inflated.
     */
    private TextView sendTextView;

    public SinglePopView(Context context) {
        super(context);
    }

    public SinglePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateLayout() {
        // super runs first so the layout from getLayoutId is in place before findViewById.
        super.inflateLayout();
        sendTextView = (TextView) findViewById(R.id.live_send_text);
        nameFormatter = new TextEllipsizer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_layout_hit_pop_item_for_friends;
    }

    @Override
    protected void setSenderName(String senderName) {
        if (nickNameText != null) {
            // A null or empty name leaves the previous text and visibility untouched.
            if (TextUtils.isEmpty(senderName)) {
                return;
            }
            nickNameText.setVisibility(VISIBLE);
            nickNameText.setText(nameFormatter.ellipsize(senderName, 5));
        }
    }

    @Override
    public void setViewDataWhenEnterThis(GiftShowTask giftShowTask) {
        String toUserName = giftShowTask.receiverName;

        // The text reads "give to" only for a friends mode entertainment gift with a receiver
        // name; otherwise it reads "send out", with no receiver.
        if (giftShowTask.isFriendsModeGift() && giftShowTask.isEntGift() && !TextUtils.isEmpty(toUserName)) {
            sendTextView.setText("送给");
        } else {
            sendTextView.setText("送出");
        }

        // super is called last, after the verb text has been set.
        super.setViewDataWhenEnterThis(giftShowTask);
    }
}
