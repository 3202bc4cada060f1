/*
 * Hosts a CourseMarketFragment in R.id.fl_course. The title comes from the "title" intent extra,
 * which is cast without a null check.
 */
package com.selsavo.vspeed.ui.course

import com.selsavo.vspeed.R
import com.selsavo.vspeed.base.BaseVBHeadActivity
import com.selsavo.vspeed.databinding.ActivityCourseMarketBinding

class CourseMarketActivity : BaseVBHeadActivity<ActivityCourseMarketBinding>() {

    override fun initBinding(): ActivityCourseMarketBinding {
        return ActivityCourseMarketBinding.inflate(layoutInflater)
    }

    override fun initData() {
        setTitle(intent.getStringExtra("title") as String)

        val beginTransaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in fl_course, so only one market fragment is shown
        // there.
        beginTransaction.replace(R.id.fl_course, CourseMarketFragment())
        beginTransaction.commit()
    }
}
