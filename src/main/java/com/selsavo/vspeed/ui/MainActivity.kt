/*
 * Hosts four bottom tabs and swaps their fragments in fl_content by hiding the current one and
 * showing or adding the selected one. Fragments are created lazily, tagged with their tab index,
 * and reused through the fragment manager. mCurrentFragment remembers which fragment is visible
 * between switches.
 */
package com.selsavo.vspeed.ui

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.selsavo.vspeed.R
import com.selsavo.vspeed.base.BaseVBHeadActivity
import com.selsavo.vspeed.databinding.ActivityMainBinding
import com.selsavo.vspeed.navigationbar.AlphaTabsIndicator
import com.selsavo.vspeed.ui.course.CourseMarketFragment
import com.selsavo.vspeed.ui.home.HomeFragment
import com.selsavo.vspeed.ui.my.MyFragment
import com.selsavo.vspeed.ui.train.TrainTabFragment
import com.selsavo.vspeed.utils.CheckVersionCode

class MainActivity : BaseVBHeadActivity<ActivityMainBinding>() {

    /**
     * Null until the first switch, unless a visible fragment is restored below.
     */
    private var mCurrentFragment: Fragment? = null
    private lateinit var fragmentManager: FragmentManager
    private lateinit var alphaTabsIndicator: AlphaTabsIndicator

    override fun initBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The main screen shows no back icon in its header.
        setLeftVisible(View.GONE)
        alphaTabsIndicator = binding.alphaIndicator
    }

    override fun initData() {
        fragmentManager = getSupportFragmentManager()
        CheckVersionCode(this).update()
        alphaTabsIndicator.setOnTabChangedListner {
            // The tag is the tab index as text, so tab 2 looks up "2" and reuses an existing
            // fragment instead of building a new one.
            var fragment: Fragment? = fragmentManager.findFragmentByTag(it.toString())
            if (fragment == null) {
                // Only indexes 0 to 3 map to a fragment.
                fragment = when (it) {
                    0 -> HomeFragment.newInstance()
                    1 -> CourseMarketFragment()
                    2 -> TrainTabFragment.newInstance()
                    3 -> MyFragment()
                    else -> null
                }
            }

            val transaction = fragmentManager.beginTransaction()
            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment!!)
            }

            // An added fragment is only shown, which keeps its state. A new one is added under its
            // tag so later lookups find it.
            if (fragment!!.isAdded) {
                transaction.show(fragment)
            } else {
                transaction.add(R.id.fl_content, fragment, it.toString())
            }
            // Set before commit so the next switch hides this fragment.
            mCurrentFragment = fragment
            transaction.commit()
        }

        // After a recreation the tab fragment that was shown comes back shown: as the current one,
        // the switch below hides it.
        mCurrentFragment = (0..3).mapNotNull { fragmentManager.findFragmentByTag(it.toString()) }.firstOrNull { !it.isHidden }
        // Starts on tab 0 every time, including after recreation.
        alphaTabsIndicator.setTabCurrenItem(0)
    }

    fun gotoCourse() {
        // Index 1 is the course market tab.
        alphaTabsIndicator.setTabCurrenItem(1)
    }
}
