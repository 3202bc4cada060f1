/*
 * Fetches the schedule list for one class and hands the reply to a ScheduleListCallBack bound to
 * the view model. The call comes from HttpUtil.scheduleList and is run by LaunchUtil.call.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun scheduleListDeferred(classId: String, viewModel: MyViewModel) {
    val jsonObject = JSONObject()
    // classId is passed through unchecked as a string, so an empty id is still sent as
    // {"classId":""}.
    jsonObject["classId"] = classId
    val params = jsonObject.toJSONString()
    val requestBody = params.toRequestBody("application/json; charset=utf-8".toMediaType())

    val call = HttpUtil.getInstance().scheduleList(requestBody)
    val callBack = ScheduleListCallBack(viewModel)
    LaunchUtil.call(call, callBack)
}
