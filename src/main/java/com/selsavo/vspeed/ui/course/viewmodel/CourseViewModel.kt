/*
 * Fetches course details, payment orders, play records, study statistics, training-class details
 * and certificates from the server, and publishes each result to its own LiveData for observers.
 * Every public method takes the same path: launch in viewModelScope, post loading true, build a
 * fastjson request body inside an async block on Dispatchers.IO, and pass the call returned by
 * HttpUtil to LaunchUtil with a callback. That callback posts loading false, then posts either the
 * message to the inherited error or the result to the matching field. Calls are independent and
 * nothing orders them, but overlapping calls share one loading flag, so the first to finish clears
 * it.
 */
package com.selsavo.vspeed.ui.course.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.base.BaseViewModel
import com.selsavo.vspeed.entity.CourseVO
import com.selsavo.vspeed.entity.PayOrder
import com.selsavo.vspeed.entity.PlayRecord
import com.selsavo.vspeed.entity.StudyStat
import com.selsavo.vspeed.entity.TrainClassVO
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no request state of its own, so a method may be called repeatedly; each new result simply
 * replaces the value its field holds.
 */
class CourseViewModel : BaseViewModel(){
    /**
     * Each field below is written only by postValue inside a callback, so it may be set from a
     * background thread; a null result from the server is posted as null rather than skipped.
     */
    val dataCourse = MutableLiveData<CourseVO>()
    /**
     * Receives the String that the payment call returns on success.
     */
    val dataOrder = MutableLiveData<String>()
    /**
     * Filled through LaunchUtil.callPage rather than LaunchUtil.call, so it receives the List that
     * the paged callback delivers.
     */
    val dataPay = MutableLiveData<List<PayOrder>>()
    val dataPlayRecord = MutableLiveData<List<PlayRecord>>()
    /**
     * Single record for one course, as opposed to the list in dataPlayRecord.
     */
    val dataPlayRecordItem = MutableLiveData<PlayRecord>()
    val dataStudyStat = MutableLiveData<List<StudyStat>>()
    val dataTrainClass = MutableLiveData<TrainClassVO>()
    val dataCert = MutableLiveData<String>()

    /**
     * The body key here is "id", while payment and playQueryId send the same course id under
     * "courseId"; keep the keys distinct when editing.
     */
    fun courseDetail(courseId: String){
        viewModelScope.launch {
            loading.postValue(true)
            // The request is built and handed to LaunchUtil off the main thread; that is why every
            // update inside the callback uses postValue rather than setting the value directly.
            val result = async (Dispatchers.IO) {
                val map = JSONObject()
                map["id"] = courseId
                // For courseId "42" the posted body is {"id":"42"} with a JSON UTF-8 content type.
                val requestBody = map.toJSONString().toRequestBody(
                        "application/json; charset=utf-8".toMediaType()
                )
                val call = HttpUtil.getInstance().courseDetail(requestBody)
                LaunchUtil.call(call, object : LaunchUtil.CallBack<CourseVO?> {
                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }

                    override fun onSuccess(data: CourseVO?) {
                        loading.postValue(false)
                        dataCourse.postValue(data)
                    }
                })
            }
            // Suspends the launched coroutine until the async block returns; the UI learns of the
            // outcome only through the posted LiveData values, not through this result.
            result.await()
        }
    }

    /**
     * Sends payType as the fixed integer 1 alongside the course id; the caller cannot choose
     * another value.
     */
    fun payment(courseId: String){
        viewModelScope.launch {
            loading.postValue(true)
            val result = async (Dispatchers.IO) {
                val map = JSONObject()
                map["courseId"] = courseId
                // Stored as a number, so it is serialized as 1 and not as "1".
                map["payType"] = 1
                val requestBody = map.toJSONString().toRequestBody(
                        "application/json; charset=utf-8".toMediaType()
                )
                val call = HttpUtil.getInstance().payment(requestBody)
                LaunchUtil.call(call, object : LaunchUtil.CallBack<String?> {
                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }

                    override fun onSuccess(data: String?) {
                        loading.postValue(false)
                        dataOrder.postValue(data)
                    }
                })
            }
            result.await()
        }
    }

    /**
     * pageNum and pageSize are passed through unchecked, so pageNum 1 and pageSize 10 give the
     * body {"pageNum":1,"pageSize":10}, and zero or negative values reach the server as they are.
     */
    fun payList(pageNum: Int, pageSize: Int){
        viewModelScope.launch {
            loading.postValue(true)
            val result = async (Dispatchers.IO) {
                val map = JSONObject()
                map["pageNum"] = pageNum
                map["pageSize"] = pageSize
                val requestBody = map.toJSONString().toRequestBody(
                        "application/json; charset=utf-8".toMediaType()
                )
                val call = HttpUtil.getInstance().payList(requestBody)
                // The callback interface takes the element type PayOrder and still delivers a
                // nullable List to onSuccess.
                LaunchUtil.callPage(call, object : LaunchUtil.CallBackPage<PayOrder> {

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }

                    override fun onSuccess(data: List<PayOrder>?) {
                        loading.postValue(false)
                        dataPay.postValue(data)
                    }

                })
            }
            result.await()
        }
    }

    /**
     * Sends no body at all; the request carries no parameter from the caller.
     */
    fun playAppList(){
        viewModelScope.launch {
            loading.postValue(true)
            val result = async (Dispatchers.IO) {
                val call = HttpUtil.getInstance().playAppList()
                LaunchUtil.call(call, object : LaunchUtil.CallBack<List<PlayRecord>?> {

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }

                    override fun onSuccess(data: List<PlayRecord>?) {
                        loading.postValue(false)
                        dataPlayRecord.postValue(data)
                    }

                })
            }
            result.await()
        }
    }

    /**
     * Looks up a single play record by course id and posts it to dataPlayRecordItem, keeping it
     * apart from the list loaded by playAppList.
     */
    fun playQueryId(courseId: String){
        viewModelScope.launch {
            loading.postValue(true)
            val result = async (Dispatchers.IO) {
                val map = JSONObject()
                map["courseId"] = courseId
                val requestBody = map.toJSONString().toRequestBody(
                        "application/json; charset=utf-8".toMediaType()
                )
                val call = HttpUtil.getInstance().playQueryId(requestBody)
                LaunchUtil.call(call, object : LaunchUtil.CallBack<PlayRecord?> {

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }

                    override fun onSuccess(data: PlayRecord?) {
                        loading.postValue(false)
                        dataPlayRecordItem.postValue(data)
                    }

                })
            }
            result.await()
        }
    }

    /**
     * Like playAppList, takes no arguments and builds no body.
     */
    fun studyUserStat(){
        viewModelScope.launch {
            loading.postValue(true)
            val result = async (Dispatchers.IO) {
                val call = HttpUtil.getInstance().studyUserStat()
                LaunchUtil.call(call, object : LaunchUtil.CallBack<List<StudyStat>?> {

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }

                    override fun onSuccess(data: List<StudyStat>?) {
                        loading.postValue(false)
                        dataStudyStat.postValue(data)
                    }

                })
            }
            result.await()
        }
    }

    /**
     * The body key is "classId", and the request goes through trainClassAppQueryId.
     */
    fun trainClassQueryId(classId: String){
        viewModelScope.launch {
            loading.postValue(true)
            val result = async (Dispatchers.IO) {
                val map = JSONObject()
                map["classId"] = classId
                val requestBody = map.toJSONString().toRequestBody(
                        "application/json; charset=utf-8".toMediaType()
                )
                val call = HttpUtil.getInstance().trainClassAppQueryId(requestBody)
                LaunchUtil.call(call, object : LaunchUtil.CallBack<TrainClassVO?> {

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }

                    override fun onSuccess(data: TrainClassVO?) {
                        loading.postValue(false)
                        dataTrainClass.postValue(data)
                    }

                })
            }
            result.await()
        }
    }

    /**
     * The three arguments become body keys under the same lower-case names; year and studyhours
     * are sent as numbers and starttime as the given string.
     */
    fun cert(starttime: String, year: Int, studyhours: Int){//获取证书
        viewModelScope.launch {
            loading.postValue(true)
            val result = async (Dispatchers.IO) {
                val map = JSONObject()
                map["starttime"] = starttime
                map["year"] = year
                map["studyhours"] = studyhours
                val requestBody = map.toJSONString().toRequestBody(
                        "application/json; charset=utf-8".toMediaType()
                )
                val call = HttpUtil.getInstance().cert(requestBody)
                // onSuccess is declared before onError here, which changes nothing, since each
                // callback still clears loading before posting its outcome.
                LaunchUtil.call(call, object : LaunchUtil.CallBack<String?> {
                    override fun onSuccess(data: String?) {
                        loading.postValue(false)
                        dataCert.postValue(data)
                    }

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })


            }
            // Like every method above, errors appear only through the error field; this coroutine
            // itself neither throws to nor returns a value to its caller.
            result.await()
        }
    }
}
