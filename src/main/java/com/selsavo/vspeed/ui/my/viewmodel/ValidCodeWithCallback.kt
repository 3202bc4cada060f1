/*
 * Works like ValidCodeCallback: either outcome clears loading, then posts the string result to
 * data or the message to error.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.utils.LaunchUtil

class ValidCodeWithCallback(private val viewModel: MyViewModel) : LaunchUtil.CallBack<String> {
    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }

    override fun onSuccess(result: String?) {
        viewModel.loading.postValue(false)
        viewModel.data.postValue(result)
    }
}
