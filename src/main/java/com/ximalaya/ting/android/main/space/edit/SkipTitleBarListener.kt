/*
 * A click on the fragment's right view starts the main screen if the user is logged in and then
 * finishes the host activity. Every click, on any view, returns false.
 */
package com.ximalaya.ting.android.main.space.edit

import android.view.View
import com.ximalaya.ting.android.host.fragment.TitleBarFragment
import com.ximalaya.ting.android.host.manager.ActivityStarter

internal class SkipTitleBarListener(private val fragment: VoiceRecordGuideFragment) : TitleBarFragment.TitleBarClickListener {
    override fun onTitleBarClick(view: View?) = when (view) {
        fragment.getRightView() -> {
            ActivityStarter.startMainIfLoggedIn(fragment.hostActivity)
            fragment.hostActivity.finish()
            false
        }
        else -> {
            false
        }
    }
}
