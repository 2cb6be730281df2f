/*
 * Supplies the weike live fragment. A room id and a lesson id are resolved from the bundle, or
 * else from the model, and written back into the bundle. The weike module then builds the fragment
 * from them. Reuse checks are left to the weike module, and any router failure gives null or
 * false.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public class WeikeLiveFragmentFactory implements IPlayFragmentFactory {

    @Override
    public Class getPlayFragmentClass() {
        try {
            return Router.getWeikeActionRouter().getFragmentAction().findWeikeBundleFragmentClassByFid(11003);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            // -1 marks a missing key. A null bundle throws here, and the catch returns null.
            long roomid = bundle.getLong("key_live_roomid", -1);
            long lessonid = bundle.getLong("key_live_lessonid", -1);
            // If either id is missing, both are taken from the model, even a valid one. Example:
            // bundle room 5 with no lesson, model room 7 lesson 3, gives room 7 and lesson 3. With
            // a null model the -1 stays, and the check below rejects it.
            if ((roomid == -1 || lessonid == -1) && model != null) {
                roomid = model.weikeRoomId;
                lessonid = model.weikeLessonId;
            }

            if (roomid < 0 || lessonid < 0) {
                return null;
            }

            // Writes the resolved ids back into the caller's bundle, so it holds the values that
            // were actually used.
            bundle.putLong("key_live_lessonid", lessonid);
            bundle.putLong("key_live_roomid", roomid);
            BaseFragment basefragment = Router.getWeikeActionRouter().getFragmentAction().newWeikeLiveFragment(roomid, lessonid);
            return basefragment;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }

    }

    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        try {
            return Router.getWeikeActionRouter().getFunctionAction().canShowCurrent(fragment, model, bundle);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
