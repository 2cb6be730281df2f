/*
 * Turns a list of Integer keys into pager fragments through the creator registered in the
 * constructor. The RANK_GUARDIAN key yields a guardian rank page, and any other key yields a
 * generic rank page built with that key and the room id. The room component and desc are read when
 * each page is created, not when the adapter is constructed, so the setters must run before pages
 * are built.
 */
package com.ximalaya.ting.android.live.conchugc.view.rank;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseViewPagerAdapter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.view.rank.item.RankItemFragment;
import com.ximalaya.ting.android.live.conchugc.view.rank.item.RankItemGuardianFragment;

public class RankViewPagerAdapter extends BaseViewPagerAdapter<BaseFragment2, Integer> {
    private IEntHallRoom.IView mRoomComponent;

    private String desc;


    public RankViewPagerAdapter(FragmentManager fm, final long roomId) {
        super(fm);
        // The creator reads the mRoomComponent and desc fields at the moment each page is created,
        // so later setter calls affect only pages created afterwards.
        setFragmentCreator(new IFragmentCreator<BaseFragment2, Integer>() {
            @Override
            public BaseFragment2 newInstanceWithData(Integer data, int index) {
                LiveHelper.Logger2.log("zsx  newInstanceWithData: " + index + ", " + data);
                if (RankDialogFragment.RANK_GUARDIAN.equals(data)) {
                    // Without a room component the guardian page receives a presider uid of 0.
                    long currentUid = mRoomComponent != null ? mRoomComponent.getRoomCurrentPresideUid() : 0L;
                    RankItemGuardianFragment rankItemGuardianFragment = RankItemGuardianFragment.newInstance(roomId, currentUid);
                    rankItemGuardianFragment.setRoomComponent(mRoomComponent);

                    return rankItemGuardianFragment;
                } else {
                    // desc is passed only to generic rank pages as their source page; the guardian
                    // page never receives it.
                    RankItemFragment itemFragment = RankItemFragment.newInstance(data, roomId);
                    itemFragment.setRoomComponent(mRoomComponent);
                    itemFragment.setSrcPage(desc);
                    return itemFragment;
                }
            }
        });
    }

    public String getDesc() {
        return desc;
    }

    public IEntHallRoom.IView getRoomComponent() {
        return mRoomComponent;
    }

    /**
     * Returns the adapter so setters can be chained.
     */
    public RankViewPagerAdapter setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * 绑定房间组件
     */
    public void setRoomComponent(IEntHallRoom.IView roomComponent) {
        mRoomComponent = roomComponent;
    }

}
