/*
 * Background intent service that registers a finished recording with the platform media store.
 * onHandleIntent reads the path, name and duration extras and hands them to addinDb. addinDb
 * broadcasts a media-scanner request for the file, then inserts an audio row that describes it.
 * Any exception on the way is logged rather than thrown, so a failed insert does not stop the
 * service.
 */
package com.ralvevo.dev.voice.recoder.free;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.Date;

public class AdMediaplayerService extends IntentService {


    /**
     * The name is passed to IntentService, which uses it for its worker thread.
     */
    public AdMediaplayerService(String name) {
        super(name);
    }

    /**
     * No-argument constructor so the system can create the service itself.
     */
    public AdMediaplayerService() {
        super("AdMediaplayerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try{
            Log.e("===Adding into media","Database");
            String filepath=intent.getStringExtra("path");
            String filename=intent.getStringExtra("name");
            // A missing duration extra is stored as 0.
            long duration=intent.getLongExtra("duration",0);
            addinDb(filepath,filename,duration);
        }catch (Exception e){
            Log.e("===Adding into media", "Recording not added to the media store", e);
        }
    }

    /**
     * The scan URI joins path and filename directly, so path must end with a separator to name the
     * file; the File below adds the separator itself.
     */
    private void addinDb(String path,String filename, long duration)
    {
        //Here i'm scanning the SDCARD
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://"+ path + filename)));
        //and inserting the information into the content provider
        File k = new File(path,filename);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, filename);
        // The MIME type is fixed, whatever the file's real format.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // The column holds seconds since the epoch.
        long currentDateTimeSeconds = new Date().getTime() / 1000;
        values.put(MediaStore.MediaColumns.DATE_MODIFIED,currentDateTimeSeconds);
        // These three flags make the entry count as music, notification and alarm audio at once.
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);

        values.put(MediaStore.Audio.Media.DURATION, duration);
        // getContentUriForPath picks the internal or external audio table from where the file
        // lives.
        getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(k
                .getAbsolutePath()), values);
        Log.e("MSG","Add song in db ");
    }
}
