package com.belrano.seemachal.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.widget.EditText;

import com.belrano.seemachal.news.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Network check, banner ads, form checks and the no-connection dialog shared by the screens.
 */
public class CommonUtils {

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * An empty field or one that is not an email address shows the error on the field.
     */
    public static boolean validatesEmail(EditText etEmail, Context context) {
        String email = etEmail.getText().toString().trim();
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError(context.getString(R.string.invalid_email));
            etEmail.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * An empty field shows the error on the field.
     */
    public static boolean validatesPassword(EditText etPassword, Context context) {
        if (etPassword.getText().toString().trim().isEmpty()) {
            etPassword.setError(context.getString(R.string.empty_password));
            etPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The OK button only closes the dialog.
     */
    public static void showAlertNoInternetConnection(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_title))
                .setMessage(context.getString(R.string.no_internet_connection))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
