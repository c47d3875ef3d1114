/*
 * Shows the cities of one state as a checkable grid, seeded from the cities saved earlier. The
 * constructor builds its own StatesCities and marks each saved city that appears in the state at
 * statePos. Binding reads that state's city list, and a tap flips the city's selected flag in
 * place. The hosting screen reads the flags back through getStatesCities, so toggles live only in
 * this adapter's StatesCities until they are saved.
 */
package com.belrano.seemachal.news.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.model.StatesCities;

import java.util.ArrayList;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.VHCities> {

    private Context context;
    /**
     * Owned by this adapter; the selected flags set in the constructor and by taps are stored in
     * its City objects.
     */
    private StatesCities statesCities;
    /**
     * Index of the state in getStates(); every lookup in this adapter uses it, so it must be a
     * valid index.
     */
    private int statePos;

    public CitiesAdapter (final Context context, int pos, final ArrayList<StatesCities.City> selectedCities) {
        statesCities = new StatesCities();
        this.context = context;
        this.statePos = pos;

        for (StatesCities.City city : selectedCities) {
            // indexOf matches through City.equals against a new City built from city name and API
            // URL. A saved city of this state shows checked, so the next save keeps it.
            int index = statesCities.getStates().get(statePos).getCities().indexOf(new StatesCities.City(city.getCityName(),city.getAPIUrl()));
            Log.d("mmmmm index ", String.valueOf(index));
            if (index != -1) {
                statesCities.getStates().get(statePos).getCities().get(index).setSelected(true);
            }
        }
    }

    @Override
    public VHCities onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cities_cities, parent, false);
        return new VHCities(itemView);
    }

    @Override
    public void onBindViewHolder(final VHCities holder, int position) {
        final StatesCities.City city = statesCities.getStates().get(statePos).getCities().get(position);

        holder.tvCities_Name.setText(city.getCityName());
        // Text and icon share the row color from StatesCities.getRowColor, picked by position, so
        // both tint alike.
        holder.tvCities_Name.setTextColor(StatesCities.getRowColor(position));
        holder.ivItemCities_Icon.setColorFilter(StatesCities.getRowColor(position));
        // Recycled holders are reset from the model on every bind, so a check mark never carries
        // over to another city.
        holder.ivItemCities_Checked.setVisibility(city.isSelected() ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("mmmmmm city name",city.getCityName());
                // Toggling the model object, not only the view, is what lets the continue button
                // see the choice; the check mark is updated directly instead of rebinding.
                city.setSelected(!city.isSelected());
                holder.ivItemCities_Checked.setVisibility(city.isSelected() ? View.VISIBLE : View.GONE);

            }
        });
    }

    @Override
    public int getItemCount() {
        return statesCities.getStates().get(statePos).getCities().size();
    }

    public StatesCities getStatesCities() {
        return statesCities;
    }

    public class VHCities extends RecyclerView.ViewHolder {
        private TextView tvCities_Name;
        private ImageView ivItemCities_Checked;
        private ImageView ivItemCities_Icon;

        public VHCities (View itemView) {
            super(itemView);

            tvCities_Name = (TextView) itemView.findViewById(R.id.tvItemCities_Name);
            ivItemCities_Checked = (ImageView) itemView.findViewById(R.id.ivItemCities_Checked);
            ivItemCities_Icon = (ImageView) itemView.findViewById(R.id.ivItemCities_Icon);
        }
    }
}
