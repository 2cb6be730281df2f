/*
 * Shows a hint prompting the user to follow the anchor or join the fan club, with an action
 * button. bindData hides both the button and the followed icon for a null message. Otherwise
 * bindContent sets the text and chooses the button label from the follow type. It then shows
 * either the followed icon or the button, and attaches a NotifyFollowClickListener that carries
 * the message, position and follow type.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.FollowMessage;

/**
 * 关注 / 加入粉丝团提示消息的 view
 */
public class NotifyFollowItem extends AnchorLiveBaseViewItem<FollowMessage> {

    /**
     * The values are not consecutive, with no 3. Follow types that match no constant, TYPE_NONE
     * included, leave the button label empty.
     */
    public static final int TYPE_FOLLOW_A = 0,
            TYPE_FOLLOW_B = 1,
            TYPE_FOLLOW_C = 2,
            TYPE_JOIN_FANS_CLUB = 4,
            TYPE_FOLLOW_D = 5,
            TYPE_NONE = -2;
    private static final String FOLLOW_HINT_TEXT = "喜欢就关注一下吧";
    private static final String JOIN_FANS_HINT_TEXT = "喜欢主播就加入粉丝团吧";
    private TextView contentView, activeView;
    private View activedIcon;
    private Drawable startDrawable, endDrawable;

    public NotifyFollowItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
        contentView = (TextView) findViewById(R.id.live_tv_content);
        activeView = (TextView) findViewById(R.id.live_tv_active);
        activedIcon = findViewById(R.id.live_iv_actived);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_chat_item_notify_follow_join_fans_club;
    }

    private void bindContent(FollowMessage message, int position) {
        contentView.setText(message.getData());
        String btnText = "";
        // Types A to D all label the button "关注" and the fan-club type labels it "加入"; any other
        // type keeps the empty string.
        switch (message.getFollowType()) {
            case TYPE_FOLLOW_A:
            case TYPE_FOLLOW_B:
            case TYPE_FOLLOW_C:
                btnText = "关注";
                break;
            case TYPE_JOIN_FANS_CLUB:
                btnText = "加入";
                break;
            case TYPE_FOLLOW_D:
                btnText = "关注";
                break;

        }
        activeView.setText(btnText);

        // A followed message shows the icon and removes the button, and an unfollowed one shows
        // the reverse, so exactly one of the two is visible.
        UIStateUtil.setVisibleOrGone(message.isFollowed(), activedIcon);
        UIStateUtil.setVisibleOrGone(!message.isFollowed(), activeView);


        // Rebuilt on each bind so that a recycled item reports the current message and its bind
        // position.
        activeView.setOnClickListener(new NotifyFollowClickListener(this, message, position, message.getFollowType()));

    }


    @Override
    public void bindData(FollowMessage message, int position) {
        super.bindData(message, position);
        // For a null message the content text keeps whatever the recycled item showed last; only
        // the two action views are hidden.
        if (message == null) {
            UIStateUtil.hideViews(activeView, activedIcon);
            return;
        }
        bindContent(message, position);

    }

    /**
     * 创建渐变色 drawable
     *
     * @param radius in pixels
     * @param color  hex colors
     * @return {@link GradientDrawable}
     */
    private static Drawable createGradientDrawable(int radius, int[] color) {
        if (color == null) {
            return null;
        }
        return new UIStateUtil.GradientDrawableBuilder()
                .setColors(color)
                .setCornerRadius(radius)
                .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                .build();
    }

}
