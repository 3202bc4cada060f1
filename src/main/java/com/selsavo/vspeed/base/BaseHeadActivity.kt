/*
 * Base activity that wraps a subclass's view in the shared common_head layout. onCreate locks
 * portrait, inflates the header, places the view from initView inside fl_common_content, wires the
 * back icon to finish, then calls initData. The title and back-icon fields are assigned only after
 * initView returns, so setTitle and setLeftVisible fail if called from initView; they work from
 * initData onward.
 */
package com.selsavo.vspeed.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selsavo.vspeed.R

abstract class BaseHeadActivity : AppCompatActivity() {
    private lateinit var tvTitle: TextView
    private lateinit var ivLeft: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setContentView(R.layout.common_head)
        val flCommonContent = findViewById<FrameLayout>(R.id.fl_common_content)
        flCommonContent.addView(initView())
        tvTitle = findViewById(R.id.tv_title)
        ivLeft = findViewById(R.id.iv_left)
        ivLeft.setOnClickListener {
            finish()
        }
        initData()
    }

    abstract fun initView(): View

    abstract fun initData()

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun setLeftVisible(visibile: Int) {
        ivLeft.visibility = visibile
    }
}
