/*
 * Lists news items with a title, a publication day and a thumbnail, and opens the detail screen on
 * tap. Each bind uses Jsoup to pull the first img tag's src out of the item's HTML content, then
 * loads it through Picasso. A tap hands the item's fields to the detail screen through Pref
 * values. It also stores the whole list as JSON in default shared preferences, then starts
 * DetailActivity with an Intent that carries no extras.
 */
package com.belrano.seemachal.news.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.activity.DetailActivity;
import com.belrano.seemachal.news.activity.Pref;
import com.belrano.seemachal.news.constants.AppConstants;
import com.belrano.seemachal.news.model.Item;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ExtraThingsAdapter extends RecyclerView.Adapter<ExtraThingsAdapter.ExtraThingsViewHolder> {


    /**
     * Rebuilt on every onCreateViewHolder call, so it holds the options from the most recent
     * holder creation; the processor scales each bitmap to 300 by 300 pixels without filtering.
     */
    public DisplayImageOptions options;
    /**
     * Kept by reference, so changes the caller makes to the list show up here after a notify call.
     */
    private List<Item> extra_things_list;
    private Context c;


    public class ExtraThingsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvDate;
        public ImageView ivPic;
        public RelativeLayout mRlitem;

        public ExtraThingsViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName_design_extra_things_list);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            ivPic = (ImageView) view.findViewById(R.id.ivPic_design_extra_things_list);
            mRlitem = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }


    public ExtraThingsAdapter(Context c, List<Item> extra_things_list) {
        this.c = c;
        this.extra_things_list = extra_things_list;
    }

    @Override
    public int getItemCount() {
        return extra_things_list.size();
    }

    @Override
    public ExtraThingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_extra_thins_list_home_frag, parent, false);
        options = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        return Bitmap.createScaledBitmap(bmp, 300, 300, false);
                    }
                })
                .build();
        return new ExtraThingsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ExtraThingsViewHolder holder, int position) {
        final Item item = extra_things_list.get(position);
        holder.tvName.setText(item.getTitle());
        // A null or empty published value hides the date view instead of parsing.
        if (item.getPublished() == null || item.getPublished().equalsIgnoreCase("")) {
            holder.tvDate.setVisibility(View.GONE);
        } else {
            String dates = item.getPublished();

            // Parsing and formatting with the same pattern keeps only the leading year-month-day
            // part, since parse reads from the start of the string and ignores trailing text such
            // as a time.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = parser.parse(dates);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            System.out.println(formatter.format(date));
            String newdates = formatter.format(date);
            holder.tvDate.setText(newdates);
        }
        // Only the first image in the content is used; with none, the bundled no-image drawable is
        // shown, and the launcher icon stands in while loading or on error.
        Document doc = Jsoup.parse(item.getContent());
        Elements img = doc.select("img");
        if (img.size() != 0) {
            Picasso.with(c).load(img.get(0).attr("src")).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(holder.ivPic);
        } else {
            Picasso.with(c).load(R.drawable.no_image_icon_).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(holder.ivPic);
        }

        holder.mRlitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(c, DetailActivity.class);
                Pref.setValue(c, AppConstants.CONTENT, item.getContent());
                Pref.setValue(c, AppConstants.TITLE, item.getTitle());
                Pref.setValue(c, AppConstants.DATE, item.getPublished());
                Pref.setValue(c, AppConstants.URL, item.getUrl());
                // Empty string when the content had no image, matching the no-image case shown in
                // the list.
                Pref.setValue(c, AppConstants.IMAGE, img.size() != 0 ? img.get(0).attr("src") : "");
                SharedPreferences singleData = PreferenceManager.getDefaultSharedPreferences(c);
                SharedPreferences.Editor prefsEditor = singleData.edit();
                Gson gson = new Gson();
                // The whole list, not just the tapped item, is saved under the key all, so the
                // full list is available under that key to whatever reads it next.
                String json = gson.toJson(extra_things_list);
                prefsEditor.putString("all", json);
                // commit writes synchronously, so the JSON is stored before the detail screen
                // starts.
                prefsEditor.commit();

                c.startActivity(i);
            }
        });
    }
}
