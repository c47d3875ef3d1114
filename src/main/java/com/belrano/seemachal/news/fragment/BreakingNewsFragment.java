/*
 * Shows breaking-news posts from one fixed endpoint in a list that grows by one page each time the
 * user drags to the end. onCreateView sets up the list and adapter over the shared items list,
 * then builds the Retrofit client, then loads the first page when online, and only after that
 * registers the scroll listener. getBreakingNewsInfo builds its URL from the constants plus the
 * stored page token, appends each response's posts to items, and keeps the next token. The
 * spinner's visibility marks a request in flight and blocks overlapping loads.
 */
package com.belrano.seemachal.news.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdView;
import com.belrano.seemachal.news.Adapters.ExtraThingsAdapter;
import com.belrano.seemachal.news.HelperClasses.ExtraThings;
import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.api.ApiListeners;
import com.belrano.seemachal.news.core.Constant;
import com.belrano.seemachal.news.model.DrawerVO;
import com.belrano.seemachal.news.model.Item;
import com.belrano.seemachal.news.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BreakingNewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BreakingNewsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    ApiListeners apiListeners;
    RecyclerView rvExtraThings;
    SpinKitView progress;
    ExtraThingsAdapter etad;
    LinearLayoutManager manager;
    List<Item> items = new ArrayList<>();
    ExtraThings extraThings;
    ArrayList<ExtraThings> extra_things_list;
    int extra_things_title;

    public AdView mBannerAd;

    int count = 1;
    /**
     * Starts as "" to mean no page has been loaded. It is replaced by each response's next-page
     * token, and it is null once the feed has no more pages.
     */
    String token = "";
    TextView tvNoRecordFound;

    /**
     * Set to true on a drag and reset when a load starts, so one drag can fire only one request.
     */
    Boolean isScrolling = false;
    int currentItems,scrollOutItems,totalItems,TotalItemCount;
    private OnFragmentInteractionListener mListener;

    public BreakingNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BreakingNewsFragment.
     */
    public static BreakingNewsFragment newInstance(String param1, String param2) {
        BreakingNewsFragment fragment = new BreakingNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_common, container, false);

        progress = (SpinKitView) view.findViewById(R.id.spin_kit);
        rvExtraThings = (RecyclerView) view.findViewById(R.id.rvExtraThings_home_frag);
        tvNoRecordFound = (TextView) view.findViewById(R.id.tvNoRecordFound);

        manager = new LinearLayoutManager(getActivity());
        etad = new ExtraThingsAdapter(getActivity(), items);

        rvExtraThings.setLayoutManager(manager);
        rvExtraThings.setAdapter(etad);

        // getBreakingNewsInfo needs this client, so it is created before the first load below. An
        // absolute @Url overrides the base URL given here.
        apiListeners = new Retrofit.Builder().baseUrl(Constant.WS_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiListeners.class);

        // Connectivity is checked only for the first page. Scrolling later requests more pages
        // without checking.
        if (CommonUtils.isNetConnected(getActivity())) {
            getBreakingNewsInfo();
        } else {
            showAlertNoInternetConnection_sp(getActivity());
        }

        rvExtraThings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with 8 rows showing and the first at position 12 of 20 total, 8 + 12 ==
                // 20 triggers the next page. At position 11, 19 does not equal 20, so nothing
                // happens.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                // Load the next page once the last item is visible and no page is on its way (the
                // spinner shows while one is)
                if (isScrolling && progress.getVisibility() != View.VISIBLE && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    getBreakingNewsInfo();
                }
            }
        });


        mBannerAd = (AdView) view.findViewById(R.id.banner_AdView);

        //Show Banner AD's
        CommonUtils.showBannerAd(mBannerAd);

        return view;
    }

    public void showAlertNoInternetConnection_sp(Context context) {
        // OK sends the user to the home screen and finishes the host activity. There is no retry
        // path.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_title))
                .setMessage(context.getString(R.string.no_internet_connection))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startMain);
                        getActivity().finish();
                        dialog.dismiss();


                    }
                }).setIcon(R.mipmap.ic_launcher).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void prepare_vars(View view) {
        rvExtraThings = (RecyclerView) view.findViewById(R.id.rvExtraThings_home_frag);
        tvNoRecordFound = (TextView) view.findViewById(R.id.tvNoRecordFound);
    }

    private void getBreakingNewsInfo() {

        String url = "";

        // These are reference tests. Only the field's initial "" literal passes the first one. A
        // token from a response, or null, falls to the second branch, and the null case is then
        // stopped by the check below before any request is made.
        if (token == "") {
            // WS_BREAKING_NEWS ends in "/posts" with no "?", so the query string starts here, e.g.
            // ".../posts?key=K" and later ".../posts?key=K&pageToken=T".
            url = Constant.WS_BREAKING_NEWS + "?key=" + Constant.WS_BREAKING_NEWS_Key;          /*REST API URL*/

        } else if (token != "") {
            url = Constant.WS_BREAKING_NEWS + "?key=" + Constant.WS_BREAKING_NEWS_Key + "&pageToken=" + token;       /*REST API URL*/
        }

        // No further pages
        if (token == null) {
            return;
        }

        // The scroll listener skips loading while this spinner is visible, so showing it before
        // enqueueing prevents two requests for the same page.
        progress.setVisibility(View.VISIBLE);
        apiListeners.Breaking_News_Info(url)
                .enqueue(new Callback<DrawerVO>() {
                    @Override
                    public void onResponse(Call<DrawerVO> call, Response<DrawerVO> response) {
                        // Retrofit returns a null body for non-2xx responses, so those leave the
                        // token and list untouched and only hide the spinner.
                        if (response.body() != null) {
                            DrawerVO vo = response.body();
                            // The token is saved whatever the items hold. A null here makes every
                            // later call return before requesting.
                            token = vo.getNextPageToken();

                            if (vo.getItems() != null)
                                items.addAll(vo.getItems());

                            etad.notifyDataSetChanged();
                            // The no-record text reflects only this page. An empty page shows it
                            // even when earlier posts are still listed, and a null items list
                            // hides it.
                            if (vo.getItems() != null && vo.getItems().size() == 0) {
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                            } else {
                                tvNoRecordFound.setVisibility(View.GONE);
                            }
                        }
                        progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<DrawerVO> call, Throwable t) {
                        // The token stays as it was, so the next time the user reaches the end of
                        // the list, the same page is requested again.
                        t.printStackTrace();
                        progress.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
