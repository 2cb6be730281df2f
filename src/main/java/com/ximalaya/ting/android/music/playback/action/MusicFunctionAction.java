/*
 * Adds no members of its own; registered with the router as the function action.
 */
package com.ximalaya.ting.android.music.playback.action;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.music.IMusicFunctionAction;

public class MusicFunctionAction implements IMusicFunctionAction{
}
