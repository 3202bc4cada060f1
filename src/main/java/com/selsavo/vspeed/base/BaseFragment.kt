/*
 * Base fragment whose subclass supplies a ViewBinding: onCreateView builds it through initBinding
 * and returns its root, then onViewCreated runs initView followed by initData, so both can use
 * binding. mActivity keeps the host activity captured in onCreate. tvEmpty stays null until a
 * subclass assigns it, and until then setEmpty changes nothing.
 */
package com.selsavo.vspeed.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    protected var mActivity: Activity? = null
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

    open fun initView(){}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        initView()
        initData()
    }

    abstract fun initBinding(): VB

    fun setEmpty(empty: Boolean) {
        if (empty) {
            tvEmpty?.visibility = View.VISIBLE
        } else {
            tvEmpty?.visibility = View.GONE
        }
    }

    abstract fun initData()
}
