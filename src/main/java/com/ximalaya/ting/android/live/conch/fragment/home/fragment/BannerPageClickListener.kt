/*
 * Handles taps on banner pages by looking up the tapped position in the fragment's focusPictures
 * list and routing that entry's string data.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.text.TextUtils
import android.view.View
import com.ximalaya.ting.android.host.activity.MainActivity
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil
import com.ximalaya.ting.android.schema.SchemeHandler
import com.zhpan.bannerview.BannerViewPager

internal class BannerPageClickListener(private val fragment: ConchHomeFragment) :
    BannerViewPager.OnPageClickListener {

    override fun onPageClick(view: View?, position: Int) {
        val focusPicture = fragment.focusPictures[position]
        // Entries whose data is not a String, or is an empty string, are ignored.
        if (focusPicture.data is String) {
            val data = focusPicture.data as String
            if (TextUtils.isEmpty(data)) return

            // The http prefix also covers https; any other string, or any host activity other than
            // MainActivity, goes to the scheme handler.
            if (data.startsWith("http") && fragment.activity is MainActivity) {
                LiveRouterUtil.openUrl(fragment.activity as MainActivity, data, false)
            } else {
                SchemeHandler.getInstance().handSchema(data)
            }
        }
    }
}
