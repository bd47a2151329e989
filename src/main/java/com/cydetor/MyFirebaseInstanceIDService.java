/*
 * Keeps the latest Firebase registration token: whenever the platform calls onTokenRefresh, the
 * service reads the current token, stores it in preferences under Utills.DEVICE_TOKEN and logs it.
 */
package com.cydetor;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    String EmailId = null;
    String refreshedToken = null;
    String DeviceId = null;

    @Override
    public void onTokenRefresh() {

        //Getting registration token
        refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Overwrites the earlier value, so readers of DEVICE_TOKEN see only the newest token.
        LoginPreferenceManager.SaveStringData(getApplicationContext(), Utills.DEVICE_TOKEN, refreshedToken);
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

    private void sendRegistrationToServer(String token) {

    }

}
