/*
 * Shows one news article and a list of stored articles beneath it. Article fields (HTML content,
 * date, title, URL, image, toolbar title) come from Pref. The article list is JSON under the
 * default SharedPreferences key "all". onCreate parses that list, fills the RecyclerView, renders
 * the HTML in the WebView, loads the header image with Picasso and wires both share icons. Each
 * share icon, when online, starts an interstitial load and sends the URL through ACTION_SEND. When
 * offline it shows a dialog that leaves for the home screen. Step order matters: size must be set
 * before similarNews, and prepare_vars must run before Picasso targets the header ImageView.
 */
package com.belrano.seemachal.news.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrano.seemachal.news.Adapters.ExtraThingsAdapter;
import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.constants.AppConstants;
import com.belrano.seemachal.news.model.Item;
import com.belrano.seemachal.news.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

public class DetailActivity extends BaseActivity implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    public TextView tvDate;
    ExtraThingsAdapter extraThingsAdapter;
    RecyclerView rvExtraThings;
    List<Item> NewsList;
    int size;
    int extraThingsCount;
    public WebView webView;
    private static InterstitialAd interstitial;
    public AdView mBannerAd;
    public TextView mTvTitle, mTvNewsTitle;
    public ImageView mivTitleImage, mIvShare, mIvShareToolbar;
    private Toolbar mToolbar;
    private FrameLayout mHeaderLayout;

    /**
     * Labels for ProductCategoriesAdapter; its row count is this array's length, so with one entry
     * only prod_imgs[0] is ever read.
     */
    String[] prod_cats = {"1"};


    /**
     * Drawables indexed by the same row position as prod_cats.
     */
    int[] prod_imgs = {R.drawable.main_ic_fruits_n_veggies, R.drawable.main_ic_fruits_n_veggies, R.drawable.main_ic_fruits_n_veggies};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_detail);

        //toolbar
        mHeaderLayout = (FrameLayout) findViewById(R.id.toolbar);
        mToolbar = (Toolbar) mHeaderLayout.findViewById(R.id.tl_toolbar);
        mTvTitle = (TextView) mHeaderLayout.findViewById(R.id.toolbar_title);
        tvDate = (TextView) findViewById(R.id.tv_date);
        mIvShareToolbar = (ImageView) mHeaderLayout.findViewById(R.id.iv_shareToolbar);
        mIvShareToolbar.setVisibility(View.VISIBLE);
        mTvNewsTitle = (TextView) findViewById(R.id.fd_tvNewsTitle);
        rvExtraThings = (RecyclerView) findViewById(R.id.rvExtraThings_home_frag);
        webView = (WebView) findViewById(R.id.wvContanin);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        // The article list is stored as a JSON array; the anonymous TypeToken subclass keeps the
        // List<Item> element type, which Gson needs to build Item objects instead of generic maps.
        SharedPreferences appSharedPrefs_others = PreferenceManager.getDefaultSharedPreferences(this);

        Gson gson_others = new Gson();
        String json_others = appSharedPrefs_others.getString("all", null);
        Type type_others = new TypeToken<List<Item>>() {
        }.getType();
        NewsList = gson_others.fromJson(json_others, type_others);

        // similarNews copies this count, so it has to be set before that call.
        size = NewsList.size();

        similarNews();

        // A plain WebViewClient makes link taps inside the article load in this WebView rather
        // than being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        // Lets scripts embedded in the stored article HTML run.
        settings.setJavaScriptEnabled(true);
        String content = Pref.getValue(this, AppConstants.CONTENT, "");
        // The HTML goes as base64, so its '#' and '%' stay text, and its charset is given in the
        // MIME type. An empty CONTENT value gives a blank page.
        webView.loadData(Base64.encodeToString(content.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP),
                "text/html; charset=UTF-8", "base64");

        String date = Pref.getValue(this, AppConstants.DATE, "");
        tvDate.setText(date);
        String newsTitle = Pref.getValue(this, AppConstants.TITLE, "");
        mTvNewsTitle.setText(newsTitle);

        // Captured by both share listeners below, which is possible because it is never
        // reassigned.
        String tvUrl = Pref.getValue(this, AppConstants.URL, "");

        setupToolbar();

        // Binds mivTitleImage, which the Picasso calls below need as their target.
        prepare_vars();


        HashMap<String, String> url_maps = new HashMap<String, String>();

        String image = Pref.getValue(this, AppConstants.IMAGE, "");
        // Pref returns "" when no image was stored, so that case shows the bundled no-image
        // drawable; for both branches a failed load falls back to the launcher icon.
        if (image.equals("")){
            Picasso.with(this).load(R.drawable.no_image_icon_)
                    .error(R.mipmap.ic_launcher)
                    .into(mivTitleImage);
        }else {
            Picasso.with(this).load(image)
                    .error(R.mipmap.ic_launcher)
                    .into(mivTitleImage);
        }

        ProductCategoriesAdapter productCategoriesAdapter = new ProductCategoriesAdapter();


            // The interstitial loads asynchronously and the share sheet starts at once, so the ad
            // appears only if and when its load finishes.
            mIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isNetConnected(DetailActivity.this)) {
                        showInterstitialAdShare(DetailActivity.this);
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, tvUrl);
                        sharingIntent.setType("text/plain");
                        startActivity(sharingIntent);
                    }
                    else {
                        showAlertNoInternetConnection_sp(DetailActivity.this);
                    }
                }
            });

            // Same flow as the body share icon, but it uses the toolbar's own interstitial ad
            // unit.
            mIvShareToolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isNetConnected(DetailActivity.this)) {
                        showInterstitialAdShareToolbar(DetailActivity.this);
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, tvUrl);
                        sharingIntent.setType("text/plain");
                        startActivity(sharingIntent);
                    }
                    else {
                        showAlertNoInternetConnection_sp(DetailActivity.this);
                    }
                }
            });

        //-----------------------Banner AD------------------------------------
        mBannerAd = (AdView) findViewById(R.id.banner_AdView);
        // Banner request handling is left to CommonUtils.
        CommonUtils.showBannerAd(mBannerAd);
    }

    /**
     * Builds a new InterstitialAd on every call and calls show() only from onAdLoaded, because an
     * interstitial cannot be shown before it has loaded. With no failure callback set, a failed
     * load simply shows nothing.
     */
    public void showInterstitialAdShare(Context context){
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id_detail_share));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        // Calls the loadAd() method to fetch the interstitial ad for display to the user
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Identical to showInterstitialAdShare except for the ad unit id string.
     */
    public void showInterstitialAdShareToolbar(Context context){
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial_id_detail_share_toolbar));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        // Calls the loadAd() method to fetch the interstitial ad for display to the user
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Pressing OK opens the launcher home screen with NEW_TASK and CLEAR_TOP, then finishes this
     * activity. Dismissing the dialog any other way leaves the user on the article.
     */
    public void showAlertNoInternetConnection_sp(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_title))
                .setMessage(context.getString(R.string.no_internet_connection))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startMain);
                        finish();
                        dialog.dismiss();
                    }
                }).setIcon(R.mipmap.ic_launcher).show();
    }

    /**
     * Lays out the stored list vertically and hands the whole NewsList to ExtraThingsAdapter. The
     * list therefore shows every stored item, in stored order.
     */
    public void similarNews() {
        LinearLayoutManager layoutManagerVertical1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvExtraThings.setLayoutManager(layoutManagerVertical1);
        rvExtraThings.setItemAnimator(new DefaultItemAnimator());
        extraThingsCount = size;
        for (int i = 0; i <extraThingsCount; i++){
            Item currentItem = new Item();
            currentItem.setTitle(NewsList.get(i).getTitle());
            currentItem.setContent(NewsList.get(i).getContent());
            currentItem.setPublished(NewsList.get(i).getPublished());
            currentItem.setUrl(NewsList.get(i).getUrl());
        }
        extraThingsAdapter = new ExtraThingsAdapter(this,NewsList);
        rvExtraThings.setAdapter(extraThingsAdapter);
    }


    /**
     * android.R.id.home is the up arrow enabled in setupToolbar; it closes this screen, and the
     * event still passes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The built-in action bar title is turned off so that only the custom toolbar TextView shows
     * the stored "ToolbarTitle" text ("" when unset).
     */
    private void setupToolbar() {
        String toolbarTitle = Pref.getValue(this, "ToolbarTitle", "");

        mTvTitle.setText(toolbarTitle);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * Closes the activity directly without calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void prepare_vars() {
        mivTitleImage = (ImageView) findViewById(R.id.slider_home_frag);
    }

    /**
     * The concatenation with "" turns a missing "extra" value into the text "null" rather than
     * throwing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Toast.makeText(this, slider.getBundle().get("extra") + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Logs each selected slider page index; the other two page callbacks do nothing.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Grid-style adapter with one cell per prod_cats entry. getItem returns null and every id is
     * 0, so callers can rely only on position.
     */
    class ProductCategoriesAdapter extends BaseAdapter {


        @Override
        public int getCount() {

            return prod_cats.length;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        /**
         * Inflates a fresh cell on every call and ignores the recycled view. The label and image
         * both come from the arrays at the same position.
         */
        @Override
        public View getView(int position, View view, final ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vi = inflater.inflate(R.layout.design_product_cats_home_frag, parent, false);

            // --- Product Category Name ---
            TextView tv = (TextView) vi.findViewById(R.id.tvProCatName_design_product_cats_home_frag);


            // --- Product Category Image ---
            ImageView iv = (ImageView) vi.findViewById(R.id.ivProCatPic_design_product_cats_home_frag);

            iv.setImageResource(prod_imgs[position]);
            tv.setText(prod_cats[position]);


            return vi;
        }

    }

}
