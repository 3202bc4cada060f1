/*
 * Provides a portrait-locked activity shell that places a subclass's view binding inside a shared
 * header layout with a title, a left icon and right text. onCreate sets the header layout, adds
 * the binding root to its content frame, wires the header clicks, then calls initView and initData
 * in that order.
 */
package com.selsavo.vspeed.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.selsavo.vspeed.R

abstract class BaseVBHeadActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned only inside onCreate, so reading it before then throws.
     */
    protected lateinit var binding: VB
    private lateinit var tvTitle: TextView
    private lateinit var tvRight: TextView
    private lateinit var ivLeft: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //固定竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setContentView(R.layout.common_head)//设置外层布局
        binding = initBinding()//设置ViewBinding
        // The subclass layout is inflated separately and mounted into the header's content frame,
        // so the header stays above it.
        findViewById<FrameLayout>(R.id.fl_common_content).addView(binding.root)
        //设置View
        tvTitle = findViewById(R.id.tv_title)
        ivLeft = findViewById(R.id.iv_left)
        tvRight = findViewById(R.id.tv_right)

        // The left icon closes the screen, while the right text defers to onClickRight, which does
        // nothing unless overridden.
        ivLeft.setOnClickListener { finish() }
        tvRight.setOnClickListener { onClickRight() }

        // initView runs before initData, so views prepared there are ready when data loading
        // starts.
        this.initView()
        this.initData()
    }

    /**
     * Takes a String, so Kotlin calls with a String resolve here rather than to the Activity's
     * CharSequence setTitle.
     */
    fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * Expects a View visibility constant such as View.GONE.
     */
    fun setLeftVisible(visibile: Int) {
        ivLeft.visibility = visibile
    }

    fun setRightVisible(visibile: Int) {
        tvRight.visibility = visibile
    }

    /**
     * Setting text also makes the right view visible.
     */
    fun setRightText(text: String) {
        tvRight.text = text
        tvRight.visibility = View.VISIBLE
    }

    abstract fun initBinding(): VB // 初始化ViewBinding
    open fun initView() {}
    abstract fun initData()
    protected open fun onClickRight() {}
}
