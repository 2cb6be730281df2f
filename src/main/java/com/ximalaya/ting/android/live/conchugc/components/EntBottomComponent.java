/*
 * Routes every bottom-bar tap through one handler to the room's IBottomComponent.IView. Once the
 * user has a stream role, the bar shows the mic toggle and mic emotion instead of mic up. init
 * must run first: it stores the listener and root view, binds the views and draws the mic state.
 * updateUiByRole and updateUiForMicOpenOrClose change the two mic fields and redraw through
 * refreshMicViews. After destroy the listener is gone and every tap is dropped.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.biz.mode.component.IBottomComponent;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

/**
 * Bottom bar of the entertainment rooms: chat input, mic up or mic toggle, mic emotion, gift, more
 * and share. Each tap is handed to the room through IBottomComponent.IView.
 */
public class EntBottomComponent implements IBottomComponent<IComponentContainer>, View.OnClickListener {

    /**
     * This is null before init and after destroy, and onClick and clickMicUp return early then.
     */
    protected IBottomComponent.IView clickListener;
    /** The room, when the container is one; subclasses read it for dialogs and popups. */
    protected IEntHallRoom.IView hallRoom;
    protected long roomId;
    protected View rootView;

    public View inputView;
    protected View micNormalView;
    protected ImageView micOpenOrCloseView;
    protected View micEmotionView;
    public View sendGiftView;
    protected View moreActionLayout;
    protected View shareView;

    /**
     * It starts true, so the toggle shows the open-mic icon until updateUiForMicOpenOrClose says
     * otherwise.
     */
    private boolean micOpen = true;
    /** -1 until the user takes a seat; a seated user gets the mic toggle instead of mic up. */
    private int streamRoleType = -1;

    @Override
    public void init(IBottomComponent.IView view, IComponentContainer container, View rootView, long roomId) {
        this.clickListener = view;
        // Any other container leaves hallRoom null, so readers in subclasses must check it.
        this.hallRoom = container instanceof IEntHallRoom.IView ? (IEntHallRoom.IView) container : null;
        // This has to be set before the bind calls below, because they search this view.
        this.rootView = rootView;
        this.roomId = roomId;
        inputView = bind(R.id.live_ent_input);
        micNormalView = bind(R.id.live_ent_mic_normal);
        micOpenOrCloseView = (ImageView) bind(R.id.live_ent_mic_open_or_close);
        micEmotionView = bind(R.id.live_ent_mic_emotion);
        sendGiftView = bind(R.id.live_ent_send_gift);
        moreActionLayout = bind(R.id.live_ent_more_action_layout);
        shareView = bind(R.id.live_ent_share);
        // On the first draw streamRoleType is still -1, so only mic up is visible and the toggle
        // and emotion are gone.
        refreshMicViews();
    }

    /**
     * A missing id gives null and no listener. Any view field may be null for that reason, which
     * is why setVisible and refreshMicViews check.
     */
    private View bind(int id) {
        View view = rootView.findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // A tap that OneClickHelper rejects is dropped here, and so is any tap after destroy.
        if (!OneClickHelper.getInstance().onClick(v) || clickListener == null) {
            return;
        }
        // Ids not listed fall through every branch and do nothing.
        int id = v.getId();
        if (id == R.id.live_ent_input) {
            clickListener.bottomClickInput();
        } else if (id == R.id.live_ent_mic_normal) {
            // This goes through clickMicUp so that a subclass override can add its checks.
            clickMicUp();
        } else if (id == R.id.live_ent_mic_open_or_close) {
            clickListener.bottomClickMicState(v);
        } else if (id == R.id.live_ent_mic_emotion) {
            clickListener.bottomClickMicEmotion();
        } else if (id == R.id.live_ent_send_gift) {
            clickListener.bottomClickSendGift();
        } else if (id == R.id.live_ent_more_action_layout) {
            clickListener.bottomClickMoreAction();
        } else if (id == R.id.live_ent_share) {
            clickListener.bottomClickShare();
        }
    }

    /**
     * Mic up for a user not on a seat; subclasses add their own conditions before calling this.
     */
    protected void clickMicUp() {
        if (clickListener != null) {
            clickListener.bottomClickMicNormal();
        }
    }

    public boolean isMicOpen() {
        return micOpen;
    }

    @Override
    public void updateUiByRole(EntUserInfoModel model) {
        if (model == null) {
            return;
        }
        // Only -1 means not seated. A role of 0 or more counts as seated, and a null model keeps
        // the previous role.
        streamRoleType = model.getStreamRoleType();
        refreshMicViews();
    }

    @Override
    public void updateUiForMicOpenOrClose(boolean isShow) {
        micOpen = isShow;
        refreshMicViews();
    }

    private void refreshMicViews() {
        // For example, streamRoleType 2 makes seated true, so mic up is gone and the toggle and
        // emotion are visible.
        boolean seated = streamRoleType != -1;
        setVisible(micNormalView, !seated);
        setVisible(micOpenOrCloseView, seated);
        setVisible(micEmotionView, seated);
        if (micOpenOrCloseView != null) {
            // The icon is updated even while the toggle is hidden, so it is already right when the
            // user takes a seat.
            micOpenOrCloseView.setImageResource(micOpen ? R.drawable.live_ent_ic_open_mic : R.drawable.live_ent_ic_close_mic);
        }
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Empty: this bar ignores ent mode, mic type, guardians, red points and seat tips.
     */
    @Override
    public void setEntMode(int entMode) {
    }

    @Override
    public void setEntMicType(int traditionalRoomConfig) {
    }

    @Override
    public void joinGuardianSuccess() {
    }

    @Override
    public void notifyMoreRedPoint() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void showSeatDecorateTipsDialog(boolean isSelf) {
    }

    @Override
    public void destroy() {
        // micOpen and streamRoleType are kept and the views stay bound. The null listener makes
        // onClick return early.
        clickListener = null;
        hallRoom = null;
    }
}
