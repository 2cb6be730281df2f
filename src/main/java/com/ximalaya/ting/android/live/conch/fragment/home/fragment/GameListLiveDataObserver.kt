/*
 * Bridges a game-list source into the recommend fragment's view model; because LiveData.setValue
 * asserts the main thread, the source must dispatch its updates there.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.HomeGameModel

/**
 * Forwards game lists unchanged, null included, into conchViewModel.gameListLiveData.
 */
internal class GameListLiveDataObserver(val fragment: ConchHomeRecommendFragment) : Observer<List<HomeGameModel>> {

    override fun onChanged(value: List<HomeGameModel>?) {
        fragment.conchViewModel.gameListLiveData.setValue(value)
    }

}
