package com.garberio;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.customtextview.CustomTextview;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvevo.dev.voice.recoder.free.R;

import java.io.File;
import java.util.Random;

/**
 * Three-button dialog that registers a recording from Utills.RECORD_WAV_PATH in MediaStore. It
 * then makes that recording the default ringtone, alarm or notification sound.
 */
public class RingtoneDialogue implements View.OnClickListener {
    Dialog dialog;
    Activity activity;
    protected View ringtoneLine;
    protected CustomTextview ringtoneTitle;
    protected View rootView;
    protected Button ringtoneBtn, ringtoneAlaram, ringtoneNotification;
    String filename;

    /**
     * filename is the file's full name inside RECORD_WAV_PATH, as it is on disk. A null filename
     * makes every button do nothing.
     */
    public RingtoneDialogue(Activity activity, String filename) {
        this.activity = activity;
        this.filename = filename;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ringtone_btn) {
            SetTone(filename, Utills.RINGTONE);
        } else if (v.getId() == R.id.ringtone_alaram) {
            SetTone(filename, Utills.ALARM);
        } else if (v.getId() == R.id.ringtone_notification) {
            SetTone(filename, Utills.NOTIFICATION);
        }
    }

    private void initView(final Dialog rootView) {
        this.ringtoneTitle = (CustomTextview) rootView.findViewById(R.id.ringtone_title);
        this.ringtoneLine = rootView.findViewById(R.id.ringtone_line);

        this.ringtoneBtn = (Button) rootView.findViewById(R.id.ringtone_btn);
        this.ringtoneBtn.setOnClickListener(this);
        this.ringtoneAlaram = (Button) rootView.findViewById(R.id.ringtone_alaram);
        this.ringtoneAlaram.setOnClickListener(this);
        this.ringtoneNotification = (Button) rootView.findViewById(R.id.ringtone_notification);
        this.ringtoneNotification.setOnClickListener(this);
    }

    /**
     * The dialog field must be set before any button is pressed, because SetTone dismisses it.
     */
    public void OpenRingtoneDialogue() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ringone_dialogue);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Must follow setContentView, since findViewById searches the dialog's content view.
        initView(dialog);
        window.setAttributes(wlp);
        // for setting the width ans height of dialog

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * type must be Utills.RINGTONE, ALARM or NOTIFICATION; any other value does nothing and leaves
     * the dialog open. Writing the system default sounds needs the WRITE_SETTINGS permission.
     */
    public void SetTone(String filename, int type) {
        if (filename != null) {
            File k = new File(Utills.RECORD_WAV_PATH, filename);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.ARTIST, "Some Artist");
            // Exactly one IS_* flag is true, so the entry is listed only in the matching system
            // sound picker.
            if (type == Utills.RINGTONE) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

                File file = new File(k.getAbsolutePath());
                // Any existing row for the same path is removed first, so repeated use does not
                // leave a second MediaStore entry for one file.
                if (file.exists()) {
                    activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                }


                // insert returns null on failure. In that case no default is set and no toast is
                // shown, but the dialog is still dismissed.
                Uri newUri = activity.getContentResolver().insert(uri, values);
                if (newUri != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);
                    // Besides RingtoneManager, the URI string is also written straight into the
                    // system setting.
                    Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, newUri.toString());
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_set_ringtone), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } else if (type == Utills.ALARM) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                File file = new File(k.getAbsolutePath());
                if (file.exists()) {
                    activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                }

                Uri newUri = activity.getContentResolver().insert(uri, values);
                if (newUri != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, newUri);
                    Settings.System.putString(activity.getContentResolver(), Settings.System.ALARM_ALERT, newUri.toString());
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_set_alarm), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } else if (type == Utills.NOTIFICATION) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                File file = new File(k.getAbsolutePath());
                if (file.exists()) {
                    activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                }

                Uri newUri = activity.getContentResolver().insert(uri, values);
                if (newUri != null) {
                    RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    Settings.System.putString(activity.getContentResolver(), Settings.System.NOTIFICATION_SOUND, newUri.toString());
                    Toast.makeText(activity, activity.getResources().getString(R.string.msg_set_notification), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

        }
    }

    /**
     * Shows an interstitial with a chance of 1 in randomno. nextInt(randomno) returns 0 to
     * randomno-1, so randomno 5 gives 20%. randomno 1 never shows an ad, and zero or negative
     * values throw IllegalArgumentException.
     */
    public void InitializeInterstitialAdvertisement(int randomno) {
        if (LoginPreferenceManager.GetbooleanData(activity, Utills.ISAPPURCHASED) == false) {
            Random r = new Random();
            int value = r.nextInt(randomno);
            if (value == 1) {


                // Declared final so the listener can show this same instance once it loads.
                final InterstitialAd interstitialAds = new InterstitialAd(activity);
                interstitialAds.setAdUnitId(activity.getResources().getString(R.string.Intertial_ad));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAds.loadAd(adRequest);
                interstitialAds.setAdListener(new AdListener() {

                    public void onAdOpened() {
                        super.onAdOpened();

                    }

                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (interstitialAds.isLoaded()) {
                            interstitialAds.show();
                        }
                    }

                });


            }
        }
    }


}
