/*
 * Shows the latest-news screen: initData sets the header title and puts one NewsFragment into the
 * fl_course container of the reused course-market layout, replacing whatever that container held.
 */
package com.selsavo.vspeed.ui.news

import com.selsavo.vspeed.R
import com.selsavo.vspeed.base.BaseVBHeadActivity
import com.selsavo.vspeed.databinding.ActivityCourseMarketBinding

class NewsActivity : BaseVBHeadActivity<ActivityCourseMarketBinding>() {

    override fun initBinding(): ActivityCourseMarketBinding {
        return ActivityCourseMarketBinding.inflate(layoutInflater)
    }

    override fun initData() {
        setTitle("最新动态")
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        val fragment = NewsFragment()
        transaction.replace(R.id.fl_course, fragment)
        transaction.commit()
    }

}
