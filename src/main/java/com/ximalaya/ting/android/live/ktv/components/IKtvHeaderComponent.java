/*
 * Contract for the KTV room header: it is set up with a container, view and room id, filled from
 * the room detail, then updated with stream state, favourite state, love value and online-count
 * requests.
 */
package com.ximalaya.ting.android.live.ktv.components;

import android.view.ViewGroup;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;

/**
 * The header of the KTV room: title, online count, favourite.
 */
public interface IKtvHeaderComponent {

    void bindData(KtvRoomDetail roomDetail);

    void destroy();

    void onStreamState(boolean isOn);

    void init(IComponentContainer container, ViewGroup containerView, long roomId);

    void startReqOnlineCount();

    void updateFavoriteState(boolean hasFavorited);

    void updateLoveValue(long loveValue);
}
