/*
 * Adds no members of its own; registered with the router as the activity action.
 */
package com.ximalaya.ting.android.music.playback.action;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.music.IMusicActivityAction;

public class LiveActivityAction implements IMusicActivityAction {
}
