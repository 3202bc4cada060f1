/*
 * Sends a change-password request and routes the reply into the given view model. A JSON body is
 * built, wrapped as a UTF-8 JSON request body, and turned into a changePassword call from
 * HttpUtil. That call is handed, with a ChangePasswordCallBack, to LaunchUtil.call.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import com.selsavo.vspeed.utils.MD5Util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun changePasswordDeferred(newPassword: String, viewModel: MyViewModel) {
    val jsonObject = JSONObject()
    // The typed password never enters the JSON; only the value of MD5Util.getMessageDigest for it
    // is sent.
    jsonObject["password"] = MD5Util.getMessageDigest(newPassword)
    val params = jsonObject.toJSONString()
    val requestBody = params.toRequestBody("application/json; charset=utf-8".toMediaType())

    val call = HttpUtil.getInstance().changePassword(requestBody)
    val callBack = ChangePasswordCallBack(viewModel)
    LaunchUtil.call(call, callBack)
}
