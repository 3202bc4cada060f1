/*
 * Template for activities that build their content view in code: onCreate locks portrait, installs
 * the view from initView, then calls initData once that view is in place.
 */
package com.selsavo.vspeed.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setContentView(initView())
        initData()
    }

    abstract fun initView(): View

    abstract fun initData()

}
