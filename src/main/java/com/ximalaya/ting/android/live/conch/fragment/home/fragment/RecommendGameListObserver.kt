/*
 * Passes each non-null game list to fragment.setGames, and skips nulls and any update that arrives
 * while fragment.canUpdateUi() returns false.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.HomeGameModel

internal class RecommendGameListObserver(val fragment: ConchHomeRecommendFragment) : Observer<List<HomeGameModel>?> {

    override fun onChanged(value: List<HomeGameModel>?) {
        if (value != null && fragment.canUpdateUi()) {
            fragment.setGames(value)
        }
    }
}
