/*
 * Calls MyViewModel's account and upload operations by hand from buttons on one screen. The
 * activity is itself the click listener and dispatches by view id to password change, login,
 * registration, code sending, code checking, or a one-image gallery pick. A picked image's real
 * path is passed to uploadFile. String results are only logged, while SysUser emissions are
 * mirrored into SharedPreferencesUtils.
 */
package com.selsavo.vspeed.ui.my

import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.selsavo.vspeed.R
import com.selsavo.vspeed.base.BaseHeadVMActivity
import com.selsavo.vspeed.databinding.ActivityTestApiBinding
import com.selsavo.vspeed.entity.SysUser
import com.selsavo.vspeed.ui.my.viewmodel.MyViewModel
import com.selsavo.vspeed.utils.PictureGlideEngine
import com.selsavo.vspeed.utils.SharedPreferencesUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class TestAPIActivity : BaseHeadVMActivity<ActivityTestApiBinding, MyViewModel>(), View.OnClickListener {
    override fun initBinding(): ActivityTestApiBinding = ActivityTestApiBinding.inflate(layoutInflater)
    override fun initVM(): MyViewModel = ViewModelProvider(this).get(MyViewModel::class.java)

    override fun initData() {
        setTitle("测试")

        mVM.data.observe(this, ::onSuccess)
        mVM.sysUser.observe(this, ::onSuccessSysUser)
    }

    /**
     * Keeps the stored user in step with the latest emission: a non-null user replaces the saved
     * one and null clears it.
     */
    private fun onSuccessSysUser(data: SysUser?) {
        Log.i("MyATG", "-----------data:" + data)
        if (data != null) {
            SharedPreferencesUtils.getInstance().sysUser = data
        } else {
            SharedPreferencesUtils.getInstance().clearSysUser()
        }
    }

    private fun onSuccess(data: String?) {
        Log.i("MyATG", "-----------data:" + data)
    }

    /**
     * Each branch passes fixed literal arguments; ids not listed fall to the empty else branch and
     * do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_changePWD -> mVM.changePassword("PASSWORD_PLACEHOLDER")
            R.id.tv_login -> mVM.login("13800000000", "PASSWORD_PLACEHOLDER")
            R.id.tv_register -> mVM.register("13800000000", "PASSWORD_PLACEHOLDER_2", "测试账号", "110101190001010000")
            R.id.tv_sendCode -> mVM.sendCode("13800000000")
            R.id.tv_upload -> {
                // The picker allows a single image with no original-size toggle, and
                // PictureGlideEngine draws its thumbnails through Glide.
                PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setMaxSelectNum(1)
                    .isOriginalControl(false)
                    .setImageEngine(PictureGlideEngine.createPictureGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia?> {
                        override fun onResult(result: ArrayList<LocalMedia?>?) {
                            // A cancel or an empty result uploads nothing; with the limit of one,
                            // the first item is the only one.
                            if (result != null && result.isNotEmpty()) {
                                mVM.uploadFile(result[0]!!.realPath)
                            }
                        }
                        override fun onCancel() {}
                    })
            }
            R.id.tv_validCode -> mVM.validCode("13800000000", "221240")
            else -> {}
        }
    }
}
