package com.ralvevo.dev.voice.recoder.free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

/** Starts the app as Android does, and puts recordings in its folder for the host to play. */
public final class AppStart {

    private AppStart() {
    }

    /**
     * The launcher PermissionActivity with every permission granted, then MainActivity after its
     * delayed set-up. The recorder's state starts as in a new process.
     */
    public static MainActivity startMainActivity() {
        Utility.Utills.IsGenerateNewFileNam = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
        PermissionActivity permissionActivity = Robolectric.setupActivity(PermissionActivity.class);
        Intent next = shadowOf(permissionActivity).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    /** A recording of the given length, modified at the given time, that the host can play. */
    public static File recording(String name, int bytes, long modified, int durationMs) throws IOException {
        File folder = new File(Utility.Utills.RECORD_WAV_PATH);
        folder.mkdirs();
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        file.setLastModified(modified);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        return file;
    }

    /** The host's microphone: hands out what the test speaks, then nothing. */
    public static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final Queue<short[]> spoken = new ArrayDeque<>();

        public Microphone() {
            ShadowAudioRecord.setSource(this);
        }

        @Override
        public synchronized int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
            short[] next = spoken.poll();
            if (next == null) {
                return 0;
            }
            System.arraycopy(next, 0, buffer, offset, next.length);
            return next.length;
        }

        /** Returns once the recorder has read the samples. */
        public void speak(short value, int count) throws InterruptedException {
            short[] samples = new short[count];
            Arrays.fill(samples, value);
            synchronized (this) {
                spoken.add(samples);
            }
            for (int i = 0; i < 500; i++) {
                synchronized (this) {
                    if (spoken.isEmpty()) {
                        return;
                    }
                }
                Thread.sleep(10);
            }
            throw new AssertionError("the recorder read nothing");
        }
    }
}
