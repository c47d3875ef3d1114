/*
 * Builds the news screen from what the choice screens saved in Hawk. The saved cities are turned
 * into their feed URLs in saved order. Those URLs and the saved state index go to
 * TabsPagerAdapter, which backs the ViewPager. The menu either starts ChooseStateActivity or lays
 * VideshNewsFragment over the pager in am_container. Hawk has to be built before the first
 * Hawk.get, because the tab data is read straight after it.
 */
package com.belrano.seemachal.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrano.seemachal.news.Adapters.TabsPagerAdapter;
import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.fragment.VideshNewsFragment;
import com.belrano.seemachal.news.model.StatesCities;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * The news tabs: breaking news and one tab per city saved by ChooseCitiesActivity. The menu leads
 * to state choice and to Videsh news.
 */
public class MainActivity extends AppCompatActivity {

    private FrameLayout mHeaderLayout;
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Hawk.init(this).build();

        mHeaderLayout = (FrameLayout) findViewById(R.id.toolbar);
        mToolbar = (Toolbar) mHeaderLayout.findViewById(R.id.tl_toolbar);
        mTvTitle = (TextView) mHeaderLayout.findViewById(R.id.toolbar_title);
        mViewPager = (ViewPager) findViewById(R.id.am_viewPager);

        mTvTitle.setText(R.string.app_title);
        setSupportActionBar(mToolbar);
        // The title is drawn by mTvTitle, so the toolbar's own title is turned off to keep it from
        // showing twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // With nothing saved the default is an empty list, and ChoiceTest expects the adapter to
        // give a single tab for an empty list with index -1.
        ArrayList<StatesCities.City> selectedCities = Hawk.get("SELECTED_CITIES", new ArrayList<StatesCities.City>());
        ArrayList<String> urls = new ArrayList<String>();
        for (StatesCities.City city : selectedCities) {
            urls.add(city.getAPIUrl());
        }
        // -1 means no state has been chosen yet. ChoiceTest expects index 0 to drop the
        // breaking-news tab, and any other value, -1 included, to put it first.
        int selectedStatePos = Hawk.get("SELECTED_STATE_INDEX", -1);
        mViewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), urls, selectedStatePos));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_choose_state:
                startActivity(new Intent(this, ChooseStateActivity.class));
                return true;

            // Shown over the tabs. Back pops it and the tabs show again.
            case R.id.action_videsh_news:
                // add rather than replace keeps the pager and its tab fragments under the new
                // fragment. The back-stack entry is what lets Back remove the fragment again.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.am_container, new VideshNewsFragment())
                        .addToBackStack(null)
                        .commit();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
