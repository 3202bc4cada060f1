/*
 * Requests the news list for one fixed type and passes the reply to a LatestNewsAboutCallBack
 * bound to the view model. The call comes from HttpUtil.latestNewsAbout and is run by
 * LaunchUtil.call.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun latestNewsAboutDeferred(viewModel: MyViewModel) {
    val jsonObject = JSONObject()
    // The type is a constant string, not a number, so every request body is exactly
    // {"typeId":"4"}.
    jsonObject["typeId"] = "4"
    val params = jsonObject.toJSONString()
    val requestBody = params.toRequestBody("application/json; charset=utf-8".toMediaType())

    val  call= HttpUtil.getInstance().latestNewsAbout(requestBody)
    val callBack =LatestNewsAboutCallBack(viewModel)
    LaunchUtil.call(call, callBack)
}
