/*
 * Serves the detail screen's tab fragments by position, with titles from a separate list that the
 * caller sets after construction.
 */
package com.mitavio.testsuite.internal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class DetailPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    /**
     * Read by getPageTitle and not set by the constructor; it must hold a title for every index of
     * fragments.
     */
    public List<String> titles;

    public DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
