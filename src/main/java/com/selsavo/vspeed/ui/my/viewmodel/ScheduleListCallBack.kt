/*
 * Maps the schedule-list reply onto view-model state: loading is cleared on both paths, and the
 * list is posted to dataScheduleList while failures send only the message to error.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.entity.TrainSchedule
import com.selsavo.vspeed.utils.LaunchUtil

class ScheduleListCallBack(private val viewModel: MyViewModel) : LaunchUtil.CallBack<List<TrainSchedule>>{
    override fun onSuccess(result: List<TrainSchedule>?) {
        viewModel.loading.postValue(false)
        // A null result is posted as is, so the observer sees null rather than an empty list.
        viewModel.dataScheduleList.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }
}
