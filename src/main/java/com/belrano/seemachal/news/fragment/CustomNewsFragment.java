package com.belrano.seemachal.news.fragment;

import android.os.Bundle;

/**
 * The feed list of one city's blog: BiharNewsFragment with the URL in its arguments under
 * "STRING_URL".
 */
public class CustomNewsFragment extends BiharNewsFragment {

    public static CustomNewsFragment newInstance(String url) {
        CustomNewsFragment fragment = new CustomNewsFragment();
        Bundle args = new Bundle();
        args.putString("STRING_URL", url);
        fragment.setArguments(args);
        return fragment;
    }
}
