/*
 * Sends the outcome of the today-train-class request to MyViewModel as a TrainClass, or as an
 * error message.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.entity.TrainClass
import com.selsavo.vspeed.utils.LaunchUtil

class TodayTrainClassCallBack(
    private val viewModel: MyViewModel
) : LaunchUtil.CallBack<TrainClass> {

    override fun onSuccess(result: TrainClass?) {
        // Both branches clear loading before they post, so loading ends whether or not the call
        // succeeds.
        viewModel.loading.postValue(false)
        viewModel.dataTodayTrainClass.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }

}
