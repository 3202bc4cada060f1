/*
 * Builds the home tab from three view-model requests started in initData, whose LiveData results
 * are observed there: banner items, a course list and a lecturer list. The segmented control
 * requests the course list again with the new or hot code, and the course observer hands each
 * reply to the adapter. Taps on course rows, on the more row and on lecturer rows open screens
 * with the tapped item or list name as extras.
 */
package com.selsavo.vspeed.ui.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.selsavo.vspeed.R
import com.selsavo.vspeed.adapter.HomeAdapter
import com.selsavo.vspeed.adapter.TeamAdapter
import com.selsavo.vspeed.base.BaseVBFragment
import com.selsavo.vspeed.base.Constants
import com.selsavo.vspeed.databinding.FragmentHomeBinding
import com.selsavo.vspeed.entity.Course
import com.selsavo.vspeed.entity.LecturerInfo
import com.selsavo.vspeed.entity.LoopPlayback
import com.selsavo.vspeed.ui.course.CourseDetailActivity
import com.selsavo.vspeed.ui.course.CourseMarketActivity
import com.selsavo.vspeed.ui.home.viewmodel.HomeViewModel
import com.selsavo.vspeed.ui.my.AboutActivity
import com.selsavo.vspeed.ui.news.NewsActivity
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The home tab: banner (looplay/play_list), hot or new courses (course/topList, switched by
 * rb_hot / rb_new), the lecturer team (lecturer/typeList) and links to the intro and the news.
 */
class HomeFragment : BaseVBFragment<FragmentHomeBinding, HomeViewModel>() {

    /**
     * Handed to HomeAdapter when it is built in initData.
     */
    private val courses: MutableList<Course> = ArrayList()
    /**
     * The lecturer observer clears and refills this same instance before notifying TeamAdapter, so
     * the reference the adapter holds stays current.
     */
    private val lecturers: MutableList<LecturerInfo> = ArrayList()
    private lateinit var homeAdapter: HomeAdapter

    companion object {
        /**
         * Course list codes sent to courseTopList: 1 for hot, 2 for new.
         */
        const val REFERRAL_HOT = 1
        const val REFERRAL_NEW = 2
        /**
         * Lecturer type code sent to lecturerTypeList; it shares the value 1 with REFERRAL_HOT but
         * belongs to a different request.
         */
        const val LECTURER_TEAM = 1

        @JvmStatic
        fun newInstance(): HomeFragment = HomeFragment()
    }

    override fun initBinding(): FragmentHomeBinding = FragmentHomeBinding.inflate(layoutInflater)

    /**
     * Scoped to this fragment, so the view model outlives the fragment's view but not the
     * fragment.
     */
    override fun initVM(): HomeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

    override fun initData() {
        homeAdapter = HomeAdapter(courses, requireContext())
        homeAdapter.setOnMenuClickListener { course ->
            if (course == null) {
                // The "more" row opens the course market under the selected list's name.
                val title = if (binding.rbNew.isChecked) binding.rbNew.text else binding.rbHot.text
                // Any state other than rb_new checked, including none checked, takes rb_hot's
                // text.
                startActivity(Intent(context, CourseMarketActivity::class.java).putExtra("title", title.toString()))
            } else {
                startActivity(Intent(context, CourseDetailActivity::class.java).putExtra("item", course))
            }
        }
        binding.rvList.adapter = homeAdapter

        val teamAdapter = TeamAdapter(lecturers, requireContext())
        teamAdapter.setOnMClickListener { lecturer ->
            startActivity(Intent(context, TeamActivity::class.java).putExtra("item", lecturer))
        }
        binding.rvListTeam.adapter = teamAdapter

        // Any checked id other than rb_new, including -1 when the check is cleared, requests the
        // hot list.
        binding.segGroup.setOnCheckedChangeListener { _, checkedId ->
            mVM.courseTopList(if (checkedId == R.id.rb_new) REFERRAL_NEW else REFERRAL_HOT)
        }
        binding.tvIntro.setOnClickListener { startActivity(Intent(context, AboutActivity::class.java)) }
        binding.tvNews.setOnClickListener { startActivity(Intent(context, NewsActivity::class.java)) }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so a late
        // reply does not touch a destroyed binding; a null reply is shown as an empty list.
        mVM.dataLooplay.observe(viewLifecycleOwner) { showBanner(it ?: emptyList()) }
        mVM.dataCourse.observe(viewLifecycleOwner) { homeAdapter.updateData(it ?: emptyList()) }
        mVM.dataLecturer.observe(viewLifecycleOwner) {
            lecturers.clear()
            lecturers.addAll(it ?: emptyList())
            // A full refresh is used because the whole list is replaced on every reply.
            teamAdapter.notifyDataSetChanged()
        }

        // The requests start after all observers are set; the first course request is always the
        // hot list, whatever the radio buttons show.
        mVM.looplay()
        mVM.courseTopList(REFERRAL_HOT)
        mVM.lecturerTypeList(LECTURER_TEAM)
    }

    private fun showBanner(list: List<LoopPlayback>) {
        // An empty list hides the banner entirely instead of showing a blank strip.
        binding.banner.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Each emission builds and sets a new adapter, replacing the one before.
        binding.banner.setAdapter(object : BannerImageAdapter<LoopPlayback>(list) {
            override fun onBindView(holder: BannerImageHolder, data: LoopPlayback, position: Int, size: Int) {
                holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                // imgPath is appended to Constants.RES_BASE to form the address; the placeholder
                // shows while the image loads.
                Glide.with(holder.itemView).load(Constants.RES_BASE + data.imgPath)
                    .placeholder(R.drawable.load_fail_big).into(holder.imageView)
            }
        })
    }
}
