/*
 * Gives view models a shared observable loading flag and error message.
 */
package com.selsavo.vspeed.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    var loading = MutableLiveData<Boolean>()
    var error = MutableLiveData<String>()
}
