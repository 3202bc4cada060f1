/*
 * Sends a registration request with the user's mobile, digested password, real name and id card.
 * The call is built from HttpUtil.register, and the reply reaches the view model through a
 * RegisterCallBack run by LaunchUtil.call.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import com.selsavo.vspeed.utils.MD5Util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun registerDeferred(mobile: String, password: String, realName: String, idcard: String, viewModel: MyViewModel) {
    val jsonObject = JSONObject()
    jsonObject["mobile"] = mobile
    // Unlike login, a password is required here, and only its MD5Util.getMessageDigest value is
    // sent.
    jsonObject["password"] = MD5Util.getMessageDigest(password)
    jsonObject["realName"] = realName
    jsonObject["idcard"] = idcard
    // The same thirdType value is sent by loginDeferred, so both requests identify themselves
    // alike.
    jsonObject["thirdType"] = "APP"
    val params = jsonObject.toJSONString()
    val requestBody = params.toRequestBody("application/json; charset=utf-8".toMediaType())

    val call = HttpUtil.getInstance().register(requestBody)
    val callBack = RegisterCallBack(viewModel)
    LaunchUtil.call(call, callBack)
}
