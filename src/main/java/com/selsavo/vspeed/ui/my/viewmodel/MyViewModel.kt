/*
 * Holds the screen state for account, training-class and check-in features and starts each network
 * call behind them. Every public method launches a coroutine in viewModelScope, posts true to
 * loading, and runs a request helper on Dispatchers.IO, suspending until it finishes. Results
 * reach the UI only through the MutableLiveData fields, which observers watch. validCodeWith is
 * the one method here that builds its own JSON request and handles the reply itself, writing data
 * or error. Calls may overlap, because nothing here cancels or serializes an earlier request.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.base.BaseViewModel
import com.selsavo.vspeed.entity.BaseEntity
import com.selsavo.vspeed.entity.LatestNews
import com.selsavo.vspeed.entity.PlayCard
import com.selsavo.vspeed.entity.SysUser
import com.selsavo.vspeed.entity.TrainClass
import com.selsavo.vspeed.entity.TrainSchedule
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.JsonParseUtil
import com.selsavo.vspeed.utils.LaunchUtil
import com.selsavo.vspeed.utils.LogUtil
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class MyViewModel : BaseViewModel() {

    /**
     * Receives the parsed reply of validCodeWith. It is updated with postValue, so the new value
     * reaches observers on the main thread later, not at once.
     */
    val data = MutableLiveData<String>()

    val dataAbout = MutableLiveData<List<LatestNews>>()

    val sysUser = MutableLiveData<SysUser>()

    val dataTrainClass = MutableLiveData<List<TrainClass>>()

    val dataTodayTrainClass = MutableLiveData<TrainClass>()

    val dataScheduleList = MutableLiveData<List<TrainSchedule>>()

    val dataTrainClassId = MutableLiveData<TrainClass>()

    val dataPlayCard = MutableLiveData<List<PlayCard>>()

    /**
     * 关于信息
     */
    fun latestNewsAbout() {
        // async followed at once by await runs the helper on the IO dispatcher while this
        // coroutine, started on the main dispatcher, suspends. An exception thrown in the helper
        // fails this launched coroutine. The same shape repeats in every method below except
        // validCodeWith.
        viewModelScope.launch {
            // loading is raised before the work starts, and this method never posts false itself.
            loading.postValue(true)
            async(Dispatchers.IO) { latestNewsAboutDeferred(this@MyViewModel) }.await()
        }
    }

    /**
     * 上传文件
     */
    fun uploadFile(path: String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { uploadFileDeferred(path, this@MyViewModel) }.await()
        }
    }

    /**
     * 注册
     */
    fun register(mobile: String, password: String, realName: String, idcard: String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { registerDeferred(mobile, password, realName, idcard, this@MyViewModel) }.await()
        }
    }

    /**
     * 登录
     */
    fun login(mobile: String, password: String?) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { loginDeferred(mobile, password, this@MyViewModel) }.await()
        }
    }

    /**
     * 修改密码
     */
    fun changePassword(newPassword: String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { changePasswordDeferred(newPassword, this@MyViewModel) }.await()
        }
    }

    /**
     * 手机验证码
     */
    fun sendCode(mobile: String) {
        viewModelScope.launch {
            loading.postValue(true)
            // Unlike the Deferred helpers, sendCodeRequest is given no reference to this view
            // model.
            async(Dispatchers.IO) { sendCodeRequest(mobile) }.await()
        }
    }

    /**
     * 校验验证码
     */
    fun validCode(mobile: String, code: String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { validCodeDeferred(mobile, code, this@MyViewModel) }.await()
        }
    }

    /**
     * 校验验证码
     */
    fun validCodeWith(mobile: String, code: String) {
        viewModelScope.launch {
            loading.postValue(true)
            // The body is a two-key object, for example mobile "123" with code "9", serialized
            // into a single JSON string.
            val jsonObject = JSONObject()
            jsonObject["mobile"] = mobile
            jsonObject["code"] = code
            val jsonS = jsonObject.toJSONString()
            // The charset in the media type makes toRequestBody encode the JSON string as UTF-8.
            val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()
            val body = jsonS.toRequestBody(mediaType)
            // The call is handed to LaunchUtil.callWith together with a callback whose onSuccess
            // or onError posts the outcome to data or error.
            val call = HttpUtil.getInstance().validCode(body)
            LaunchUtil.callWith(
                call,
                object : LaunchUtil.CallBack<String> {
                    override fun onSuccess(data: String?) {
                        LogUtil.d("MyViewModel success data=$data")
                        // A reply that fails to parse is logged and posted to error as a bad reply.
                        try {
                            // loading is cleared before parsing, so it still goes false when the
                            // parse throws and error is posted instead.
                            loading.postValue(false)
                            // The reply is parsed into a String before it is posted to data.
                            val newData = JsonParseUtil.parseObject<String>(data)
                            this@MyViewModel.data.postValue(newData)
                        } catch (e: Exception) {
                            LogUtil.i("MyViewModel success e=${e}")
                            error.postValue("返回结果有误")
                        }
                    }

                    override fun onError(code: Int, msg: String) {
                        LogUtil.d("MyViewModel fail  code=$code, msg=$msg")
                        // A failure clears loading and passes msg to error.
                        try {
                            loading.postValue(false)
                            error.postValue(msg)
                        } catch (e: Exception) {
                            LogUtil.i("MyViewModel fail e=${e}")
                        }
                    }
                }
            )
        }
    }

    /**
     * 编辑培训班
     */
    fun trainClassEdit(id: String, lgtd: BigDecimal, lttd: BigDecimal, address: String) {
        viewModelScope.launch {
            loading.postValue(true)
            // lgtd and lttd stay BigDecimal all the way to the helper, so the coordinates keep
            // their decimal digits exactly, with no floating-point rounding.
            async(Dispatchers.IO) { trainClassEditRequest(id, lgtd, lttd, address) }.await()
        }
    }

    /**
     * 培训安排列表
     */
    fun trainClassList(pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            loading.postValue(true)
            // pageNum and pageSize are passed on unchanged. No range check happens here, so zero
            // or negative values reach the helper as given.
            async(Dispatchers.IO) { trainClassListRequest(pageNum, pageSize) }.await()
        }
    }

    /**
     * 今日培训安排
     */
    fun todayTrainClass() {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { todayTrainClassRequest() }.await()
        }
    }

    /**
     * 课程安排列表
     */
    fun scheduleList(classId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            // The view model is passed along with the class id, as in the other Deferred helpers.
            async(Dispatchers.IO) { scheduleListDeferred(classId, this@MyViewModel) }.await()
        }
    }

    /**
     * 培训班详情
     */
    fun trainClassQueryId(classId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { trainClassQueryIdRequest(classId) }.await()
        }
    }

    /**
     * 今日打卡
     */
    fun todayPlayCard(classId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            // The day's check-ins are requested by class id, while userPlayCard below checks in
            // against a single schedule id.
            async(Dispatchers.IO) { todayPlayCardRequest(classId) }.await()
        }
    }

    /**
     * 课程打卡
     */
    fun userPlayCard(scheduleId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) { userPlayCardDeferred(scheduleId, this@MyViewModel) }.await()
        }
    }
}
