/*
 * Handles the play-card request's outcome for MyViewModel: clears loading, then posts the card
 * list to dataPlayCard or the error message to error.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.entity.PlayCard
import com.selsavo.vspeed.utils.LaunchUtil

class UserPlayCardCallback(private val viewModel: MyViewModel) :
    LaunchUtil.CallBack<List<PlayCard>> {

    override fun onSuccess(result: List<PlayCard>?) {
        viewModel.loading.postValue(false)
        // A null result is posted unchanged.
        viewModel.dataPlayCard.postValue(result)
    }

    override fun onError(code: Int, msg: String) {
        viewModel.loading.postValue(false)
        viewModel.error.postValue(msg)
    }
}
