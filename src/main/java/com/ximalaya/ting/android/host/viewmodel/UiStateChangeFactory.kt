/*
 * Lazy initializer that builds a new UiStateChange holder on each call.
 */
package com.ximalaya.ting.android.host.viewmodel

internal object UiStateChangeFactory : () -> UiStateViewModel.UiStateChange {

    override fun invoke(): UiStateViewModel.UiStateChange = UiStateViewModel.UiStateChange()

}
