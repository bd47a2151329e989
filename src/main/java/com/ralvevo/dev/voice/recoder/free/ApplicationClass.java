/*
 * Process-wide startup hook that runs before any activity. It records the screen resolution
 * through Utills and sets the shared recording directory Utills.RECORD_WAV_PATH. That is the
 * location saved in preferences if there is one, otherwise a fixed folder under external storage.
 */
package com.ralvevo.dev.voice.recoder.free;

import Utility.Database;
import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ApplicationClass extends Application {
    Database database;
    @Override
    public void onCreate() {
        super.onCreate();
        Utills.getScreenResolution(getApplicationContext());
        String path = LoginPreferenceManager.GetStringData(getApplicationContext(), Utills.STORING_LOCATION);
        // Null means no location has been saved yet.
        if (path == null) {
            Utills.RECORD_WAV_PATH = Environment.getExternalStorageDirectory() + File.separator + "BestVoiceRecordingForYou";
        } else {
            Utills.RECORD_WAV_PATH = path;
        }
        Log.e("Application Class","Running");
    }

}
