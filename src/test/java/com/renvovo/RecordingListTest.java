/*
 * Tests RecordingListActivity, opened from the main screen's list button, with three .mp3 files an
 * hour apart, a .raw file and a file with no extension. ProgressService fills the list, so setup
 * runs the service the activity started and then idles the main looper; the delete test runs it
 * again to see the reload. Rows are reached through the RecyclerView's view holders. The player is
 * the static RecyclerAdapter.playRecordingListSong, which is stopped after each test. The tests
 * cover order, the selected row's background, play and pause, share, set tone, drive upload and
 * delete.
 */
package com.renvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvevo.dev.voice.recoder.free.AppStart;
import com.ralvevo.dev.voice.recoder.free.MainActivity;
import com.ralvevo.dev.voice.recoder.free.R;
import com.telvolin.ProgressService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The recordings list, opened from the main screen with three recordings and a leftover .raw. */
@RunWith(RobolectricTestRunner.class)
public class RecordingListTest {

    /**
     * Milliseconds in an hour; the three recordings are one, two and three hours old.
     */
    private static final long HOUR = 3600L * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private File[] recordings;
    private File leftover;
    private RecordingListActivity list;
    private RecyclerView recyclerView;

    @Before
    public void openTheList() throws Exception {
        long now = System.currentTimeMillis();
        recordings = new File[]{AppStart.recording("Newest.mp3", 3000, now - HOUR, 5000),
                AppStart.recording("Middle.mp3", 2000, now - 2 * HOUR, 4000),
                AppStart.recording("Oldest.mp3", 1000, now - 3 * HOUR, 3000)};
        // The .raw file is gone once the list has loaded, which the first test checks.
        leftover = AppStart.recording("recording.raw", 10, now, 1000);
        // A file with no extension; the count of 3 shows it is not listed.
        AppStart.recording("notes", 10, now - HOUR / 2, 1000);
        // Lets deletes through the media provider work by id, as on the main screen.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        MainActivity main = AppStart.startMainActivity();
        main.findViewById(R.id.btn_recordinglist).performClick();
        // The list is opened through the intent the main screen started, as the app does.
        Intent open = shadowOf(main).getNextStartedActivity();
        list = Robolectric.buildActivity(RecordingListActivity.class, open).setup().get();
        recyclerView = list.findViewById(R.id.recycler_view);
        // The list is empty until this runs.
        runProgressService();
    }

    @After
    public void stopPlaying() {
        // The player is static and outlives the test, so it is stopped here to keep later tests
        // independent.
        if (RecyclerAdapter.playRecordingListSong != null) {
            RecyclerAdapter.playRecordingListSong.StopSong();
        }
    }

    private void runProgressService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ProgressService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, and idling then delivers what
        // it posted to the main thread.
        Robolectric.buildIntentService(ProgressService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The holder is null for a position that has not been laid out, which would end in a
     * NullPointerException here.
     */
    private View row(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachRecordingOnceNewestFirstWithTheNewestOpen() {
        assertFalse(leftover.exists());
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(recordings[i].getName(), text(i, R.id.tv_playing_filename));
            assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(recordings[i].lastModified())), text(i, R.id.tv_playingfile_currentdate));
            // Durations of 5000, 4000 and 3000 ms show as 00:05, 00:04 and 00:03, newest first.
            assertEquals("00:0" + (5 - i), text(i, R.id.tv_playing_endduration));
        }
        // 3000 / 1024 is about 2.93, shown with one decimal.
        assertEquals("2.9 KB", text(0, R.id.tv_playingfile_size));
        // Only the selected row has a background, and the newest is selected at the start.
        assertNotNull(row(0).findViewById(R.id.rootview).getBackground());
        assertNull(row(1).findViewById(R.id.rootview).getBackground());

        // Selecting another row moves the background to it.
        row(1).findViewById(R.id.rootview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(row(0).findViewById(R.id.rootview).getBackground());
        assertNotNull(row(1).findViewById(R.id.rootview).getBackground());
    }

    @Test
    public void playInARowPlaysThatFileWithItsSeekBar() {
        row(1).findViewById(R.id.img_playing_play).performClick();
        assertTrue(RecyclerAdapter.playRecordingListSong.isPlayMusic());
        assertEquals(recordings[1].getAbsolutePath(), RecyclerAdapter.playRecordingListSong.GetFileName());
        // The seek bar's maximum is the file's duration in ms.
        assertEquals(4000, ((SeekBar) row(1).findViewById(R.id.seekbar)).getMax());

        row(1).findViewById(R.id.img_playing_play).performClick();
        // A second tap on the same row pauses.
        assertFalse(RecyclerAdapter.playRecordingListSong.isPlayMusic());

        // A file that is gone by the time play is tapped: nothing plays and the row shows play.
        ShadowMediaPlayer.addException(DataSource.toDataSource(recordings[2].getAbsolutePath()), new FileNotFoundException());
        row(2).findViewById(R.id.img_playing_play).performClick();
        assertFalse(RecyclerAdapter.playRecordingListSong.isPlayMusic());
        // After the failed start, the row's icon is set back to the play drawable.
        assertEquals(R.drawable.play, shadowOf(((ImageView) row(2).findViewById(R.id.img_playing_play)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSetToneAndDriveActOnTheirRow() {
        row(2).findViewById(R.id.img_share_icon).performClick();
        // Share goes through a chooser, so the real send intent is inside EXTRA_INTENT.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(recordings[2]), share.getParcelableExtra(Intent.EXTRA_STREAM));

        row(2).findViewById(R.id.img_set_ring).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ringtone_btn).performClick();
        ShadowContentResolver.InsertStatement entry = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(recordings[2].getAbsolutePath(), entry.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        // The ringtone setting starts with the new entry's uri.
        assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE).startsWith(entry.getUri().toString()));

        row(2).findViewById(R.id.img_googledrive_icon).performClick();
        Intent upload = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, upload.getAction());
        // Upload is a send aimed at the Drive package, carrying the file and its name.
        assertEquals("com.google.android.apps.docs", upload.getPackage());
        assertEquals(Uri.fromFile(recordings[2]), upload.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(recordings[2].getName(), upload.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void deleteInARowRemovesThatRecordingAndReloadsTheList() {
        row(1).findViewById(R.id.img_delete_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation is titled with the tapped row's name, not the selected one.
        assertEquals("Middle.mp3", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.btn_delete).performClick();
        assertFalse(recordings[1].exists());

        // Delete starts the service again, and running it reloads the list.
        runProgressService();
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        assertEquals("Oldest.mp3", text(1, R.id.tv_playing_filename));

        // With the last row selected, deleting the first and tapping the last before the reload.
        View last = row(1).findViewById(R.id.rootview);
        // Selects the last row of the two before the next delete.
        last.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(0).findViewById(R.id.img_delete_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Taps the stale view after the delete but before the reload; the test passes if this does
        // not throw and the reload leaves one row.
        last.performClick();
        runProgressService();
        assertEquals(1, recyclerView.getAdapter().getItemCount());
    }
}
