/*
 * Runs the account network requests: registration, login, password change, and sending and
 * checking a mobile code. Each public method starts a coroutine in viewModelScope, posts true to
 * loading, builds a JSON body on Dispatchers.IO, and passes the call from HttpUtil to
 * LaunchUtil.call. Both callbacks post false to loading. Success goes to the LiveData for that
 * operation, and failure posts its message to error. The class reads loading and error but does
 * not declare them.
 */
package com.selsavo.vspeed.ui.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.base.BaseViewModel
import com.selsavo.vspeed.entity.SysUser
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import com.selsavo.vspeed.utils.MD5Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class LoginViewModel: BaseViewModel() {
    /**
     * Both register and login post their SysUser here, so an observer cannot tell which of the two
     * calls produced a value.
     */
    val data = MutableLiveData<SysUser>()
    /**
     * Only changePassword posts here. dataSendCode and dataValidCode each receive the result of
     * their own method.
     */
    val dataStr = MutableLiveData<String>()
    val dataSendCode = MutableLiveData<String>()
    val dataValidCode = MutableLiveData<String>()


    fun register(mobile: String, password: String, realName:String, idcard:String) {
        // The outer coroutine runs on the main dispatcher, and the request body is built inside
        // async(Dispatchers.IO). Because the async is awaited immediately, it behaves like
        // withContext. Whether the HTTP exchange has ended when await returns depends on
        // LaunchUtil.call.
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                val json = JSONObject()
                json.put("mobile", mobile)
                // The password is sent as the output of MD5Util.getMessageDigest, never as
                // entered. It must go through the same hashing here as in login and
                // changePassword, or the values will not match on the server.
                json.put("password", MD5Util.getMessageDigest(password))
                json.put("realName", realName)
                json.put("idcard", idcard)
                json.put("thirdType", "APP")
                val body = json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val call = HttpUtil.getInstance().register(body)

                LaunchUtil.call(call,object : LaunchUtil.CallBack<SysUser>{
                    override fun onSuccess(result: SysUser?) {
                        loading.postValue(false)
                        data.postValue(result)
                    }

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }


    /**
     * password is nullable. A null password produces a body with only mobile and thirdType.
     */
    fun login(mobile: String, password: String?) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                val json = JSONObject()
                json.put("mobile", mobile)
                // The key is left out entirely instead of being sent as a JSON null.
                password?.let {
                    json.put("password", MD5Util.getMessageDigest(it))
                }
                json.put("thirdType", "APP")
                val body = json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val call = HttpUtil.getInstance().login(body)

                LaunchUtil.call(call,object : LaunchUtil.CallBack<SysUser>{
                    override fun onSuccess(result: SysUser?) {
                        loading.postValue(false)
                        data.postValue(result)
                    }

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }

    /**
     * oldPassword may be null, for example when setting a password without the previous one. Only
     * newPassword is always sent.
     */
    fun changePassword(newPassword: String, oldPassword:String?) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                val json = JSONObject()
                oldPassword?.let {
                    // oldPassword is included only when it is longer than 2 characters. For
                    // example, null or "ab" sends no oldPassword key, while "abc" sends its
                    // digest.
                    if (it.length>2)
                        json.put("oldPassword", MD5Util.getMessageDigest(oldPassword))
                }
                json.put("password", MD5Util.getMessageDigest(newPassword))

                val body = json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val call = HttpUtil.getInstance().changePassword(body)
                // This callback is typed String, unlike the SysUser callbacks in register and
                // login. The same holds for sendCode and validCode.
                LaunchUtil.call(call,object : LaunchUtil.CallBack<String>{
                    override fun onSuccess(result: String?) {
                        loading.postValue(false)
                        dataStr.postValue(result)
                    }

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }


    fun sendCode(mobile: String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                val json = JSONObject()
                json.put("mobile", mobile)
                val body = json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val call = HttpUtil.getInstance().sendCode(body)
                LaunchUtil.call(call,object : LaunchUtil.CallBack<String>{
                    override fun onSuccess(result: String?) {
                        loading.postValue(false)
                        dataSendCode.postValue(result)
                    }

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }
    /**
     * Inside the onError callback below, the name code refers to the error code parameter, which
     * shadows this method's code argument.
     */
    fun validCode(mobile: String, code:String) {
        viewModelScope.launch {
            loading.postValue(true)
            async(Dispatchers.IO) {
                val json = JSONObject()
                json.put("mobile", mobile)
                json.put("code", code)
                val body = json.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val call = HttpUtil.getInstance().validCode(body)
                LaunchUtil.call(call,object : LaunchUtil.CallBack<String>{
                    override fun onSuccess(result: String?) {
                        loading.postValue(false)
                        dataValidCode.postValue(result)
                    }

                    override fun onError(code: Int, msg: String) {
                        loading.postValue(false)
                        error.postValue(msg)
                    }
                })
            }.await()
        }
    }
}
