/*
 * Serves a list of BaseFragment pages to a ViewPager, one page per entry, and takes tab titles
 * from titles only when that list matches the page count.
 */
package com.fenvidor.docc.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenvidor.docc.mobile.base.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes an empty one, so getCount returns 0 and does not fail.
        if (null == fragments) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title is used only when titles is non-null and the same size as fragments, for example
        // 3 and 3; otherwise the FragmentPagerAdapter default applies.
        return (titles != null && titles.size() == fragments.size()) ? titles.get(position) : super.getPageTitle(position);
    }
}
