/*
 * Sends an edit for one training class, holding its id, two BigDecimal coordinates and an address,
 * as a JSON body. TrainClassEditCallBack receives the reply.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import java.math.BigDecimal
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun MyViewModel.trainClassEditRequest(
    id: String,
    lgtd: BigDecimal,
    lttd: BigDecimal,
    address: String
) {
    val json = JSONObject().apply {
        put("id", id)
        // Putting the BigDecimal values in as they are lets fastjson write them as JSON numbers
        // with their exact decimal digits.
        put("lgtd", lgtd)
        put("lttd", lttd)
        put("address", address)
    }
    val body =
        json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val call = HttpUtil.getInstance().trainClassEdit(body)
    LaunchUtil.call(call, TrainClassEditCallBack(this))
}
