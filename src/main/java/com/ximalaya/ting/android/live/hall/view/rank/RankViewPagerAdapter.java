/*
 * Builds rank page fragments for a ViewPager from a list of Integer type codes, through a creator
 * registered with BaseViewPagerAdapter in the constructor. The creator reads desc and
 * mRoomComponent when each page is made, so setDesc and setRoomComponent must be called before
 * pages are created, or those pages get null.
 */
package com.ximalaya.ting.android.live.hall.view.rank;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseViewPagerAdapter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.hall.view.rank.item.RankItemFragment;
import com.ximalaya.ting.android.live.hall.view.rank.item.RankItemGuardianFragment;

public class RankViewPagerAdapter extends BaseViewPagerAdapter<BaseFragment2, Integer> {

    private String desc;
    private IEntHallRoom.IView mRoomComponent;

    public RankViewPagerAdapter(FragmentManager fm, final long roomId) {
        super(fm);
        this.setFragmentCreator(new IFragmentCreator<BaseFragment2, Integer>() {
            @Override
            public BaseFragment2 newInstanceWithData(Integer type, int position) {
                LiveHelper.Logger2.log("xyz  newInstanceWithData: " + position + ", " + type);
                // The guardian marker yields a RankItemGuardianFragment keyed by the room's
                // current preside uid, or 0 when no room component is set. Every other code is
                // passed as the rank type to RankItemFragment, which also gets desc as its source
                // page.
                if (RankDialogFragment.RANK_GUARDIAN.equals(type)) {
                    long preside = 0L;
                    if (mRoomComponent != null) {
                        preside = mRoomComponent.getRoomCurrentPresideUid();
                    }
                    RankItemGuardianFragment fragment = RankItemGuardianFragment.newInstance(roomId, preside);
                    fragment.setRoomComponent(mRoomComponent);
                    return fragment;
                } else {
                    RankItemFragment fragment = RankItemFragment.newInstance(type, roomId);
                    fragment.setRoomComponent(mRoomComponent);
                    fragment.setSrcPage(desc);
                    return fragment;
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
     * Returns this so calls can be chained.
     */
    public RankViewPagerAdapter setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public void setRoomComponent(IEntHallRoom.IView roomComponent) {
        mRoomComponent = roomComponent;
    }
}
