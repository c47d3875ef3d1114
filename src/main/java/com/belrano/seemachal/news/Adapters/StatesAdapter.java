/*
 * Lists every state from StatesCities as a tinted row and opens the city chooser for the tapped
 * state. The row's adapter position is passed as the INT_POSITION extra. ChooseCitiesActivity uses
 * that value as the state index into its own StatesCities, so both rely on the same state order
 * from getStates().
 */
package com.belrano.seemachal.news.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.activity.ChooseCitiesActivity;
import com.belrano.seemachal.news.model.StatesCities;

public class StatesAdapter extends RecyclerView.Adapter<StatesAdapter.VHStates> {

    private StatesCities statesCities;
    private Context context;

    public StatesAdapter (final Context context) {
        this.context = context;
        statesCities = new StatesCities();
    }

    @Override
    public VHStates onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_states_state, parent, false);
        return new VHStates(itemView);
    }

    @Override
    public void onBindViewHolder(final VHStates holder, int position) {
        holder.tvStatesState_Name.setText(statesCities.getStates().get(position).getStateName());
        // Same position-based row color as the city grid, applied to both text and icon.
        holder.tvStatesState_Name.setTextColor(StatesCities.getRowColor(position));
        holder.ivItemStates_Icon.setColorFilter(StatesCities.getRowColor(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentChooseCities = new Intent(context, ChooseCitiesActivity.class);
                // getAdapterPosition is read at click time rather than captured at bind, so it
                // reflects the row's current place.
                intentChooseCities.putExtra("INT_POSITION", holder.getAdapterPosition());
                context.startActivity(intentChooseCities);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the states list, so positions line up with the state indexes sent on
        // tap.
        return statesCities.getStates().size();
    }

    public class VHStates extends RecyclerView.ViewHolder {
        private TextView tvStatesState_Name;
        private ImageView ivItemStates_Icon;

        public VHStates (View itemView) {
            super(itemView);

            tvStatesState_Name = (TextView) itemView.findViewById(R.id.tvItemStatesState_Name);
            ivItemStates_Icon = (ImageView) itemView.findViewById(R.id.ivItemStates_Icon);
        }
    }
}
