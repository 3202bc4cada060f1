/*
 * Maps the latestNewsAbout reply onto view-model state: loading is cleared on both paths, and the
 * news list goes to dataAbout while failures send their message to error.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.entity.LatestNews
import com.selsavo.vspeed.utils.LaunchUtil

class LatestNewsAboutCallBack(private val viewModel: MyViewModel) : LaunchUtil.CallBack<List<LatestNews>>{
    override fun onSuccess(result: List<LatestNews>?) {
        viewModel.loading.postValue(false)
        // A null result is posted unchanged, so observers of dataAbout must accept null as well as
        // an empty list.
        viewModel.dataAbout.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }
}
