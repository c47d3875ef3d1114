/*
 * Shows the states in a vertical list under a custom toolbar title; tapping a state moves on to
 * the city chooser through StatesAdapter.
 */
package com.belrano.seemachal.news.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrano.seemachal.news.Adapters.StatesAdapter;
import com.belrano.seemachal.news.R;

public class ChooseStateActivity extends AppCompatActivity {

    private RecyclerView rvStates_State;
    private FrameLayout mHeaderLayout;
    private Toolbar mToolbar;
    private TextView mTvTitle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_state);

        // findViews runs first because setAdapters and setupToolbar both use the views it looks
        // up.
        findViews();
        setAdapters();
        setupToolbar();

    }

    private void setupToolbar() {
        mTvTitle.setText(R.string.choose_your_state);
        setSupportActionBar(mToolbar);
        // No Up arrow here, while the city chooser enables one that leads back to this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setAdapters() {
        // The adapter builds its own StatesCities, so nothing is passed in beyond the context.
        rvStates_State.setAdapter(new StatesAdapter(this));
        rvStates_State.setLayoutManager(new LinearLayoutManager(this));
    }

    private void findViews() {
        rvStates_State = (RecyclerView) findViewById(R.id.rvChooseStates_State);
        mHeaderLayout = (FrameLayout) findViewById(R.id.toolbar);
        mToolbar = (Toolbar) mHeaderLayout.findViewById(R.id.tl_toolbar);
        mTvTitle = (TextView) mHeaderLayout.findViewById(R.id.toolbar_title);
    }

}
