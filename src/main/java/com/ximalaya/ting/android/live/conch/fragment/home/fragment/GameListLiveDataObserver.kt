package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.HomeGameModel

/**
 * Forwards game lists unchanged, null included, into conchViewModel.gameList.
 */
internal class GameListLiveDataObserver(val fragment: ConchHomeRecommendFragment) : Observer<List<HomeGameModel>> {

    override fun onChanged(value: List<HomeGameModel>?) {
        fragment.conchViewModel.gameList.setValue(value)
    }

}
