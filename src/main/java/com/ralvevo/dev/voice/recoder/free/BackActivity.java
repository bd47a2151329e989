package com.ralvevo.dev.voice.recoder.free;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.InterstitialAd;

/** Opened as the app is left: shows the loaded interstitial to unpaid users, then closes. */
public class BackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialAd interstitialAds = AdManager.getInstance().getAd();
        if (!LoginPreferenceManager.GetbooleanData(this, Utills.ISAPPURCHASED)
                && interstitialAds != null && interstitialAds.isLoaded()) {
            interstitialAds.show();
        }
        finish();
    }
}
