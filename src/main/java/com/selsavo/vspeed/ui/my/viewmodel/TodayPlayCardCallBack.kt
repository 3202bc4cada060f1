/*
 * Sends the outcome of a today-play-card request back to MyViewModel, first clearing loading and
 * then posting either the string result or the error message.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.utils.LaunchUtil

class TodayPlayCardCallBack(
    private val viewModel: MyViewModel
) : LaunchUtil.CallBack<String> {

    override fun onSuccess(result: String?) {
        viewModel.loading.postValue(false)
        // Writes to the same data field as TrainClassEditCallBack.
        viewModel.data.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }

}
