/*
 * Builds a Retrofit ApiService for Constants.HOST on the first call to getInstance and caches it,
 * so later calls reuse the same client. Requests use 60-second timeouts, and the interceptor adds
 * a stored token to requests that have a body.
 */
package com.selsavo.vspeed.utils

import com.google.gson.GsonBuilder
import com.selsavo.vspeed.base.ApiService
import com.selsavo.vspeed.base.Constants
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Holds one shared ApiService; every request made through it passes through tokenInterceptor.
 */
object HttpUtil {
    /**
     * Stays null until getInstance first runs and is never reset after that.
     */
    private var service: ApiService?=null

    //整个方法在申请完成后每次返回的是同一个service
    fun getInstance(): ApiService {
        if (service==null){
            //gson在序列化对象时，对于值为null的字段不序列化，需要在gson对象生成时配置
            // serializeNulls
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create()
            service = Retrofit.Builder()
                .baseUrl(Constants.HOST)
                .client(
                    OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(tokenInterceptor)
                        .build()
                )
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(ApiService::class.java)

        }
        return service!!
    }

    private val tokenInterceptor = Interceptor { chain ->
        val request = chain.request()
        // The token is read for every request, so a token saved after the service was built is
        // still sent.
        val token = SharedPreferencesUtils.getInstance().token
        if (token==null){
            chain.proceed(request)
        } else if (request.body != null) {
            chain.proceed(request.newBuilder()
                .header("token", token)
                .build())
        }else {
            chain.proceed(request)
        }
    }
}
