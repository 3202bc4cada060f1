/*
 * Builds a JSON body holding a mobile number and hands the resulting sendCode call to LaunchUtil,
 * with a SendCodeCallBack bound to this view model.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun MyViewModel.sendCodeRequest(mobile: String) {
    val json = JSONObject().apply {
        put("mobile", mobile)
    }
    // The body is UTF-8 JSON shaped like {"mobile":"<value>"}.
    val body =
        json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val call = HttpUtil.getInstance().sendCode(body)
    LaunchUtil.call(call, SendCodeCallBack(this))
}
