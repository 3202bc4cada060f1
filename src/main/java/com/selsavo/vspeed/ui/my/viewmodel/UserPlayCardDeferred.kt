/*
 * Wraps scheduleId in a JSON body, sends it to userPlayCard and lets LaunchUtil run the call, with
 * UserPlayCardCallback delivering the card list or the error to MyViewModel.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun userPlayCardDeferred(scheduleId: String, viewModel: MyViewModel) {
    val jsonObject = JSONObject()
    jsonObject["scheduleId"] = scheduleId
    // For scheduleId "42" the body is {"scheduleId":"42"}, and the value stays a JSON string.
    val json = jsonObject.toJSONString()
    val requestBody: RequestBody =
        json.toRequestBody("application/json; charset=utf-8".toMediaType())
    val call = HttpUtil.getInstance().userPlayCard(requestBody)
    val callBack = UserPlayCardCallback(viewModel)
    LaunchUtil.call(call, callBack)
}
