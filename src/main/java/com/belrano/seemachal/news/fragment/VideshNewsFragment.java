/*
 * Shows a scrolling list of blog posts fetched page by page from the Blogger v3 posts endpoint,
 * and loads the next page when the user drags to the end of the list. onCreateView wires the
 * RecyclerView, an adapter over the shared items list and a Retrofit client. It then either starts
 * the first load or, with no network, shows a dialog that sends the user to the home screen.
 * getVideshNewsInfo carries the paging position in token from call to call and uses the spinner's
 * visibility to mark a request in flight. Each response appends to items and refreshes the
 * adapter, and a banner ad is loaded alongside.
 */
package com.belrano.seemachal.news.fragment;

import android.app.ProgressDialog;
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
import com.belrano.seemachal.news.R;
import com.belrano.seemachal.news.api.ApiListeners;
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

public class VideshNewsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";




    SpinKitView progress;

    private String mParam1;
    private String mParam2;
    public AdView mBannerAd;

    /**
     * Posts from every page loaded so far, in arrival order. The adapter is built on this same
     * list, so it is only appended to, and notifyDataSetChanged follows each append.
     */
    List<Item> items = new ArrayList<>();
    RecyclerView rvExtraThings;
    LinearLayoutManager manager;
    ExtraThingsAdapter etad;

    /**
     * Refreshed from the layout manager on every onScrolled call and compared there to detect that
     * the end of the list is on screen.
     */
    int currentItems,scrollOutItems,totalItems,extra_things_title;
    /**
     * Set only by a finger-driven scroll and cleared just before a load, so one drag to the end
     * asks for at most one page.
     */
    Boolean isScrolling=false;

    ApiListeners apiListeners;
    ProgressDialog mDialog;
    TextView tvNoRecordFound;
    public String cId;
    /**
     * Next-page token from the last response. It is empty before the first page and holds the
     * server's token afterwards. It becomes null once a response carries none, and that stops
     * further loads.
     */
    String token="";




    private OnFragmentInteractionListener mListener;

    public VideshNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VideshNewsFragment.
     */
    public static VideshNewsFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle rather than fields, so the framework can
        // restore them when it re-creates the fragment through the empty constructor; onCreate
        // reads them back.
        VideshNewsFragment fragment = new VideshNewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        progress=(SpinKitView)view.findViewById(R.id.spin_kit);

        rvExtraThings=(RecyclerView)view.findViewById(R.id.rvExtraThings_home_frag);
        tvNoRecordFound=(TextView)view.findViewById(R.id.tvNoRecordFound);
        // onScrolled queries this same manager, so it must be the one set on the RecyclerView.
        manager=new LinearLayoutManager(getActivity());
        etad=new ExtraThingsAdapter(getActivity(),items);
        rvExtraThings.setLayoutManager(manager);
        rvExtraThings.setAdapter(etad);
        // Retrofit requires a base URL that ends in a slash, even though each call here passes the
        // full URL built in getVideshNewsInfo.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("https://www.googleapis.com/blogger/v3/blogs/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mDialog=new ProgressDialog(getActivity());
        apiListeners=retrofit.create(ApiListeners.class);
        rvExtraThings.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settling and idle states leave the flag as it is, so a fling that began with a
                // drag can still trigger the load.
                if(newState== RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    isScrolling=true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 6 rows on screen, the first at position 14, and 20 rows in total,
                // 6 + 14 == 20 and the next page is requested. With the first row at position 13
                // the sum is 19, and nothing happens.
                currentItems=manager.getChildCount();
                totalItems=manager.getItemCount();
                scrollOutItems=manager.findFirstVisibleItemPosition();
                // load the next page once the last item comes into view and no page is on its way
                // (the spinner shows while one is)
                if(isScrolling&&progress.getVisibility()!=View.VISIBLE&&(currentItems+scrollOutItems==totalItems))
                {
                    isScrolling=false;
                    getVideshNewsInfo();
                }
            }
        });
        // Without a connection no request is made and the user is only offered the exit dialog;
        // this class has no retry path.
        if(CommonUtils.isNetConnected(getActivity())){
            getVideshNewsInfo();
        }
        else{
            showAlertNoInternetConnection_sp(getActivity());
        }
        mBannerAd=(AdView)view.findViewById(R.id.banner_AdView);
        CommonUtils.showBannerAd(mBannerAd);
        return view;
    }

    /**
     * The only button opens the home screen in a new task and finishes the host activity, so
     * pressing it also closes this screen. The fragment must still be attached when the button is
     * pressed, because getActivity is dereferenced.
     */
    public void showAlertNoInternetConnection_sp(Context context)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_title))
                .setMessage(context.getString(R.string.no_internet_connection))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startMain);
                        getActivity().finish();
                        dialog.dismiss();
                    }
                })
                .setIcon(R.mipmap.ic_launcher);
        builder.show();

    }

    /**
     * Forwards to the listener only when one is set; with mListener null the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The first call uses the bare URL, and later calls add pageToken so that the server returns
     * the page after the last one received. Once token is null the method returns before showing
     * the spinner, so scrolling past the last page sends no request.
     */
    private void getVideshNewsInfo() {
        String url="https://www.googleapis.com/blogger/v3/blogs/1473876228665117611/posts/?key=YOUR_API_KEY";
        if (token!="") {
            url= "https://www.googleapis.com/blogger/v3/blogs/1473876228665117611/posts/?key=YOUR_API_KEY&pageToken="+token;
        }
        // no next page token means all pages were loaded
        if (token==null) {
            return;
        }
        // The spinner stays visible from here until either callback hides it, and that keeps the
        // scroll listener from enqueueing a second request in the meantime.
        progress.setVisibility(View.VISIBLE);
        // On Android, Retrofit delivers these callbacks on the main thread, so they can update
        // views and items directly.
        apiListeners.Videsh_News_Info(url).enqueue(new Callback<DrawerVO>() {
            @Override
            public void onResponse(Call<DrawerVO> call, Response<DrawerVO> response) {
                if (response.body()!=null) {
                    DrawerVO vo=response.body();
                    // The token is stored before the items are checked, so a page with no items
                    // still advances paging or ends it.
                    token=vo.getNextPageToken();
                    if (vo.getItems()!=null) {
                        items.addAll(vo.getItems());
                    }
                    etad.notifyDataSetChanged();
                    // The empty message shows only when the items list is present but empty. A
                    // missing items list hides it, and so does any later page that has items.
                    if (vo.getItems()!=null &&vo.getItems().size()==0) {
                        tvNoRecordFound.setVisibility(View.VISIBLE);
                    }
                    else{
                        tvNoRecordFound.setVisibility(View.GONE);
                    }
                }
                // an error status gives no body and only hides the spinner
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<DrawerVO> call, Throwable t) {
                // A network or parsing failure leaves token unchanged, so the next drag to the end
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
     * Callback type held in mListener; onButtonPressed calls its single method.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
