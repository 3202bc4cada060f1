/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, from which Retrofit builds an
 * implementation at runtime. Each method returns an unexecuted Call, so nothing is sent until the
 * caller runs execute or enqueue, and each Call can run only once. Most POST methods take a
 * RequestBody that the caller builds, and the server must accept its encoding. The one GET (the
 * carousel query) and a few POSTs take no arguments. Single results and plain lists come back
 * wrapped in MResult, paged lists come back as PageResult, and callers must unwrap the matching
 * type. File upload alone is multipart.
 */
package com.selsavo.vspeed.base

import com.selsavo.vspeed.entity.AnswerVO
import com.selsavo.vspeed.entity.AppVersion
import com.selsavo.vspeed.entity.Course
import com.selsavo.vspeed.entity.CourseVO
import com.selsavo.vspeed.entity.LatestNews
import com.selsavo.vspeed.entity.LecturerInfo
import com.selsavo.vspeed.entity.LoopPlayback
import com.selsavo.vspeed.entity.MResult
import com.selsavo.vspeed.entity.OnlineTrain
import com.selsavo.vspeed.entity.PageResult
import com.selsavo.vspeed.entity.PayOrder
import com.selsavo.vspeed.entity.PlayCard
import com.selsavo.vspeed.entity.PlayInfo
import com.selsavo.vspeed.entity.PlayRecord
import com.selsavo.vspeed.entity.QuestionAnswer
import com.selsavo.vspeed.entity.StudyStat
import com.selsavo.vspeed.entity.SysUser
import com.selsavo.vspeed.entity.TestQuestion
import com.selsavo.vspeed.entity.TrainClass
import com.selsavo.vspeed.entity.TrainClassVO
import com.selsavo.vspeed.entity.TrainSchedule
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Paths carry no leading slash, so Retrofit appends them to the path of the configured base URL,
 * which Retrofit requires to end in a slash; a leading slash would replace that path instead.
 * Parameterless POST methods such as todayTrainClass, playAppList, studyUserStat and
 * onlineTrainList send an empty body. Similar-looking pairs differ in path and result type:
 * trainClassList yields a PageResult of TrainClass while trainClassAppList yields a PageResult of
 * TrainClassVO, and courseList is paged while courseTopList returns a plain list inside MResult.
 */
interface ApiService {
    /**
     * 发送验证码
     */
    @POST("sms/sendCode")
    fun sendCode(@Body body: RequestBody): Call<MResult<String>>

    /**
     * 验证码校验
     */
    @POST("sms/validCode")
    fun validCode(@Body body: RequestBody): Call<MResult<String>>

    /**
     * 手机注册
     */
    @POST("user/register")
    fun register(@Body body: RequestBody): Call<MResult<SysUser>>

    /**
     * 修改密码
     */
    @POST("user/changePassword")
    fun changePassword(@Body body: RequestBody): Call<MResult<String>>

    /**
     * 账户登录
     */
    @POST("user/login")
    fun login(@Body body: RequestBody): Call<MResult<SysUser>>


    /**
     * 速记讲师
     */
    @POST("lecturer/typeList")
    fun lecturerTypeList(@Body body: RequestBody): Call<MResult<List<LecturerInfo>>>

    /**
     * 获取最新更新
     */
    @POST("app/getLast")
    fun getLastApp(@Body body: RequestBody): Call<MResult<List<AppVersion>>>

    /**
     * 上传文件
     */
    @Multipart
    @POST("upload/image")
    fun uploadFile(
        @Part file: MultipartBody.Part,
    ): Call<MResult<String>>

    /**
     * 证书下载
     */
    @POST("pdf/cert")
    fun cert(@Body body: RequestBody): Call<MResult<String>>

    /**
     * 我的提交记录--登录用户参加的测试记录
     */
    @POST("trainClass/user/playCard")
    fun userPlayCard(@Body body: RequestBody): Call<MResult<List<PlayCard>>>

    /**
     * 测试提交
     */
    @POST("test/examAnswer")
    fun questionAnswer(@Body body: RequestBody): Call<MResult<AnswerVO>>

    /**
     * 试题构造
     */
    @POST("test/examBuild")
    fun questionBuild(@Body body: RequestBody): Call<MResult<TestQuestion>>

    /**
     * 今日课程
     */
    @POST("trainClass/todayTrainClass")
    fun todayTrainClass(): Call<MResult<TrainClass>>

    /**
     * 轮播图片/文案查询
     */
    @GET("looplay/play_list")
    fun looplay(): Call<MResult<List<LoopPlayback>>>

    /**
     * 今日播放卡进行播放统计
     */
    @POST("trainClass/playCard")
    fun todayPlayCard(@Body body: RequestBody): Call<MResult<String>>

    /**
     * 课程重点列表
     */
    @POST("trainClass/app/queryId")
    fun trainClassAppQueryId(@Body body: RequestBody): Call<MResult<TrainClassVO>>

    /**
     * 题库列表
     */
    @POST("question/answerAppList")
    fun answerList(@Body body: RequestBody): Call<MResult<List<QuestionAnswer>>>

    /**
     * 课程列表
     */
    @POST("trainClass/list")
    fun trainClassList(@Body body: RequestBody): Call<PageResult<TrainClass>>

    /**
     * 课程设置
     */
    @POST("trainClass/edit")
    fun trainClassEdit(@Body body: RequestBody): Call<MResult<String>>

    /**
     * 详情
     */
    @POST("trainClass/queryId")
    fun trainClassQueryId(@Body body: RequestBody): Call<MResult<TrainClass>>

    /**
     * 课程列表
     */
    @POST("trainClass/app/list")
    fun trainClassAppList(@Body body: RequestBody): Call<PageResult<TrainClassVO>>

    /**
     * 新闻课堂
     */
    @POST("latestNews/app/list")
    fun latestNews(@Body body: RequestBody): Call<PageResult<LatestNews>>

    /**
     * 新闻课堂推荐列表
     */
    @POST("latestNews/playList")
    fun latestNewsAbout(@Body body: RequestBody): Call<MResult<List<LatestNews>>>

    /**
     * 点播列表
     */
    @POST("play/app/list")
    fun playAppList(): Call<MResult<List<PlayRecord>>>

    /**
     * 查询播放题库/设计题库
     */
    @POST("play/app/queryId")
    fun playQueryId(@Body body: RequestBody): Call<MResult<PlayRecord>>

    /**
     * 播放统计
     */
    @POST("play/add")
    fun playAdd(@Body body: RequestBody): Call<MResult<PlayInfo>>

    /**
     * 用户学习记录
     */
    @POST("study/userStat")
    fun studyUserStat(): Call<MResult<List<StudyStat>>>

    /**
     * 点播课程
     */
    @POST("course/appList")
    fun courseList(@Body body: RequestBody): Call<PageResult<Course>>

    /**
     * 课程详情
     */
    @POST("course/getById")
    fun courseDetail(@Body body: RequestBody): Call<MResult<CourseVO>>

    /**
     * 付费回调
     */
    @POST("pay/queryClassId")
    fun payQueryClassId(@Body body: RequestBody): Call<MResult<Int>>

    /**
     * 创建订单
     */
    @POST("pay/createOrder")
    fun payment(@Body body: RequestBody): Call<MResult<String>>

    /**
     * 实时课堂
     */
    @POST("onlineTrain/app/list")
    fun onlineTrainList(): Call<MResult<List<OnlineTrain>>>

    /**
     * 查询APP支付
     */
    @POST("pay/app/list")
    fun payList(@Body body: RequestBody): Call<PageResult<PayOrder>>

    /**
     * 当日课表
     */
    @POST("trainClass/scheduleList")
    fun scheduleList(@Body body: RequestBody): Call<MResult<List<TrainSchedule>>>

    /**
     * 推荐课程
     */
    @POST("course/topList")
    fun courseTopList(@Body body: RequestBody): Call<MResult<List<Course>>>
}
