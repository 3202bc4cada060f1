/*
 * Puts the page number and page size into a JSON body and starts the paged trainClassList call,
 * whose reply goes to TrainClassListCallBack.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun MyViewModel.trainClassListRequest(pageNum: Int, pageSize: Int) {
    val json = JSONObject().apply {
        put("pageNum", pageNum)
        put("pageSize", pageSize)
    }
    val body =
        json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
    val call = HttpUtil.getInstance().trainClassList(body)
    // Uses callPage rather than call, because TrainClassListCallBack implements CallBackPage and
    // takes a list.
    LaunchUtil.callPage(call, TrainClassListCallBack(this))
}
