/*
 * Fetches the home screen's banner list, course lists and lecturer list from the server and
 * exposes each result through LiveData for the screen to observe. Every public method follows the
 * same path: it posts loading as true, then runs the HTTP call inside an async block on the IO
 * dispatcher and awaits it from viewModelScope. It then hands the outcome to a LaunchUtil callback
 * that clears loading and posts either the list or the error message. The loading and error
 * streams come from BaseViewModel and are shared by all four requests, so concurrent requests
 * toggle the same flag.
 */
package com.selsavo.vspeed.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.base.BaseViewModel
import com.selsavo.vspeed.entity.Course
import com.selsavo.vspeed.entity.LecturerInfo
import com.selsavo.vspeed.entity.LoopPlayback
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class HomeViewModel : BaseViewModel() {
    /**
     * Values are posted from callbacks rather than set, so observers receive them on the main
     * thread; a null list from onSuccess is posted as-is.
     */
    val dataLooplay = MutableLiveData<List<LoopPlayback>>()
    /**
     * Written by both courseList and courseTopList, so whichever response arrives last replaces
     * the other's list.
     */
    val dataCourse = MutableLiveData<List<Course>>()
    val dataLecturer = MutableLiveData<List<LecturerInfo>>()

    //首页banner
    fun looplay() {
        viewModelScope.launch {
            loading.postValue(true)
            // Awaiting the async block keeps the launched coroutine alive until the IO work
            // returns, and cancelling viewModelScope cancels both.
            async(Dispatchers.IO) {
                LaunchUtil.call(HttpUtil.getInstance().looplay(), object : LaunchUtil.CallBack<List<LoopPlayback>> {
                    override fun onSuccess(t: List<LoopPlayback>?) {
                        // Loading is cleared in both callbacks so the indicator stops whichever
                        // way the call ends.
                        loading.postValue(false)
                        dataLooplay.postValue(t)
                    }

                    override fun onError(errCode: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }

    /**
     * With pageNum 1 and pageSize 10, the body sent is a JSON object carrying pageNum 1, pageSize
     * 10 and an empty courseName.
     */
    fun courseList(pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                val parm = JSONObject().apply {
                    this["pageNum"] = pageNum
                    this["pageSize"] = pageSize
                    this["courseName"] = ""
                }
                val requestBody = parm.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                // callPage takes a paged callback whose onSuccess still receives a plain list of
                // Course, so paging details stay inside LaunchUtil.
                LaunchUtil.callPage(HttpUtil.getInstance().courseList(requestBody), object : LaunchUtil.CallBackPage<Course> {
                    override fun onSuccess(t: List<Course>?) {
                        loading.postValue(false)
                        dataCourse.postValue(t)
                    }

                    override fun onError(errCode: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }

    fun courseTopList(referralType: Int) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                // The body carries only referralType, sent as JSON in UTF-8 like the other
                // requests.
                val parm = JSONObject().apply {
                    this["referralType"] = referralType
                }
                val requestBody = parm.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.call(HttpUtil.getInstance().courseTopList(requestBody), object : LaunchUtil.CallBack<List<Course>> {
                    override fun onSuccess(t: List<Course>?) {
                        loading.postValue(false)
                        dataCourse.postValue(t)
                    }

                    override fun onError(errCode: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }

    fun lecturerTypeList(lecturerType: Int) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                // lecturerType is passed through unchecked; the server decides which lecturers
                // match it.
                val parm = JSONObject().apply {
                    this["lecturerType"] = lecturerType
                }
                val requestBody = parm.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.call(HttpUtil.getInstance().lecturerTypeList(requestBody), object : LaunchUtil.CallBack<List<LecturerInfo>> {
                    override fun onSuccess(t: List<LecturerInfo>?) {
                        loading.postValue(false)
                        dataLecturer.postValue(t)
                    }

                    override fun onError(errCode: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }
}
