/*
 * ViewBinding activity template: onCreate forces portrait, sets the root of the binding from
 * initBinding as the content view, then runs initView, empty by default, and initData in that
 * order.
 */
package com.selsavo.vspeed.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseVBActivity<VB : ViewBinding> : AppCompatActivity() {
    protected lateinit var binding: VB
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        binding = initBinding()
        setContentView(binding.root)
        initView()
        initData()
    }

    open fun initView() {

    }

    abstract fun initBinding(): VB

    abstract fun initData()

}
