/*
 * Builds the news pager: a breaking-news tab followed by one custom tab per URL, except when
 * selectedStatePos is 0, where only the URL tabs appear.
 */
package com.belrano.seemachal.news.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrano.seemachal.news.fragment.BreakingNewsFragment;
import com.belrano.seemachal.news.fragment.CustomNewsFragment;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<String> urls;
    int selectedStatePos = -1;

    public TabsPagerAdapter(FragmentManager fm, ArrayList<String> urls, int selectedStatePos) {
        super(fm);
        this.urls = urls;
        this.selectedStatePos = selectedStatePos;
    }

    @Override
    public Fragment getItem(int index) {
        // Example: three URLs with state position 2 give four tabs, with index 0 breaking news and
        // index 2 the second URL; with position 0, index i maps straight to URL i.
        if (selectedStatePos == -1 || selectedStatePos != 0) {
            if (index == 0)
                return new BreakingNewsFragment();
            else
            return CustomNewsFragment.newInstance(urls.get(index - 1));
        } else {
            return CustomNewsFragment.newInstance(urls.get(index));

        }
    }

    @Override
    public int getCount() {
        return (selectedStatePos == -1 || selectedStatePos != 0) ? urls.size() + 1 : urls.size();
    }

}
