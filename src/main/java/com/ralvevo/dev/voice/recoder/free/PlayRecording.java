/*
 * Drives playback of a recording in a host activity's player widgets. startPlaying picks a file
 * through GetInformation, fills the name, date, size and total-time views, and prepares a
 * MediaPlayer. It resumes from Utills.SongCurrentPosition when the same file as last time is
 * replayed, then starts a repeating seekUpdation loop that copies the position into the seek bar
 * and elapsed-time view. stopPlaying and the completion listener cancel that loop and tell the
 * host through MusicInterface. Position is kept in Utills statics, so it outlives this object.
 */
package com.ralvevo.dev.voice.recoder.free;

import Utility.Database;
import Utility.Utills;

import android.app.Activity;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayRecording implements SeekBar.OnSeekBarChangeListener {

    Activity activity;
    public MediaRecorder mRecorder = null;
    public MediaPlayer mPlayer = null;
    /**
     * Static, so every instance sees the last file chosen.
     */
    private static String mFileName = null;
    private static final String LOG_TAG = "AudioRecordTest";
    public static AudioRecord record;
    boolean IsPlayMusic = false;
    SeekBar seekBar;
    TextView tv_playing_filename, tv_playingfile_currentdate, tv_playingfile_size,
            tv_playing_startduration, tv_playing_endduration;
    Handler seekHandler = new Handler();
    MusicInterface musicInterface;

    /**
     * seekUpdation posts this runnable again each time, so it keeps looping until
     * removeCallbacks(run) is called.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };

    public PlayRecording(Activity activity,SeekBar seekBar,TextView tv_playing_filename, TextView tv_playingfile_currentdate,
                         TextView tv_playingfile_size, TextView tv_playing_startduration,
                         TextView tv_playing_endduration,MusicInterface musicInterface) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(this);
        this.tv_playing_filename = tv_playing_filename;
        this.tv_playingfile_currentdate = tv_playingfile_currentdate;
        this.tv_playingfile_size = tv_playingfile_size;
        this.tv_playing_startduration = tv_playing_startduration;
        this.tv_playing_endduration = tv_playing_endduration;
        this.musicInterface=musicInterface;
    }

    public void onPlay(boolean start) {
        if (start) {
            startPlaying();
        } else {
            stopPlaying();
        }
    }

    public void startPlaying() {
        IsPlayMusic = true;
        musicInterface.PlayMusic();

        // FileInfo holds the display name at index 0, the absolute path at 1 and the formatted
        // date at 2.
        String[] FileInfo = GetInformation();

        tv_playing_filename.setText(FileInfo[0]);
        tv_playingfile_currentdate.setText(FileInfo[2]);
        mFileName = FileInfo[1];

        if (mFileName != null) {
            // Any earlier player is released before a new one is made, so only one is held at a
            // time.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(mFileName);
                mPlayer.prepare();
                // For example, 125000 ms gives 125 s, which is 2 min 5 s and shows as "02:05".
                int second = mPlayer.getDuration() / 1000;
                int mins = second / 60;
                second = second % 60;
                String CurrentTime = String.format("%02d", mins) + ":" + String.format("%02d", second);
                tv_playing_endduration.setText(CurrentTime);
                tv_playingfile_size.setText(GetFileSize());
                // Path match is case-insensitive; a different file resets the saved position to 0.
                if (Utills.PreveouseFileName != null && Utills.PreveouseFileName.equalsIgnoreCase(mFileName)) {
                    mPlayer.seekTo(Utills.SongCurrentPosition);
                } else {
                    Utills.PreveouseFileName = mFileName;
                    Utills.SongCurrentPosition = 0;
                }
                seekBar.setProgress(0);
                // The seek bar range is the duration in milliseconds, so its progress equals the
                // playback position.
                seekBar.setMax(mPlayer.getDuration());
                seekUpdation();
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        IsPlayMusic = false;
                        musicInterface.StopMusic();
                        seekHandler.removeCallbacks(run);
                        seekBar.setProgress(0);
                        tv_playing_startduration.setText("00:00");
                        Utills.SongCurrentPosition = 0;
                    }
                });
                mPlayer.start();
            } catch (IOException e) {
                // stopPlaying resets the flag, the loop and the player after a failed prepare.
                Log.e(LOG_TAG, "prepare() failed");
                stopPlaying();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.msg_fileNotfound), Toast.LENGTH_LONG).show();
            stopPlaying();
        }
    }

    public void stopPlaying() {
        IsPlayMusic = false;
        seekHandler.removeCallbacks(run);
        musicInterface.StopMusic();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public String[] GetInformation() {
        return GetInformation(activity);
    }

    /**
     * Looks for "<app_name><current project number>.mp3" in RECORD_WAV_PATH and, if it is absent,
     * falls back to Utills.GetFileInfo on that directory.
     */
    public static String[] GetInformation(Activity activity) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Database database = new Database(activity);
        // The database is opened before the project number is read from it.
        database.Open();
        int CurrenNo = database.GetCurrentProjectNumber();
        String FileName = activity.getResources().getString(R.string.app_name) + CurrenNo + ".mp3";
        String[] FileInfo;
        File file = new File(Utills.RECORD_WAV_PATH + "/" + FileName);
        if (file.exists()) {
            FileInfo = new String[3];
            FileInfo[0] = FileName;
            long lastMod = file.lastModified();
            Date lastModDate = new Date(lastMod);
            FileInfo[1] = file.getAbsolutePath();
            FileInfo[2] = sdf.format(lastModDate);
        } else {
            FileInfo = Utills.GetFileInfo(Utills.RECORD_WAV_PATH);
        }
        return FileInfo;
    }

    public boolean isPlayMusic() {
        return IsPlayMusic;
    }

    public void setIsPlayMusic(boolean isPlayMusic) {
        IsPlayMusic = isPlayMusic;
    }

    public void seekUpdation() {
        // Requires mPlayer to be non-null; every caller invokes this only after a player exists.
        int second = mPlayer.getCurrentPosition() / 1000;
        int mins = second / 60;
        second = second % 60;
        String CurrentTime = String.format("%02d", mins) + ":" + String.format("%02d", second);
        tv_playing_startduration.setText(CurrentTime);
        Utills.SongCurrentPosition = mPlayer.getCurrentPosition();
        seekBar.setProgress(mPlayer.getCurrentPosition());
        // A zero delay reposts at once, so the views update on every turn of the handler's message
        // loop.
        seekHandler.postDelayed(run, 0);
    }

    /**
     * Treats progress as a percentage, truncated to whole seconds: progress 50 of 125000 ms gives
     * 125 s, then 62 s, then 62000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }

    public String GetFileSize() {
        // Uses mFileName, so it must be called after startPlaying has set it.
        File file = new File(mFileName);
        long file_size = file.length();
        return Utills.getReadableSize(file_size);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user drag cancels the update loop and seeks; onStopTrackingTouch restarts the loop.
        // Changes made by seekUpdation store the progress as the current position.
        if (fromUser && mPlayer != null) {
            seekHandler.removeCallbacks(run);
            mPlayer.seekTo(progress);
        } else {
            Utills.SongCurrentPosition = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayer != null) {
            seekUpdation();
        }
    }

    /**
     * Host callback that tells the screen when playback starts and stops.
     */
    public interface MusicInterface {
        void PlayMusic();
        void StopMusic();
    }
}
