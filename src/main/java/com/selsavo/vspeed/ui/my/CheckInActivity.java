/*
 * Runs a two-tab check-in screen that swaps a QR code fragment and a stats fragment in one
 * container. The tab listener looks up fragments by tag "0" or "1" and creates one on first use.
 * It then hides the current fragment and shows or adds the next one in a single transaction.
 * mCurrentFragment carries state between switches. It is seeded from any fragment restored as
 * visible before the first tab is selected.
 */
package com.selsavo.vspeed.ui.my;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selsavo.vspeed.R;
import com.selsavo.vspeed.base.BaseVBHeadActivity;
import com.selsavo.vspeed.databinding.ActivityCheckInBinding;
import com.selsavo.vspeed.navigationbar.AlphaTabsIndicator;

/**
 * 打卡
 */
public class CheckInActivity extends BaseVBHeadActivity<ActivityCheckInBinding> {

    private AlphaTabsIndicator alphaTabsIndicator;
    private Fragment mCurrentFragment;
    private FragmentManager fragmentManager;
    public  String classId;
    @Override
    public ActivityCheckInBinding initBinding() {
        return ActivityCheckInBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        alphaTabsIndicator = binding.alphaIndicator;
        fragmentManager = getSupportFragmentManager();


    }


    @Override
    public void initData() {
        setTitle("打卡");
        alphaTabsIndicator.setOnTabChangedListner(index -> {
            // The tag is the tab index as a string, so an existing fragment is found again instead
            // of a duplicate being added.
            Fragment mNextFragment = fragmentManager.findFragmentByTag(index + "");
            if (mNextFragment == null) {
                switch (index) {
                    case 0:
                        mNextFragment = new QRCodeFragment();
                        break;
                    case 1:
                        mNextFragment = new QRStatFragment();
                        break;
                }
            }
            FragmentTransaction trans = fragmentManager.beginTransaction();
            if (mCurrentFragment != null) {
                trans.hide(mCurrentFragment);
            }
            // A fragment already added is just shown again and keeps its state; otherwise it is
            // added to the container under its tag.
            if (mNextFragment.isAdded()) {
                trans.show(mNextFragment);
            } else {
                trans.add(R.id.fl_qr_content, mNextFragment, index + "");
            }
            mCurrentFragment = mNextFragment;
            trans.commit();

        });
        // After a recreation the tab fragment that was shown comes back shown: as the current one,
        // the switch below hides it.
        for (String tag : new String[]{"0", "1"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null && !restored.isHidden()) mCurrentFragment = restored;
        }
        alphaTabsIndicator.setTabCurrenItem(0);
    }


}
