package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import com.ximalaya.ting.android.live.conch.model.HomeGameModel
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest
import com.ximalaya.ting.android.live.conch.view.HomeGameEntranceView
import com.ximalaya.ting.android.xmtrace.XMTraceApi

/**
 * 点击跳转游戏房间
 */
internal class HomeGameClickListener internal constructor(val recommendFragment: ConchHomeRecommendFragment) :
    HomeGameEntranceView.ClickCallback {

    /**
     * Anything that is not a HomeGameModel is ignored, so other items passed to this callback do
     * nothing.
     */
    override fun onItemClick(obj: Any?) {
        if (obj is HomeGameModel) {
            XMTraceApi.EventBuilder()
                .click(40745).put("text", obj.name)
                .put("currPage", "code-entertainmentparty").upload()
            // The trace is uploaded before the match request starts, so the click is logged
            // whatever the match result.
            ConchLiveRequest.fastMatchGameRoom(
                obj.id,
                RoomDetailCallback(this)
            )
        }
    }
}
