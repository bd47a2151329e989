/*
 * Plays one recording at a time with a MediaPlayer and keeps a SeekBar and an mm:ss label in step
 * with it. Callers set the path with SaveFilePath, then call PlaySong, and StopSong releases the
 * player. While playing, seekUpdation re-posts itself to refresh the bar and label and mirrors the
 * position into Utills, so replaying the same file resumes there. Dragging the bar pauses that
 * loop and seeks the player.
 */
package com.renvovo;

import Utility.Utills;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvevo.dev.voice.recoder.free.R;

import java.io.IOException;

public class PlayRecordingListSong implements SeekBar.OnSeekBarChangeListener {

    RecordingEvent recordingEvent;
    public MediaPlayer mPlayer = null;

    public boolean IsPlayMusic = false;

    String mFileName = null;
    Context context;
    SeekBar seekBar;
    ImageView img_playing_play;
    TextView currentduration;
    Handler seekHandler = new Handler();
    /**
     * Each run calls seekUpdation, which schedules this runnable again, so it repeats until
     * removeCallbacks(run) is called.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
                seekUpdation();
        }
    };

    public PlayRecordingListSong() {

    }

    public PlayRecordingListSong(Context context, SeekBar seekBar, ImageView img_playing_play, TextView currentduration) {
        this.context = context;
        this.seekBar = seekBar;
        this.seekBar.setOnSeekBarChangeListener(this);
        this.img_playing_play = img_playing_play;
        this.currentduration = currentduration;
    }

    public void PlaySong() {
        IsPlayMusic = true;
        img_playing_play.setImageResource(R.drawable.puase);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(GetFileName());
            mPlayer.prepare();

            // Resumes only when the same path, ignoring case, was played last; any other file
            // resets the shared position to 0.
            if (Utills.PlayRecording__PreveouseFileName != null && Utills.PlayRecording__PreveouseFileName.equalsIgnoreCase(mFileName)) {
                mPlayer.seekTo(Utills.PlayRecording_SongCurrentPosition);
            } else {
                Utills.PlayRecording__PreveouseFileName = mFileName;
                Utills.PlayRecording_SongCurrentPosition = 0;
            }
            seekBar.setProgress(0);
            seekBar.setMax(mPlayer.getDuration());
            seekUpdation();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end the player is released and the loop, bar, label and shared
                    // position are reset, so the next PlaySong starts from the beginning.
                    StopSong();
                    seekHandler.removeCallbacks(run);
                    seekBar.setProgress(0);
                    currentduration.setText("00:00");
                    Utills.PlayRecording_SongCurrentPosition = 0;
                }
            });
            mPlayer.start();
        } catch (IOException e) {
            StopSong();
        }
    }

    public void StopSong() {
        try {
            IsPlayMusic = false;
            img_playing_play.setImageResource(R.drawable.play);
            seekHandler.removeCallbacks(run);
            // With the null check, a second StopSong call only resets the flag and the icon.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        } catch (Exception ex) {

        }
    }

    public String GetFileName() {
        return mFileName;
    }

    public void SaveFilePath(String path) {
        mFileName = path;
    }

    public boolean isPlayMusic() {
        return IsPlayMusic;
    }

    public void setIsPlayMusic(boolean isPlayMusic) {
        IsPlayMusic = isPlayMusic;
    }

    public void seekUpdation() {
        // Example: position 125,000 ms gives 125 s, then 2 minutes and 5 seconds, shown as
        // "02:05".
        int second = (mPlayer.getCurrentPosition() / 1000);
        int mins = second / 60;
        second = second % 60;
        String CurrentTime = String.format("%02d", mins) + ":" +
                String.format("%02d", second);
        currentduration.setText(CurrentTime);
        Utills.PlayRecording_SongCurrentPosition = mPlayer.getCurrentPosition();
        seekBar.setProgress(mPlayer.getCurrentPosition());
        // Zero delay re-queues the runnable at once, so updates keep running on the handler's
        // thread until StopSong or a drag removes them.
        seekHandler.postDelayed(run, 0);
    }

    /**
     * Turns a percentage into milliseconds at whole-second precision: progress 50 of 200,500 ms
     * gives 200 s, then 100 s, returned as 100,000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A drag stops the loop so it cannot overwrite the user's position, then seeks the player;
        // changes made by code only record the position for resuming.
        if (fromUser && mPlayer != null) {
            seekHandler.removeCallbacks(run);
            mPlayer.seekTo(progress);
        } else {
            Utills.PlayRecording_SongCurrentPosition = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Restarts the loop that the drag stopped.
        if (mPlayer != null) {
            seekUpdation();
        }
    }

    public interface RecordingEvent
    {
        void Update(int time,String text);
    }

}
