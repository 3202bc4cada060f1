/*
 * Lists training items in one RecyclerView wrapped by LoadMoreWrapper: online training on the
 * first tab and offline classes on the second. Switching tabs or pulling to refresh builds a new
 * adapter and wrapper around a cleared list, resets pageNum to 1 and asks TrainViewModel for data.
 * Replies arrive through two observed LiveData and are appended to the matching list. Scrolling to
 * the end asks for another page only while that tab's more-flag is set.
 */
package com.selsavo.vspeed.ui.train

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.selsavo.vspeed.R
import com.selsavo.vspeed.adapter.LoadMoreWrapper
import com.selsavo.vspeed.adapter.OfflineAdapter
import com.selsavo.vspeed.adapter.OnlineTrainAdapter
import com.selsavo.vspeed.base.BaseVBFragment
import com.selsavo.vspeed.databinding.FragmentTrainTabBinding
import com.selsavo.vspeed.entity.OnlineTrain
import com.selsavo.vspeed.entity.TrainClassVO
import com.selsavo.vspeed.ui.train.viewmodel.TrainViewModel
import com.selsavo.vspeed.utils.EndlessRecyclerOnScrollListener
import com.selsavo.vspeed.view.CustomDividerItemDecoration

class TrainTabFragment : BaseVBFragment<FragmentTrainTabBinding, TrainViewModel>() {
	private lateinit var mSrl: SwipeRefreshLayout
	private lateinit var rvList: RecyclerView
	/**
	 * Both tabs share this field, so each refresh must reset it to 1.
	 */
	private var pageNum = 1
	private var pageSize = 10
	/**
	 * Tells whether another page may exist for the online (left) or offline (right) tab. Each
	 * reply sets it, and a tab switch clears it.
	 */
	private var isLeftMore = false
	private var isRightMore = false
	private var dataList = ArrayList<TrainClassVO>();
	private var dataOnlineTrain = ArrayList<OnlineTrain>();
	private lateinit var loadMoreWrapper: LoadMoreWrapper

	override fun initBinding() = FragmentTrainTabBinding.inflate(layoutInflater)

	override fun initVM() = ViewModelProvider(this).get(TrainViewModel::class.java)

	private lateinit var offlineAdapter: OfflineAdapter
	private lateinit var onlineTrainAdapter: OnlineTrainAdapter

	companion object {
		fun newInstance() = TrainTabFragment()
	}

	/**
	 * Decides which list refreshData and onLoadMore work on.
	 */
	private var leftTab = true
	override fun initData() {
		initView()
		binding.segGroup.setOnCheckedChangeListener { _, checkedId ->
			when (checkedId) {
				R.id.rb_tab01 -> {
					leftTab = true
					isLeftMore = false
					refreshOnline()
					mSrl.isRefreshing = false
					// Pull-to-refresh is turned off on the online tab and turned back on for the
					// offline tab.
					mSrl.isEnabled = false
				}

				R.id.rb_tab02 -> {
					leftTab = false
					isRightMore = false
					refreshOffline()
					mSrl.isEnabled = true
					mSrl.isRefreshing = false
				}
			}
		}
		mSrl.setOnRefreshListener {
			refreshData()
			// The spinner is hidden at once, not when the reply arrives.
			mSrl.isRefreshing = false
		}

		rvList.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
			override fun onLoadMore() {
				// pageNum is incremented before the request, so the view model receives the next
				// page number.
				loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING)
				if (leftTab) {
					if (isLeftMore) {
						pageNum++
						onlineData()
					} else {
						// With no further page, the footer shows the end state instead of a
						// spinner.
						loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END)
					}
				} else {
					if (isRightMore) {
						pageNum++
						getData()
					} else {
						loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_END)
					}
				}
			}
		})

		// Both observers append what they receive, so page 1 is only requested after the list has
		// been cleared.
		mVM.dataTrainClass.observe(this) {
			onSuccessTrainClass(it)
		}

		mVM.dataOnlineTrain.observe(this) {
			onSuccessOnlineTrain(it)
		}
		refreshData()
	}


	private fun refreshData() {
		if (leftTab) {
			refreshOnline()
		} else {
			refreshOffline()
		}
	}

	// 刷新线下培训
	private fun refreshOffline() {
		dataList.clear()
		// Each refresh builds a new wrapper, and every later setLoadState call goes to this new
		// instance.
		offlineAdapter = OfflineAdapter(dataList, context)
		loadMoreWrapper = LoadMoreWrapper(offlineAdapter)
		rvList.adapter = loadMoreWrapper
		offlineAdapter.setOnMenuClickListener {
			val intent = Intent(context, TrainDetailActivity::class.java)
			// it is the clicked position in dataList.
			intent.putExtra("item", dataList[it])
			startActivity(intent)
		}
		pageNum = 1
		getData()
	}

	//刷新线上培训
	private fun refreshOnline() {
		dataOnlineTrain.clear()
		onlineTrainAdapter = OnlineTrainAdapter(dataOnlineTrain, context)
		loadMoreWrapper = LoadMoreWrapper(onlineTrainAdapter)
		rvList.adapter = loadMoreWrapper
		onlineTrainAdapter.setOnMenuClickListener {
			val intent = Intent(context, TrainContentActivity::class.java)
			intent.putExtra("item", dataOnlineTrain[it])
			startActivity(intent)
		}
		pageNum = 1
		onlineData()
	}

	private fun onSuccessTrainClass(data: List<TrainClassVO>?) {
		if (!data.isNullOrEmpty()) {
			// A full page (10 items with pageSize 10) means another page may follow. A short one
			// (7 items) marks the last page.
			isRightMore = data.size >= pageSize
			dataList.addAll(data)
		} else {
			isRightMore = false
		}
		loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE)
		loadMoreWrapper.notifyDataSetChanged()
	}

	private fun onSuccessOnlineTrain(data: List<OnlineTrain>?) {
		isLeftMore = false // onlineTrain/app/list is not paged: one reply is the whole list
		if (!data.isNullOrEmpty()) {
			dataOnlineTrain.addAll(data)
		}
		loadMoreWrapper.setLoadState(loadMoreWrapper.LOADING_COMPLETE)
		loadMoreWrapper.notifyDataSetChanged()
	}

	private fun initView() {
		mSrl = binding.srl
		rvList = binding.rvList
		rvList.addItemDecoration(CustomDividerItemDecoration(context))
	}

	// 线上培训
	private fun onlineData() {
		mVM.onlineTrainList()
	}

	// 线下培训
	private fun getData() {
		mVM.trainClassList(pageNum, pageSize)
	}
}
