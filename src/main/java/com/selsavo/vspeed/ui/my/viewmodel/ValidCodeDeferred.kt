/*
 * Puts mobile and code into one JSON object, sends it to validCode and lets LaunchUtil run the
 * call, with ValidCodeCallback posting the reply or the error into MyViewModel.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun validCodeDeferred(mobile: String, code: String, viewModel: MyViewModel) {
    val jsonObject = JSONObject()
    jsonObject["mobile"] = mobile
    jsonObject["code"] = code
    // Both values go out as JSON strings, so a code of 0123 keeps its leading zero.
    val json = jsonObject.toJSONString()
    val requestBody: RequestBody =
        json.toRequestBody("application/json; charset=utf-8".toMediaType())
    val call = HttpUtil.getInstance().validCode(requestBody)
    val callBack = ValidCodeCallback(viewModel)
    LaunchUtil.call(call, callBack)
}
