package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;

/**
 * Supplies the weike simple-play fragment. Room id, lesson id and the simple-play flag come from
 * the bundle, or else from the model, and are written back into the bundle. Reuse checks go to the
 * weike module's simple-play check, and any router failure gives null or false.
 */
public class WeikeSimplePlayFragmentFactory implements IPlayFragmentFactory {

    @Override
    public Class getPlayFragmentClass() {
        try {
            return Router.getWeikeActionRouter().getFragmentAction().findWeikeBundleFragmentClassByFid(11004);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the weike simple-play fragment only when a room id, a lesson id and the simple-play
     * flag resolve to usable values. Otherwise it returns null.
     */
    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            long roomid = bundle.getLong("key_live_roomid", -1);
            long lessonid = bundle.getLong("key_live_lessonid", -1);
            // An absent flag reads false, so a bundle has to set it explicitly for its own values
            // to be enough.
            boolean isSimplePlay = bundle.getBoolean("key_is_weike_simpleplay", false);
            // Only a missing id triggers the fallback. All three values are then replaced from the
            // model, so a bundle with both ids but no flag yields null.
            if ((roomid == -1 || lessonid == -1) && model != null) {
                roomid = model.weikeRoomId;
                lessonid = model.weikeLessonId;
                isSimplePlay = model.isWeikeSimplePlay;
            }

            // Example: ids 7 and 3 with the flag false return null; ids 7 and 3 with the flag true
            // go on to build the fragment.
            if (roomid < 0 || lessonid < 0 || !isSimplePlay) {
                return null;
            }

            bundle.putLong("key_live_lessonid", lessonid);
            bundle.putLong("key_live_roomid", roomid);
            // The flag is stored as true explicitly, since only requests that passed the check
            // above reach this line.
            bundle.putBoolean("key_is_weike_simpleplay", true);
            BaseFragment basefragment = Router.getWeikeActionRouter().getFragmentAction().newWeikeSimplePlayFragment(roomid, lessonid);
            return basefragment;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }

    }

    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        try {
            return Router.getWeikeActionRouter().getFunctionAction().canShowCurrentSimplePlay(fragment, model, bundle);
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
