package com.smart.electronics.Activity.Activity.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.smart.electronics.Activity.Activity.Fragment.CallStorageFragment;
import com.smart.electronics.Activity.Activity.Fragment.MessageStorageFragment;
import com.smart.electronics.Activity.Activity.Fragment.PermissionFragment;

public class NumberPermissionAdapter extends FragmentPagerAdapter {

    private final String[] titles = {"سطح دسترسی", "شماره های تماس", "شماره های پیامک"};

    public NumberPermissionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PermissionFragment.newInstance();
            case 1:
                return CallStorageFragment.newInstance();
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
