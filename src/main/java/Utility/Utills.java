package Utility;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preference keys and the state that the screens share: the recordings folder, the screen size,
 * and where each player last stopped.
 */
public class Utills {

    public static final String ISKEEPSCREENON = "IsKeepScreenOn";
    public static final String STORING_LOCATION = "StoringLocation";
    public static final String SAMPLERATE = "SampleRate";
    public static final String ISAPPURCHASED = "IsAppPurchased";
    public static final String DEVICE_TOKEN = "DeviceToken";
    public static final String ISUserDataExisOnServer = "IsUserDataExisOnServer";

    public static final int RINGTONE = 1;
    public static final int ALARM = 2;
    public static final int NOTIFICATION = 3;

    public static String RECORD_WAV_PATH;
    /** True when the next start of recording begins a new recording with a new number. */
    public static boolean IsGenerateNewFileNam = true;

    public static String PreveouseFileName;
    public static int SongCurrentPosition;
    public static String PlayRecording__PreveouseFileName;
    public static int PlayRecording_SongCurrentPosition;

    static int screenWidth;
    static int screenHeight;

    public static void getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** The given percentage of the screen width, in pixels. */
    public static int getWidth(float percent) {
        return (int) (screenWidth * percent / 100);
    }

    /** The given percentage of the screen height, in pixels. */
    public static int getHeight(float percent) {
        return (int) (screenHeight * percent / 100);
    }

    /**
     * {name, absolute path, dd/MM/yyyy date} of the newest recording in the folder; .raw files
     * are recordings in progress and are passed over. Three nulls when there is none.
     */
    public static String[] GetFileInfo(String folder) {
        String[] FileInfo = new String[3];
        File[] files = new File(folder).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().toLowerCase(Locale.US).endsWith(".raw")
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest != null) {
            FileInfo[0] = newest.getName();
            FileInfo[1] = newest.getAbsolutePath();
            FileInfo[2] = new SimpleDateFormat("dd/MM/yyyy").format(new Date(newest.lastModified()));
        }
        return FileInfo;
    }

    /** For example 1536 gives "1.5 KB". */
    public static String getReadableSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
