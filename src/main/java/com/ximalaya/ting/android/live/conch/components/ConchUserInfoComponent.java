/*
 * Shows user info cards in a conch room and uses a factory chosen once, at construction, to build
 * them. Outside PK the role factory is used. In PK the host gets the default factory and everyone
 * else the guest factory. show sends the logged-in user's own uid to a self card and any other uid
 * to a separate card. Each card is created on first use with the activity, cancel listener and
 * item click listener attached, and then reused.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.BaseConchUserCard;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.DefaultConchUserCardFactory;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.GuestConchUserCardFactory;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.RoleConchUserCardFactory;
import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardFactory;
import com.ximalaya.ting.android.live.conchugc.components.EntUserInfoPanelComponent;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

/**
 * Keeps at most one self card and one other card at a time. Both come from cardFactory.
 */
public class ConchUserInfoComponent extends EntUserInfoPanelComponent{

    protected BaseConchUserCard selfCard;
    protected BaseConchUserCard otherCard;

    protected IConchUserCardFactory cardFactory;

    /**
     * The host check reads d.getHostUid() at construction time only, so a later change of host
     * does not change the factory.
     */
    public ConchUserInfoComponent(IEntHallRoom.IView d, boolean isPK) {
        super(d);
        if (!isPK) {
            cardFactory = new RoleConchUserCardFactory();
        } else {
            if (d.getHostUid() == UserInfoMannage.getUid()) {
                cardFactory = new DefaultConchUserCardFactory();
            } else {
                cardFactory = new GuestConchUserCardFactory();
            }
        }
    }

    @Override
    public void show(long roomId, int mode, int roomStatus, long userId, boolean showBlock) {
        if (userId == UserInfoMannage.getUid()) {
            showSelfCard(roomId, mode, roomStatus, userId, showBlock);
        } else {
            showOtherCard(roomId, mode, roomStatus, userId, showBlock);
        }
    }

    /**
     * roomId is used only when the card is first created. Later calls just update the operate role
     * from mode and roomStatus before showing userId.
     */
    public void showSelfCard(long roomId, int mode, int roomStatus, long userId, boolean showBlock) {
        if (selfCard == null) {
            selfCard = cardFactory.createSelfCard(activity, roomView, roomId, mode, roomStatus);
            selfCard.setOwnerActivity(activity);
            selfCard.setOnCancelListener(this);
            selfCard.setItemClickListener(avatarLongClickListener);
        } else {
            selfCard.setOperateRole(mode, roomStatus);
        }
        selfCard.myShow(userId);
    }

    /**
     * Mirrors showSelfCard for any user who is not the logged-in one. A single card instance is
     * reused across different userIds.
     */
    public void showOtherCard(long roomId, int mode, int roomStatus, long userId, boolean showBlock) {
        if (otherCard == null) {
            otherCard = cardFactory.createOtherCard(activity, roomView, roomId, mode, roomStatus);
            otherCard.setOwnerActivity(activity);
            otherCard.setOnCancelListener(this);
            otherCard.setItemClickListener(avatarLongClickListener);
        } else {
            otherCard.setOperateRole(mode, roomStatus);
        }
        otherCard.myShow(userId);
    }
}
