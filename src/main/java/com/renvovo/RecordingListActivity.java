package com.renvovo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drareza.GoogleDriveEvent;
import com.ralvevo.dev.voice.recoder.free.AppGlobalBus;
import com.ralvevo.dev.voice.recoder.free.R;
import com.squareup.otto.Subscribe;
import com.telvolin.ProgressService;

import java.io.File;
import java.util.ArrayList;

/** The recordings in the folder, newest first, as ProgressService lists them. */
public class RecordingListActivity extends AppCompatActivity implements GoogleDriveEvent {

    private static final String DRIVE_PACKAGE = "com.google.android.apps.docs";
    RecyclerView recyclerView;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                recyclerView.setAdapter(new RecyclerAdapter(RecordingListActivity.this, (ArrayList<ItemList>) msg.obj, RecordingListActivity.this));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        LoadList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppGlobalBus.getBus().register(this);
    }

    @Override
    protected void onPause() {
        AppGlobalBus.getBus().unregister(this);
        super.onPause();
    }

    /** RecyclerAdapter posts its activity here after it deleted a recording. */
    @Subscribe
    public void OnRecordingDeleted(RecordingListActivity activity) {
        LoadList();
    }

    public void LoadList() {
        new ProgressService(handler);
        startService(new Intent(this, ProgressService.class));
    }

    /** Hands the recording to the Google Drive app. */
    @Override
    public void upload(String filePath, String fileName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        intent.setPackage(DRIVE_PACKAGE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + DRIVE_PACKAGE)));
        }
    }
}
