/*
 * Uploads the file at path as one multipart part and hands the call to LaunchUtil, with
 * UploadFileCallback posting the string reply or the error into MyViewModel.
 */
package com.selsavo.vspeed.ui.my.viewmodel

import com.selsavo.vspeed.utils.HttpUtil
import com.selsavo.vspeed.utils.LaunchUtil
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun uploadFileDeferred(path: String, viewModel: MyViewModel) {
    val file = File(path)
    //创建RequestBody
    val requestBody: RequestBody = file.asRequestBody("multipart/form-data".toMediaType())
    //创建MultipartBody.Part
    val fileName = file.name//文件名称，如bg_login_head.jpg
    // The form field is named "file" and carries only the file's own name, so a path ending in
    // /img/bg_login_head.jpg is sent as bg_login_head.jpg.
    val part = MultipartBody.Part.createFormData("file", fileName, requestBody)

    val call = HttpUtil.getInstance().uploadFile(part)
    val callBack = UploadFileCallback(viewModel)
    LaunchUtil.call(call, callBack)

}
