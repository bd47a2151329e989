/*
 * Robolectric tests drive MainActivity with two recordings in the folder. They check that the
 * newer one is shown and played with a moving seek bar, and that deleting it brings up the older
 * one. They also check that each tone button inserts a media entry and points its system setting
 * at it, that share opens a store page or sends to a chat app, and that back finishes through
 * BackActivity. The @Before method makes the files and registers the media provider before the
 * activity starts, so the activity loads with both files present.
 */
package com.ralvevo.dev.voice.recoder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** The main screen with two recordings in the folder: play, delete, set a tone, share, leave. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Milliseconds in a day, used to age the fake files so that their order by modified time is
     * fixed.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private File older;
    private File newer;
    private MainActivity main;

    @Before
    public void startWithTwoRecordings() throws Exception {
        long now = System.currentTimeMillis();
        // Older is modified three days ago and Newer one day ago, so Newer is the one the screen
        // treats as the last recording.
        older = AppStart.recording("Older.mp3", 100, now - 3 * DAY, 3000);
        // 2048 bytes and 65000 ms are what the play test later reads back as "2.0 KB" and "01:05".
        newer = AppStart.recording("Newer.mp3", 2048, now - DAY, 65000);
        // The host's fake media provider deletes by id alone; without it the resolver records each call.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        main = AppStart.startMainActivity();
    }

    /**
     * Reads any TextView on the main screen as a plain string; a cast error here means the id is
     * not a TextView.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Formats the file's modified time the same way the screen shows dates, in the default locale
     * and time zone.
     */
    private static String date(File file) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(file.lastModified()));
    }

    @Test
    public void playShowsTheLastRecordingAndMovesTheSeekBar() {
        assertEquals("Newer.mp3", text(R.id.tv_filename));
        main.findViewById(R.id.ivlastPlay).performClick();
        assertEquals("Newer.mp3", text(R.id.tv_playing_filename));
        assertEquals(date(newer), text(R.id.tv_playingfile_currentdate));
        // 2048 / 1024 gives exactly 2.0, and 65000 ms is 1 minute 5 seconds, which shows as 01:05.
        assertEquals("2.0 KB", text(R.id.tv_playingfile_size));
        assertEquals("01:05", text(R.id.tv_playing_endduration));
        // The seek bar's updater posts itself again at once, so the looper is stepped, never idled.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // A fixed number of single steps bounds the loop while still letting the reposting updater
        // run at the advanced clock.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Only a lower bound is checked, because the clock moved 2 s and the exact progress
        // depends on when the updater ran.
        assertTrue(((SeekBar) main.findViewById(R.id.seekbar)).getProgress() >= 2000);
        assertEquals("00:02", text(R.id.tv_playing_startduration));

        // A second tap on the same button pauses playback.
        main.findViewById(R.id.img_playing_play).performClick();
        assertFalse(main.playRecording.isPlayMusic());
    }

    @Test
    public void deleteRemovesTheLastRecordingAndShowsTheOther() {
        // The first delete only opens the confirmation, titled with the last recording's name;
        // cancel must leave the file on disk.
        main.findViewById(R.id.img_delete_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Newer.mp3", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(newer.exists());

        // The trim view's delete item is a second way to reach the same confirmation, and it is
        // confirmed this time.
        main.findViewById(R.id.img_trimview).performClick();
        main.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // Once Newer is gone, the screen falls back to the only file left and shows its name and
        // date.
        assertEquals("Older.mp3", text(R.id.tv_filename));
        assertEquals(date(older), text(R.id.tv_currentdate));
    }

    @Test
    public void ringtoneAlarmAndNotificationBecomeTheLastRecording() {
        // The settings and buttons arrays run in parallel, so index i pairs a dialog button with
        // the system setting it should write.
        String[] settings = {Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND};
        int[] buttons = {R.id.ringtone_btn, R.id.ringtone_alaram, R.id.ringtone_notification};
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.img_set_ring).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            // The dialog closes after each choice, so every round opens a fresh one.
            assertFalse(dialog.isShowing());
            List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
            // Earlier rounds' inserts stay in the resolver's log, so the last one belongs to this
            // round.
            ShadowContentResolver.InsertStatement entry = inserts.get(inserts.size() - 1);
            assertEquals(newer.getAbsolutePath(), entry.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
            String uri = Settings.System.getString(app.getContentResolver(), settings[i]);
            // The setting holds the inserted entry's uri followed by "/" and a row id; the uri
            // doubles as the failure message.
            assertTrue(uri, uri.startsWith(entry.getUri().toString() + "/"));
        }
    }

    @Test
    public void shareSendsTheAppToWhatsAppOrOpensItsStorePage() {
        // With no chat app installed, share falls back to the store page for that app.
        main.findViewById(R.id.img_share_icon).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.whatsapp", store.getDataString());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a bare PackageInfo with that package name is enough for the package manager
        // to report the app as present.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        main.findViewById(R.id.img_share_icon).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text ends with a store link to this app's own package name.
        assertTrue(text, text.endsWith("app: https://market.android.com/details?id=" + app.getPackageName()));
    }

    @Test
    public void backLeavesTheApp() {
        // Back both finishes the main screen and starts BackActivity, which finishes itself as
        // soon as it is set up.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(org.robolectric.Robolectric.buildActivity(BackActivity.class, back).setup().get().isFinishing());
    }
}
