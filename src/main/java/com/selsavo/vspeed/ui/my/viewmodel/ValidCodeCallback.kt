/*
 * Handles the code-validation call's outcome for MyViewModel: clears loading, then posts the
 * string reply to data or the error message to error.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.utils.LaunchUtil

class ValidCodeCallback(private val viewModel: MyViewModel) : LaunchUtil.CallBack<String> {

    override fun onSuccess(result: String?) {
        viewModel.loading.postValue(false)
        viewModel.data.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }
}
