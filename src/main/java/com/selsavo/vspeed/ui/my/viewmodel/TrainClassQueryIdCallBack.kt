/*
 * Sends the outcome of a lookup of one training class by id to MyViewModel, posting the TrainClass
 * or the error message.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.entity.TrainClass
import com.selsavo.vspeed.utils.LaunchUtil

class TrainClassQueryIdCallBack(
    private val viewModel: MyViewModel
) : LaunchUtil.CallBack<TrainClass> {

    override fun onSuccess(result: TrainClass?) {
        viewModel.loading.postValue(false)
        // Posts to dataTrainClassId, which is separate from dataTodayTrainClass, so the two
        // lookups don't overwrite each other.
        viewModel.dataTrainClassId.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }

}
