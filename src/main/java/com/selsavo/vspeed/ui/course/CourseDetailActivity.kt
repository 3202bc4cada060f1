/*
 * Shows one course's detail page and lets the user play or buy it. initData fills the header from
 * the Course extra, then asks CourseViewModel for the full CourseVO. onSuccessCourse stores it in
 * cVO, fills the lecturer and description panel and the video list, and sets the buy button.
 * Buying goes from payment to dataOrder to startPayMoney, which runs the Alipay PayTask on a
 * worker thread and passes the result to mHandler on the main thread. cVO is only set once a
 * detail response arrives, and the click handlers and the payment callback dereference it with !!.
 */
package com.selsavo.vspeed.ui.course

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.selsavo.vspeed.R
import com.selsavo.vspeed.adapter.CourseDetailAdapter
import com.selsavo.vspeed.base.BaseHeadVMActivity
import com.selsavo.vspeed.base.Constants
import com.selsavo.vspeed.databinding.ActivityCourseDetailNewBinding
import com.selsavo.vspeed.entity.Course
import com.selsavo.vspeed.entity.CourseVO
import com.selsavo.vspeed.entity.VideoItem
import com.selsavo.vspeed.pay.PayResult
import com.selsavo.vspeed.ui.course.viewmodel.CourseViewModel
import com.selsavo.vspeed.ui.login.LoginActivity
import com.selsavo.vspeed.utils.SharedPreferencesUtils

class CourseDetailActivity : BaseHeadVMActivity<ActivityCourseDetailNewBinding, CourseViewModel>(),
    View.OnClickListener {

    /**
     * Read from the "item" extra; gives the header fields and the id for the first detail request.
     */
    private lateinit var item: Course
    /**
     * Replaced on each detail response, so the bought flag read by clicks reflects the latest
     * load.
     */
    private var cVO: CourseVO? = null
    /**
     * Underline drawn below the selected tab; setCompoundDrawables uses the drawable's bounds as
     * given, so initData sets them first.
     */
    private lateinit var tabLine: Drawable
    private var cSelectedTab = 0
    private var cUnSelectedTab = 0
    /**
     * Owned here and handed to the adapter by reference, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private lateinit var mList: MutableList<VideoItem>
    private lateinit var adapter: CourseDetailAdapter

    private var imagePath: String? = null

    /**
     * Bound to the main looper because the payment result arrives from a background thread while
     * the toast and adapter must be touched on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        val resultMap = it.obj as Map<String?, String?>
        val payResult = PayResult(resultMap)
        val resultStatus = payResult.resultStatus
        if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
            adapter.updateBuy(true)
            mVM.courseDetail(cVO!!.id)
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    }

    override fun initBinding(): ActivityCourseDetailNewBinding {
        return ActivityCourseDetailNewBinding.inflate(layoutInflater)
    }

    override fun initVM(): CourseViewModel {
        return ViewModelProvider(this)[CourseViewModel::class.java]
    }

    override fun initData() {
        item = intent.getSerializableExtra("item") as Course
        val title = item.courseName
        setTitle(title)
        // The cover is loaded from RES_BASE joined with the course's relative coverPage.
        imagePath = "${Constants.RES_BASE}${item.coverPage}"

        binding.tvPrice.text = "¥ ${item.price}"
        binding.tvPeriod.text = item.studyHours.toString()
        binding.tvTitle.text = title

        Glide.with(this).load("$imagePath").into(binding.ivCover)

        mList = ArrayList()
        tabLine = resources.getDrawable(R.drawable.layer_tab, null)
        tabLine.setBounds(0, 0, tabLine.minimumWidth, tabLine.minimumHeight)
        // The two-argument getColor with a theme exists only from API 23, so older devices use the
        // deprecated form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cSelectedTab = resources.getColor(R.color.black, null)
            cUnSelectedTab = resources.getColor(R.color.textSub, null)
        } else {
            cSelectedTab = resources.getColor(R.color.black)
            cUnSelectedTab = resources.getColor(R.color.textSub)
        }
        adapter = CourseDetailAdapter(this, mList)
        binding.rvListTab.adapter = adapter

        // The first video can be played without buying the course
        adapter.setOnItemClickListener {
            // A bought course opens the player from any row; either way the player receives the
            // whole CourseVO, not the clicked position.
            if (cVO!!.buyed) {
                val intent = Intent(this, CoursePlayActivity::class.java)
                intent.putExtra("item", cVO!!)
                startActivity(intent)
            } else {
                if (it == 0) {
                    val intent = Intent(this, CoursePlayActivity::class.java)
                    intent.putExtra("item", cVO!!)
                    startActivity(intent)
                }else{
                    Toast.makeText(this, "请先购买课程解锁", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Both observers are registered before the request is sent, so its response is delivered
        // here.
        mVM.dataCourse.observe(this, Observer { onSuccessCourse(it) })

        mVM.dataOrder.observe(this, { onSuccessOrder(it) })

        mVM.courseDetail(item.id)
    }

    private fun onSuccessCourse(data: CourseVO?) {
        // Clearing before the null check means a null response leaves an empty list.
        mList.clear()
        data?.let {
            initDetail(it)
            // A null buyed value is treated the same as not bought.
            if (it.buyed != null) {
                if (it.buyed == true) {
                    payStatus(1)
                } else {
                    payStatus(0)
                }
            } else {
                payStatus(0)
            }
            val videoList = it.videoList
            if (videoList != null && videoList.size > 0) {
                mList.addAll(videoList)
            }
        }

        adapter.notifyDataSetChanged()
    }

    private fun onSuccessOrder(data: String?) {
        if (data != null && data != "") {
            startPayMoney(data)
        }
    }

    /**
     * Only the value 1 unlocks the adapter; null or 0 just shows the buy label, and
     * updateBuy(false) is never called here.
     */
    private fun payStatus(data: Int?) {
        if (data != null && data == 1) {
            binding.tvBuy.text = "播放"
            adapter.updateBuy(true)
            adapter.notifyDataSetChanged()
        } else {
            binding.tvBuy.text = "立即购买"
        }
    }

    private fun initDetail(data: CourseVO) {
        cVO = data
        val lecturer = data.lecturerInfo
        binding.tabView.tvName.text = "讲师：${lecturer.realName}"
        binding.tabView.tvDesc.text = "${lecturer.description}"
        binding.tabView.tvDetail.text = "${data.description}"
        // With no introduction the view is hidden instead of showing the text "null".
        if (data.introduction != null) {
            binding.tvDesc.text = "${data.introduction}"
        } else {
            binding.tvDesc.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_buy -> {
                // A null token means nobody is logged in, so the login screen opens instead.
                if (SharedPreferencesUtils.getInstance().token == null) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    if (cVO!!.buyed) {
                        val intent = Intent(this, CoursePlayActivity::class.java)
                        intent.putExtra("item", cVO!!)
                        startActivity(intent)
                    } else {
                        // The order string comes back through dataOrder, and onSuccessOrder starts
                        // the payment only when it is non-empty.
                        mVM.payment(cVO!!.id)
                    }
                }
            }
            // The first tab shows the lecturer and description panel and hides the video list; the
            // second tab does the reverse.
            R.id.tv_tab1 -> {
                binding.tvTab1.setCompoundDrawables(null, null, null, tabLine)
                binding.tvTab1.setTextColor(cSelectedTab)
                binding.tvTab2.setCompoundDrawables(null, null, null, null)
                binding.tvTab2.setTextColor(cUnSelectedTab)
                binding.tabView.root.visibility = View.VISIBLE
                binding.rvListTab.visibility = View.GONE
            }
            R.id.tv_tab2 -> {
                binding.tvTab1.setCompoundDrawables(null, null, null, null)
                binding.tvTab1.setTextColor(cUnSelectedTab)
                binding.tvTab2.setCompoundDrawables(null, null, null, tabLine)
                binding.tvTab2.setTextColor(cSelectedTab)
                binding.tabView.root.visibility = View.GONE
                binding.rvListTab.visibility = View.VISIBLE
            }
        }
    }

    /**
     * payV2 blocks until the user finishes paying, so it runs on a new thread and hands its result
     * map to mHandler; the handler does not read what = 11.
     */
    private fun startPayMoney(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(orderInfo, true)
            Log.i("msp", result.toString())
            var msg = Message()
            msg.what = 11
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }
}
