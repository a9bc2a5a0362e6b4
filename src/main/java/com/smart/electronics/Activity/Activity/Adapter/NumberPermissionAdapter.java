/*
 * Supplies the three pages of a tabbed pager. A fixed titles array sets both the page count and
 * each tab label, and getItem builds the fragment for each position, so the titles and the switch
 * cases must stay in the same order.
 */
package com.smart.electronics.Activity.Activity.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.smart.electronics.Activity.Activity.Fragment.CallStorageFragment;
import com.smart.electronics.Activity.Activity.Fragment.MessageStorageFragment;
import com.smart.electronics.Activity.Activity.Fragment.PermissionFragment;

public class NumberPermissionAdapter extends FragmentPagerAdapter {

    /**
     * Its length is the page count. Adding a title without a matching case in getItem gives an
     * extra MessageStorageFragment page.
     */
    private final String[] titles = {"سطح دسترسی", "شماره های تماس", "شماره های پیامک"};

    // only the tab on screen is resumed, so its onResume makes it the one that hears the panel's reply
    public NumberPermissionAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PermissionFragment.newInstance();
            case 1:
                return CallStorageFragment.newInstance();
            // Any position past 1 lands here; with three titles only position 2 does.
            default:
                return MessageStorageFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
