/*
 * Builds a JSON body holding a class id and starts the trainClassQueryId call.
 * TrainClassQueryIdCallBack posts the matching TrainClass into this view model.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun MyViewModel.trainClassQueryIdRequest(classId: String) {
    val json = JSONObject().apply {
        put("classId", classId)
    }
    // It has the same {"classId":...} body shape as todayPlayCardRequest but is sent to a
    // different endpoint.
    val body =
        json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val call = HttpUtil.getInstance().trainClassQueryId(body)
    LaunchUtil.call(call, TrainClassQueryIdCallBack(this))
}
