package com.belrano.seemachal.news.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrano.seemachal.news.constants.AppConstants;

/**
 * String values kept in the app's preference file, AppConstants.PREF_FILE.
 */
public class Pref {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(AppConstants.PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getValue(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    /**
     * commit() writes synchronously, so the value is there for the next screen.
     */
    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }
}
