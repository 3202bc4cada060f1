/*
 * Wraps a class id in a JSON body and starts the todayPlayCard call through LaunchUtil.
 * TodayPlayCardCallBack sends the reply back into this view model.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun MyViewModel.todayPlayCardRequest(classId: String) {
    val json = JSONObject().apply {
        put("classId", classId)
    }
    // The body is UTF-8 JSON such as {"classId":"<value>"}.
    val body =
        json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val call = HttpUtil.getInstance().todayPlayCard(body)
    LaunchUtil.call(call, TodayPlayCardCallBack(this))
}
