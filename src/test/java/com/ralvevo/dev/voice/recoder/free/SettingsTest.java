/*
 * Tests the settings dialog opened from the main screen. The keep-screen-on box affects the next
 * MainActivity's window flags. A new storage path receives the next recording and is set again
 * when the application is created anew. Each sample-rate box stores its rate and unchecks its
 * neighbour, and remove ads logs a billing error without marking the app purchased. openSettings
 * returns the dialog that the click opened; record makes one short recording and returns the path
 * where it should land.
 */
package com.ralvevo.dev.voice.recoder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utility.LoginPreferenceManager;
import Utility.Utills;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** The settings dialog: keep the screen on, storage location, sample rate, remove ads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static Dialog openSettings(MainActivity main) {
        main.findViewById(R.id.setting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the expected file, counter 1 under the current RECORD_WAV_PATH, so it must run after
     * any location change; it does not check that the file exists.
     */
    private File record(MainActivity main) throws InterruptedException {
        AppStart.Microphone microphone = new AppStart.Microphone();
        main.findViewById(R.id.iv_startstop).performClick();
        microphone.speak((short) 7, 100);
        main.findViewById(R.id.iv_startstop).performClick();
        return new File(Utills.RECORD_WAV_PATH, app.getString(R.string.app_name) + "1.mp3");
    }

    @Test
    public void keepScreenOnHoldsTheNextMainScreenOn() {
        MainActivity main = AppStart.startMainActivity();
        // The flag is absent before the box is ticked.
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        openSettings(main).findViewById(R.id.chk_keepscreenon).performClick();

        // Only a newly started screen is checked, so the setting has to be stored, not just
        // applied to the open window.
        MainActivity next = AppStart.startMainActivity();
        assertNotEquals(0, next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void newStorageLocationReceivesTheNextRecordingAndOutlivesARestart() throws Exception {
        MainActivity main = AppStart.startMainActivity();
        // A folder under the app's files directory, which the test can write to.
        File location = new File(app.getFilesDir(), "MyRecordings");
        Dialog settings = openSettings(main);
        ((EditText) settings.findViewById(R.id.edt_location)).setText(location.getPath());
        settings.findViewById(R.id.btn_location).performClick();

        File saved = record(main);
        // The recording lands in the chosen folder, not the default one.
        assertEquals(location, saved.getParentFile());
        assertTrue(saved.exists());
        // Clearing the path and calling onCreate again shows that start-up restores the chosen
        // location.
        Utills.RECORD_WAV_PATH = null;
        app.onCreate();
        assertEquals(location.getPath(), Utills.RECORD_WAV_PATH);
    }

    @Test
    public void eachSampleRateBoxStoresItsRateAndTheRecorderUsesIt() throws Exception {
        MainActivity main = AppStart.startMainActivity();
        openSettings(main).findViewById(R.id.btn_samplerate).performClick();
        Dialog rates = ShadowDialog.getLatestDialog();
        // boxes and values run in parallel; the order ends with 11 kHz, so 11025 is the rate left
        // stored for the recording below.
        int[] boxes = {R.id.chk_44khz, R.id.chk_32khz, R.id.chk_22khz, R.id.chk_16khz, R.id.chk_8khz, R.id.chk_11khz};
        int[] values = {44100, 32000, 22050, 16000, 8000, 11025};
        for (int i = 0; i < boxes.length; i++) {
            rates.findViewById(boxes[i]).performClick();
            assertEquals(values[i], LoginPreferenceManager.GetSampleRate(app, Utills.SAMPLERATE));
            assertTrue(((CheckBox) rates.findViewById(boxes[i])).isChecked());
            // (i + 1) % 6 checks the next box and wraps to the first on the last round, so ticking
            // one box unticks another.
            assertFalse(((CheckBox) rates.findViewById(boxes[(i + 1) % boxes.length])).isChecked());
        }
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(record(main).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // Byte 24 of the WAV header is the sample rate the recorder used.
        assertEquals(11025, wav.getInt(24));
    }

    @Test
    public void removeAdsReachesBillingAndTheAppStaysUnpaid() {
        MainActivity main = AppStart.startMainActivity();
        openSettings(main).findViewById(R.id.btn_removeads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The billing attempt is seen only through a log entry under that tag whose message starts
        // with onBillingError.
        assertTrue(ShadowLog.getLogsForTag("purchse").stream().anyMatch(log -> log.msg.startsWith("onBillingError")));
        assertFalse(LoginPreferenceManager.GetbooleanData(app, Utills.ISAPPURCHASED));
    }
}
