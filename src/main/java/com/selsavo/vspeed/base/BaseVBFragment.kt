/*
 * Fragment base that pairs a ViewBinding with a BaseViewModel. onCreateView returns the root of
 * initBinding, and onViewCreated creates the view model through initVM, routes its error messages
 * to a Toast and its loading flag to LoadingDialog, then calls initData. mActivity holds the host
 * activity from onCreate and serves as the context for both the dialog and the Toast.
 */
package com.selsavo.vspeed.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.selsavo.vspeed.utils.LoadingDialog

abstract class BaseVBFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    protected var mActivity: Activity? = null
    protected lateinit var mVM: VM
    protected lateinit var binding: VB
    protected var tvEmpty: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = initBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mVM = initVM()
        // Observing with viewLifecycleOwner rather than the fragment ties each subscription to the
        // current view, so a view that is recreated while the fragment lives does not leave
        // duplicate observers behind.
        mVM.error.observe(viewLifecycleOwner, ::onFail)
        mVM.loading.observe(viewLifecycleOwner, ::onLoading)
        initData()
    }

    abstract fun initData()

    abstract fun initBinding(): VB

    abstract fun initVM(): VM

    fun setEmpty(empty: Boolean) {
        if (empty) {
            tvEmpty?.visibility = View.VISIBLE
        } else {
            tvEmpty?.visibility = View.GONE
        }
    }

    protected fun onLoading(loading: Boolean) {
        if (loading) {
            LoadingDialog.showLoading(mActivity)
        } else {
            LoadingDialog.cancelLoading()
        }
    }

    protected fun onFail(msg: String) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
    }
}
