/*
 * A single test records through AppStart's fake microphone: 500 samples of 1000, a pause, then 300
 * samples of -1000, and then Done. It then reads the saved file as a 16 kHz, 16-bit mono WAV that
 * holds both parts in order, even though the name ends in .mp3. Next it runs the media service
 * that Done started and checks the MediaStore entry. Finally it uses the rename dialog twice, once
 * with a real name and once with a blank one.
 */
package com.ralvevo.dev.voice.recoder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

/** Record on the main screen: start, stop, start again, Done, rename. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Test
    public void startStopStartDoneSavesOneWavWithBothPartsAndRenamesIt() throws Exception {
        AppStart.Microphone microphone = new AppStart.Microphone();
        Application app = RuntimeEnvironment.getApplication();
        // The rate is stored before the activity starts so the recorder picks up 16000, which is
        // later read from header byte 24.
        LoginPreferenceManager.SaveSampleRate(app, Utills.SAMPLERATE, 16000);
        MainActivity main = AppStart.startMainActivity();
        TextView timer = main.findViewById(R.id.tv_timer);

        main.findViewById(R.id.iv_startstop).performClick();
        // The first part is 500 samples, so in the file the second part starts at byte 44 + 500 *
        // 2.
        microphone.speak((short) 1000, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time moves the timer to 00:02 while recording.
        assertEquals("00:02", timer.getText().toString());
        Canvas canvas = new Canvas();
        main.findViewById(R.id.waveform_view).draw(canvas);
        assertTrue(shadowOf(canvas).getLinePaintHistoryCount() > 1);
        main.findViewById(R.id.iv_startstop).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Another two seconds while stopped leave the timer at 00:02, so stop pauses rather than
        // ends the recording.
        assertEquals("00:02", timer.getText().toString());

        main.findViewById(R.id.iv_startstop).performClick();
        microphone.speak((short) -1000, 300);
        main.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        File folder = new File(Utills.RECORD_WAV_PATH);
        // The first recording is named after the app with counter 1 and an .mp3 ending.
        File saved = new File(folder, app.getString(R.string.app_name) + "1.mp3");
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(saved.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        assertEquals("WAVE", new String(wav.array(), 8, 4));
        // Standard WAV header offsets: 22 is the channel count (1), 24 the sample rate, 34 the
        // bits per sample, and 40 the data size, 800 samples * 2 bytes = 1600.
        assertEquals(1, wav.getShort(22));
        assertEquals(16000, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        assertEquals(800 * 2, wav.getInt(40));
        // The 44-byte header plus 1600 data bytes and nothing else, so nothing else was written
        // after the samples.
        assertEquals(44 + 800 * 2, wav.capacity());
        // Sample 0 comes from the first part and sample 500 from the second, so the parts are
        // joined with no gap.
        assertEquals(1000, wav.getShort(44));
        assertEquals(-1000, wav.getShort(44 + 500 * 2));
        assertEquals(saved.getName(), ((TextView) main.findViewById(R.id.tv_filename)).getText().toString());
        // Done resets the timer for the next recording.
        assertEquals("00:00", timer.getText().toString());

        shadowOf(app).getNextStartedService(); // the first stop's, for the first part alone
        // The service started by Done, which covers the whole file.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdMediaplayerService.class.getName(), service.getComponent().getClassName());
        Robolectric.setupService(AdMediaplayerService.class).onHandleIntent(service);
        ShadowContentResolver.InsertStatement entry = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(saved.getAbsolutePath(), entry.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        // 800 samples at 16000 Hz last 0.05 s, which is stored as 50 ms.
        assertEquals(50L, (long) entry.getContentValues().getAsLong(MediaStore.Audio.Media.DURATION));
        long modified = entry.getContentValues().getAsLong(MediaStore.MediaColumns.DATE_MODIFIED);
        // DATE_MODIFIED is in seconds, so it is compared with the current time divided by 1000,
        // allowing a minute.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - modified) < 60);

        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        // The rename dialog's view is a LinearLayout whose first child is the name field, filled
        // with the name without .mp3.
        EditText name = (EditText) ((LinearLayout) shadowOf(rename).getView()).getChildAt(0);
        assertEquals(app.getString(R.string.app_name) + "1", name.getText().toString());
        // The mask keeps only the class bits, so added variation flags do not affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, name.getInputType() & InputType.TYPE_MASK_CLASS);
        name.setText("Interview");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rename moves the file: the old name is gone and the .mp3 ending is kept.
        assertFalse(saved.exists());
        assertTrue(new File(folder, "Interview.mp3").exists());
        assertEquals("Interview.mp3", ((TextView) main.findViewById(R.id.tv_filename)).getText().toString());

        // The next recording: an empty name only shows the toast and keeps the file's name.
        main.findViewById(R.id.iv_startstop).performClick();
        microphone.speak((short) 5, 100);
        main.findViewById(R.id.iv_done).performClick();
        rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(rename).getView()).getChildAt(0)).setText("  ");
        // A name made only of spaces is treated as empty.
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.msg_rename_file), ShadowToast.getTextOfLatestToast());
        // The counter has moved to 2, and the file keeps that default name.
        assertTrue(new File(folder, app.getString(R.string.app_name) + "2.mp3").exists());
    }
}
