/*
 * Sends the outcome of a train-class edit to MyViewModel, first clearing loading and then posting
 * the string result or the error message.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.utils.LaunchUtil

class TrainClassEditCallBack(
    private val viewModel: MyViewModel
) : LaunchUtil.CallBack<String> {

    override fun onSuccess(result: String?) {
        viewModel.loading.postValue(false)
        // Writes to the same data field as TodayPlayCardCallBack.
        viewModel.data.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }

}
