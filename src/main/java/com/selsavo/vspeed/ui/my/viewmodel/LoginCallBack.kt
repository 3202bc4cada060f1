/*
 * Maps the login reply onto view-model state: loading is cleared, then the user goes to sysUser or
 * the message to error. RegisterCallBack writes the same sysUser field.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.entity.SysUser
import com.selsavo.vspeed.utils.LaunchUtil

class LoginCallBack(private val viewModel: MyViewModel) : LaunchUtil.CallBack<SysUser>{
    override fun onSuccess(result: SysUser?) {
        viewModel.loading.postValue(false)
        viewModel.sysUser.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }
}
