package com.garberio;

import Utility.Database;
import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvevo.dev.voice.recoder.free.AdManager;
import com.ralvevo.dev.voice.recoder.free.R;

import java.io.File;

/**
 * Asks for a new name for the current recording in a dialog that back or outside taps cannot
 * close. On Ok it renames the .mp3 in Utills.RECORD_WAV_PATH and reports the result through
 * DialogeEvent.
 */
public class RenameFileDialogue  {

    EditText saveas;
    Activity activity;
    DialogeEvent dialogeEvent;
    Database database;
    InterstitialAd interstitialAds;
    //For check app is unlock or not
    boolean IsAppPurchased;
    AdManager adManager;


    public RenameFileDialogue(Activity activity, DialogeEvent dialogeEvent) {
        this.activity = activity;
        this.dialogeEvent = dialogeEvent;
        database=new Database(activity);

    }

    public void openRenameDialog() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout alertLayout = new LinearLayout(activity);
        alertLayout.setLayoutParams(lp);
        alertLayout
                .setPadding(30, 0, 30, 0);



        saveas = new EditText(activity);

        LinearLayout.LayoutParams edt = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        saveas.setLayoutParams(edt);

        saveas.setImeOptions(EditorInfo.IME_ACTION_DONE);

        saveas.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.getResources().getString(R.string.app_name));
        alert.setMessage(activity.getResources().getString(R.string.msg_save_file));

        // Only Ok or Cancel can close the dialog. An AlertDialog button closes it on click even
        // when the Ok handler rejects the name.
        alert.setCancelable(false);


        alertLayout.addView(saveas);
        alert.setView(alertLayout);

        // The database must be opened before GetCurrentProjectNumber is read. The default name is
        // app_name joined to that number with no separator, e.g. "Recorder" and 3 give
        // "Recorder3", and the file looked up is "Recorder3.mp3".
        database.Open();
        //Current Recording File Name
         final String CurrentRecordingFilename =activity.getResources().getString(R.string.app_name)+database.GetCurrentProjectNumber();
        // Set Recording File Name
        saveas.setText(CurrentRecordingFilename);
        Log.e("Current Project Name","==>"+CurrentRecordingFilename);
        Log.e("New File Name==>",saveas.getText().toString().trim());

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialoginterface, int i) {

                // Trimmed only for the empty check, so a name of spaces counts as empty.
                String f_name= saveas.getText().toString().trim();
                //show advertisement if app is not purchased
                adManager = AdManager.getInstance();
                IsAppPurchased= LoginPreferenceManager.GetbooleanData(activity,Utills.ISAPPURCHASED);
                // Only an ad that AdManager has already loaded is shown. Nothing waits for
                // loading, and purchased users skip this block.
                if(!IsAppPurchased){
                    interstitialAds=adManager.getAd();
                    if(interstitialAds!=null){
                        if(interstitialAds.isLoaded()){
                            interstitialAds.show();
                        }
                    }
                }


                // On an empty name only a toast appears, and neither Success nor Cancel is called.
                if(f_name!=null && !f_name.isEmpty()) {
                   // The rename uses the text as typed, so leading or trailing spaces stay in the
                   // new file name.
                   f_name= saveas.getText().toString();
                    File wavPath = new File(Utills.RECORD_WAV_PATH);

                    if(wavPath.exists()){
                        File newFile=new File(wavPath, CurrentRecordingFilename +".mp3");
                        File f2 = new File(wavPath, f_name + ".mp3");
                        // If the source file is absent nothing is renamed, yet Success is still
                        // called below.
                        if(newFile.exists()){
                            newFile.renameTo(f2);
                        }

                    }
                    dialogeEvent.Success();
                    dialoginterface.dismiss();
                }
                else {
                    Toast.makeText(activity,  activity.getResources().getString(R.string.msg_rename_file),Toast.LENGTH_LONG).show();
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialoginterface, int i) {
                dialogeEvent.Cancel();
                dialoginterface.dismiss();
            }
        });
        alert.show();

    }


    /**
     * Creates a new interstitial and shows it as soon as it finishes loading. It replaces the
     * interstitialAds field, which the Ok handler later sets to AdManager's ad.
     */
    public void InitializeInterstitialAdvertisement(int randomno) {
        if (LoginPreferenceManager.GetbooleanData(activity, Utills.ISAPPURCHASED) == false) {
            interstitialAds = new InterstitialAd(activity);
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

    /**
     * Exactly one of these is called per button press, except when Ok is pressed with an empty
     * name.
     */
    public interface DialogeEvent{
        void Success();
        void Cancel();
    }
}
