/*
 * Gives the pager one LF_FirstFragment per entry in the shared LF_firstActivity.listData, each
 * built with its own position.
 */
package com.obvilor.girlsnumber;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LF_MyPagerAdapter extends FragmentPagerAdapter {

    public LF_MyPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragmentBasedOnPosition(position);
    }

    private Fragment getFragmentBasedOnPosition(int position) {
        // Every branch calls newInstance(position), so the result depends only on position and the
        // remainder selects nothing.
        switch (position % 3) {
            case 1:
                return LF_FirstFragment.newInstance(position);
            case 2:
                return LF_FirstFragment.newInstance(position);
            case 3:
                return LF_FirstFragment.newInstance(position);
            default:
                return LF_FirstFragment.newInstance(position);
        }
    }

    @Override
    public int getCount() {
        return LF_firstActivity.listData.size();
    }
}
