/*
 * Builds a login request from a mobile number and an optional password, then runs it through
 * LaunchUtil.call. A LoginCallBack posts the outcome into the view model.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import com.selsavo.vspeed.utils.MD5Util

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun loginDeferred(mobile: String, password: String?, viewModel: MyViewModel) {
    val jsonObject = JSONObject()
    jsonObject["mobile"] = mobile
    // A null password leaves the key out entirely rather than sending null. For example,
    // loginDeferred("m", null, vm) sends {"mobile":"m","thirdType":"APP"}.
    if (password != null) {
        jsonObject["password"] = MD5Util.getMessageDigest(password)
    }
    jsonObject["thirdType"] = "APP"
    val params = jsonObject.toJSONString()
    val requestBody = params.toRequestBody("application/json; charset=utf-8".toMediaType())

    val call = HttpUtil.getInstance().login(requestBody)
    val callBack = LoginCallBack(viewModel)
    LaunchUtil.call(call, callBack)
}
