/*
 * Base for header-wrapped screens backed by a BaseViewModel. onCreate inflates CommonHeadBinding,
 * nests the subclass binding inside its content frame, creates the view model through initVM, and
 * sends its error messages to a short Toast and its loading flag to the shared LoadingDialog
 * before initData runs. The back icon finishes the activity, and the right-hand text calls
 * onClickRight, which does nothing unless overridden.
 */
package com.selsavo.vspeed.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.selsavo.vspeed.databinding.CommonHeadBinding
import com.selsavo.vspeed.utils.LoadingDialog

abstract class BaseHeadVMActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {
    private lateinit var tvTitle: TextView
    protected lateinit var mVM: VM
    private lateinit var headBinding: CommonHeadBinding
    protected lateinit var binding: VB
    protected var tvEmpty: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        headBinding = CommonHeadBinding.inflate(layoutInflater)
        setContentView(headBinding.root)
        binding = initBinding()
        headBinding.flCommonContent.addView(binding.root)
        tvTitle = headBinding.tvTitle
        mVM = initVM()
        // Both subscriptions are tied to this activity's lifecycle, so they stop delivering once
        // the activity is destroyed, and they are in place before initData can trigger a request.
        mVM.error.observe(this, ::onFail)
        mVM.loading.observe(this, ::onLoading)
        initData()
        headBinding.ivLeft.setOnClickListener {
            finish()
        }
        headBinding.tvRight.setOnClickListener {
            onClickRight()
        }

    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    /**
     * tvEmpty is null unless a subclass assigns it, and in that case both branches do nothing.
     */
    fun setEmpty(empty: Boolean) {
        if (empty) {
            tvEmpty?.visibility = View.VISIBLE
        } else {
            tvEmpty?.visibility = View.GONE
        }
    }

    protected open fun onClickRight() {

    }

    fun setRightVisible(visibile: Int) {
        headBinding.tvRight.visibility = visibile
    }

    abstract fun initData()

    abstract fun initBinding(): VB


    abstract fun initVM(): VM

    protected fun onLoading(loading: Boolean) {
        if (loading) {
            LoadingDialog.showLoading(this)
        } else {
            LoadingDialog.cancelLoading()
        }
    }

    protected fun onFail(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
