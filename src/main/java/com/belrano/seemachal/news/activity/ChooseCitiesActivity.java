/*
 * Lets the user pick cities of the state chosen on the previous screen and saves them with Hawk.
 * onCreate reads the state index from INT_POSITION and stores it as SELECTED_STATE_INDEX. It then
 * finds views before running the toolbar and adapter setups that use them. The grid adapter is
 * seeded from SELECTED_CITIES, and Continue collects the checked cities from the adapter's
 * StatesCities, saves them, and starts MainActivity.
 */
package com.belrano.seemachal.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrano.seemachal.news.Adapters.CitiesAdapter;
import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.model.StatesCities;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class ChooseCitiesActivity extends AppCompatActivity {
    private RecyclerView rvCities_Cities;
    private Button btnContinue;
    private FrameLayout mHeaderLayout;
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private int positionState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cities);

        // -1 means no state was passed, so the screen leaves before touching Hawk or the views.
        positionState = getIntent().getIntExtra("INT_POSITION", -1);

        if (positionState == -1) {
            onBackPressed();
            return;
        }
        // Hawk must be initialized before the put here and the get in setupAdapters.
        Hawk.init(this).build();
        Hawk.put("SELECTED_STATE_INDEX",positionState);

        findViews();
        setupToolbar();
        setupAdapters();
    }

    private void setupAdapters() {
        // With nothing saved yet, the empty default leaves every city unchecked.
        ArrayList<StatesCities.City> selectedCities = Hawk.get("SELECTED_CITIES",new ArrayList<StatesCities.City>());
        rvCities_Cities.setLayoutManager(new GridLayoutManager(this,3));
        rvCities_Cities.setAdapter(new CitiesAdapter(this,positionState,selectedCities));
    }

    private void findViews() {
        rvCities_Cities = (RecyclerView) findViewById(R.id.rvChooseCity_Cities);
        mHeaderLayout = (FrameLayout) findViewById(R.id.toolbar);
        mToolbar = (Toolbar) mHeaderLayout.findViewById(R.id.tl_toolbar);
        mTvTitle = (TextView) mHeaderLayout.findViewById(R.id.toolbar_title);

        btnContinue = (Button)findViewById(R.id.btnChooseCities_Continue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueClick();
            }
        });
    }

    private void setupToolbar() {
        mTvTitle.setText(R.string.choose_your_city);
        setSupportActionBar(mToolbar);
        // The Up arrow is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void onContinueClick() {
        CitiesAdapter adapterCities = (CitiesAdapter) rvCities_Cities.getAdapter();
        ArrayList<StatesCities.City> selectedCities = new ArrayList<StatesCities.City>();
        // The checked flags come from the adapter's own StatesCities, which holds the state
        // toggled by taps.
        for (StatesCities.City city : adapterCities.getStatesCities().getStates().get(positionState).getCities()) {
            if (city.isSelected()) {
                selectedCities.add(city);
            }
        }
            // With no city checked, the earlier saved list is left as it is, yet MainActivity
            // still starts.
            if (selectedCities.size() > 0) {
                Hawk.put("SELECTED_CITIES", selectedCities);
            }

        startActivity(new Intent(this,MainActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent iChooseSate = new Intent(this, ChooseStateActivity.class);
                // CLEAR_TOP drops activities above an existing state chooser, and finish closes
                // this screen, so going back from there does not return here.
                iChooseSate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iChooseSate);
                this.finish();
                return true;

                default:
                return super.onOptionsItemSelected(item);
        }
    }
}
