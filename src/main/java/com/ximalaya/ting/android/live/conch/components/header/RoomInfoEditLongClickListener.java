/*
 * Opens the room info edit page when the UGC header is long-pressed. The long press is reported to
 * the tracing agent as an AspectJ join point, then a RoomInfoUpdateFragment is started from the
 * main activity with the room id, cover URL and notice taken from the component's room detail.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.live.conch.fragment.create.RoomInfoUpdateFragment;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RoomInfoEditLongClickListener implements View.OnLongClickListener {

    /**
     * Static join point description for onLongClick, set once by ajc$preClinit during class
     * initialization.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final UGCHeaderComponent component;

    RoomInfoEditLongClickListener(UGCHeaderComponent component) {
        this.component = component;
    }

    @Override  // android.view.View$OnLongClickListener
    public boolean onLongClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        PluginAgent.aspectOf().onLongClick(point);
        // The arguments use the keys roomId, coverUrl and notice, which RoomInfoUpdateFragment
        // must read under the same names.
        Fragment fragment = new RoomInfoUpdateFragment();
        Bundle args = new Bundle();
        args.putLong("roomId", this.component.roomDetail.roomId);
        args.putString("coverUrl", this.component.roomDetail.coverUrl);
        args.putString("notice", this.component.roomDetail.notice);
        fragment.setArguments(args);
        ((MainActivity)BaseApplication.getMainActivity()).startFragment(fragment);
        // Returning true marks the long press as consumed, so the view's ordinary click does not
        // also fire on release.
        return true;
    }

    static {
        RoomInfoEditLongClickListener.ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Builds the method-execution join point for onLongClick(View) returning boolean, naming
        // the type and file given here in trace records.
        Factory factory = new Factory("UGCHeaderComponent.java", RoomInfoEditLongClickListener.class);
        RoomInfoEditLongClickListener.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLongClick", "com.ximalaya.ting.android.live.conch.components.header.UGCHeaderComponent$4", "android.view.View", "v", "", "boolean"), 322);
    }
}
