/*
 * Tests LaunchUtil's call, callWith and callPage against a local HttpServer that answers every
 * request with whatever status and reply the test last set. Each request goes through a Retrofit
 * ApiService pointed at that server's port, and the shared callBack appends "ok:data" or
 * "error:code:msg" to results. sendCode returns results so the test can compare it. Tests that
 * make more than one call clear results between them, and hits counts the requests that reach the
 * handler.
 */
package com.selsavo.vspeed.utils

import com.google.gson.GsonBuilder
import com.selsavo.vspeed.base.ApiService
import com.selsavo.vspeed.entity.LatestNews
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** LaunchUtil's outcomes against a server this test starts and scripts. */
class LaunchUtilTest {
    private lateinit var server: HttpServer
    private var status = 200
    private var reply = ""
    private val hits = AtomicInteger()
    private val results = mutableListOf<String>()

    private val callBack = object : LaunchUtil.CallBack<String> {
        override fun onSuccess(data: String?) {
            results.add("ok:$data")
        }

        override fun onError(code: Int, msg: String) {
            results.add("error:$code:$msg")
        }
    }

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, so api and sendCode read the real one back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            hits.incrementAndGet()
            exchange.requestBody.readAllBytes()
            val bytes = reply.toByteArray()
            // A length of -1 tells HttpServer the reply has no body, so status 204 with the
            // default empty reply gives an empty response.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun api(port: Int = server.address.port): ApiService = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:$port/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
        .build()
        .create(ApiService::class.java)

    private fun body() = "{\"mobile\":\"13800000000\"}".toRequestBody("application/json".toMediaType())

    private fun sendCode(port: Int = server.address.port): List<String> {
        // runBlocking holds this thread until LaunchUtil.call has finished, so results is filled
        // before it is returned.
        runBlocking { LaunchUtil.call(api(port).sendCode(body()), callBack) }
        // This returns the shared list itself, so a later call adds to the earlier entries unless
        // the test clears it first.
        return results
    }

    @Test
    fun callGivesDataOnlyForCode200InA2xxReply() {
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":\"sent\"}"
        assertEquals(listOf("ok:sent"), sendCode())

        results.clear()
        reply = "{\"code\":500,\"message\":\"验证码错误\",\"data\":null}"
        assertEquals(listOf("error:500:验证码错误"), sendCode())
    }

    @Test
    fun callReportsEmptyBodyBadStatusAndNoConnection() {
        status = 204
        // With reply still "", the 204 has no body, and LaunchUtil is expected to report -3.
        assertEquals(listOf("error:-3:返回结果有误"), sendCode())

        results.clear()
        status = 500
        reply = "{\"code\":200}"
        // The body says code 200, yet a 500 status is expected to fail with -1, so the HTTP status
        // counts as well.
        assertEquals(listOf("error:-1:返回结果有误"), sendCode())

        results.clear()
        val closedPort = server.address.port
        // The server is stopped first so the port refuses connections, which is expected to give
        // -2.
        server.stop(0)
        assertEquals(listOf("error:-2:网络请求错误"), sendCode(closedPort))
    }

    @Test
    fun callWithRunsTheCallOnce() {
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":\"valid\"}"
        runBlocking { LaunchUtil.callWith(api().validCode(body()), callBack) }
        assertEquals(listOf("ok:valid"), results)
        assertEquals(1, hits.get())
    }

    @Test
    fun callPageGivesTheRecordsWhateverTheCode() {
        // publicTime matches the "yyyy-MM-dd HH:mm:ss" date format set in api, and the records are
        // expected even though code is 500.
        reply = "{\"code\":500,\"records\":[{\"title\":\"开班通知\",\"publicTime\":\"2026-12-01 08:00:00\"}]}"
        val titles = mutableListOf<String?>()
        runBlocking {
            LaunchUtil.callPage(api().latestNews(body()), object : LaunchUtil.CallBackPage<LatestNews> {
                override fun onSuccess(data: List<LatestNews>?) {
                    data?.forEach { titles.add(it.title) }
                }

                override fun onError(code: Int, msg: String) {
                    titles.add("error:$code")
                }
            })
        }
        assertEquals(listOf<String?>("开班通知"), titles)
    }
}
