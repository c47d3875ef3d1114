/*
 * Shows Bihar news posts in a scrolling list that loads one more page each time the user drags to
 * the end. onCreateView sets up the list with an adapter that shares the items field, then builds
 * the Retrofit client, then loads the first page if the device is online and otherwise offers only
 * a way out. getBiharNewsInfo is used both for that first load and by the scroll listener. It
 * appends each page to items and stores the server's next-page token in token. While a request is
 * running the spinner is visible, and that visibility is what keeps the scroll listener from
 * starting a second load.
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
import android.widget.Toast;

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
 * Use the {@link BiharNewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BiharNewsFragment extends Fragment {
    /**
     * Holds the next-page token. It starts as "", which means no page has arrived yet. It becomes
     * null once a response carries no next-page token, and from then on getBiharNewsInfo returns
     * without making a request.
     */
    String token = "";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    ApiListeners apiListeners;
    RecyclerView rvExtraThings;
    SpinKitView progress;
    ExtraThingsAdapter etad;
    LinearLayoutManager manager;
    /**
     * The adapter holds this same list object, so appending here and calling notifyDataSetChanged
     * shows new posts. The list is never cleared, so pages build up in order.
     */
    List<Item> items = new ArrayList<>();

    ExtraThings extraThings;
    ArrayList<ExtraThings> extra_things_list;
    int extra_things_title;
    public AdView mBannerAd;
    private AdView myAdView;
    int count = 1;
    int c;
    TextView tvNoRecordFound;

    /**
     * Set when a drag starts and cleared when a load fires, so each drag starts at most one page
     * load.
     */
    Boolean isScrolling = false;
    int currentItems,scrollOutItems,totalItems,TotalItemCount;
    private OnFragmentInteractionListener mListener;

    public BiharNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BiharNewsFragment.
     */
    public static BiharNewsFragment newInstance(String param1, String param2) {
        BiharNewsFragment fragment = new BiharNewsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common, container, false);

        progress = (SpinKitView) view.findViewById(R.id.spin_kit);
        rvExtraThings = (RecyclerView) view.findViewById(R.id.rvExtraThings_home_frag);
        tvNoRecordFound = (TextView) view.findViewById(R.id.tvNoRecordFound);

        manager = new LinearLayoutManager(getActivity());
        etad = new ExtraThingsAdapter(getActivity(), items);

        rvExtraThings.setLayoutManager(manager);
        rvExtraThings.setAdapter(etad);

        // This must be built before the first getBiharNewsInfo call below, which uses it. The
        // request URL is passed through @Url, and Retrofit uses an absolute @Url as it stands
        // rather than joining it to this base.
        apiListeners = new Retrofit.Builder().baseUrl(Constant.WS_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build()
                .create(ApiListeners.class);

        prepare_vars(view);

        // Only the first load checks connectivity. Later pages come from the scroll listener with
        // no check.
        if (CommonUtils.isNetConnected(getActivity())) {
            getBiharNewsInfo();
        } else {
            showAlertNoInternetConnection_sp(getActivity());
        }

        mBannerAd = (AdView) view.findViewById(R.id.banner_AdView);

        //Show Banner AD's
        CommonUtils.showBannerAd(mBannerAd);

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

                // Example: 5 rows are on screen, the first at position 15, with 20 items in total.
                // Then 5 + 15 == 20 and the next page loads. For an empty list,
                // findFirstVisibleItemPosition returns -1, so 0 + -1 never equals 0 and nothing
                // loads from scrolling.
                currentItems = manager.getChildCount();
                totalItems = manager.getItemCount();
                scrollOutItems = manager.findFirstVisibleItemPosition();

                // Load the next page once the last item is visible and no page is on its way (the
                // spinner shows while one is)
                if (isScrolling && progress.getVisibility() != View.VISIBLE && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    getBiharNewsInfo();
                }
            }
        });



        return view;
    }

    public void showAlertNoInternetConnection_sp(Context context) {
        // Pressing OK opens the home screen and finishes the host activity, so the user can only
        // leave when there is no connection at start.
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
    }

    /**
     * The feed URL comes from "STRING_URL" in the arguments when they hold it, else from the host
     * activity's "STRING_URL" extra, and the key is appended with no separator. The URL must
     * therefore end so that the key fits, e.g. "X?key=" gives "X?key=K", then
     * "X?key=K&pageToken=T".
     */
    private void getBiharNewsInfo() {

        String url;

        Intent intent = getActivity().getIntent();
        Bundle args = getArguments();
        // The arguments take priority only when they contain "STRING_URL". newInstance puts only
        // param1 and param2, so fragments made through it read the activity's extra.
        String feedUrl = args != null && args.containsKey("STRING_URL") ? args.getString("STRING_URL") : intent.getStringExtra("STRING_URL");

        // A missing URL only shows a toast: no request is made, the spinner stays as it was and
        // the token is not changed.
        if (feedUrl == null) {
            Toast.makeText(getContext(), "Invalid State. Please choose another state.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            url = feedUrl + Constant.WS_BIHAR_NEWS_Key;
        }

        // This compares references, not contents. The field's initial "" literal matches, so the
        // first request carries no page token. A token taken from a response is a separate object
        // and gets appended, e.g. "...key=K&pageToken=T".
        if (token != "") {
            url = url + "&pageToken=" + token;
        }

        // No further pages
        if (token == null) {
            return;
        }
        // The spinner also serves as the in-flight flag that the scroll listener checks, so it has
        // to be shown before the call is enqueued.
        progress.setVisibility(View.VISIBLE);
        apiListeners.Bihar_News_Info(url)
                .enqueue(new Callback<DrawerVO>() {
                    @Override
                    public void onResponse(Call<DrawerVO> call, Response<DrawerVO> response) {
                        // Retrofit gives a null body for non-2xx responses, so those change
                        // neither the token nor the list, and only hide the spinner.
                        if (response.body() != null) {
                            DrawerVO vo = response.body();
                            // If this is null, paging ends, because the next call to
                            // getBiharNewsInfo returns early.
                            token = vo.getNextPageToken();
                            if (vo.getItems() != null)
                                items.addAll(vo.getItems());

                            etad.notifyDataSetChanged();
                            // This depends on the latest page alone. An empty page shows the
                            // no-record text even over posts from earlier pages, and a page with a
                            // null items list hides it.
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
                        // A failed call leaves the token unchanged, so the next scroll to the end
                        // asks for the same page again.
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
