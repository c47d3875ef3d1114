package com.belrano.seemachal.news.fcmnotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.belrano.seemachal.news.api.ApiListeners;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";
    /**
     * Not assigned in this class.
     */
    public static String DEVICE_TOKEN;
    ApiListeners apiListeners;

    /**
     * Called if InstanceID token is updated. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        FirebaseInstanceId.getInstance().getToken();
        // Only the fact of a refresh is logged. The token value returned above is not kept.
        Log.d(TAG, "Refreshed token");
    }

}
