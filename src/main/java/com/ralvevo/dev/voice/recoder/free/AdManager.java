package com.ralvevo.dev.voice.recoder.free;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Loads the interstitial once, at the start, for the screens that show it later. */
public class AdManager {

    private static final AdManager instance = new AdManager();
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        return instance;
    }

    public void createAd(Context context) {
        if (!LoginPreferenceManager.GetbooleanData(context, Utills.ISAPPURCHASED)) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.Intertial_ad));
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
