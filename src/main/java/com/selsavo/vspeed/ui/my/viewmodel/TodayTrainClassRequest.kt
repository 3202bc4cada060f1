/*
 * Starts the bodiless todayTrainClass call, and TodayTrainClassCallBack routes its TrainClass
 * result into this view model.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil

suspend fun MyViewModel.todayTrainClassRequest() {
    val call = HttpUtil.getInstance().todayTrainClass()
    LaunchUtil.call(call, TodayTrainClassCallBack(this))
}
