/*
 * Shows the top guardian's avatar in the radio room header. A change of host uid sends a guardian
 * rank request for a single entry, and bindGuardianUser draws the given user or a default image.
 * The class reuses EntHeaderComponent's header with its own layout and click listener, and leaves
 * updateLoveValue empty. It remembers the last host uid, so a repeated update sends no request.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.impl.EntHeaderComponent;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;

import java.util.Map;

public class RadioGuardianHeadComponent extends EntHeaderComponent {
    private long presideUid;
    RoundImageView guardianHeadView;

    @Override
    protected void initView() {
        // The guardian views are looked up only when headerContainer exists; otherwise
        // guardianHeadView stays null and bindGuardianUser returns early.
        super.initView();
        if (this.headerContainer != null) {
            guardianHeadView = headerContainer.findViewById(R.id.live_radio_guardian_head);
            View live_radio_guardian_head_layout = headerContainer.findViewById(R.id.live_radio_guardian_head_layout);
            live_radio_guardian_head_layout.setOnClickListener(new RadioHeaderClickListener(this));
        }
    }

    @Override
    public void updateLoveValue(long value) {
        //不需要更新任何功能
    }

    @Override
    public void updatePresideUid(long presideUid) {
        // The field starts at 0, so a first call with 0 returns here and the default guardian
        // image from loadGuardianRank is not set; any new uid reloads.
        if (this.presideUid == presideUid) {
            return;
        }
        this.presideUid = presideUid;
        loadGuardianRank(presideUid);
    }

    private void loadGuardianRank(long presideUid) {
        // A uid of 0 or less passes an empty URL together with the default guardian drawable
        // instead of requesting the rank.
        if (presideUid <= 0) {
            ImageManager.from(roomView.getContext()).displayImage(guardianHeadView, "",
                    R.drawable.live_ent_ic_radio_head_guardian_default);
        } else {
            Map<String, String> params = LiveHelper.buildNoCacheParams();
            // anchorUid is read from roomView, not from the argument. pageId 1 with pageSize 1
            // asks for only the first rank entry.
            params.put("anchorUid", String.valueOf(roomView.getRoomCurrentPresideUid()));
            params.put("roomId", String.valueOf(roomId));
            params.put("pageId", String.valueOf(1));
            params.put("pageSize", String.valueOf(1));

            // The callback is built with this component, so handling the response can reach it.
            ConchRoomRequest.getGuardianRankInfo(params,new RankGuardianDetailCallback(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_layout_conch_radio_room_head;
    }


    @Override
    protected void bindGuardianUser(CommonChatRoomGuardianRankMessage.GuardianRankUser guardian) {
        // roomView and guardianHeadView are null until the views are set up, and guardianHeadView
        // stays null when initView found no headerContainer.
        if (guardian == null || guardianHeadView == null || roomView == null) {
            return;
        }


        // An invisible guardian gets the generic chat head drawable, so its uid's avatar is not
        // loaded. Otherwise the avatar cache loads by uid with LiveDrawableUtil's avatar resource.
        if (guardian.invisible) {
            ImageManager.from(roomView.getContext()).displayImage(guardianHeadView, "",
                    R.drawable.live_ent_img_chat_heads_default);
        } else {
            ChatUserAvatarCache.self().displayImage(guardianHeadView, guardian.uid,
                    LiveDrawableUtil.getAvatarResId());
        }
    }
}
