package com.customtextview;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.ralvevo.dev.voice.recoder.free.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the user's e-mail, device id and push token to the user-info server (R.string.user_info_url)
 * once: after a success the flag Utills.ISUserDataExisOnServer keeps it from being sent again.
 */
public class SendUserInfo {

    Activity activity;

    public SendUserInfo(Activity activity) {
        this.activity = activity;
    }

    public void PostUserData() {
        final Context context = activity.getApplicationContext();
        Account[] accounts = AccountManager.get(context).getAccounts();
        final String email = accounts.length > 0 ? accounts[0].name : "";
        final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String token = LoginPreferenceManager.GetStringData(context, Utills.DEVICE_TOKEN);
        final String address = context.getResources().getString(R.string.user_info_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = "email=" + encode(email) + "&device_id=" + encode(deviceId) + "&token=" + encode(token);
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code == HttpURLConnection.HTTP_OK) {
                        LoginPreferenceManager.SavebooleanData(context, Utills.ISUserDataExisOnServer, true);
                    }
                    Log.e("SendUserInfo", "Server answered " + code);
                } catch (Exception e) {
                    Log.e("SendUserInfo", "Not sent: " + e);
                }
            }
        }).start();
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
