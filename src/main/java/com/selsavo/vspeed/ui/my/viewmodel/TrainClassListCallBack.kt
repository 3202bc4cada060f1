/*
 * Receives one page of training classes through LaunchUtil's paged callback and posts it, or the
 * error message, to MyViewModel.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.entity.TrainClass
import com.selsavo.vspeed.utils.LaunchUtil

class TrainClassListCallBack(
    private val viewModel: MyViewModel
) : LaunchUtil.CallBackPage<TrainClass> {

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }

    override fun onSuccess(data: List<TrainClass>?) {
        viewModel.loading.postValue(false)
        // A null list is posted as it arrives, not swapped for an empty one.
        viewModel.dataTrainClass.postValue(data)
    }

}
