/*
 * Fetches training classes, online trainings, payment orders and status, test questions, answer
 * options and answer results from a remote API, and hands each result to observers through a
 * matching LiveData field. Every public method follows the same path: it posts true to loading,
 * builds an optional JSON body on the IO dispatcher, passes the HttpUtil call to LaunchUtil with
 * an anonymous callback, and that callback posts false to loading plus either the data or the
 * error message. All requests share loading and error, so when calls overlap, whichever finishes
 * first sets loading back to false.
 */
package com.selsavo.vspeed.ui.train.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.selsavo.vspeed.base.BaseViewModel
import com.selsavo.vspeed.entity.AnswerVO
import com.selsavo.vspeed.entity.OnlineTrain
import com.selsavo.vspeed.entity.QuestionAnswer
import com.selsavo.vspeed.entity.TestQuestion
import com.selsavo.vspeed.entity.TrainClassVO
import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Each data field is written by exactly one method below, so a screen observes the field that
 * matches the request it starts.
 */
class TrainViewModel : BaseViewModel() {

    val dataTrainClass = MutableLiveData<List<TrainClassVO>>()
    /**
     * Holds the String that payment's success callback receives.
     */
    val dataOrder = MutableLiveData<String>()
    val dataOnlineTrain = MutableLiveData<List<OnlineTrain>>()
    /**
     * Holds the Int that payQueryClassId's success callback receives.
     */
    val dataPayStatus = MutableLiveData<Int>()
    val dataTestQuestion = MutableLiveData<TestQuestion>()
    val dataQuestionList = MutableLiveData<List<QuestionAnswer>>()
    val dataQuestionAnswer = MutableLiveData<AnswerVO>()

    /**
     * Requests one page of training classes; pageNum and pageSize go into the body unchanged, with
     * no range check here.
     */
    fun trainClassList(pageNum: Int, pageSize: Int) {
        viewModelScope.launch {
            // postValue is used here and in every callback because they may run off the main
            // thread; LiveData delivers only the latest posted value, so two quick posts can reach
            // observers as one.
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                // For pageNum 1 and pageSize 10 the body holds the JSON fields pageNum 1 and
                // pageSize 10, sent with the JSON UTF-8 media type.
                val body = JSONObject().apply {
                    put("pageNum", pageNum)
                    put("pageSize", pageSize)
                }.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                // Uses callPage with CallBackPage rather than call, so onSuccess receives a list
                // of TrainClassVO directly.
                LaunchUtil.callPage(HttpUtil.getInstance().trainClassAppList(body),
                    object : LaunchUtil.CallBackPage<TrainClassVO> {
                        // The numeric code is ignored; only msg reaches observers through error.
                        override fun onError(code: Int, msg: String) {
                            loading.postValue(false)
                            error.postValue(msg)
                        }

                        // A null list is posted as is, so observers of dataTrainClass must accept
                        // null.
                        override fun onSuccess(data: List<TrainClassVO>?) {
                            loading.postValue(false)
                            dataTrainClass.postValue(data)
                        }

                    })
            }
            // await suspends the launched coroutine until the IO block returns; its result is not
            // used, and viewModelScope cancels the coroutine when the ViewModel is cleared.
            deferred.await()
        }
    }

    /**
     * Creates a payment for a course, and the String returned on success goes to dataOrder.
     */
    fun payment(courseId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                val body = JSONObject().apply {
                    put("courseId", courseId)
                    // payType and channel are always sent as 1; the caller supplies only courseId.
                    put("payType", 1)
                    put("channel", 1)
                }.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.call(HttpUtil.getInstance().payment(body),
                    object : LaunchUtil.CallBack<String> {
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
            deferred.await()
        }
    }

    /**
     * Unlike the other requests, this one builds no body and passes nothing to onlineTrainList.
     */
    fun onlineTrainList() {
        viewModelScope.launch {
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                LaunchUtil.call(HttpUtil.getInstance().onlineTrainList(),
                    object : LaunchUtil.CallBack<List<OnlineTrain>> {
                        override fun onError(code: Int, msg: String) {
                            loading.postValue(false)
                            error.postValue(msg)
                        }

                        override fun onSuccess(data: List<OnlineTrain>?) {
                            loading.postValue(false)
                            dataOnlineTrain.postValue(data)
                        }
                    })
            }
            deferred.await()
        }
    }

    /**
     * Looks up the payment status for a class, and the Int returned on success goes to
     * dataPayStatus.
     */
    fun payQueryClassId(classId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                val body = JSONObject().apply {
                    put("classId", classId)
                }.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.call(HttpUtil.getInstance().payQueryClassId(body),
                    object : LaunchUtil.CallBack<Int> {
                        override fun onError(code: Int, msg: String) {
                            loading.postValue(false)
                            error.postValue(msg)
                        }

                        // A null Int is posted unchanged, so observers cannot assume a status is
                        // present.
                        override fun onSuccess(data: Int?) {
                            loading.postValue(false)
                            dataPayStatus.postValue(data)
                        }

                    })
            }
            deferred.await()
        }
    }

    /**
     * Requests the question set for a test, and the TestQuestion returned on success goes to
     * dataTestQuestion.
     */
    fun questionBuild(testId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                val body = JSONObject().apply {
                    put("testId", testId)
                }.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.call(HttpUtil.getInstance().questionBuild(body),
                    object : LaunchUtil.CallBack<TestQuestion> {
                        override fun onError(code: Int, msg: String) {
                            loading.postValue(false)
                            error.postValue(msg)
                        }

                        override fun onSuccess(data: TestQuestion?) {
                            loading.postValue(false)
                            dataTestQuestion.postValue(data)
                        }

                    })
            }
            deferred.await()
        }
    }

    /**
     * Loads the answer options for one question, and the list returned on success goes to
     * dataQuestionList.
     */
    fun answerList(questionId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                val body = JSONObject().apply {
                    put("questionId", questionId)
                }.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.call(HttpUtil.getInstance().answerList(body),
                    object : LaunchUtil.CallBack<List<QuestionAnswer>> {
                        override fun onError(code: Int, msg: String) {
                            loading.postValue(false)
                            error.postValue(msg)
                        }

                        override fun onSuccess(data: List<QuestionAnswer>?) {
                            loading.postValue(false)
                            dataQuestionList.postValue(data)
                        }

                    })
            }
            deferred.await()
        }
    }

    /**
     * Submits one chosen answer; examId, questionId and answerId travel together in a single body,
     * and the resulting AnswerVO goes to dataQuestionAnswer.
     */
    fun questionAnswer(examId: String, questionId: String, answerId: String) {
        viewModelScope.launch {
            loading.postValue(true)
            val deferred = async(Dispatchers.IO) {
                val body = JSONObject().apply {
                    put("examId", examId)
                    put("questionId", questionId)
                    put("answerId", answerId)
                }.toJSONString().toRequestBody("application/json; charset=utf-8".toMediaType())
                LaunchUtil.call(HttpUtil.getInstance().questionAnswer(body),
                    object : LaunchUtil.CallBack<AnswerVO> {
                        // As in every other method, a failure clears loading before posting msg,
                        // so observers of loading and error see both updates.
                        override fun onError(code: Int, msg: String) {
                            loading.postValue(false)
                            error.postValue(msg)
                        }

                        override fun onSuccess(data: AnswerVO?) {
                            loading.postValue(false)
                            dataQuestionAnswer.postValue(data)
                        }

                    })
            }
            // Each call to questionAnswer launches its own coroutine, so two quick submissions
            // both run, and dataQuestionAnswer ends with whichever response posts last.
            deferred.await()
        }
    }

}
