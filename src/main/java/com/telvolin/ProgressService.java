/*
 * Runs on the IntentService worker thread to build the list of recordings in
 * Utills.RECORD_WAV_PATH and pass it on. Each intent scans the folder newest first and deletes
 * .raw files. Every other readable file becomes an ItemList with its date, size and mm:ss
 * duration. The list goes as message what=1 to the static handler, which must be set through the
 * Handler constructor before an intent arrives.
 */
package com.telvolin;

import Utility.Utills;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renvovo.ItemList;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class ProgressService extends IntentService {

    public static Handler handler;
    ArrayList<ItemList> itemLists;

    public ProgressService(String name) {
        super(name);
    }

    public ProgressService() {
        super("ProgressService");
    }

    public ProgressService(Handler handler) {
        super("ProgressService");
        // The field is static so the instance that the system builds through the no-argument
        // constructor still reaches the handler set here.
        ProgressService.handler = handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {

        itemLists = GetChildrenArray();//get itemlist..

        Message message = new Message();
        message.what = 1;
        message.obj = itemLists;
        // The list, which may be empty, travels in obj.
        handler.sendMessage(message);
    }


    public interface GetDataEvent {
        public void SuccessData(ArrayList<ItemList> itemLists);
    }


    public ArrayList<ItemList> GetChildrenArray() {
        ArrayList<ItemList> itemLists = new ArrayList<>();
        try {

            File fl = new File(Utills.RECORD_WAV_PATH);
            // listFiles returns null when the folder is missing or can't be read; the sort then
            // throws, and the outer catch returns the empty list.
            File[] files = fl.listFiles();

            // Sorts by descending lastModified, so the newest file comes first and gets selected.
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File o1, File o2) {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            for (int i = 0; i < files.length; i++) {
                try {
                    File choice = files[i];
                    // Tests the second dot-separated part of the name: "a.raw" is deleted, while a
                    // name with no dot throws and the catch below skips it.
                    if (choice.getName().split("\\.")[1].equalsIgnoreCase("raw")) {
                        Log.e("Delete=>", choice.delete() + "");
                    } else {
                        long lastMod = choice.lastModified();
                        Date lastModDate = new Date(lastMod);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String CreationDate = sdf.format(lastModDate);

                        // Asign values
                        String duration = GetDuration(choice.getAbsolutePath());

                        // Each file is listed once; the newest one listed is selected.
                        itemLists.add(new ItemList("00:00", choice.getName(), CreationDate, choice.getAbsolutePath(), duration, Utills.getReadableSize(choice.length()), itemLists.isEmpty()));
                        Log.e("==>", CreationDate + "===" + duration + "==" + choice.getName());
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return itemLists;
    }


    public String GetDuration(String path) throws IOException {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        String time;
        try {
            metaRetriever.setDataSource(path);
            time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            metaRetriever.release();
        }
        // A file with no duration metadata ends in an exception here or in parseLong, and the
        // caller then skips that file.
        Log.v("time", time);

        long dur = Long.parseLong(time);
        //this will give seconds between 0 to 59
        int seconds = (int) (dur % 60000 / 1000);
        Log.v("seconds", seconds + "");
        //this will give total minutes, may be greater than 59
        int minutes = (int) (dur / 60000);

        String songduration = String.format("%02d", minutes) + ":" +
                String.format("%02d", seconds);

        System.out.println(songduration);

        return songduration;
    }
}
