/*
 * Decides whether an open play fragment can be reused for a dubbing PPT item, and creates a new
 * one otherwise. The fragment class and instance come from the main module through Router. Router
 * failures are printed and turned into null or false. A bundle without track_id gets it filled in
 * from the model before the check or the creation.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Arrays;

/**
 *  配音秀PPT播放页
 */
public class DubShowPPTPlayFragmentFactory implements IPlayFragmentFactory {

    @Override
    public Class getPlayFragmentClass() {
        try {
            return Router.getMainActionRouter().getFunctionAction().getDubShowPPTPlayFragmentClass();
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * True when both are null; otherwise it compares through whichever side is non-null, so one
     * null and one non-null string gives false.
     */
    private boolean equalsNullable(String o1, String o2) {
        if (o1 == null && o2 == null) {
            return true;
        }
        if (o1 != null) {
            return o1.equals(o2);
        } else {
            // o1 == null, o2 != null
            return o2.equals(o1);
        }
    }

    @Override
    public boolean canShowCurrent(BaseFragment fragment, PlayableModel model, Bundle bundle) {
        // Only an exact class match counts, so a subclass is rejected, and a null class from a
        // failed lookup rejects every fragment.
        if (null == fragment || fragment.getClass() != getPlayFragmentClass()) {
            return false;
        }
        boolean ret = false;
        // When the request names no track_id and the model is a Track, a track whose type is not 4
        // is accepted at once, with no id comparison. A type-4 track has its data id written into
        // the caller's bundle for the checks below.
        if (bundle != null && !bundle.containsKey("track_id") && model != null && model instanceof Track) {
            Track track = (Track)model;
            if (4 != track.getType()) {
                return true;
            } else {
                bundle.putLong("track_id", track.getDataId());
            }
        }

        Bundle args = fragment.getArguments();
        if (args == null || bundle == null)
            return false;
        // Reads 0 when track_id is still absent.
        long id2 = bundle.getLong("track_id");
        long[] trackIdArray1 = new long[0];
        long[] trackIdArray2 = new long[0];
        try {
            trackIdArray1 = args.getLongArray("track_id_array");
            trackIdArray2 = bundle.getLongArray("track_id_array");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        boolean sameTrackId = false;
        try {
            sameTrackId = Router.getMainActionRouter().getFunctionAction().isSameTrackId(fragment, id2);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Arrays.equals treats two null arrays as equal, so requests that carry no track_id_array
        // match a fragment that has none.
        if (sameTrackId && Arrays.equals(trackIdArray1, trackIdArray2)) {
            ret = true;
        }

        if (ret) {
            // On reuse, only key_open_comment is copied into the existing fragment's arguments;
            // its other arguments stay as they were.
            args.putBoolean("key_open_comment", bundle.getBoolean("key_open_comment"));
        }

        return ret;
    }

    @Override
    public BaseFragment generatePlayFragment(PlayableModel model, Bundle bundle) {
        try {
            // The bundle, which may be null, becomes the new fragment's arguments as it stands.
            if (model != null && bundle != null && !bundle.containsKey("track_id")) {
                bundle.putLong("track_id", model.getDataId());
            }
            BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newDubbingPlayFragment();
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
