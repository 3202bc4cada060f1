/*
 * Runs a Retrofit Call synchronously inside a suspend function and reports the outcome through a
 * callback instead of returning it. call and callWith unwrap an MResult, treat code 200 as success
 * and pass any other server code to onError, while callPage checks only the HTTP status. Local
 * failures use negative codes: -1 for a non-2xx status, -3 for an empty body and -2 for any thrown
 * exception.
 */
package com.selsavo.vspeed.utils

import com.selsavo.vspeed.entity.MResult
import com.selsavo.vspeed.entity.PageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import retrofit2.Call

object LaunchUtil {

    /**
     * The blocking execute runs on the caller's dispatcher. If onSuccess itself throws, the catch
     * block also calls onError with -2.
     */
    suspend fun <T> call(call: Call<MResult<T>>, callBack: CallBack<in T>) =
        supervisorScope {
            try {
                val response = call.execute()
                if (response.isSuccessful) {
                    val result: MResult<T>? = response.body()
                    if (result != null) {
                        if (result.code == 200) {
                            // A 200 result can still carry null data, which is passed on as null.
                            callBack.onSuccess(result.data)
                        } else {
                            callBack.onError(result.code, result.message)
                        }
                    } else {
                        callBack.onError(-3, "返回结果有误")
                    }
                } else {
                    callBack.onError(-1, "返回结果有误")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callBack.onError(-2, "网络请求错误")
            }

        }

    /**
     * 分页
     */
    suspend fun <T> callPage(call: Call<PageResult<T>>, callBack: CallBackPage<T>) =
        supervisorScope {
            try {
                val response = call.execute()
                if (response.isSuccessful) {
                    // A successful status with an empty body reaches onSuccess as null rather than
                    // as an error.
                    callBack.onSuccess(response.body()?.records)
                } else {
                    callBack.onError(-1, "返回结果有误")
                }

            } catch (e: Exception) {
                e.printStackTrace()
                callBack.onError(-2, "网络请求错误")
            }

        }

    /**
     * Callbacks run on an IO thread, not the caller's thread.
     */
    suspend fun <T> callWith(call: Call<MResult<T>>, callBack: CallBack<in T>) {
        //这个调度器适⽤于执⾏磁盘或⽹络I/O以及涉及阻塞操作的CPU密集型任务。
        withContext(Dispatchers.IO) {
            try {
                val response = call.execute()
                if (response.isSuccessful){
                    val result: MResult<T>? = response.body()
                    if (result!= null){
                        //网络请求返回数据代码都是200，根据code进一步区分不同类型的数据
                        if (result.code == 200){
                            callBack.onSuccess(result.data)
                        }else {
                            callBack.onError(result.code, result.message)
                        }
                    } else {
                        callBack.onError(-3, "返回数据为空")
                    }
                }else {
                    callBack.onError(-1, "接口请求失败")
                }
            } catch (e: Exception){
                e.printStackTrace()
                callBack.onError(-2, "未知异常")
            }

        }
    }


    /**
     * Because call and callWith take CallBack<in T>, a callback written for a supertype of T can
     * receive the data.
     */
    interface CallBack<T> {
        fun onSuccess(data: T?)
        fun onError(code: Int, msg: String)
    }

    interface CallBackPage<T> {
        fun onSuccess(data: List<T>?)
        fun onError(code: Int, msg: String)
    }


}
