/*
 * Fetches one page of latest news and publishes it through LiveData. latestNews builds a JSON body
 * of the paging values on the IO dispatcher and hands the request to LaunchUtil.callPage. Its
 * callback turns the outcome into loading, error or dataNews updates for observers.
 */
package com.selsavo.vspeed.ui.news.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.base.BaseViewModel
import com.selsavo.vspeed.entity.LatestNews
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class NewsViewModel : BaseViewModel() {
    /**
     * Receives each successful page's list, which may be null when the callback supplies none.
     */
    val dataNews = MutableLiveData<List<LatestNews>>()

    fun latestNews(pageNum : Int, pageSize : Int){
        viewModelScope.launch {
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                val param = JSONObject()
                param["pageNum"] = pageNum
                param["pageSize"] = pageSize
                // Serialises both paging values as JSON fields, e.g. pageNum 2 and pageSize 10,
                // and sends them with a UTF-8 JSON media type.
                val requestBody = param.toJSONString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.callPage(
                    HttpUtil.getInstance().latestNews(requestBody),
                    object : LaunchUtil.CallBackPage<LatestNews>{
                        // Both callbacks clear loading first, so the indicator is reset whichever
                        // way the request ends.
                        override fun onError(code: Int, msg: String) {
                            loading.postValue(false)
                            error.postValue(msg)
                        }

                        override fun onSuccess(data: List<LatestNews>?) {
                            loading.postValue(false)
                            dataNews.postValue(data)
                        }
                    }
                )
            }
            deferred.await()
        }
    }
}
